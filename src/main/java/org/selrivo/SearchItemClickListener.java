/*
 * Tap on a friend row in search results: stores the friend's member uid as the shared app object's
 * first parameter. It then sends request 38 to the search activity's handler, showing its waiting
 * box when present.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.SearchListActivity;
import com.star.mengxiang.UIBaseActivity;

import org.selrivo.items.FriendItem;

class SearchItemClickListener implements View.OnClickListener{

	final ChatListAdapter adapter;
	
	SearchItemClickListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		FriendItem friend = (FriendItem) adapter.items.get(index);
		adapter.app.firstParam = friend.getMemberUid();
		new ApiRequest().request(adapter.context, 38, null, ((SearchListActivity)adapter.context).responseHandler);
		if(((UIBaseActivity)adapter.context).waitingBox != null)
			((UIBaseActivity)adapter.context).waitingBox.setVisibility(View.VISIBLE);
	}

}
