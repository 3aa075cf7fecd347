/*
 * Opens hbPushRecvActivity directly when the mainActivity preference is true, otherwise
 * splashActivity. It finishes itself in both cases.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;

import com.star.mengxiang.hongbao.hbPushRecvActivity;

import org.selrivo.AppUtils;

public class notifyHbActionActivity extends MyActivity {
	boolean handled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		if (AppUtils.getBooleanPref(context, "mainActivity")) {
			// main is on
			startActivity(new Intent(notifyHbActionActivity.this, hbPushRecvActivity.class));
		} else {
			// main is off
			Intent mainIntent = new Intent(this, splashActivity.class);
			startActivity(mainIntent);
		}
		// Finishing right after startActivity lets the new screen take this one's place on the
		// back stack.
		this.finish();
	}
	
	

}
