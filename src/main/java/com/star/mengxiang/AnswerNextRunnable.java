/*
 * Advances the quiz to the next question; after the last one it submits all collected answers as
 * request 136 with the activity's handler and shows the waiting box.
 */
package com.star.mengxiang;

import android.view.View;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class AnswerNextRunnable implements Runnable {

	final VideoAnswerActivity activity;

	AnswerNextRunnable(VideoAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.questionIndex++;

		// With 3 questions, indices 0 to 2 are shown, and reaching 3 triggers the submission.
		if (activity.questionIndex < activity.myglobal.questionList
				.size()) {
			activity.showCurrentQuestion();
		} else {
			activity.myglobal.firstParam = activity.advertIndex;
			RequestParams params = new RequestParams();
			params.put("answer", activity.secondTempText);
			new ApiRequest().request(activity, 136, params,
					activity.handler);
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}
}
