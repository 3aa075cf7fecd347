/*
 * Sends API request 820 with no extra parameters, and the response is delivered to the main
 * activity's serverHandler.
 */
package com.star.mengxiang;

import org.selrivo.ApiRequest;

class LoadDataRunnable implements Runnable {
    final mainActivity activity;

	LoadDataRunnable(mainActivity pMainActivity) {
		activity = pMainActivity;
	}

	@Override
	public void run() {
		new ApiRequest().request(activity.context, 820, null, activity.serverHandler);
	}
}
