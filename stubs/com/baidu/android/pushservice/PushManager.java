// Stand-in for Baidu push's PushManager (com.baidu.android.pushservice): the push service is never started; no network.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void setTags(Context context, List<String> tags) {
	}

	public static void delTags(Context context, List<String> tags) {
	}

	public static void activityStarted(android.app.Activity activity) {
	}

	public static void activityStoped(android.app.Activity activity) {
	}
}
