/*
 * Handles two timed messages for the product detail screen. Message 1000 updates the countdown
 * while the screen is resumed and posts itself again after one second, until activeFlag turns
 * false. Message 1001 reloads the product once with request 406.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

import org.selrivo.ApiRequest;

class ProductDetailHandler extends Handler {

	final memberProductDetailActivity activity;

	ProductDetailHandler(memberProductDetailActivity memberProductDetailActivity) {
		activity = memberProductDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1000:
				if (activity.activeFlag) {
					if (activity.resumed) {
						activity.updateCountdown();
					}
					Message msgDelay = Message.obtain();
					msgDelay.what = 1000;
					activity.delayHandler.sendMessageDelayed(msgDelay, 1000);
				}
				break;
			// This message does not reschedule itself; the request is skipped if the screen has
			// gone inactive or is paused.
			case 1001:
				if (activity.activeFlag && activity.resumed) {
					activity.myglobal.firstParam = activity.productInfo.getProductIdx();
					new ApiRequest().request(activity.mContext, 406, null, activity.resultHandler);
				}
				break;
			default:
				break;
		}
	}
}
