package org.selrivo.star;

import android.content.Context;

import java.util.Calendar;

/**
 * Works out from a birth date (year, month 1-12, day as strings) the star sign with its dates and
 * element, the image of the sign under assets/star/, the weekday of the date and the Chinese
 * zodiac animal of the year. Set the fields, then call calculate.
 */
public class StarInfo {

	private static final String[] SIGN_NAMES = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
			"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座" };
	private static final String[] SIGN_IMAGES = { "capricorn.png", "aquarius.png", "pisces.png", "aries.png",
			"taurus.png", "gemini.png", "cancer.png", "leo.png", "virgo.png", "libra.png", "scorpio.png",
			"sagittarius.png" };
	private static final String[] SIGN_DATES = { "12月22日-1月19日", "1月20日-2月18日", "2月19日-3月20日",
			"3月21日-4月19日", "4月20日-5月20日", "5月21日-6月21日", "6月22日-7月22日", "7月23日-8月22日",
			"8月23日-9月22日", "9月23日-10月23日", "10月24日-11月22日", "11月23日-12月21日" };
	private static final String[] SIGN_ELEMENTS = { "土象星座", "风象星座", "水象星座", "火象星座", "土象星座", "风象星座",
			"水象星座", "火象星座", "土象星座", "风象星座", "水象星座", "火象星座" };
	// 每月中星座交替的日子：该日起为下一个星座
	private static final int[] SIGN_START_DAYS = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
	private static final String[] ZODIAC_ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };
	private static final String[] WEEKDAYS = { "日", "一", "二", "三", "四", "五", "六" };

	public String year = "";
	public String month = "";
	public String day = "";
	public String hour = "";
	public String minute = "";

	public String starDesc = "";
	public String starSit = "";
	public String starImageName = "";
	public String weekday = "";
	public String zodiac = "";

	public StarInfo(Context context) {
	}

	public void calculate() {
		int y = Integer.parseInt(year.trim());
		int m = Integer.parseInt(month.trim());
		int d = Integer.parseInt(day.trim());

		// 1月上旬为摩羯座(0)，该月交替日起为水瓶座(1)，依次类推
		int sign = d < SIGN_START_DAYS[m - 1] ? m - 1 : m;
		sign %= 12;
		starDesc = SIGN_NAMES[sign];
		starSit = SIGN_DATES[sign] + "  " + SIGN_ELEMENTS[sign];
		starImageName = SIGN_IMAGES[sign];

		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(y, m - 1, d);
		weekday = WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];

		// 1900年为鼠年
		zodiac = ZODIAC_ANIMALS[((y - 1900) % 12 + 12) % 12];
	}
}
