/*
 * Toggles a like on one action item: flips its liked flag and count, updates the count text beside
 * the button, records the index, notifies the activity, then flips the button.
 */
package com.star.mengxiang.upgrade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.star.mengxiang.R;

import org.selrivo.AppUtils;

class LikeClickListener implements View.OnClickListener {
	final ActionListActivity.ActionAdapter adapter;

	LikeClickListener(ActionListActivity.ActionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() != null) {
			if (!adapter.activity.getThread_flag()) {
				// The characters after the tag's first four are parsed as the item index.
				String cellIndexStr = view.getTag().toString().substring(4);
				int currentIndex = AppUtils.parseIntSafe(cellIndexStr);
				// The view's selected state is the state before the click: selected means already
				// liked, so a click stores "0" and subtracts one; an unselected button with count
				// "5" gives "1" and "6".
				adapter.items.get(currentIndex).liked = (view.isSelected()?"0":"1");
				adapter.items.get(currentIndex)
						.likeCount = (AppUtils.parseIntSafe(adapter.items.get(currentIndex).likeCount)
						+ (view.isSelected()?-1:1) + "");

				//修改点赞图标数量
				ViewGroup likeBox = (ViewGroup)view.getParent();
				TextView tvLikeCount = (TextView) likeBox.findViewById(R.id.tvLikeCount);
				tvLikeCount.setText(adapter.items.get(currentIndex).likeCount);

				adapter.activity.selectedIndex = currentIndex;
				// The first argument is the new like state, the negation of the current selection.
				adapter.activity.sendLikeAction(!view.isSelected(), adapter.items.get(currentIndex).actionIdx);

				//设置点赞
				view.setSelected(!view.isSelected());
			}
		}
	}
}
