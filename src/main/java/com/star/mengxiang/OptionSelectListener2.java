package com.star.mengxiang;

import android.content.DialogInterface;

class OptionSelectListener2 implements DialogInterface.OnClickListener {

	createCheckInActivity activity;
	
	OptionSelectListener2(createCheckInActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.checkinData.setCheckinType(which);
		String label = "";
		// which comes from the dialog; the range check leaves the label empty rather than indexing
		// outside typeItems.
		if (activity.checkinData.getCheckinType() >= 0 && activity.checkinData.getCheckinType() < activity.typeItems.length) {
			label = activity.typeItems[activity.checkinData.getCheckinType()];
		}
		activity.checkinTypeText.setText(label);
	}

}
