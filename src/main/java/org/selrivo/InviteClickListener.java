/*
 * Invite button on a contact row: records the row position on the global state. It then sends
 * request 118 with the contact's phone number to the invite-log activity's handler and shows its
 * waiting box.
 */
package org.selrivo;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.InviteLogActivity;
import com.star.mengxiang.UIBaseActivity;

import org.selrivo.items.InviteContact;

class InviteClickListener implements View.OnClickListener{
	
	final ListItemAdapter2 panel;
	
	InviteClickListener(ListItemAdapter2 panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		// The position is stored before the item is read, so it is set even if the lookup throws.
		panel.globalState.targetPosition = index;
		InviteContact contact = (InviteContact) panel.items.get(index);
		RequestParams params = new RequestParams();
		params.put("phoneNumber", contact.getPhoneNumber());
		new ApiRequest().request(panel.context, 118, params, ((InviteLogActivity)panel.context).handler);
		if(((UIBaseActivity)panel.context).waitingBox != null)
			((UIBaseActivity)panel.context).waitingBox.setVisibility(View.VISIBLE);
	}
	
}
