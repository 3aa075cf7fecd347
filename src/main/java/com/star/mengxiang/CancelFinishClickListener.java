/*
 * Negative-button handler for the video dialog that QrActionMessageHandler shows off Wi-Fi; a tap
 * finishes the qrActionActivity without opening the video.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class CancelFinishClickListener implements DialogInterface.OnClickListener{
	final QrActionMessageHandler outer;
		CancelFinishClickListener(QrActionMessageHandler outer){
			this.outer=outer;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			outer.activity.finish();			
		}		
	}
