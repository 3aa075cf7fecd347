/*
 * On a click, posts a type-500 message carrying the review author's memberIdx to the detail
 * screen's handler, which then asks for that member's profile.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.AppUtils;

class ReviewDetailClickListener implements View.OnClickListener {
	final checkinReviewDetailActivity activity;
	
	ReviewDetailClickListener(checkinReviewDetailActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		AppUtils.sendStateMessage(500, 0, activity.checkinDetailItem.getMemberIdx(), activity.handler);
	}

}
