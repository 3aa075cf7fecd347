/*
 * Dialog button handler that opens bangdingPosActivity and finishes the activity held by the given
 * YjzfMessageHandler.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

class BindPosClickListener implements DialogInterface.OnClickListener {
	final YjzfMessageHandler handler;
	BindPosClickListener(YjzfMessageHandler yjzfHandler) {
		handler = yjzfHandler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent nextIntent = new Intent(handler.activity.mContext,
				bangdingPosActivity.class);
		handler.activity.startActivity(nextIntent);
		// Finishing after the start removes the current screen from the back stack.
		handler.activity.finish();
	}
}
