/*
 * Receives the reply to request 38, which is sent from the start screen's list taps. It hides the
 * waiting box and clears the busy flag. Then it either shows an error toast or opens the friend
 * info screen.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.widget.Toast;

class IqTestStartHandler extends android.os.Handler {

  private final iqtestStartActivity activity;

  IqTestStartHandler (iqtestStartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage (android.os.Message msg) {
    Intent intent;

    int getType = msg.getData().getInt("type");
    int getState = msg.getData().getInt("state");
    String getContent = msg.getData().getString("content");
    // With no context there is nothing to show, so only the busy flag is reset to keep later taps
    // from being blocked.
    if (activity.mContext == null) {
      activity.setThread_flag(false);
      return;
    }
    switch (getType) {
      case 38:
        if (activity.waitingBox != null) {
          activity.waitingBox.setVisibility(android.view.View.GONE);
        }
        activity.setThread_flag(false);
        // State 1 and state 2 each show a toast and state 0 opens friendInfoActivity; any other
        // state only clears the waiting box and the flag.
        if (getState == 1) {
          Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
        } else if (getState == 2) {
          Toast.makeText(activity.mContext, "\u4e0d\u80fd\u6536\u53d6\u6570\u636e\uff01", Toast.LENGTH_SHORT).show();
        } else if (getState == 0) {
	  intent = new Intent(activity.mContext, friendInfoActivity.class);
	  activity.startActivity(intent);
        }
    }
  }

}
