/*
 * Handles the results of requests 47, 453 and 454 for createGroupActivity, chosen by the message's
 * "type" integer. The "state" value is 0 for success, 1 for a network error and 2 for no data or
 * failure. Request 453 appends contacts to the list. Request 454 creates a group and, on success,
 * sends request 47 through the activity's requestHandler. The result of request 47 then opens
 * chattingActivity for the group. Each branch clears the activity's thread flag.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.ApiRequest;

class GroupCreateHandler extends Handler  {

	createGroupActivity activity;
	
	GroupCreateHandler(createGroupActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int api_id = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String key = msg.getData().getString("content");
		
		// Once the activity has no context there is nothing left to update, so only the busy flag
		// is cleared.
		if (activity.mContext == null) {
			activity.setThread_flag(false);
			return;
		}

		switch (api_id) {
		case 47:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			activity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {				
				Intent intent = new Intent(activity.mContext, chattingActivity.class);
				// searchKeyword holds the key that the 454 branch stored before it sent request
				// 47, and it is passed on as the chat's member index.
				intent.putExtra("selectedMemberIdx", activity.searchKeyword);
				intent.putExtra("selectedMemberName", activity.myglobal.resultValue2);
				intent.putExtra("call_type", 2);
				intent.putExtra("isGroup", true);
				activity.startActivity(intent);		
				activity.finish(); 
			}
			break;
		case 453:
			activity.setThread_flag(false);
			if (state == 1) {
				// On failure pageNumber steps back by one, but a value of 1 is left as it is.
				if (activity.pageNumber > 1) activity.pageNumber--;
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				if (activity.pageNumber > 1) activity.pageNumber--;
				Toast.makeText(activity.mContext, "你没有朋友！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				activity.allContacts.addAll(activity.myglobal.memberBadgeList);
				// The list is filtered again with the current search text so that the newly
				// appended contacts obey it.
				activity.filterContacts(activity.searchBox.getText().toString()); 
			}
			break;
		case 454:
			activity.setThread_flag(false);
			if (state == 1) {
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(View.GONE);
				}
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2){
				if (activity.waitingBox != null) {
					activity.waitingBox.setVisibility(View.GONE);
				}
				Toast.makeText(activity.mContext, "发起失败！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {

				// A "-12" content on success leads to the too-many-members toast. The waiting box
				// is hidden here because no follow-up request is sent.
				if (key != null && key.equals("-12")) {
					if (activity.waitingBox != null) {
						activity.waitingBox.setVisibility(View.GONE);
					}
					Toast.makeText(activity.mContext, "群人数太多！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The waiting box stays visible on this path; the 47 branch hides it when that
				// result arrives.
				activity.searchKeyword = key;
				activity.myglobal.firstParam = activity.searchKeyword;
				activity.myglobal.secondParam = "-1";
				activity.myglobal.thirdParam = "1";
				
				ApiRequest client = new ApiRequest();
				client.request(activity.mContext, 47, null, activity.requestHandler);
		
			}
			break;
		default:
			break;
		}
	}

}
