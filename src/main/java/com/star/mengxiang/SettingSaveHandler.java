/*
 * Handles the save response of request type 451 for the privacy setting screen. It hides the
 * waiting box, clears the busy flag and shows a toast on failure; on success it commits the chosen
 * verification switch and closes the screen.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class SettingSaveHandler extends Handler {
	final privateSettingActivity activity;
	SettingSaveHandler( final privateSettingActivity parent){
		activity=parent;
	}

	@Override
	public void handleMessage(Message msg) {
		
		int type = msg.getData().getInt("type");
		int state =msg.getData().getInt("state");
		msg.getData().getString("content");
		
		switch(type){		
			case 451:
				if(activity.waitingBox!=null) activity.waitingBox.setVisibility(View.GONE);
				activity.setThread_flag(false);
				if (state == 1){
					Toast.makeText(activity.mContext,"网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				}else if(state == 2){
					Toast.makeText(activity.mContext,"不能收取数据。", Toast.LENGTH_SHORT).show();
				}else if(state == 0){
					
					// verifyOn is committed only here, both to the in-memory member info and to
					// the veriTrans preference, so a failed save leaves both unchanged.
					activity.myglobal.memberInfo.setVeriTrans(activity.verifyOn);
					AppUtils.putBooleanPref(activity.mContext, "veriTrans", activity.verifyOn);
					Toast.makeText(activity.mContext,"保存成功！", Toast.LENGTH_SHORT).show();
					activity.finish();
				}
				break;
		}
	}
	
}
