/*
 * Shows the sign-in details of a tapped calendar day on the daily sign-in screen. The tapped view
 * carries two string tags: one picks which of four row labels is shown, the other indexes the
 * shared sign-day list whose time and note fill that label.
 */
package com.star.mengxiang;

import android.view.View;

import java.text.SimpleDateFormat;

import org.selrivo.AppUtils;

class SignDayClickListener implements View.OnClickListener {

	final meiriqiandaoActivity activity;

	SignDayClickListener(meiriqiandaoActivity meiriqiandaoActivity) {
		activity = meiriqiandaoActivity;
	}

	@Override
	public void onClick(View v) {
		// Both tags must be strings holding numbers, since they are cast to String before parsing.
		int weekId = AppUtils.parseIntSafe(((String) v.getTag(R.id.tag_idx)));
		int dayId = AppUtils.parseIntSafe(((String) v.getTag(R.id.tag_name)));
		// one label per calendar row of seven days
		int selectWeek = weekId / 7;

		for (int i = 0; i < 4; i++) {
			// Example: weekId 9 gives row 1, so label 1 is shown and labels 0, 2 and 3 are hidden.
			if (selectWeek == i) {
				activity.actionTextViews[i].setVisibility(View.VISIBLE);
			} else {
				activity.actionTextViews[i].setVisibility(View.INVISIBLE);
			}
		}

		SimpleDateFormat format = new SimpleDateFormat("HH:mm");

		// The label reads the sign time as hours and minutes, two spaces, then the note; dayId
		// must be a valid index into signDayList.
		activity.actionTextViews[selectWeek].setText(format.format(AppUtils.parseDateTime(activity.myglobal.signDayList.get(dayId).getSignDate())) + "  " + activity.myglobal.signDayList.get(dayId).getMind());
	}
}
