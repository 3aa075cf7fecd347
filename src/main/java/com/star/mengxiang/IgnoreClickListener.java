/*
 * Provides a dialog click listener whose click does nothing. It never reads the activity it
 * stores.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class IgnoreClickListener
implements DialogInterface.OnClickListener
{
	final cardRequest1Activity activity;			
	IgnoreClickListener(cardRequest1Activity act)
	{
		activity = act;
	}

	public void onClick(DialogInterface dialog, int which){}
}
