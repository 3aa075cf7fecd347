/*
 * Handles replies to type-59 requests for ZhanghaoXiangqingActivity on the UI thread, refreshing
 * its log list and three balance labels. Each reply clears the thread flag set by DateSetListener
 * or ScrollListener, so another request may start.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class AccountDetailHandler extends Handler {
	final ZhanghaoXiangqingActivity activity;
	AccountDetailHandler(ZhanghaoXiangqingActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle=msg.getData();
		int type=bundle.getInt("type");
		int state=bundle.getInt("state");
		String content=bundle.getString("content");
		// Once the context is gone, only the busy flag is reset so later requests are not blocked;
		// no views are touched.
		if (activity.mContext==null) {
			activity.setThread_flag(false);
			return;
		}
		switch (type) {
			case 59:
				activity.setThread_flag(false);
				if (activity.waitingBox!=null) {
					activity.waitingBox.setVisibility(View.GONE);
				}
				if (state==1) {
					// Undoes the page increment ScrollListener made before the request, so the
					// same page is asked for again, but never goes below 1.
					if (activity.page>1) activity.page--;
					Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state==2) {
					if (activity.page>1) activity.page--;
					Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
				} else if (state==0) {
					activity.logAdapter.notifyDataSetChanged();
					activity.mdcView.setText(AppUtils.trimTrailingZeros(activity.myglobal.resultValue1, 8)+" MDC");
					activity.mxgView.setText(AppUtils.trimTrailingZeros(activity.myglobal.resultValue3, 8)+" MXG");
					activity.totalRmbView.setText(AppUtils.trimTrailingZeros(activity.myglobal.resultValue2, 2)+" RMB");
				}
				break;
		}
	}
}
