/*
 * Cancel handler for the save-QR dialog. It keeps a reference to its owner but does nothing when
 * clicked.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class QrSaveCancelListener implements DialogInterface.OnClickListener {
      final QrCodeLongClickListener owner;


      QrSaveCancelListener(QrCodeLongClickListener owner) {
		this.owner = owner;
	}

@Override
public void onClick(final DialogInterface dialog, final int whichButton) {
}

   }
