// Stand-in for Baidu map SDK's MapController (com.baidu.mapapi.map): holds the centre and zoom it is given.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private GeoPoint center;
	private float zoom;
	private boolean clickable;

	MapController() {
	}

	public void enableClick(boolean enable) {
		clickable = enable;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}
