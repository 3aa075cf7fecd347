/*
 * Handles a click on a phone-contact row, acting only for phone status 1, 2 or 3. It puts the
 * contact's member index in the global firstParam, issues API request 38 reporting to the
 * add-friend activity's handler, and shows the waiting box; any other status leaves the click
 * ignored.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.AddFriendTXLActivity;
import com.star.mengxiang.UIBaseActivity;

import org.selrivo.items.PhoneContact;

class ContactAddListener implements android.view.View.OnClickListener{
	final ListItemAdapter2 adapter;
	
	ContactAddListener(ListItemAdapter2 adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		int itemIndex=AppUtils.parseIntSafe((String)v.getTag());
		PhoneContact record=(PhoneContact)adapter.items.get(itemIndex);
		if (record.getPhoneStatus()==1 || record.getPhoneStatus()==2 || record.getPhoneStatus()==3) {
			adapter.globalState.firstParam=record.getMemberIdx();
			new ApiRequest().request(adapter.context,38, null, ((AddFriendTXLActivity)adapter.context).handler); 
			if (((UIBaseActivity)adapter.context).waitingBox!=null) ((UIBaseActivity)adapter.context).waitingBox.setVisibility(View.VISIBLE);
		}
	}
}
