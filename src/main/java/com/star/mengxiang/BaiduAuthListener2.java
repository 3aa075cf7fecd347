package com.star.mengxiang;

import android.os.Bundle;

import com.baidu.api.BaiduDialog;
import com.baidu.api.BaiduDialogError;
import com.baidu.api.BaiduException;

/**
 * Baidu login dialog callbacks. Success starts LoginThread with the thread flag set. Any error
 * or cancel clears the flag so the user can try again.
 */
class BaiduAuthListener2 implements BaiduDialog.BaiduDialogListener {
	final BindingActivity activity;

	BaiduAuthListener2(BindingActivity bindingActivity) {
		activity = bindingActivity;
	}

	@Override
	public void onComplete(Bundle values) {

		activity.setThread_flag(true);
		BindingActivity.LoginThread  buTask = activity.new LoginThread();
		buTask.start();
	}

	@Override
	public void onBaiduException(BaiduException e) {
		activity.setThread_flag(false);
	}

	
	@Override
	public void onError(BaiduDialogError e) {
		activity.setThread_flag(false);
	}

	@Override
	public void onCancel() {
		activity.setThread_flag(false);
	}	

}
