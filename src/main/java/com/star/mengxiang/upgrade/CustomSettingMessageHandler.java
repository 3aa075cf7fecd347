package com.star.mengxiang.upgrade;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.R;

import org.selrivo.AppUtils;

/**
 * Handles the replies of the settings screen: 881 to 884 (circle visibility), 889 (report
 * reasons) and 890 (report).
 */
class CustomSettingMessageHandler extends Handler {
	final CustomSettingActivity activity;

	CustomSettingMessageHandler(CustomSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");

		activity.setThread_flag(false);
		if (activity.mContext == null) {
			return;
		}

		//关闭等待框
		if (activity.waitingBox != null) {
			activity.waitingBox.setVisibility(View.GONE);
		}

		if (state == 1) {
			Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
		} else if (state == 2) {
			Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
		} else if (state == 0) {
			if ("-2".equals(content)) {
				Toast.makeText(activity.mContext, "你们不是朋友！", Toast.LENGTH_SHORT).show();
			} else if (type == 881 || type == 882) {
				activity.showMe = (type == 881);
				activity.findViewById(R.id.ivCircleShowMe).setSelected(!activity.showMe);
			} else if (type == 883 || type == 884) {
				activity.showYou = (type == 883);
				activity.findViewById(R.id.ivCircleShowYou).setSelected(!activity.showYou);
			} else if (type == 889) {
				// The reasons are cached, so the next visit shows them without asking the server.
				String reasons = activity.myglobal.firstValue;
				AppUtils.putPrefString(activity.mContext, "mxh_friend_report_reasons", reasons);
				activity.showReportReasons(reasons);
			} else if (type == 890) {
				Toast.makeText(activity.mContext, "举报成功。", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
	}
}
