/*
 * Handles the invite button on a contact row, refusing with a toast when the row's member index
 * matches globalState.memberInfo. Otherwise it stores the row position and the contact's phone
 * number, rather than a member index, in the global state. It then posts message 368 to the
 * add-friend activity's handler.
 */
package org.selrivo;

import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.AddFriendTXLActivity;

import org.selrivo.items.PhoneContact;

class InviteFriendListener implements android.view.View.OnClickListener{
	final ListItemAdapter2 adapter;
	
	InviteFriendListener(ListItemAdapter2 adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		int itemIndex=AppUtils.parseIntSafe((String)v.getTag());
		PhoneContact record=(PhoneContact)adapter.items.get(itemIndex);
		if (record.getMemberIdx().equals(adapter.globalState.memberInfo.getMemberIdx())) {
			Toast.makeText(adapter.context, "不能邀请自己！", Toast.LENGTH_SHORT).show();
		}else{
			adapter.globalState.firstParam=record.getPhoneNumber();
			adapter.globalState.targetIndex=itemIndex;
			AppUtils.sendStateMessage(368, 0, "", ((AddFriendTXLActivity)adapter.context).handler);
		}
	}

}
