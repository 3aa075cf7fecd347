/*
 * Dialog button handler that opens the video screen: it starts shipinActivity with the URL given
 * at construction, the title of the owning web client's activity, and call type 4.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

class VideoOpenListener implements DialogInterface.OnClickListener {
	final mxhActivity.PageWebViewClient owner;
	private final String url;
	VideoOpenListener(mxhActivity.PageWebViewClient owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.activity.mContext, shipinActivity.class);
		intent.putExtra("url", this.url);
		intent.putExtra("title", owner.activity.pageTitle);
		intent.putExtra("call_type", 4);

		owner.activity.startActivity(intent);
	}
}
