/*
 * Handles a tap on a multiple-choice answer in the IQ test. It checks the activity's base value,
 * stops the question timer, and submits the chosen option for the current question as request 251.
 * The reply goes to the activity's refreshHandler, and the waiting box is shown until then.
 */
package com.star.mengxiang;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class IqTestChoiceClickListener implements android.view.View.OnClickListener {
	
  private final iqtestMainActivity activity;

  IqTestChoiceClickListener (iqtestMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(android.view.View view) {
    int answer;
	  
    // adjustBase runs first so baseValue is current; a value of zero or below drops the tap and
    // sends nothing.
    activity.adjustBase();
    if (activity.baseValue <= 0) {
      return;
    }
    // The timer is cancelled and cleared before sending, so it cannot run on while the answer is
    // being submitted.
    if (activity.timer != null) {
      activity.timer.cancel();
      activity.timer = null;
    }
    // The view tag holds the zero-based choice index as a string; e.g. tag "2" is sent as answer
    // "3".
    answer = AppUtils.parseIntSafe((String)view.getTag());
    ApiRequest api = new ApiRequest();
    RequestParams requestParams = new RequestParams();
    requestParams.put("iqtestIdx", activity.currentQuestion.getIqtestIdx());
    // choices are submitted 1-based
    requestParams.put("answer", "" + (answer + 1));
    api.request(activity, 251, requestParams, activity.refreshHandler);
    if (activity.waitingBox != null) {
      activity.waitingBox.setVisibility(android.view.View.VISIBLE);
    }
  }

}
