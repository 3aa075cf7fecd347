package org.selrivo.baidumap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.star.mengxiang.R;

import org.selrivo.MyGlobal;

/**
 * Shows a position on the map: with call_type 1 the "latitude" and "longitude" extras, otherwise
 * the device's own position from the location client.
 */
public class LocationOverlayActivity extends Activity implements OnClickListener{
	LocationClient mLocClient;
	LocationData locData = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	MyLocationOverlay myLocationOverlay = null;

	MapView mMapView = null;	// 地图View
	MapController mMapController = null;

	boolean isFirstLoc = true;// 是否首次定位
	int callType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//初始化百度地图
		MyGlobal app = (MyGlobal)this.getApplication();
		if (app.mapManager == null) {
			app.initBaiduMap(getApplicationContext());
		}

		setContentView(R.layout.location_overlay_activity);

		// 返回
		RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("查看位置");

		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapController = mMapView.getController();
		mMapView.getController().setZoom(14.0f);
		mMapView.getController().enableClick(true);
		mMapView.setBuiltInZoomControls(true);

		//定位图层初始化
		locData = new LocationData();
		myLocationOverlay = new MyLocationOverlay(mMapView);
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);

		callType = getIntent().getIntExtra("call_type", 0);
		if (callType == 1) {
			// The given point is shown once; no location updates are asked for.
			locData.latitude = getIntent().getDoubleExtra("latitude", 0);
			locData.longitude = getIntent().getDoubleExtra("longitude", 0);
			myLocationOverlay.setData(locData);
			mMapView.refresh();
			mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6),
					(int) (locData.longitude * 1e6)));
		}
		else {
			// 定位初始化
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll");	// 设置坐标类型
			option.setScanSpan(1000);
			mLocClient.setLocOption(option);
			mLocClient.start();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.btnBack:
				finish();
				break;
			default:
				break;
		}
	}

	//location part
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return ;
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			// 更新定位数据
			myLocationOverlay.setData(locData);
			mMapView.refresh();

			// 首次定位时，移动到定位点
			if (isFirstLoc) {
				mMapController.animateTo(new GeoPoint(
						(int) (locData.latitude * 1e6),
						(int) (locData.longitude * 1e6)));
			}
			isFirstLoc = false;
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	protected void onDestroy() {
		// Location updates stop before the map is destroyed, because the listener refreshes
		// mMapView.
		if (mLocClient != null)
			mLocClient.stop();
		if (mMapView != null)
			mMapView.destroy();
		super.onDestroy();
	}
}
