package com.star.mengxiang.upgrade;

import android.view.View;

import org.selrivo.AppUtils;

/**
 * Picks the report reason held in the tapped row's tag and redraws the rows to move the check mark.
 */
class TagSelectListener implements View.OnClickListener {
	final CustomSettingActivity activity;

	TagSelectListener(CustomSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() != null) {
			activity.selectedReason = view.getTag().toString();
			activity.showReportReasons(AppUtils.getPrefString(activity.mContext, "mxh_friend_report_reasons"));
		}
	}
}
