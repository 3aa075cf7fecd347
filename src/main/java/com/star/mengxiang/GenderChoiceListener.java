/*
 * Dialog button listener that writes the radio group's current choice into the activity's gender
 * label as 男 or 女.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.widget.RadioGroup;

class GenderChoiceListener implements DialogInterface.OnClickListener {
	private final RadioGroup genderGroup;
	final wanshanziliaoActivity activity;

	GenderChoiceListener(final wanshanziliaoActivity activity, RadioGroup genderGroup) {
		this.activity = activity;
		this.genderGroup = genderGroup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// With no button checked the id is -1, so it writes 女.
		if (genderGroup.getCheckedRadioButtonId() == R.id.rdMale) {
			activity.maleView.setText("男");
		} else {
			activity.maleView.setText("女");
		}
	}
}
