/*
 * Dismisses a dialog from its negative button by cancelling it; the AccountActivity reference is
 * kept in a field, but onClick never reads it.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

/**
 * AccountActivity对话框取消按钮的监听类
 */
class AccountCancelListener implements DialogInterface.OnClickListener {
	final AccountActivity activity;
	/**
	 * 构造AccountActivity的取消类
	 * @param activity AccountActivity
	 */
	AccountCancelListener(AccountActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 关闭对话框
		dialog.cancel();
	}
}
