/*
 * Handles luckActivity's messages, first storing each message's "type" in pendingState. Type 102
 * fills the scrolling status text. Type 95 is the spin result; it is held back until the wheel has
 * turned for six seconds and then becomes resultState, resultCode, spinCount and spinDone. Type
 * 200 stops the spin sound and calls handleResult once. Type 524 clears busy and reports the
 * stored resultState by toast, or on success opens extractMDCActivity with three amounts.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.selrivo.AppUtils;

/**
 * Handler for luckActivity messages
 */
class LuckMessageHandler extends Handler {
    final luckActivity activity;

    LuckMessageHandler(luckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        // pendingState is overwritten by every message, including a delayed 95 when it comes back.
        activity.pendingState = msg.getData().getInt("type");

        switch (activity.pendingState) {
            case 102:
                // 滚动
                activity.stateText.setText(new StringBuilder(String.valueOf(activity.app.gameString)).append("             ")
                        .append(activity.app.gameString).append("             ").append(activity.app.gameString).append("             ").toString());
                // Selecting the TextView lets a marquee-style text scroll. Repeating gameString
                // three times with wide gaps gives the loop a continuous look.
                activity.stateText.setSelected(true);
                break;
                
            case 95:
                // Keeps the wheel spinning for at least six seconds
                activity.spinEndTime = System.currentTimeMillis();
                if ((activity.spinEndTime - activity.spinStartTime) < 6000L) {
                    // The reply comes back to this handler once the six seconds are up, so the
                    // main thread is not held meanwhile. Example: a reply 2000 ms after
                    // spinStartTime is handled 4000 ms later.
                    sendMessageDelayed(Message.obtain(msg), 6000 - (activity.spinEndTime - activity.spinStartTime));
                    break;
                }
                
                // State and content are read only after the wait, from the copied message.
                activity.resultState = msg.getData().getInt("state");
                activity.resultCode = msg.getData().getString("content");
                
                if (activity.resultState == 1) {
                    activity.spinCount = 0;
                } else if (activity.resultState == 2) {
                    activity.spinCount = 0;
                } else if (activity.resultState == 0) {
                    // On success the wheel stops at lotteryState.getPosition() minus 1, e.g. prize 3 gives 2. All
                    // failures stop at 0.
                    activity.spinCount = activity.app.lotteryState.getPosition() - 1;
                } else {
                    activity.spinCount = 0;
                }
                // WheelRotateTask checks spinDone at the end of each wheel loop and then uses
                // spinCount to pick the angle where the pointer stops.
                activity.spinDone = true;
                break;
                
            case 200:
                // canSpin makes only the first 200 message act. Later ones are ignored until
                // something clears it again.
                if (!activity.canSpin) {
                    activity.canSpin = true;
                    try {
                        // The 300 ms sleep blocks this handler's thread before the sound stops and
                        // the result is handled.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.spinSound.stop();
                    activity.handleResult();
                }
                break;
                
            case 524:
                // The toast or page depends on resultState stored by the last 95 reply, not on a
                // state in this message.
                activity.setBusy(false);
                if (activity.resultState == 1) {
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (activity.resultState == 2) {
                    Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (activity.resultState == 0) {
                    Intent intent = new Intent(activity.context, extractMDCActivity.class);
                    intent.putExtra("highAmount", AppUtils.parseDoubleSafe(activity.app.fifthValue));
                    intent.putExtra("lowAmount", AppUtils.parseDoubleSafe(activity.app.sixthValue));
                    intent.putExtra("oneAmount", AppUtils.parseDoubleSafe(activity.app.seventhValue));
                    activity.startActivity(intent);
                }
                break;
                
            default:
                break;
        }
    }
}
