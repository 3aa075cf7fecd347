/*
 * Handles a click on a new-friend row, with no status check or self check. It puts the row
 * member's index in the global firstParam, issues API request 38 to the new-friend activity's
 * handler, and shows the waiting box.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.newFriendActivity;

import org.selrivo.items.MemberSummary;

class NewFriendAcceptListener implements android.view.View.OnClickListener{
	final ListItemAdapter2 adapter;
	
	NewFriendAcceptListener(ListItemAdapter2 adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		int itemIndex=AppUtils.parseIntSafe((String)v.getTag());
		MemberSummary record=(MemberSummary)adapter.items.get(itemIndex);
		adapter.globalState.firstParam=record.getMemberIdx();
		new ApiRequest().request(adapter.context,38, null, ((newFriendActivity)adapter.context).handler); 
		if (((UIBaseActivity)adapter.context).waitingBox!=null) ((UIBaseActivity)adapter.context).waitingBox.setVisibility(View.VISIBLE);
	}
}
