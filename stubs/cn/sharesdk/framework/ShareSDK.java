// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework): hands out the platform objects by name; no network.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		if (Wechat.NAME.equals(name))
			return new Wechat(context);
		if (WechatMoments.NAME.equals(name))
			return new WechatMoments(context);
		if (SinaWeibo.NAME.equals(name))
			return new SinaWeibo(context);
		if (TencentWeibo.NAME.equals(name))
			return new TencentWeibo(context);
		if (Renren.NAME.equals(name))
			return new Renren(context);
		if (QZone.NAME.equals(name))
			return new QZone(context);
		if (QQ.NAME.equals(name))
			return new QQ(context);
		return null;
	}
}
