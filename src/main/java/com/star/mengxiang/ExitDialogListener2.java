/*
 * On any dialog click, stops the activity's background-noise and key-click sounds, then finishes
 * that activity through the handler's reference.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class ExitDialogListener2 implements DialogInterface.OnClickListener {
	
	final MatchFruitHandler host;

	ExitDialogListener2(MatchFruitHandler handler) { this.host = handler; }
	
	public void onClick(DialogInterface dialog, int which){
		host.activity.bgNoiseSound.stop();
    	host.activity.keyClickSound.stop();
		host.activity.finish();
	}
}
