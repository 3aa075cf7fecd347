/*
 * Handles a tap on a row's QR download control. It builds the QR image URL from the index held in
 * the view's tag, asks for confirmation, and passes the URL to QrDownloadConfirmListener for the
 * download.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class QrDownloadClickListener implements View.OnClickListener {
	final myCheckInFragment.CheckInAdapter parent;

	QrDownloadClickListener(myCheckInFragment.CheckInAdapter parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must hold a String; a tag of any other type fails this cast.
		String idx = (String) v.getTag();
		final String url = ApiRequest.ydhApiUrl + "GetCheckInQR/" + idx + "/6";
		AppUtils.showTwoButtonDialog(parent.fragment.context, "提示", "您要确定下载该矿池二维码！", "确定", "取消",
				new QrDownloadConfirmListener(this, url), null);
	}
}
