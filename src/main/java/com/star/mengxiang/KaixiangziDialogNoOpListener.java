/*
 * Dialog click listener that holds a KaixiangziActivity reference yet does nothing when its button
 * is pressed.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class KaixiangziDialogNoOpListener implements android.content.DialogInterface.OnClickListener{
	final KaixiangziActivity activity;
	KaixiangziDialogNoOpListener(KaixiangziActivity activity){
		this.activity = activity;		
	}	
	@Override
	public void onClick(DialogInterface dialog, int arg) {
	}
}
