// Stand-in for Getui push's PushManager (com.igexin.sdk): no push connection, so nothing is sent or bound.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}

	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return false;
	}

	public boolean unBindAlias(Context context, String alias) {
		return false;
	}
}
