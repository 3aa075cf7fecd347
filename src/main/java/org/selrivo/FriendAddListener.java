/*
 * Handles the add-friend button on a contact row. If the row's member index equals the one in
 * globalState.memberInfo, it shows a refusal toast. Otherwise it stores that index and the row
 * position in the global state, issues API request 37 to the add-friend activity's handler and
 * shows the waiting box.
 */
package org.selrivo;

import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.AddFriendTXLActivity;
import com.star.mengxiang.UIBaseActivity;

import org.selrivo.items.PhoneContact;

class FriendAddListener implements android.view.View.OnClickListener{
	final ListItemAdapter2 adapter;
	
	FriendAddListener(ListItemAdapter2 adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		int itemIndex=AppUtils.parseIntSafe((String)v.getTag());
		PhoneContact record=(PhoneContact)adapter.items.get(itemIndex);
		if (record.getMemberIdx().equals(adapter.globalState.memberInfo.getMemberIdx())) {
			Toast.makeText(adapter.context, "不能添加自为朋友！", Toast.LENGTH_SHORT).show();
		}else{
			adapter.globalState.firstParam=record.getMemberIdx();
			adapter.globalState.targetIndex=itemIndex;
			new ApiRequest().request(adapter.context,37, null, ((AddFriendTXLActivity)adapter.context).handler); 
			if (((UIBaseActivity)adapter.context).waitingBox!=null) ((UIBaseActivity)adapter.context).waitingBox.setVisibility(View.VISIBLE);
		}
	}

}
