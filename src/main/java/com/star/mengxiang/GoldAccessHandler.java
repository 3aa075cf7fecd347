/*
 * Reacts on the UI thread to request results for the gold access screen; while the host's mContext
 * is null it only clears the busy flag and ignores the message. In both types, state 1 shows a
 * network error toast and state 2 a receive failure toast. Type 301 success copies member, game
 * and game config values from the shared global object into an Intent and finishes with result
 * code 20. Type 302 success fills the title and description from the loaded game item.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class GoldAccessHandler extends Handler {

	final GoldAccessActivity goldAccessActivity;
	
	GoldAccessHandler(GoldAccessActivity host) {
		goldAccessActivity = host;
	}
	
	@Override
    public void handleMessage(Message msg) {

		Bundle bundle  = msg.getData();
        int type = bundle.getInt("type");
		int state = bundle.getInt("state");
		String content = bundle.getString("content");
		
		if (goldAccessActivity.mContext == null) {
			goldAccessActivity.setThread_flag(false);
			return;
		}
		
		switch(type) {
		case 301:
			if (goldAccessActivity.waitingBox != null) goldAccessActivity.waitingBox.setVisibility(View.GONE);
			goldAccessActivity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(goldAccessActivity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(goldAccessActivity, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				// A null content is treated like any non "-2" code and takes the success path.
				// "-2" means the account is already bound; it shows a toast and leaves the screen
				// open.
				if (content != null && content.equals("-2")) {
		    		Toast.makeText(goldAccessActivity, "那个汇长号已绑定了！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("memberIdx", goldAccessActivity.myglobal.memberInfo.getMemberIdx());// my member index
					intent.putExtra("memberName", goldAccessActivity.myglobal.memberInfo.getMemberName());
					intent.putExtra("gameName", goldAccessActivity.myglobal.gameName);	// game name
					intent.putExtra("gameToken", goldAccessActivity.myglobal.gameToken);	// game auth token
					intent.putExtra("gameIdx", goldAccessActivity.myglobal.gameConfig.getGameIdx());
					intent.putExtra("circleCount", goldAccessActivity.myglobal.gameConfig.getCircleCount());
					intent.putExtra("nutsPerClick", goldAccessActivity.myglobal.gameConfig.getNutsPerClick());
					intent.putExtra("servicePhone", goldAccessActivity.myglobal.gameConfig.getServicePhone());
					intent.putExtra("serviceQQ", goldAccessActivity.myglobal.gameConfig.getServiceQq());
					intent.putExtra("downURL_android", goldAccessActivity.myglobal.gameConfig.getDownloadUrlAndroid());
					intent.putExtra("reward", goldAccessActivity.myglobal.reward);
					intent.putExtra("firstGoal", goldAccessActivity.myglobal.firstGoal);
					// The caller gets these extras with result code 20 rather than RESULT_OK.
					goldAccessActivity.setResult(20, intent);
					goldAccessActivity.finish();
				}
			} 
			break;
		case 302:
			if (goldAccessActivity.waitingBox != null) goldAccessActivity.waitingBox.setVisibility(View.GONE);
			goldAccessActivity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(goldAccessActivity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				goldAccessActivity.setThread_flag(false);
				Toast.makeText(goldAccessActivity, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				goldAccessActivity.titleView.setText(goldAccessActivity.myglobal.gameItem.getGameName());
				goldAccessActivity.descView.setText(goldAccessActivity.myglobal.gameItem.getRemark());
			}
			break;
		}
	}
}
