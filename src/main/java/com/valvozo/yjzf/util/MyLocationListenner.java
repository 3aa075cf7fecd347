package com.valvozo.yjzf.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.valvozo.yjzf.data.LocationInfo;
import com.valvozo.yjzf.ui.HandSignActivity;

/**
 * 定位SDK监听函数，将定位到的经纬度交给签名界面上传
 */
public class MyLocationListenner implements BDLocationListener {

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		HandSignActivity.cityLocationInfo = new LocationInfo(
				String.valueOf(location.getLongitude()),
				String.valueOf(location.getLatitude()));
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
