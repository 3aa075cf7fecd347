/*
 * Sends GET requests whose query carries an app key and a signature over the parameters.
 * computeSign sorts the parameter names, joins each name with its raw value between the app key
 * and the secret, and takes the upper-case SHA-1 hex of that text. buildSignedQuery puts appkey
 * and sign first and then the URL-encoded parameters. httpGet runs the request and returns the
 * body as text, or an empty string after an I/O error.
 */
package org.selrivo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Formatter;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.util.URIUtil;

public class SignedRequest {
	public static String buildSignedQuery(String appKey, String secret,
			Map<String, String> params) {
		String sign = computeSign(appKey, secret, params);
		StringBuilder queryBuilder = new StringBuilder();

		queryBuilder.append("appkey=").append(appKey).append("&sign=")
				.append(sign);

		for (Map.Entry<String, String> param : params.entrySet()) {
			queryBuilder.append('&').append(encodeParam(param.getKey())).append('=')
					.append(encodeParam(param.getValue()));
		}

		return queryBuilder.toString();
	}

	/**
	 * Falls back to the unencoded text if encoding throws.
	 */
	private static String encodeParam(String raw) {
		try {
			return URIUtil.encodeWithinQuery(raw, "UTF-8");
		} catch (URIException ex) {
			return raw;
		}
	}

	public static String httpGet(String url, String appKey, String secret,
			Map<String, String> params) {
		String query = buildSignedQuery(appKey, secret, params);
		StringBuffer sb = new StringBuffer();

		HttpClientParams clientParams = new HttpClientParams();
		// Sets a 1000 ms limit on getting a connection from the connection manager; it is not a
		// read timeout.
		clientParams.setConnectionManagerTimeout(1000);

		HttpClient client = new HttpClient(clientParams);
		HttpMethod method = new GetMethod(url);
		BufferedReader buffer = null;

		try {
			if ((query != null) && !query.equals("")) {
				method.setQueryString(query);
			}

			client.executeMethod(method);
			buffer = new BufferedReader(new InputStreamReader(
					method.getResponseBodyAsStream(), "UTF-8"));

			String line = null;

			// Each line gets the platform line separator appended, so the result ends with one
			// even when the body did not.
			while ((line = buffer.readLine()) != null) {
				sb.append(line).append(System.getProperty("line.separator"));
			}

			buffer.close();
		} catch (URIException ex) {
		} catch (IOException ex) {
			// An I/O error discards any partial body so that callers see an empty string; a
			// URIException keeps whatever was read.
			sb.setLength(0);
		} finally {
			// Releases the connection whether or not the request succeeded.
			method.releaseConnection();
			buffer = null;
		}

		return sb.toString();
	}

	/**
	 * Signs the raw, unencoded values in name order. For appKey K, secret S and params {b=2, a=1},
	 * the hashed text is "Ka1b2S".
	 */
	public static String computeSign(String appKey, String secret,
			Map<String, String> params) {
		String[] keys = params.keySet().toArray(new String[0]);

		Arrays.sort(keys);

		StringBuilder keyValueBuilder = new StringBuilder();

		keyValueBuilder.append(appKey);

		for (String key : keys) {
			keyValueBuilder.append(key).append(params.get(key));
		}

		keyValueBuilder.append(secret);

		return sha1Hex(keyValueBuilder.toString()).toUpperCase();
	}

	private static String sha1Hex(String src) {
		String result = "";

		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");

			sha1.reset();

			byte[] mdbytes = sha1.digest(src.getBytes("UTF-8"));

			result = toHex(mdbytes);
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}

		return result;
	}

	private static String toHex(byte[] buf) {
		Formatter formatter = new Formatter();

		for (byte b : buf) {
			// %02x on a byte gives two lower-case hex digits and prints a negative byte as its
			// unsigned value, e.g. -1 becomes ff.
			formatter.format("%02x", b);
		}

		String result = formatter.toString();

		formatter.close();

		return result;
	}

}
