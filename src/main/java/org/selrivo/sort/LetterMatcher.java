package org.selrivo.sort;

/**
 * 字符匹配工具<br/>
 * 支持韩文音节按首辅音匹配
 */
public class LetterMatcher {
	/** 韩文的辅音字符 */
	private static final char[] consonants = { 0x3131, 0x3132, 0x3134, 0x3137,
			0x3138, 0x3139, 0x3141, 0x3142, 0x3143, 0x3145, 0x3146, 0x3147,
			0x3148, 0x3149, 0x314a, 0x314b, 0x314c, 0x314d, 0x314e };

	/**
	 * 判断第二个字符串是否出现在第一个字符串中；第二个字符串中的韩文辅音可匹配第一个字符串中以该辅音开头的韩文音节
	 * 
	 * @param first :被查找的字符串
	 * @param second :要查找的字符串
	 * @return 是否匹配
	 * */
	public static boolean matchesInitials(String first, String second) {
		boolean result = false;
		do {
			if (first == null || second == null || second.length() > first.length())
				break;
			if (second.length() == 0) {
				result = true;
				break;
			}
			int i = 0, j = 0;
			while (true) {
				if (isHangul(first.charAt(i)) && isConsonant(second.charAt(j))) {
					if (second.charAt(j) == toConsonant(first.charAt(i))) {
						i++;
						j++;
					} else {
						if (j > 0) {
							i = i - j + 1;
							j = 0;
						} else {
							i++;
						}
					}
				} else {
					if (second.charAt(j) == first.charAt(i)) {
						i++;
						j++;
					} else {
						if (j > 0) {
							i = i - j + 1;
							j = 0;
						} else {
							i++;
						}
					}
				}

				if (i >= first.length() || j >= second.length())
					break;
			}
			
			if (j == second.length()) {
				result = true;
			}

		} while (false);
		return result;
	}

	private static boolean isHangul(char c) {
		return (c >= 0xAC00 && c <= 0xD7A3);
	}

	private static boolean isConsonant(char c) {
		boolean result = false;
		for (char ch : consonants) {
			if (c == ch) {
				result = true;
				break;
			}
		}
		return result;
	}

	private static char toConsonant(char c) {
		int base = (int) c - 0xAC00;
		return consonants[base / 588];
	}
}
