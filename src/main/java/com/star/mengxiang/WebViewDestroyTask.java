/*
 * Timer task that destroys the activity's web view and then clears the field to null.
 */
package com.star.mengxiang;

import java.util.TimerTask;

class WebViewDestroyTask extends TimerTask {

	final WebViewActivity activity;

	WebViewDestroyTask(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.destroy();
		activity.webView = null;
	}

}
