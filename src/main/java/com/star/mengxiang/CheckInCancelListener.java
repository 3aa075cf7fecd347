/*
 * A click callback for the check-in screen's dialogs. It holds the activity and does nothing when
 * clicked.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CheckInCancelListener
  implements DialogInterface.OnClickListener{
	final createCheckInActivity activity;
	CheckInCancelListener(createCheckInActivity activity)
	{
		this.activity=activity;
	}
	
	public void onClick(DialogInterface dialog,int which){
		//do nothing
	}
}
