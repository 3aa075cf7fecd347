package com.valvozo.yjzf.encode;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密：用服务器的公钥(X.509, Base64)加密，结果以Base64返回；公钥无法读取时返回null
 */
public class RSAHelper {
	// 1-登录密码公钥
	private static final String LOGIN_PUBLIC_KEY = "YOUR_RSA_PUBLIC_KEY";
	// 2-银行卡密码公钥
	private static final String CARD_PUBLIC_KEY = "YOUR_RSA_PUBLIC_KEY";

	public String EncryptByRSAPublicKey(String data, int keyType) {
		try {
			String publicKey = keyType == 2 ? CARD_PUBLIC_KEY : LOGIN_PUBLIC_KEY;
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(keySpec);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
