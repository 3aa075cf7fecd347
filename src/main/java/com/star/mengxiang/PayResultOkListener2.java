/*
 * Closes the buy activity with RESULT_OK when the order success dialog is confirmed. It reaches
 * the activity through the handler that created the dialog.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.DialogInterface;

class PayResultOkListener2
  implements DialogInterface.OnClickListener
{
	final PayResultHandler3 handler;
	PayResultOkListener2(PayResultHandler3 hd)
	{
		handler = hd;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		handler.activity.setResult(Activity.RESULT_OK);
		handler.activity.finish();
	}
}
