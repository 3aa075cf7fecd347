/*
 * Turns a click on a tagged view in an answer row into a type-500 message with that answer's
 * memberIdx, so the detail handler asks for the author's profile.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.AppUtils;
import org.selrivo.items.Answer;

class ReviewDetailTagClickListener implements View.OnClickListener {
	final com.star.mengxiang.ReviewAnswerAdapter adapter;
	
	ReviewDetailTagClickListener(com.star.mengxiang.ReviewAnswerAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public void onClick(View v) {
		// the view's tag holds the row position
		int position=AppUtils.parseIntSafe((String)v.getTag());
		// A position outside the adapter's items sends nothing.
		if(position>=0 && position<adapter.items.size()){
			AppUtils.sendStateMessage(500, 0, ((Answer) adapter.items.get(position)).getMemberIdx(), adapter.activity.handler);
		}
	}

}
