/*
 * Shows a short "sent" toast on the search list screen and then closes it when run.
 */
package com.star.mengxiang;

import android.widget.Toast;

class SentToastFinisher implements Runnable {
	final SearchListActivity activity;

	SentToastFinisher(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity.mContext, "已发送", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
