/*
 * Closes the detail text menu dialog when its cancel button is pressed; the stored activity is
 * never used.
 */
package com.star.mengxiang.upgrade;

import android.content.DialogInterface;

/**
 * 详情动态文字菜单[取消]监听类
 *
 */
class DynamicTextCancelListener implements DialogInterface.OnClickListener {
	
	final DynamicTextActivity activity;
	
	DynamicTextCancelListener(DynamicTextActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		//取消菜单
        dialog.cancel();
	}
}
