/*
 * Shows the activity's content text in a dialog with one OK button when a message of type 200
 * arrives; that button finishes the activity through MessageBoxOkListener, and other types are
 * ignored.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class MessageBoxHandler extends Handler {
    final messageBoxActivity activity;

    MessageBoxHandler(messageBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.getData().getInt("type")) {
            case 200:
                new AlertDialog.Builder(this.activity).setMessage(this.activity.content).setPositiveButton("确定", new MessageBoxOkListener(this)).create().show();
                return;
            default:
                return;
        }
    }
}
