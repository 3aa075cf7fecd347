/*
 * Dialog button listener that finishes the wrapped start activity when clicked, ignoring both the
 * dialog and which button was pressed.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelFinishDialogListener implements DialogInterface.OnClickListener {

  private final iqtestStartActivity activity;

  CancelFinishDialogListener(iqtestStartActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }

}
