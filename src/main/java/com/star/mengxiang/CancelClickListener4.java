/*
 * Cancel-button listener for the courier picker dialog; it does nothing itself, so the dialog's
 * own dismissal on that button is the only effect.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelClickListener4 implements DialogInterface.OnClickListener {
    final LogisticsPickerClickListener owner;

    CancelClickListener4(LogisticsPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
