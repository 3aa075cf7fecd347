/*
 * Toggles a refusal on one action item: flips its refused flag and count, updates the count text
 * beside the button, records the index, notifies the activity, then flips the button.
 */
package com.star.mengxiang.upgrade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.star.mengxiang.R;

import org.selrivo.AppUtils;

class RefuseClickListener implements View.OnClickListener {
	final ActionListActivity.ActionAdapter adapter;

	RefuseClickListener(ActionListActivity.ActionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() != null) {
			if (!adapter.activity.getThread_flag()) {
				// The characters after the tag's first six are parsed as the item index.
				String cellIndexStr = view.getTag().toString().substring(6);
				int currentIndex = AppUtils.parseIntSafe(cellIndexStr);
				// The view's selected state is the state before the click: selected means already
				// refused, so a click stores "0" and subtracts one; an unselected button with
				// count "2" gives "1" and "3".
				adapter.items.get(currentIndex).refused
						= (view.isSelected()?"0":"1");
				adapter.items.get(currentIndex).refuseCount = (AppUtils.parseIntSafe(adapter.items.get(currentIndex).refuseCount)
						+ (view.isSelected()?-1:1) + "");

				//修改反对图标数量
				ViewGroup refuseBox = (ViewGroup)view.getParent();
				TextView tvRefuseCount = (TextView) refuseBox.findViewById(R.id.tvRefuseCount);
				tvRefuseCount.setText(adapter.items.get(currentIndex).refuseCount);

				adapter.activity.selectedIndex = currentIndex;
				// The first argument is the new refusal state, the negation of the current
				// selection.
				adapter.activity.sendRefuseAction(!view.isSelected(), adapter.items.get(currentIndex).actionIdx);

				//设置反对
				view.setSelected(!view.isSelected());
			}
		}
	}
}
