/*
 * Dialog click listener that calls requestStart on its KaixiangziActivity on every click, whatever
 * button or position value arrives.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class KaixiangziDialogPositiveListener implements android.content.DialogInterface.OnClickListener    
{    
	final KaixiangziActivity activity;
	KaixiangziDialogPositiveListener(KaixiangziActivity activity){	
		this.activity = activity;	
	}	
	@Override
	public void onClick(DialogInterface dialog, int position) {	
		this.activity.requestStart();
    	return;	
	}        
}
