/*
 * Opens ActionShareLinkActivity with the clicked view's tag text as the linkUrl extra; views
 * without a tag are ignored. The intent is built from the adapter's context but started through
 * the activity.
 */
package com.star.mengxiang.upgrade;

import android.content.Intent;
import android.view.View;

class ShareLinkClickListener implements View.OnClickListener{
	final ActionListActivity.ActionAdapter adapter;

	ShareLinkClickListener(ActionListActivity.ActionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			String linkUrl = v.getTag().toString();
			Intent intent = new Intent(adapter.context,ActionShareLinkActivity.class);
			intent.putExtra("linkUrl", linkUrl);
			adapter.activity.startActivity(intent);
		}
	}
}
