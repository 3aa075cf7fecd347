/*
 * Closes the medal list dialog when the button it is attached to is pressed; the stored activity
 * is never used.
 */
package com.star.mengxiang.upgrade;

import android.content.DialogInterface;

/**
 * 勋章列表对话框关闭监听类
 *
 */
class MedalListDialogCancelListener implements DialogInterface.OnClickListener {
	
	final MedalListActivity activity;
	
	MedalListDialogCancelListener(MedalListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		//取消对话框
        dialog.cancel();
	}
}
