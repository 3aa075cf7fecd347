// Stand-in for Baidu location SDK's BDLocationListener (com.baidu.location): receives the positions a LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
