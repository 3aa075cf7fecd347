/*
 * The counterpart of the primary focus listener: on focus it sets hasAddr, clears confirmed and
 * empties rmbInput. Losing focus only clears hasAddr.
 */
package com.star.mengxiang;

import android.view.View;

class SecondaryFieldFocusListener implements View.OnFocusChangeListener {
		final zhuanchuActivity activity;
		SecondaryFieldFocusListener(zhuanchuActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		
			if (hasFocus) {
				
				activity.hasAddr = true;
				activity.confirmed = false;
			     activity.rmbInput.setText(""); 
			}
			else
			{
				 activity.hasAddr = false;
				
			}
		}
	}
