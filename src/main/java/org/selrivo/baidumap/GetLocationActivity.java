package org.selrivo.baidumap;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import java.util.List;
import java.util.Locale;

/**
 * Finds the current position and its address, and returns them to the caller as "longitude",
 * "latitude", "location", "city", "district" and "street".
 */
public class GetLocationActivity extends MyBaseActivity implements OnClickListener {

	LocationClient locationClient;
	public LocationReceiver locationListener = new LocationReceiver();
	boolean located = false;
	double latitude = 0.0;
	double longitude = 0.0;
	String location = "";
	String city = "";
	String district = "";
	String street = "";

	TextView locationText;

	Handler addressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			located = true;
			if (waitingBox != null)
				waitingBox.setVisibility(View.GONE);
			locationText.setText(location);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.get_location_activity);

		((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTitle)).setText("我的位置");
		locationText = (TextView) findViewById(R.id.tvLocation);
		((Button) findViewById(R.id.btnOK)).setOnClickListener(this);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.VISIBLE);

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		// The first fix stops the client and looks up its address.
		locationClient.start();
	}

	/**
	 * Blocking lookup, run off the UI thread; without an address only the coordinates are known.
	 */
	void lookUpAddress() {
		try {
			List<Address> addresses = new Geocoder(this, Locale.CHINA).getFromLocation(latitude, longitude, 1);
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);
				city = address.getLocality() == null ? "" : address.getLocality();
				district = address.getSubLocality() == null ? "" : address.getSubLocality();
				street = address.getThoroughfare() == null ? "" : address.getThoroughfare();
				location = address.getAddressLine(0) == null ? city + district + street : address.getAddressLine(0);
			}
		} catch (Exception e) {
		}
		if (location.equals(""))
			location = longitude + "," + latitude;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnOK:
			if (!located) {
				Toast.makeText(this, "正在定位，请稍候！", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude", latitude);
			intent.putExtra("location", location);
			intent.putExtra("city", city);
			intent.putExtra("district", district);
			intent.putExtra("street", street);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null)
			locationClient.stop();
		super.onDestroy();
	}

	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			if (bdLocation == null || located)
				return;
			locationClient.stop();
			latitude = bdLocation.getLatitude();
			longitude = bdLocation.getLongitude();
			new Thread() {
				@Override
				public void run() {
					lookUpAddress();
					addressHandler.sendEmptyMessage(0);
				}
			}.start();
		}

		@Override
		public void onReceivePoi(BDLocation bdLocation) {
		}
	}
}
