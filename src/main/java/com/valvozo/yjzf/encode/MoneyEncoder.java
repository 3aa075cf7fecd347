/*
 * Converts amounts between display text (￥ sign, grouping commas, two decimals) and plain digit
 * strings for sending or for a card reader. The format methods parse with Double and DecimalFormat
 * and return just "￥" on bad input. The other methods strip characters with repeated indexOf and
 * substring.
 */
package com.valvozo.yjzf.encode;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/**
 * 用于金额的编码类
 * 
 */
public class MoneyEncoder {

	// 判断字符串是否包含中文(非单字节字符)
	public static boolean isCN(String mString) {
		try {
			// Any non-ASCII character takes more than one UTF-8 byte, so the byte count exceeds
			// the character count: "a中" gives 4 bytes for 2 chars, which returns true.
			if (mString.getBytes("UTF-8").length != mString.length()) {
				return true;
			} else {
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 编码成金额的方式
	public static String decodeFormat(String result) {
		String mDef = "";
		try {
			DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
			double d = Double.valueOf(result).doubleValue();
			// The input counts cents, so "123456" becomes "￥1,234.56".
			mDef = df.format(d / 100.0);
		} catch (Exception e) {

		}
		return "￥" + mDef;
	}

	// 编码成要求发送的金额数字
	public static String encodeToPost(String result) {
		int posymd = result.indexOf("￥");
		String mdesource = result;
		while (posymd != -1) {
			String ymd1 = mdesource.substring(0, posymd);
			int next = posymd + 1;
			int len = mdesource.length();
			String ymd2 = mdesource.substring(next, len);
			mdesource = ymd1 + ymd2;
			posymd = mdesource.indexOf("￥");
		}

		int poszymd = mdesource.indexOf(",");
		while (poszymd != -1) {
			String zymd1 = mdesource.substring(0, poszymd);
			int znext = poszymd + 1;
			int zlen = mdesource.length();
			String zymd2 = mdesource.substring(znext, zlen);
			mdesource = zymd1 + zymd2;
			poszymd = mdesource.indexOf(",");
		}

		int posmymd = mdesource.indexOf(".");
		while (posmymd != -1) {
			String mymd1 = mdesource.substring(0, posmymd);
			int mnext = posmymd + 1;
			int mlen = mdesource.length();
			String mymd2 = mdesource.substring(mnext, mlen);
			mdesource = mymd1 + mymd2;
			posmymd = mdesource.indexOf(".");
		}
		String mdeciment = "";
		// Strips ￥, commas and points, then left-pads to 12 digits, so "￥1,234.56" gives
		// "000000123456". Digits after the point are joined as they are, so the result is cents
		// only when the input has exactly two decimals.
		for (int i = mdesource.length(); i < 12; i++) {
			mdeciment += "0";
		}
		String mres = mdeciment + mdesource;
		return mres;
	}
	
	//用于单刷刷卡器
	public static String encodeForSwiper(String result) {
		String mres = encodeToPost(result);
		int mlen=mres.length();
		// Drops leading zeros but keeps at least three digits, so "￥0.05" gives "000000000005",
		// then "005".
		while(mlen>3&&"0".equals(mres.substring(0, 1))){
			mres=mres.substring(1, mres.length());
			mlen=mres.length();
		}
		return mres;
	}

	// 清除所有格式,仅剩下数字
	public static String CleanFormat(String result) {
		int posymd = result.indexOf("￥");
		String mdesource = result;
		while (posymd != -1) {
			String ymd1 = mdesource.substring(0, posymd);
			int next = posymd + 1;
			int len = mdesource.length();
			String ymd2 = mdesource.substring(next, len);
			mdesource = ymd1 + ymd2;
			posymd = mdesource.indexOf("￥");
		}
		int poszymd = mdesource.indexOf(",");
		while (poszymd != -1) {
			String zymd1 = mdesource.substring(0, poszymd);
			int znext = poszymd + 1;
			int zlen = mdesource.length();
			String zymd2 = mdesource.substring(znext, zlen);
			mdesource = zymd1 + zymd2;
			poszymd = mdesource.indexOf(",");
		}
		int mpos = mdesource.indexOf("0");
		int mpop = mdesource.indexOf(".");
		// Drops a leading zero unless a point follows it: "0012.30" becomes "012.30", then
		// "12.30", while "0.50" stays.
		while (mpop != mpos + 1 && mpos == 0) {
			mdesource = mdesource.substring(1, mdesource.length());
			mpos = mdesource.indexOf("0");
			mpop = mdesource.indexOf(".");
		}
		return mdesource;
	}

	// 再次编码金额信息
	public static String EncodeFormat(String result) {
		String mDef = "";
		try {
			String mres = "";
			if (result.contains("￥")) {
				mres = result.replace("￥", "");
			} else {
				mres = result;
			}
			DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
			// Unlike decodeFormat, the input counts whole units, so "1234.5" becomes "￥1,234.50".
			mDef = df.format(Double.valueOf(mres));
		} catch (Exception e) {

		}
		return "￥" + mDef;
	}
}
