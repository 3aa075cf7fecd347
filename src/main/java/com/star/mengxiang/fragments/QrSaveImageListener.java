/*
 * Finishes a QR download by copying the image the loader cached on disk into the app's storage
 * folder under a timestamped name. It then passes the file to the media scan helper and reports
 * the outcome in a toast. The context is reached through the parent chain back to the adapter's
 * fragment. A failed load and a missing cache file show the same failure toast.
 */
package com.star.mengxiang.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.star.mengxiang.MyBaseFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.selrivo.AppUtils;

class QrSaveImageListener extends SimpleImageLoadingListener {
	final QrDownloadConfirmListener parent;
	private final String url;

	QrSaveImageListener(QrDownloadConfirmListener parent, String url) {
		this.parent = parent;
		this.url = url;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		Toast.makeText(parent.parent.parent.fragment.context, "下载失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// copy the cached image file into the app's storage folder
		File file = ((MyBaseFragmentActivity) parent.parent.parent.fragment.context).imageLoader.getDiscCache().get(url);
		// Without a cached file there is nothing to copy, so this counts as a failed download.
		if (!file.exists()) {
			Toast.makeText(parent.parent.parent.fragment.context, "下载失败！", Toast.LENGTH_SHORT).show();
		} else {
			// The name is kuangchi_ plus the local time as yyyyMMdd-HHmmss plus .jpg, so saves
			// made in different seconds get different files.
			String extension = "kuangchi_" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".jpg";
			// The storage directory string is joined directly to the name, so it must end with a
			// path separator for the file to land inside it.
			String destination = AppUtils.getAppStorageDir(parent.parent.parent.fragment.context) + extension;
			try {
				AppUtils.copyFile(file.getAbsolutePath(), destination);
				// The new file goes to the media scan helper before the success toast shows its
				// full path.
				AppUtils.scanMediaFile(parent.parent.parent.fragment.context, destination);
				Toast.makeText(parent.parent.parent.fragment.context, "二维码名片已保存到" + destination + "！", Toast.LENGTH_LONG)
						.show();
			} catch (IOException e) {
				// A copy failure is logged and reported; the cached file is left untouched.
				e.printStackTrace();
				Toast.makeText(parent.parent.parent.fragment.context, "不能保存！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
