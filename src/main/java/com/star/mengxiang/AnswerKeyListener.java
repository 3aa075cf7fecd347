/*
 * Builds a typed answer one character at a time: each tap takes the confusion character at the
 * button's tag index, shows it in the next empty answer box and appends it to tempText. When the
 * answer reaches its full length it is moved into secondTempText and the next step is scheduled.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.TextView;

import org.selrivo.AppUtils;

/**
 * 视频答案选择监听
 *  
 */
class AnswerKeyListener implements View.OnClickListener {

	final VideoAnswerActivity activity;

	AnswerKeyListener(VideoAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = 0;
		String confusionChars = "";
		String pickedChar = "";
		// Taps after the answer is already full are ignored.
		if (activity.tempText.length() < activity.currentQuestion.getAnswerLength()) {

			position = AppUtils.parseIntSafe((String) v.getTag());

			confusionChars = activity.currentQuestion.getConfusionChars();
			pickedChar = confusionChars.substring(position, position + 1);

			// The current length of tempText is the index of the next empty box, so the boxes fill
			// from left to right.
			TextView tv = (TextView) activity.answerViews
					.get(activity.tempText.length());
			tv.setText(pickedChar);

			activity.tempText = activity.tempText + pickedChar;
			if (activity.tempText.length() == activity.currentQuestion.getAnswerLength()) {
				if (activity.secondTempText.length() == 0) {
					activity.secondTempText = activity.tempText;
				} else {
					activity.secondTempText = activity.secondTempText + "_"
							+ activity.tempText;
				}
				// Resetting tempText lets the next question's input start again from length zero.
				activity.tempText = "";
				activity.postDelayedStart();
			}
		}

	}

}
