/*
 * Work that, when run, asks the activity to send type 200, the type for which MessageBoxHandler
 * shows its dialog.
 */
package com.star.mengxiang;

class MessageBoxShowRunnable implements Runnable {
    final messageBoxActivity activity;

    MessageBoxShowRunnable(messageBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.sendType(200);
    }
}
