/*
 * Dialog listener that ignores which button was pressed and starts sharing through the check-in
 * activity reached via the handler.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class DakaRetryListener implements DialogInterface.OnClickListener {
    final DakaHandler handler;

    DakaRetryListener(DakaHandler handler)
    {
        this.handler = handler;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.startShare();

	}
}
