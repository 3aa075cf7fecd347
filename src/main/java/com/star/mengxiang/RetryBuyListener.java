/*
 * Runs when the user confirms the retry dialog. It sends request 78 to the activity's handler and
 * shows the waiting box; a type 78 reply in ConfirmBuyHandler hides it again.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

import org.selrivo.ApiRequest;

class RetryBuyListener
implements DialogInterface.OnClickListener{
	final ConfirmBuyHandler owner;

	RetryBuyListener(ConfirmBuyHandler owner)
	{
		this.owner=owner;
	}
	public void onClick(DialogInterface dialog,int which){			
		 ApiRequest api = new ApiRequest();
		 api.request(owner.activity.mContext,78,null,owner.activity.handler);
         if(owner.activity.waitingBox!=null) 
              		 owner.activity.waitingBox.setVisibility(View.VISIBLE);
	}
}
