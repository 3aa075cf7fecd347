package org.selrivo.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.selrivo.AppUtils;

/**
 * Collects what is to be shared, then show() lets the user pick a platform and shares it there
 * through ShareSDK. The outcome reaches the handler as message type 506 with the platform's name
 * as content: state 0 shared, 1 failed, 2 cancelled.
 */
public class ShareDialogBuilder {

	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private int notificationIcon;
	private String notificationTitle;
	private boolean showQQ;
	private Handler handler;

	public void setNotification(int icon, String title) {
		notificationIcon = icon;
		notificationTitle = title;
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setDescription(String description) {
		params.put("comment", description);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setAppName(String appName) {
		params.put("appName", appName);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	/**
	 * Shares as a web page link (url) rather than as text.
	 */
	public void enableLinkShare() {
		params.put("shareType", Integer.valueOf(Platform.SHARE_WEBPAGE));
	}

	public void setShowQQ(boolean showQQ) {
		this.showQQ = showQQ;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void show(final Context context) {
		final ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> labels = new ArrayList<String>();
		names.add(Wechat.NAME);
		labels.add("微信好友");
		names.add(WechatMoments.NAME);
		labels.add("微信朋友圈");
		names.add(SinaWeibo.NAME);
		labels.add("新浪微博");
		names.add(TencentWeibo.NAME);
		labels.add("腾讯微博");
		names.add(QZone.NAME);
		labels.add("QQ空间");
		if (showQQ) {
			names.add(QQ.NAME);
			labels.add("QQ");
		}
		names.add(Renren.NAME);
		labels.add("人人网");

		new AlertDialog.Builder(context)
				.setIcon(notificationIcon)
				.setTitle(notificationTitle)
				.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(context, names.get(which));
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private void share(Context context, String platformName) {
		Platform platform = ShareSDK.getPlatform(context, platformName);
		platform.setPlatformActionListener(new ShareListener(platformName));
		platform.share(new Platform.ShareParams(params));
	}

	private class ShareListener implements PlatformActionListener {

		private final String platformName;

		ShareListener(String platformName) {
			this.platformName = platformName;
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			AppUtils.sendStateMessage(506, 0, platformName, handler);
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			AppUtils.sendStateMessage(506, 1, platformName, handler);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			AppUtils.sendStateMessage(506, 2, platformName, handler);
		}
	}
}
