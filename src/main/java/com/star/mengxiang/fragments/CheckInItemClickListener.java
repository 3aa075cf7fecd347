/*
 * Opens an action sheet for a tapped check-in row. It stores the row's checkin index in globals
 * and builds an action list that depends on the fragment's tab position, and the result returns to
 * the hosting activity under request code 421.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.star.mengxiang.ActionSheetActivity;

import java.util.ArrayList;

import org.selrivo.items.ActionItem;

class CheckInItemClickListener implements AdapterView.OnItemClickListener {
	final myCheckInFragment fragment;

	CheckInItemClickListener(myCheckInFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list header occupies the first row
		position--;
		// Taps are dropped on the header, past the end, or while a load runs, since CheckInHandler
		// may be clearing and refilling items then.
		if (position < 0 || position >= fragment.items.size() || fragment.loadingFirstPage == true || fragment.isLoading() == true) {
			return;
		}
		fragment.globals.selectedCheckInIdx = fragment.items.get(position).getCheckinIdx();
		Intent intent = new Intent(fragment.context, ActionSheetActivity.class);
		ArrayList<ActionItem> actionList = new ArrayList<ActionItem>();
		// Action ids depend on position: position 0 gets 1000 and 1002, position 2 gets 1000, 1002
		// and 1003, and position 3 gets 1001, 1002 and 1003.
		if (fragment.position == 0 || fragment.position == 1 || fragment.position == 2){
			actionList.add(new ActionItem(1000, "修改矿池", 0));
		}
		if (fragment.position == 3 || fragment.position == 5) {
			actionList.add(new ActionItem(1001, "撤销矿池", 0));
		}
		actionList.add(new ActionItem(1002, "查看矿池", 0));
		if (fragment.position > 1)
			actionList.add(new ActionItem(1003, "签到用户", 0));
		intent.putParcelableArrayListExtra("actionList", actionList);
		// Started from the activity rather than the fragment, so the activity's onActivityResult
		// receives code 421.
		fragment.getActivity().startActivityForResult(intent, 421);
	}
}
