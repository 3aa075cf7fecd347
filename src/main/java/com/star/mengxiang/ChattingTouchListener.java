/*
 * Drives voice recording from touches on the record button through messages to amplitudeHandler. A
 * press starts recording only when the thread flag is clear. A release always sends an end
 * message.
 */
package com.star.mengxiang;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class ChattingTouchListener implements View.OnTouchListener {

    final chattingActivity activity;

    ChattingTouchListener(chattingActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!activity.getThread_flag()) {
                activity.setThread_flag(true);
                activity.setRecordState(2000);
                Message start_msg = Message.obtain();
                start_msg.what = 2000;
                activity.amplitudeHandler.sendMessageDelayed(start_msg, 150);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Message end_msg = Message.obtain();
            // A negative y means the finger was lifted above the view's top edge. That sends 2002
            // with sendingLocation false; otherwise 2003 with sendingLocation true.
            if (event.getY() < 0)
            {
                end_msg.what = 2002;
                activity.sendingLocation = false;
            }else
            {
                end_msg.what = 2003;
                activity.sendingLocation = true;

            }

            activity.amplitudeHandler.sendMessage(end_msg);
        }

        // Returning false leaves the event unconsumed.
        return false;
    }

}
