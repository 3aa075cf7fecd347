/*
 * Positive button of the add-friend dialog: sends request 76 and shows the host activity's waiting
 * box.
 */
package org.selrivo;

import android.content.DialogInterface;
import android.view.View;

import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.newFriendActivity;

class AddFriendConfirmListener implements DialogInterface.OnClickListener{

	final AddFriendClickListener listener;
	
	AddFriendConfirmListener(AddFriendClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// No parameters are passed; the context must be a newFriendActivity or the cast throws.
		new ApiRequest().request(listener.panel.context, 76, null, ((newFriendActivity)listener.panel.context).handler);
		if(((UIBaseActivity)listener.panel.context).waitingBox != null)
			((UIBaseActivity)listener.panel.context).waitingBox.setVisibility(View.VISIBLE);
	}
}
