/*
 * Builds a typed answer one character at a time for the IQ test's character pad. Each tap writes
 * one character into the next answer view and extends the activity's currentText. Once currentText
 * reaches the question's answer length, it stops the timer and sends the whole string as request
 * 251 to refreshHandler.
 */
package com.star.mengxiang;

import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

// Appends the tapped answer character and submits once the answer is complete.
class IqTestDigitClickListener implements android.view.View.OnClickListener {

  private final iqtestMainActivity activity;

  IqTestDigitClickListener (iqtestMainActivity activity) {
    this.activity = activity;
  }
	
  @Override
  public void onClick(android.view.View view) {
    int nextNumber;
    String s;

    // A base value of zero or below ignores the tap, the same check the choice listener makes.
    activity.adjustBase();
    if (activity.baseValue <= 0) {
      return ;
    }
    //If we have reached the end, return.
    if (activity.currentText.length() >= activity.currentQuestion.getAnswerLength()) {
      return ;
    }
	  
    // The tag is an index into the question's confusion characters, not the character itself; e.g.
    // tag "3" with confusion chars "7a9k" picks "k".
    nextNumber = AppUtils.parseIntSafe((String)view.getTag());
    s = activity.currentQuestion.getConfusionChars().substring(nextNumber, nextNumber+1);
    ((TextView)activity.answerViews.get(activity.currentText.length())).setText(s);
    activity.currentText = new StringBuilder(String.valueOf(activity.currentText))
		    .append(s).toString();
    // Only the tap that completes the answer submits it; earlier taps only fill views, and the
    // length check above blocks any taps past the end.
    if (activity.currentText.length() == activity.currentQuestion.getAnswerLength()) {
      if (activity.timer != null) {
        activity.timer.cancel();
        activity.timer = null;
      }
      ApiRequest api = new ApiRequest();
      RequestParams requestParams = new RequestParams();
      requestParams.put("iqtestIdx", activity.currentQuestion.getIqtestIdx());
      requestParams .put("answer", activity.currentText);
      api.request(activity, 251, requestParams, activity.refreshHandler);
      if (activity.waitingBox != null) {
        activity.waitingBox.setVisibility(android.view.View.VISIBLE);
      }
    }
  }

}
