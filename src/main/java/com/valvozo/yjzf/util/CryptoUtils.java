package com.valvozo.yjzf.util;

import java.security.MessageDigest;

/**
 * Keeps the transaction log number and turns bytes into hex text. The log number moves on by one
 * at the first getTransLogNo after setTransLogNo or setTransLogUpdate(true), so the calls of one
 * card transaction read the same number.
 */
public class CryptoUtils {

	private static CryptoUtils cryptoUtils = null;
	private long transLogNo = 0;
	private boolean transLogUpdate = true;

	public static CryptoUtils getInstance() {
		if (cryptoUtils == null) {
			cryptoUtils = new CryptoUtils();
		}
		return cryptoUtils;
	}

	public void setTransLogNo(long transLogNo) {
		this.transLogNo = transLogNo;
		this.transLogUpdate = true;
	}

	public void setTransLogUpdate(boolean transLogUpdate) {
		this.transLogUpdate = transLogUpdate;
	}

	/**
	 * 交易日志号，6位数字(000001-999999)
	 */
	public String getTransLogNo() {
		if (transLogUpdate) {
			transLogNo = transLogNo % 999999 + 1;
			transLogUpdate = false;
		}
		return String.format("%06d", transLogNo);
	}

	/**
	 * byte[] 转换成 十六进制 字符串(大写)，字节之间以separator分隔
	 */
	public String toHexString(byte[] data, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(String.format("%02X", data[i] & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * 数据的MD5摘要，以十六进制字符串返回
	 */
	public String EncodeDigest(byte[] data) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return toHexString(digest.digest(data), "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
