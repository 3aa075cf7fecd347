/*
 * Click handler for action items: when the clicked view has a tag, the tag's text is passed with
 * the constant 9 to the activity's openSharedContent.
 */
package com.star.mengxiang.upgrade;

import android.view.View;

class ActionItemClickListener implements View.OnClickListener {
	final ActionListActivity.ActionAdapter adapter;

	ActionItemClickListener(ActionListActivity.ActionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Views without a tag are ignored.
		if (v.getTag() != null) {
			String tagstr = v.getTag().toString();
			adapter.activity.openSharedContent(tagstr, 9);
		}
	}
}
