package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class notifyActionActivity extends MyActivity {
	String targetId, targetDetail;
	boolean isHongbao = false;
	public Handler handler = new NotifyActionHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		int itemCount = 1;

		synchronized (myglobal.pushMessages) {
			if (myglobal.pushMessages.size() == 0) {
				this.finish();
				return;
			}
			String lastId = "0000000";

			// count distinct senders, stopping once more than one is found
			itemCount = 0;
			for (int i = 0; i < myglobal.pushMessages.size(); i++) {
				if (myglobal.pushMessages.get(i).getMsgType() != null && myglobal.pushMessages.get(i).getMsgType().equals("1")) {
					if (!lastId.equals(myglobal.pushMessages.get(i).getPartnerIdx())) {
						itemCount++;
						lastId = myglobal.pushMessages.get(i).getPartnerIdx();
						if (itemCount > 1)
							break;
					}
				} else {
					if (!lastId.equals(myglobal.pushMessages.get(i).getSenderIdx())) {
						itemCount++;
						lastId = myglobal.pushMessages.get(i).getSenderIdx();
						if (itemCount > 1)
							break;
					}
				}
			}
		}

		if (AppUtils.getBooleanPref(context, "mainActivity")) {
			// main is on
			if (itemCount == 1) {
				// single
				myglobal.pushMsgType = myglobal.pushMessages.get(0).getMsgType();
				if (myglobal.pushMsgType != null && myglobal.pushMsgType.equals("1")) {
					targetId = myglobal.pushMessages.get(0).getPartnerIdx();
				} else {
					targetId = myglobal.pushMessages.get(0).getSenderIdx();
					targetDetail = myglobal.pushMessages.get(0).getSenderName();
				}
				myglobal.targetIdx = targetId;
				myglobal.lastMsgIdx = "-1";

				if ("1".equals(myglobal.pushMessages.get(0).getMsgType())) {
					isHongbao = true;
				} else {
					isHongbao = false;
				}

				ApiRequest api = new ApiRequest();
				api.request(this, 47, null, handler);
				return;
			} else {
				// refresh
				if (myglobal.messageListActivity == null) {
					myglobal.messageList.clear();
					myglobal.targetIdx = "1";
					ApiRequest api = new ApiRequest();
					api.request(this, 46, null, handler);
					return;
				} else {
					myglobal.messageListActivity.adapter.notifyDataSetChanged();
				}
			}

		} else {
			// main is off
			if (itemCount == 1) {
				// single
				myglobal.pushMode = "single";
				myglobal.pendingMsgType = myglobal.pushMessages.get(0).getMsgType();
				if(myglobal.pendingMsgType != null && myglobal.pendingMsgType.equals("1")){
					targetId = myglobal.pushMessages.get(0).getPartnerIdx();
				}else{
					targetId = myglobal.pushMessages.get(0).getSenderIdx();
					targetDetail = myglobal.pushMessages.get(0).getSenderName();
				}
				
				myglobal.pendingTargetIdx = targetId;
				myglobal.pendingTargetName = targetDetail;
			} else {
				myglobal.pushMode = "multi";
			}
			Intent mainIntent = new Intent(this, splashActivity.class);
			startActivity(mainIntent);
		}
		this.finish();
	}

}
