/*
 * Turns a click on a tagged view in a review row into a type-500 message with that review's
 * memberIdx, so the list handler asks for the author's profile.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.AppUtils;
import org.selrivo.items.ReviewItem;

class ReviewListTagClickListener implements View.OnClickListener {
	final com.star.mengxiang.ReviewListAdapter adapter;
	
	ReviewListTagClickListener(com.star.mengxiang.ReviewListAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public void onClick(View v) {
		// the view's tag holds the row position
		int position=AppUtils.parseIntSafe((String)v.getTag());
		// A position outside the adapter's items sends nothing.
		if(position>=0 && position<adapter.items.size()){
			AppUtils.sendStateMessage(500, 0, ((ReviewItem) adapter.items.get(position)).getMemberIdx(), adapter.activity.handler);
		}
	}

}
