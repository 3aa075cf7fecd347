/*
 * Puts the screen into primary-input mode on focus: it sets confirmed, clears hasAddr and empties
 * mdcInput. Losing focus only clears confirmed.
 */
package com.star.mengxiang;

import android.view.View;

class PrimaryFieldFocusListener implements View.OnFocusChangeListener {
		final zhuanchuActivity activity;
		PrimaryFieldFocusListener(zhuanchuActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		
			if (hasFocus) {
				
				activity.confirmed = true;
				activity.hasAddr = false;
			     activity.mdcInput.setText(""); 
			}
			else
			{
				activity.confirmed = false;
				
			}
		}
	}
