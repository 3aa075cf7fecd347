/*
 * Closes the medal list dialog when its cancel button is pressed; the stored activity is never
 * used.
 */
package com.star.mengxiang.upgrade;

import android.content.DialogInterface;

/**
 * 勋章列表对话框[取消]监听类
 *
 */
class MedalListCancelListener implements DialogInterface.OnClickListener {
	
	final MedalListActivity activity;
	
	MedalListCancelListener(MedalListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		//取消菜单
        dialog.cancel();
	}
}
