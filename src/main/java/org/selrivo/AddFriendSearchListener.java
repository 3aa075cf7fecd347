/*
 * Add-friend button on a search-result row: compares the row's member uid with the signed-in
 * member's id. On a match it shows a toast; otherwise it sends request 37 to the search activity's
 * handler with the waiting box shown.
 */
package org.selrivo;

import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.SearchListActivity;
import com.star.mengxiang.UIBaseActivity;

import org.selrivo.items.FriendItem;

class AddFriendSearchListener implements View.OnClickListener{

	final ChatListAdapter adapter;
	
	AddFriendSearchListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		FriendItem friend = (FriendItem) adapter.items.get(index);
		if(friend.getMemberUid().equals(adapter.app.memberInfo.getMemberIdx())) {
			Toast.makeText(adapter.context, "不能添加自为朋友！", Toast.LENGTH_SHORT).show();
		}else {
			// The request is sent with null parameters; the uid and position are left on the
			// shared app object instead.
			adapter.app.firstParam = friend.getMemberUid();
			adapter.app.targetPosition = index;
			new ApiRequest().request(adapter.context, 37, null, ((SearchListActivity)adapter.context).responseHandler);
			if(((UIBaseActivity)adapter.context).waitingBox != null)
				((UIBaseActivity)adapter.context).waitingBox.setVisibility(View.VISIBLE);
		}
	}

}
