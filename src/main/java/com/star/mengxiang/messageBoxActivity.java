/*
 * Shows a message box after a short delay. onCreate stores the "content" extra and posts
 * MessageBoxShowRunnable to run 500 ms later. sendType passes a type code to MessageBoxHandler in
 * a bundle under "type".
 */
package com.star.mengxiang;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class messageBoxActivity extends Activity {
    private Handler messageHandler = new MessageBoxHandler(this);

    Handler delayHandler;
    String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// content is read before the delayed runnable is posted, so it is already set when the
		// runnable runs.
		content = getIntent().getStringExtra("content");
		// Created in onCreate on the main thread, so the posted runnable also runs on the main
		// thread.
		delayHandler = new Handler();
		delayHandler.postDelayed(new MessageBoxShowRunnable(this), 500);
	}
	
    /**
     * Send specific type info to the message handler
     * @param type the value stored under "type"
     */
    final void sendType(int type) {
        Message msg = messageHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("type", type);
        msg.setData(b);
        messageHandler.sendMessage(msg);
    }

}
