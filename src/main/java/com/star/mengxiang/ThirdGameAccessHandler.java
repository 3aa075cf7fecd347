/*
 * Handles API replies for thirdgameAccessActivity, reading type, state and content from each
 * message's bundle, and states 1 and 2 end with toasts. Type 512 hides the waiting box and, on
 * success, shows the name and remark of myglobal.gameItem. Type 513 also hides the box; on success
 * with content "0" it returns the member and user account data to the caller as a RESULT_OK intent
 * and finishes the activity. Both types clear the thread flag before looking at state.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ThirdGameAccessHandler extends Handler {
    final thirdgameAccessActivity activity;

    ThirdGameAccessHandler(thirdgameAccessActivity thirdgameaccessactivity) {
        activity = thirdgameaccessactivity;
    }

    public void handleMessage(Message message) {
        int type = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        String content = message.getData().getString("content");
        // A null mContext drops the reply but still clears the thread flag, so the flag is not
        // left set.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }
        switch (type) {
            case 512:
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                activity.setThread_flag(false);
                // These state checks do not break, but the states exclude each other, so at most
                // one branch runs.
                if (state == 1) {
                    Toast.makeText(activity, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                }
                if (state == 2) {
                    activity.setThread_flag(false);
                    Toast.makeText(activity, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", Toast.LENGTH_SHORT).show();
                }
                // Only success fills the title and description from myglobal.gameItem.
                if (state == 0) {
                    activity.appTitleView.setText(activity.myglobal.gameItem.getGameName());
                    activity.appDescView.setText(activity.myglobal.gameItem.getRemark());
                }
                break;

            case 513:
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (state == 2) {
                    Toast.makeText(activity, "\u53C2\u6570\u9519\u8BEF\uFF01", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (state == 0) {
                    if (content != null) {
                        if (content.equals("0")) {
                            // The result carries memberIdx, memberName, userIdx, integrals and
                            // userToken, read from myglobal when the reply arrives, plus enable
                            // set to true.
                            Intent intent = new Intent();
                            intent.putExtra("memberIdx", activity.myglobal.memberInfo.getMemberIdx());
                            intent.putExtra("memberName", activity.myglobal.memberInfo.getMemberName());
                            intent.putExtra("userIdx", activity.myglobal.userAccount.getUserIdx());
                            intent.putExtra("integrals", activity.myglobal.userAccount.getIntegral());
                            intent.putExtra("userToken", activity.myglobal.userAccount.getUserToken());
                            intent.putExtra("enable", true);

                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                            return;
                        }

                        // Content "-2" shows its own toast and returns, which skips the generic
                        // toast below.
                        if (content.equals("-2")) {
                            Toast.makeText(activity, "\u4F60\u5DF2\u7ECF\u88AB\u51BB\u7ED3\u4E86\uFF0C\u4E0D\u80FD\u73A9\u513F\u8BE5\u6E38\u620F\uFF01", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                // Reached on state 0 with null content or content other than "0" and "-2", and
                // also for any state outside 0 to 2.
                Toast.makeText(activity, "\u53C2\u6570\u9519\u8BEF\uFF01", Toast.LENGTH_SHORT).show();
                break;

        }
        return;
    }
}
