package org.selrivo.idcard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Checks a mainland Chinese resident ID number, 18 characters (17 digits and a check character,
 * 0-9 or X) or the older 15 digits. validate returns the reason a number is wrong, or "" when it
 * is right; getBirthday and getSex read a right number.
 */
public class IDCardValidator {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
	private static final String[] PROVINCE_CODES = { "11", "12", "13", "14", "15", "21", "22", "23",
			"31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51",
			"52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91" };

	/**
	 * An empty string for a right number, otherwise the reason to show. A birth date that is not
	 * a date at all throws ParseException.
	 */
	public String validate(String idCard) throws ParseException {
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return "身份证号码长度应该为15位或18位。";
		}
		String number = idCard.toUpperCase();
		String body = number.length() == 18 ? number.substring(0, 17) : number;
		if (!isDigits(body) || (number.length() == 18 && !isCheckChar(number.charAt(17)))) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
		}

		String birthday = birthdayDigits(number);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		Date date = format.parse(birthday);
		Calendar now = Calendar.getInstance();
		Calendar born = Calendar.getInstance();
		born.setTime(date);
		if (born.after(now) || now.get(Calendar.YEAR) - born.get(Calendar.YEAR) > 150) {
			return "身份证生日不在有效范围。";
		}

		if (!isProvinceCode(number.substring(0, 2))) {
			return "身份证地区编码错误。";
		}

		if (number.length() == 18 && checkChar(body) != number.charAt(17)) {
			return "身份证无效，不是合法的身份证号码。";
		}
		return "";
	}

	/**
	 * The birth date as yyyy-MM-dd.
	 */
	public String getBirthday(String idCard) {
		String digits = birthdayDigits(idCard);
		return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
	}

	/**
	 * "0" for a man and "1" for a woman, as the server's memberSex; the sequence digit before the
	 * check character is odd for men.
	 */
	public String getSex(String idCard) {
		char c = idCard.length() == 18 ? idCard.charAt(16) : idCard.charAt(14);
		return (c - '0') % 2 == 1 ? "0" : "1";
	}

	private String birthdayDigits(String idCard) {
		if (idCard.length() == 18) {
			return idCard.substring(6, 14);
		}
		return "19" + idCard.substring(6, 12);
	}

	private char checkChar(String body) {
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (body.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES[sum % 11];
	}

	private boolean isDigits(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	private boolean isCheckChar(char c) {
		return (c >= '0' && c <= '9') || c == 'X';
	}

	private boolean isProvinceCode(String code) {
		for (int i = 0; i < PROVINCE_CODES.length; i++) {
			if (PROVINCE_CODES[i].equals(code)) {
				return true;
			}
		}
		return false;
	}
}
