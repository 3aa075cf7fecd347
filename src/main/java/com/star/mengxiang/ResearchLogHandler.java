/*
 * Handles replies to request types 478 and 490 for the research log screen. Both hide the
 * container layout, clear the busy flag and toast on state 1 or 2. On state 0 they open the
 * research list or the full research list with sort "0", then close the log screen.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ResearchLogHandler extends Handler {
	final researchLogActivity activity;

	ResearchLogHandler(researchLogActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		int tp = msg.getData().getInt("type");
		int st = msg.getData().getInt("state");
		msg.getData().getString("content");

		// With no context the reply is dropped after clearing the busy flag, so no toast or
		// activity start is attempted.
		if (activity.context == null) {
			activity.setBusy(false);
			return;
		}

		switch(tp)
		{
		default:
			break;
		case 478:
			if (activity.containerLayout != null)
				activity.containerLayout.setVisibility(View.GONE);
			activity.setBusy(false);
			if (st == 1){
				Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (st == 2) {
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (st == 0) {
				Intent intent = new Intent(activity.context, researchListActivity.class);
				intent.putExtra("sort", "0");
				activity.startActivity(intent);
				// finish() removes the log screen so it is not left under the opened list.
				activity.finish();
			}
			break;
		case 490:
			if (activity.containerLayout != null)
				activity.containerLayout.setVisibility(View.GONE);
			activity.setBusy(false);
			if (st == 1){
				Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (st == 2) {
				Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (st == 0) {

				Intent intent = new Intent(activity.context, researchAllListActivity.class);
				intent.putExtra("sort", "0");
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		}
	}
}
