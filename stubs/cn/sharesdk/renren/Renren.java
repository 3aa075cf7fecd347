// Stand-in for ShareSDK's Renren platform (cn.sharesdk.renren): its name for ShareSDK.getPlatform.
package cn.sharesdk.renren;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Renren extends Platform {
	public static final String NAME = "Renren";

	public Renren(Context context) {
		super(context, NAME);
	}
}
