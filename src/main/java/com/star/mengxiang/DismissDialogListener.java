/*
 * Cancels the dialog whose button was pressed; the onClick parameter named dialog hides the field
 * of the same name.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

// Dialog的监听器， 取消按钮
class DismissDialogListener implements DialogInterface.OnClickListener { 
	
	final LeftMenuClickListener2 dialog;

    DismissDialogListener(LeftMenuClickListener2 dialog) { 
        this.dialog = dialog;
    } 
  
    @Override
    public void onClick(DialogInterface dialog, int which) { 
    	dialog.cancel(); }
}
