/*
 * Positive-button handler for the off-Wi-Fi video dialog of QrActionMessageHandler case 14. It
 * sends the same extras and request code 21 as that case's Wi-Fi path, then finishes. The dialog
 * is only shown after case 14 found fileList non-empty, so get(0) has an element.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;

class VideoPlayClickListener implements DialogInterface.OnClickListener{
	final QrActionMessageHandler outer;
	VideoPlayClickListener(QrActionMessageHandler outer){
		this.outer=outer;
	}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent=new Intent(outer.activity, shipinActivity.class);
			intent.putExtra("call_type", 2);
			intent.putExtra("url", (outer.activity.globals.fileList.get(0)).getFileNameU());
			intent.putExtra("title", outer.activity.globals.fileListInfo.getTitle());
			intent.putExtra("content", outer.activity.globals.fileListInfo.getContent());
			intent.putExtra("scanIdx", outer.activity.globals.fileListInfo.getNoticeIdx());
			outer.activity.startActivityForResult(intent, 21);
			outer.activity.finish();					
		}		
	}
