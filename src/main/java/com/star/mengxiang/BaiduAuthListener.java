/*
 * Receives the outcome of the Baidu authorization dialog and drives the login activity's busy
 * flag. A completed authorization keeps the flag set and starts the activity's BaiduLoginThread,
 * while an exception, an error or a cancellation clears the flag so another attempt can begin.
 */
package com.star.mengxiang;

import android.os.Bundle;

import com.baidu.api.BaiduDialog;
import com.baidu.api.BaiduDialogError;
import com.baidu.api.BaiduException;

class BaiduAuthListener implements BaiduDialog.BaiduDialogListener {
    final dengluActivity activity;

    BaiduAuthListener(dengluActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onComplete(Bundle values) {
		activity.setThread_flag(true);
		
		activity.new BaiduLoginThread().start();
	}
	
	@Override
	public void onBaiduException(BaiduException arg0) {
		activity.setThread_flag(false);
	}

	@Override
	public void onError(BaiduDialogError arg0) {
		activity.setThread_flag(false);
	}

	@Override
	public void onCancel() {
		activity.setThread_flag(false);
	}

}
