/*
 * Runs when the user confirms the QR download dialog. It asks the activity's image loader to fetch
 * the URL with its spImageOptions and hands the result to QrSaveImageListener for saving.
 */
package com.star.mengxiang.fragments;

import android.content.DialogInterface;

import com.star.mengxiang.MyBaseFragmentActivity;

class QrDownloadConfirmListener implements DialogInterface.OnClickListener {
	final QrDownloadClickListener parent;
	private final String url;

	QrDownloadConfirmListener(QrDownloadClickListener parent, String url) {
		this.parent = parent;
		this.url = url;
	}

	/**
	 * The fragment's context is cast to MyBaseFragmentActivity to reach its loader, so the context
	 * must be that activity type.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((MyBaseFragmentActivity) parent.parent.fragment.context).imageLoader.loadImage(url,
				((MyBaseFragmentActivity) parent.parent.fragment.context).spImageOptions, new QrSaveImageListener(this, url));
	}
}
