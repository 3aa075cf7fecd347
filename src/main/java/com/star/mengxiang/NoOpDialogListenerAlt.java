package com.star.mengxiang;

import android.content.DialogInterface;

/**
 * Used where a dialog button should only close the dialog.
 */
class NoOpDialogListenerAlt implements DialogInterface.OnClickListener {
    final createProductActivity activity;

    NoOpDialogListenerAlt(createProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
