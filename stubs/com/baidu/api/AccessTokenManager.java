// Stand-in for Baidu sign-in SDK's AccessTokenManager (com.baidu.api): nobody is signed in, so there is no token.
package com.baidu.api;

public class AccessTokenManager {
	private String accessToken;

	AccessTokenManager() {
	}

	public String getAccessToken() {
		return accessToken;
	}

	void clear() {
		accessToken = null;
	}
}
