/*
 * Reacts to messages for the web view screen: type 65 reports a download result and type 200
 * triggers sharing. A failed download (state 2) shows a toast and finishes; success hands the
 * downloaded file to the package installer and finishes; any other state just finishes.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import org.selrivo.MyGlobal;

class WebDownloadHandler extends Handler {

	final WebViewActivity activity;

	WebDownloadHandler(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int type, state;
		type = msg.getData().getInt("type");
		state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");

		switch (type) {
		case 65:
			if (state == 2) {
				Toast.makeText(activity, "下载失败！", Toast.LENGTH_SHORT)
						.show();
				activity.finish();
				return;

			} else if (state == 0) {
				try {
					activity.openFileOutput(
							activity.apkFileName, Context.MODE_PRIVATE).close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				File file = new File(MyGlobal.imageDir,
						activity.apkFileName);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// The package-archive MIME type makes the system route this view intent to the
				// installer.
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				activity.startActivity(intent);
				Toast.makeText(activity, "下载成功！", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			} else {
				activity.finish();
			}
			return;
		case 200:
			activity.share();
			break;
		}
	}
}
