package org.selrivo.idcard;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ID number check of IDCardValidator, plus the forms of a number kept with the user: the
 * number encrypted with AES (Base64) and its MD5 digest (hex).
 */
public class IdCardUtil extends IDCardValidator {

	private static final String KEY = "mxh-idcard-key01";

	public String encrypt(String idCard) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
			return Base64.encodeToString(cipher.doFinal(idCard.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String digest(String idCard) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(idCard.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				sb.append(String.format("%02x", digest[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
