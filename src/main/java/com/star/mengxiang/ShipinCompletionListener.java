/*
 * Runs when shipinActivity's video finishes playing and picks the next step. Only the first
 * completion after started was set acts, and it clears started. For call types 0 to 3 with a
 * rewardable advert, it starts a reward request whose reply goes to the activity's handler. A
 * non-rewardable advert goes to openNextAction, and any other call type finishes the screen.
 */
package com.star.mengxiang;

import android.media.MediaPlayer;
import android.view.View;

import org.selrivo.ApiRequest;

class ShipinCompletionListener implements MediaPlayer.OnCompletionListener {

	final shipinActivity activity;

	ShipinCompletionListener(shipinActivity shipinActivity) {
		activity = shipinActivity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// started works as a one-shot latch, so a repeated completion callback does nothing.
		if ( activity.started == false ) return;

		activity.started = false;
		// Only call types 0 through 3 are eligible; for example -1 or 4 finishes the screen at
		// once.
		if ( activity.callType > -1 && activity.callType < 4 ) {
			if ( activity.myglobal.advertItem.isCanReward() == true ) {
				// Reward type 0 uses request 15, and types 1 and 2 use request 135. Any other type
				// finishes the screen. Both requests pass the advert index as firstParam.
				if ( activity.myglobal.advertItem.getRewardType().equals("0") ){
					activity.myglobal.firstParam = activity.myglobal.advertItem.getAdvertIdx();
					ApiRequest request = new ApiRequest();
					request.request(activity.mContext, 15, null,this.activity.handler);				
					if ( activity.waitingBox != null ) activity.waitingBox.setVisibility(View.VISIBLE);
				} else if ( activity.myglobal.advertItem.getRewardType().equals("1") || activity.myglobal.advertItem.getRewardType().equals("2") ) {
					activity.myglobal.firstParam = activity.myglobal.advertItem.getAdvertIdx();
					ApiRequest request = new ApiRequest();
					request.request(activity.mContext, 135, null,this.activity.handler);				
					if ( activity.waitingBox != null ) activity.waitingBox.setVisibility(View.VISIBLE);
				} else {
					activity.finish();
				}			
			} else {
				// No reward is possible for this advert, so the activity moves on without any
				// request.
				activity.openNextAction();				
			}
		} else {
			activity.finish();			
		}
	}
}
