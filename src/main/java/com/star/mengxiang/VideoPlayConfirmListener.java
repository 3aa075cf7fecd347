/*
 * Confirms a replay: on Wi-Fi it opens the video activity at once; otherwise a second dialog lets
 * the user continue to the video or finish the activity.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

import org.selrivo.AppUtils;

class VideoPlayConfirmListener implements DialogInterface.OnClickListener {
	final VideoAnswerHandler handler;
	VideoPlayConfirmListener(VideoAnswerHandler handler){
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(AppUtils.isWifiConnected(handler.activity.mContext)){
			handler.activity.openVideoActivity();
		}else{
			AppUtils.showTwoButtonDialog(handler.activity.mContext, "提示",
					"视频流量较大，建议屌丝们在WiFi下观看，土豪请随意！", "土豪", "屌丝",
					new ContinuePlayListener(this),
					new CancelPlayListener(this));
		}
		
	}
}
