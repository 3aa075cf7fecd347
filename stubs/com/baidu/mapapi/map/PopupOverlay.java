// Stand-in for Baidu map SDK's PopupOverlay (com.baidu.mapapi.map): remembers what it shows and where; nothing is drawn.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final MapView mapView;
	private final PopupClickListener listener;
	private Object content;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		show(bitmaps, point, yOffset);
	}

	public void showPopup(View view, GeoPoint point, int yOffset) {
		show(view, point, yOffset);
	}

	public void hidePop() {
		content = null;
		point = null;
	}

	private void show(Object content, GeoPoint point, int yOffset) {
		this.content = content;
		this.point = point;
		this.yOffset = yOffset;
	}
}
