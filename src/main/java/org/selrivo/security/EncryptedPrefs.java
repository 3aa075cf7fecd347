package org.selrivo.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences file whose values are stored encrypted with AES under a key made from the
 * given password, so that the same password reads them back. With encryptKeys the preference
 * names are stored as digests too.
 */
public class EncryptedPrefs {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private final SharedPreferences preferences;
	private final SecretKeySpec secretKey;
	private final byte[] password;
	private final boolean encryptKeys;

	public EncryptedPrefs(Context context, String name, String password, boolean encryptKeys) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.encryptKeys = encryptKeys;
		try {
			this.password = password.getBytes("UTF-8");
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(this.password);
			byte[] keyBytes = new byte[16];
			System.arraycopy(digest, 0, keyBytes, 0, keyBytes.length);
			secretKey = new SecretKeySpec(keyBytes, "AES");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void putString(String key, String value) {
		preferences.edit().putString(toStoredKey(key), encrypt(value == null ? "" : value)).commit();
	}

	/**
	 * The stored value, or "" when there is none or it was not written with this password.
	 */
	public String getString(String key) {
		String stored = preferences.getString(toStoredKey(key), null);
		if (stored == null) {
			return "";
		}
		String value = decrypt(stored);
		return value == null ? "" : value;
	}

	private String toStoredKey(String key) {
		if (!encryptKeys) {
			return key;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(password);
			md.update(key.getBytes("UTF-8"));
			return Base64.encodeToString(md.digest(), Base64.NO_WRAP | Base64.URL_SAFE);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String encrypt(String value) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
			byte[] out = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String decrypt(String stored) {
		try {
			byte[] data = Base64.decode(stored, Base64.NO_WRAP);
			if (data.length <= IV_LENGTH) {
				return null;
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(data, 0, IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
