/*
 * Whenever the dialog button this listener is attached to is clicked, clears the busy flag on the
 * handler's activity, whichever button it was.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ContinueDialogListener implements DialogInterface.OnClickListener {
	final MatchFruitHandler host;

	ContinueDialogListener(MatchFruitHandler handler) { this.host = handler; }
	
	public void onClick(DialogInterface dialog, int which){
		host.activity.setBusy(false);
	}
}
