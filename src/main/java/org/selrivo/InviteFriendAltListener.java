package org.selrivo;

import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.AddFriendTXLActivity;

import org.selrivo.items.PhoneContact;

/**
 * Same behaviour as InviteFriendListener: it refuses yourself and sends message 368.
 */
class InviteFriendAltListener implements android.view.View.OnClickListener{
	final ListItemAdapter2 adapter;
	
	InviteFriendAltListener(ListItemAdapter2 adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		int itemIndex=AppUtils.parseIntSafe((String)v.getTag());
		PhoneContact record=(PhoneContact)adapter.items.get(itemIndex);
		if (record.getMemberIdx().equals(adapter.globalState.memberInfo.getMemberIdx())) {
			Toast.makeText(adapter.context, "不能邀请自己！", Toast.LENGTH_SHORT).show();
		}else{
			// targetId is set to the phone number and targetIndex to the row.
			adapter.globalState.firstParam=record.getPhoneNumber();
			adapter.globalState.targetIndex=itemIndex;
			AppUtils.sendStateMessage(368, 0, "", ((AddFriendTXLActivity)adapter.context).handler);
		}
	}

}
