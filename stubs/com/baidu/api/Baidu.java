// Stand-in for Baidu sign-in SDK's Baidu (com.baidu.api): it signs nobody in; authorize() reports a cancel and API calls are refused.
package com.baidu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class Baidu {
	private final String apiKey;
	private final Context context;
	private final AccessTokenManager accessTokenManager = new AccessTokenManager();

	public Baidu(String apiKey, Context context) {
		this.apiKey = apiKey;
		this.context = context;
	}

	public void init(Context context) {
	}

	public void authorize(Activity activity, boolean forceLogin, boolean isConfirmLogin,
			BaiduDialog.BaiduDialogListener listener) {
		if (listener != null)
			listener.onCancel();
	}

	public AccessTokenManager getAccessTokenManager() {
		return accessTokenManager;
	}

	public void clearAccessToken() {
		accessTokenManager.clear();
	}

	public String request(String url, Bundle parameters, String method) throws IOException, BaiduException {
		throw new BaiduException("not signed in");
	}
}
