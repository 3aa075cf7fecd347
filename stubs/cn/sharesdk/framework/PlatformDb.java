// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): a platform's sign-in data; nobody is signed in, so it is empty.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
	private final HashMap<String, String> values = new HashMap<String, String>();

	PlatformDb() {
	}

	public String getUserId() {
		return values.get("userId");
	}

	public String getToken() {
		return values.get("token");
	}

	public String getTokenSecret() {
		return values.get("secret");
	}

	public String get(String key) {
		return values.get(key);
	}
}
