/*
 * Reacts to messages posted for an ActionSheetActivity by reading the int "type" from the message
 * bundle: 200 just finishes the activity, and 201 first returns a result.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ActionSheetHandler extends Handler {
	final ActionSheetActivity activity;
	
	ActionSheetHandler(ActionSheetActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void handleMessage (Message m) {
		int what = m.getData().getInt("type");
		int state = m.getData().getInt("state");
		String msg = m.getData().getString("content");
		Intent intent;
		switch(what) {
		case 200:
			this.activity.finish();
		    break;
		case 201:
			intent = this.activity.getIntent();
			// Reuses the intent that launched the activity, so the result carries that intent's
			// extras plus "selected".
			intent.putExtra("selected", this.activity.index);
		    this.activity.setResult(Activity.RESULT_OK, intent);
		    this.activity.finish();
		    break;
		}
	}
}
