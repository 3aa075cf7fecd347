/*
 * Handles the result message of an update check for updateCheckActivity. Errors hide the progress
 * layout, clear the busy state and show a toast. On success the activity's globals are read: when
 * upgradeFlag is "1", a two-button dialog shows the new version, size and log, and its buttons
 * either start the download or finish the activity. Otherwise a toast says the app is current and
 * the activity finishes.
 */
package com.star.mengxiang.upgrade;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class UpdateHandler extends Handler {
	final updateCheckActivity activity;

	UpdateHandler(updateCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int type 	 = msg.getData().getInt("type");
		int state 	 = msg.getData().getInt("state");
		String content	= msg.getData().getString("content");

		// A null context skips the result: the busy state is cleared and the activity finishes.
		if (activity.context == null) {
			activity.setBusy(false);
			activity.finish();
		} else {
			switch (type) {
			case 437:
				if (activity.progressLayout != null)
					activity.progressLayout.setVisibility(View.GONE);

				activity.setBusy(false);
				if (state == 1) {
					Toast.makeText(activity.context,
							"网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(activity.context,
							"不能收取数据。", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					//更新操作
					if (activity.globals.upgradeFlag.equals("1")) {
						// downloadSize is shown with an "MB" suffix, and the upgrade log follows
						// on its own line.
						String msg2 = "最新版本："
								+ activity.globals.newVersion
								+ "\n新版本大小：" + activity.globals.downloadSize
								+ "MB" + "\n" + activity.globals.upgradeLog;
						AppUtils.showTwoButtonDialog(
								activity.context,
								"发现新版本",
								msg2,
								"马上更新",
								"稍后再说",
								new UpdateConfirmListener(this),
								new UpdateCancelListener(this)
						);
					} else {
						Toast.makeText(activity.context,
								"当前已经是最新版本！", Toast.LENGTH_SHORT).show();
						activity.finish();
					}
				}
				break;
			}
		}
	}
}
