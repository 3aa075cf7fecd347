package org.selrivo.tenpay;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with GET. The result Bundle holds the HTTP status under "http_status" (0 when no
 * answer came) and the body bytes under "http_body".
 */
public class HttpHelper {

	private static final int TIMEOUT = 30000;

	public HttpHelper(Context context) {
	}

	public Bundle request(String url) {
		Bundle result = new Bundle();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("GET");
			int status = connection.getResponseCode();
			result.putInt("http_status", status);
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				in.close();
				result.putByteArray("http_body", out.toByteArray());
			}
		} catch (Exception e) {
			result.putInt("http_status", 0);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result;
	}
}
