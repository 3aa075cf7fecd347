/*
 * Switches the send button between its on and off images as the answer input changes; the other
 * two callbacks do nothing.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class ReviewDetailTextWatcher implements TextWatcher {
	final checkinReviewDetailActivity activity;
	
	ReviewDetailTextWatcher(checkinReviewDetailActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Because of the trim, whitespace-only input counts as empty, e.g. "  " keeps the off
		// image.
		if(activity.answerInput.getText().toString().trim().length()>0){
			activity.sendButton.setImageResource(R.drawable.checkin_btn_answer_on);
		}else{
			activity.sendButton.setImageResource(R.drawable.checkin_btn_answer_off);
		}
	}

}
