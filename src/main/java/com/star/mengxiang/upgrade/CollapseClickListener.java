/*
 * Toggles the expanded state of one action item's text and redraws the list, taking the item index
 * from the clicked view's tag.
 */
package com.star.mengxiang.upgrade;

import android.view.View;

import org.selrivo.AppUtils;

class CollapseClickListener implements View.OnClickListener {
	final ActionListActivity.ActionAdapter adapter;


	CollapseClickListener(ActionListActivity.ActionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// 收缩或展开文字
		if (view.getTag() != null) {
			String strCollapse = view.getTag().toString().trim();
			if(strCollapse.startsWith("collapse")){
				// The eight-character prefix is dropped before parsing; the tag "collapse3" gives
				// "3" and index 3.
				int currentIndex = AppUtils.parseIntSafe(strCollapse.substring(8));

				// An index equal to or past the list size is ignored, as is a null item list.
				if (adapter.activity.items != null && adapter.activity.items.size() > currentIndex) {
					adapter.activity.items.get(currentIndex).isExpanded
							= !adapter.activity.items.get(currentIndex).isExpanded;
					adapter.activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
