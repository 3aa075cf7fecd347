/*
 * Dialog click listener whose onClick does nothing. It keeps the activity reference but never uses
 * it.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    final createProductActivity activity;

    NoOpDialogListener2(createProductActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
