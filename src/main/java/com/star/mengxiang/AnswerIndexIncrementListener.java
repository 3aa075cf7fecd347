/*
 * Records a tapped option for the video quiz by appending its index to the activity's
 * secondTempText, then schedules the next step through postDelayedStart.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.AppUtils;

class AnswerIndexIncrementListener implements View.OnClickListener {

	final VideoAnswerActivity activity;

	AnswerIndexIncrementListener(VideoAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int answerIndex = AppUtils.parseIntSafe((String) v.getTag());

		// the chosen option is sent 1-based
		if (activity.secondTempText.length() == 0) {
			// A tag of "0" stores "1"; later picks are joined with underscores, giving for example
			// "1_3".
			activity.secondTempText = "" + ++answerIndex;
		} else {
			activity.secondTempText = activity.secondTempText + "_"
					+ ++answerIndex;
		}
		activity.postDelayedStart();
	}

}
