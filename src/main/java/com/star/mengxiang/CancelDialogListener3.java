/*
 * Closes the member prompt that SearchItemClickListener builds, without sending anything; the
 * stored callback is never read here.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final SearchItemClickListener callback;

    CancelDialogListener3(SearchItemClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        d.cancel();
    }
}
