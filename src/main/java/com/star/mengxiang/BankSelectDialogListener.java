/*
 * Dialog click callback that looks up the tapped position in the activity's payTypes list and
 * passes that pay type to selectPayType.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class BankSelectDialogListener implements DialogInterface.OnClickListener
{
	final rengongchongzhi1Activity activity;

	BankSelectDialogListener( rengongchongzhi1Activity activity )
	{
		this.activity = activity;
	}

	@Override  
    public void onClick(DialogInterface dialog, int which) {
		// Positions outside payTypes, such as negative button codes, are ignored.
		if( which >= 0 && which < this.activity.payTypes.size() )
			this.activity.selectPayType( (String)this.activity.payTypes.get(which) );
	}
	
}
