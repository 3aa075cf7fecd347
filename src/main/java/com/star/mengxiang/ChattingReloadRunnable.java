/*
 * Re-sends the text held in activity.presendText through sendTextMessage when posted.
 */
package com.star.mengxiang;

class ChattingReloadRunnable implements Runnable {

    final chattingActivity activity;

    ChattingReloadRunnable(chattingActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.sendTextMessage(activity.presendText);
    }

}
