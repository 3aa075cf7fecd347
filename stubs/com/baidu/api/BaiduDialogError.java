// Stand-in for Baidu sign-in SDK's BaiduDialogError (com.baidu.api): an error in the sign-in dialog.
package com.baidu.api;

public class BaiduDialogError extends Throwable {
	public BaiduDialogError(String message) {
		super(message);
	}
}
