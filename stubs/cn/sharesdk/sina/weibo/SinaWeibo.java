// Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo): its name for ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";

	public SinaWeibo(Context context) {
		super(context, NAME);
	}
}
