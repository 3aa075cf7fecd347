// Stand-in for Baidu map SDK's MKGeneralListener (com.baidu.mapapi): network and key state of the map engine.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
