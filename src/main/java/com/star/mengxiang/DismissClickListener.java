/*
 * A dialog button listener whose onClick is empty, so pressing the button adds no behaviour beyond
 * the dialog's own handling.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    final createProductActivity productActivity;

    DismissClickListener(createProductActivity a) {
        productActivity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
