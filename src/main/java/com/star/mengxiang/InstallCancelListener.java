/*
 * Cancel listener that only shows a long toast on the given activity when its dialog is cancelled.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.widget.Toast;

class InstallCancelListener implements DialogInterface.OnCancelListener {
	final zhifuActivity activity;
	InstallCancelListener(zhifuActivity activity1) {
		activity = activity1;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		Toast.makeText(activity, "用户取消了安装，可以在这里做一些想做的逻辑！",
				Toast.LENGTH_LONG).show();
	}
}
