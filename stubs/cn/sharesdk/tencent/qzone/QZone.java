// Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone): its name for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = "QZone";

	public QZone(Context context) {
		super(context, NAME);
	}
}
