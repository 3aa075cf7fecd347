/*
 * Runs when a dialog button is pressed for the medal at the position fixed at construction. It
 * routes to a screen chosen by that medal's type, and for type 3 also by its level.
 */
package com.star.mengxiang.upgrade;

import android.content.DialogInterface;
import android.content.Intent;

import com.star.mengxiang.bangdingPosActivity;
import com.star.mengxiang.zhifuYjzfActivity;

import org.selrivo.AppUtils;
import org.selrivo.items.Event;

class MedalItemDialogListener implements DialogInterface.OnClickListener {
	final MedalListActivity activity;
	private final int position;
	
	MedalItemDialogListener(MedalListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The check size >= position + 1 is the same bound as size > position; a null list or a
		// position past the end does nothing.
		if (activity.medals != null && activity.medals.size() >= position + 1) {
			Event medal = activity.medals.get(position);
			if (medal.type.equals("0")) {
				// Types "0", "1" and "2" each open a dynamic menu with a fixed menu id. Type "3"
				// opens a screen for level 0 or level 1; other levels and other types do nothing.
				AppUtils.openDynamicMenuDefault(activity.mContext, "11");
			} else if (medal.type.equals("1")) {
				AppUtils.openDynamicMenuDefault(activity.mContext, "204");
			} else if (medal.type.equals("2")) {
				AppUtils.openDynamicMenuDefault(activity.mContext, "400");
			} else if (medal.type.equals("3")) {
				if (medal.level == 0) {
					Intent intent = new Intent(activity.mContext, bangdingPosActivity.class);
					activity.startActivity(intent);
				} else if (medal.level == 1) {
					Intent intent = new Intent(activity.mContext, zhifuYjzfActivity.class);
					activity.startActivity(intent);
				}
			}
		}
	}
}
