package com.star.mengxiang;

import android.content.DialogInterface;

class OptionSelectListener2 implements DialogInterface.OnClickListener {

	createCheckInActivity activity;
	
	OptionSelectListener2(createCheckInActivity ctx) {
		activity = ctx;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.checkInItem.setTypeIndex(which);
		String label = "";
		// which comes from the dialog; the range check leaves the label empty rather than indexing
		// outside typeLabels.
		if (activity.checkInItem.getTypeIndex() >= 0 && activity.checkInItem.getTypeIndex() < activity.typeLabels.length) {
			label = activity.typeLabels[activity.checkInItem.getTypeIndex()];
		}
		activity.checkinTypeText.setText(label);
	}

}
