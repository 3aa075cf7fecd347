/*
 * Confirms an action from the detail text menu. It closes the dialog, sends the request that
 * matches the item's type value, then sends a local broadcast so the list screens can drop the
 * affected entry.
 */
package com.star.mengxiang.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 详情动态文字菜单[确认]监听类
 *
 */
class DynamicTextRemoveListener implements DialogInterface.OnClickListener {
	
	final DynamicTextActivity activity;
	
	DynamicTextRemoveListener(DynamicTextActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		//取消菜单
		dialog.cancel();
		// Type value 1 sends a delete request and type value 2 sends a report; any other value
		// only closes the dialog.
		if (activity.item.getTypeVal() == 1) {
			//发送删除请求
			activity.sendDeleteRequest();

			//通知移除所依赖的动态
			Intent intent = new Intent("com.star.mengxiang.action.remove.action");
			intent.putExtra("relativeIdx", activity.item.getRelativeIdx());
			intent.putExtra("actionType", activity.item.getTypeVal());
	        LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
		} else if (activity.item.getTypeVal() == 2) {
			//举报请求
			activity.sendReportRequest();
			
			//通知移除所依赖的动态
			Intent intent = new Intent("com.star.mengxiang.action.remove.action");
			// Both branches use the same "relativeIdx" key, but here it carries the action index.
			// Receivers can then read one key, with "actionType" telling them which index they
			// got.
			intent.putExtra("relativeIdx", activity.item.getActionIdx());
			intent.putExtra("actionType", activity.item.getTypeVal());
	        LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
		}
	}
}
