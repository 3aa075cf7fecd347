// Stand-in for Baidu map SDK's BaiduMapNavigation (com.baidu.mapapi.navi): there is no Baidu map app here, so navigation is refused.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("no Baidu map app");
	}

	public static void GetLatestBaiduMapApp(Context context) {
	}
}
