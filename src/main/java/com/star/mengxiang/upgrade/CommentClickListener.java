/*
 * Opens the reply chat bar for a list item when no thread is running, first storing the item's
 * index in the activity's selectedIndex.
 */
package com.star.mengxiang.upgrade;

import android.view.View;

import org.selrivo.AppUtils;

class CommentClickListener implements View.OnClickListener{
	final ActionListActivity.ActionAdapter adapter;


	CommentClickListener(ActionListActivity.ActionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() != null) {
			if (!adapter.activity.getThread_flag()) {
				// Everything after the tag's first seven characters is parsed as the item index.
				String cellIndexStr = view.getTag().toString().substring(7);
				int currentIndex = AppUtils.parseIntSafe(cellIndexStr);
				adapter.activity.selectedIndex = currentIndex;

				//弹出回复
				adapter.activity.chatBar.setVisibility(View.VISIBLE);
			}
		}
	}
}
