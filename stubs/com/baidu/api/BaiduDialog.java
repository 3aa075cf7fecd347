// Stand-in for Baidu sign-in SDK's BaiduDialog (com.baidu.api): only its listener type, which the sign-in screens implement.
package com.baidu.api;

import android.os.Bundle;

public class BaiduDialog {
	public interface BaiduDialogListener {
		void onComplete(Bundle values);

		void onBaiduException(BaiduException e);

		void onError(BaiduDialogError e);

		void onCancel();
	}
}
