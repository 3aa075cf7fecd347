/*
 * Dialog button handler that closes the transfer screen: whichever button is pressed, it sets the
 * activity result to RESULT_OK and then finishes the activity.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
		final MessageHandler handler;
		FinishOnClickListener(MessageHandler handler) {
			this.handler = handler;
		}
		@Override
		public void onClick(final DialogInterface dialog, final int whichButton) {
			
			 handler.activity.setResult(Activity.RESULT_OK);
			 handler.activity.finish();
		}
	
	}
