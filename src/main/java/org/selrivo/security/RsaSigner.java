package org.selrivo.security;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs payment data with SHA1withRSA and a PKCS#8 private key given in Base64; the signature is
 * returned in Base64. A key that cannot be read throws.
 */
public class RsaSigner {

	public static String sign(byte[] data, String privateKey) throws Exception {
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(key);
		signature.update(data);
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
