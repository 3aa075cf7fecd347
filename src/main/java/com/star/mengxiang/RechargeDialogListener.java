/*
 * Dialog button listener that opens the recharge screen and then finishes the start activity, so
 * going back from recharge does not return to it.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

class RechargeDialogListener implements DialogInterface.OnClickListener {

  private final iqtestStartActivity activity;

  RechargeDialogListener(iqtestStartActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(activity.mContext, chongzhiActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }

}
