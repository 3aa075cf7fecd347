// Stand-in for Umeng's MobclickAgent (com.umeng.analytics): usage statistics are not collected.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
