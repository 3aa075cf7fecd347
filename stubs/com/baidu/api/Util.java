// Stand-in for Baidu sign-in SDK's Util (com.baidu.api): its debug log.
package com.baidu.api;

import android.util.Log;

public class Util {
	public static void logd(String tag, String message) {
		Log.d(tag, message);
	}
}
