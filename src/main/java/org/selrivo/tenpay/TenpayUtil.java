package org.selrivo.tenpay;

import java.security.MessageDigest;

/**
 * Signs Tenpay request parameters: the upper-case hex MD5 of the parameter string followed by
 * "&key=" and the merchant key.
 */
public class TenpayUtil {

	public static String sign(String key, String content) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((content + "&key=" + key).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				sb.append(String.format("%02X", digest[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
