/*
 * Long-press handler that opens SendDynamicActivity with the extra isOnlyText set to true.
 */
package com.star.mengxiang.upgrade;

import android.content.Intent;
import android.view.View;

/**
 * 长按发送纯文字动态
 */
class ActionListLongClickListener implements View.OnLongClickListener {
	final ActionListActivity activity;

	ActionListLongClickListener(ActionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		Intent intent = new Intent(activity, SendDynamicActivity.class);
		intent.putExtra("isOnlyText", true);

		activity.startActivity(intent);
		// Returning false reports the long press to the framework as not handled.
		return false;
	}
}
