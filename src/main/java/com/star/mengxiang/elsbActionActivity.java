/*
 * Activity with no screen of its own: if the stored mainActivity preference is true it just
 * finishes, otherwise it opens splashActivity and then finishes.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;

public class elsbActionActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {      
		super.onCreate(savedInstanceState);
		if (org.selrivo.AppUtils.getBooleanPref(context, "mainActivity")==true) {
			finish();
		} else {
			Intent intent=new Intent(elsbActionActivity.this,splashActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
