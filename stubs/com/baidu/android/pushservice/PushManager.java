// Stand-in for Baidu push's PushManager (com.baidu.android.pushservice): the push service is never started; no network.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void activityStarted(android.app.Activity activity) {
	}

	public static void activityStoped(android.app.Activity activity) {
	}
}
