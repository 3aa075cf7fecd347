/*
 * Dialog button handler that cancels the dialog whose button was pressed, whatever button index it
 * receives.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelButtonListener implements DialogInterface.OnClickListener {
    final LeftMenuClickListener listener;

    CancelButtonListener(LeftMenuClickListener listener) {
      this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      dialog.cancel();
    }
}
