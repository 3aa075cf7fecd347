/*
 * A dialog button callback that reports RESULT_OK (-1) and closes the confirm-buy activity held by
 * the handler.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class FinishActivityListener
      implements DialogInterface.OnClickListener{
	final ConfirmBuyHandler owner;

	FinishActivityListener(ConfirmBuyHandler owner)
	{
		this.owner=owner;
	}
	public void onClick(DialogInterface dialog,int which){			
		owner.activity.setResult(-1);
		owner.activity.finish();									
	}
	
}
