/*
 * Lists check-ins near the user. onCreate moves the prefetched summaries from myglobal into items
 * and clears the shared list, puts a position header on a pull-to-refresh list, and starts Baidu
 * location updates. The first fix after a reset stops the client and sends request 401 with the
 * coordinates to handler. requestCheckInList sends request 525 with coordinates and city only when
 * both ready flags are true and no request is running. Picking a city sets both flags and requests
 * the list directly. CheckinAdapter draws each row, with a distance when a position is known and a
 * status from the start and end times.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.CheckinSummary;

public class checkinListActivity extends MyBaseActivity implements
		View.OnClickListener {
	PullToRefreshListView listView;
	ListView innerListView;
	int pageIndex = 1;
	int itemOffset = 0;
	boolean isLoading = false;
	boolean isFilterEnabled = false;

	/**
	 * CheckinAdapter keeps this same list object, so changes here appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<CheckinSummary> items = new ArrayList<CheckinSummary>();
	CheckinAdapter adapter = null;

	LinearLayout addressLayout = null; // 显示地址所在的布局
	LinearLayout cityLayout = null; // 显示城市所在的布局
	TextView addressText = null; // 显示地址的内容
	TextView cityText = null; // 显示城市的内容
	LocationClient locationClient;
	LocationData locationData = null;
	// 是否已经获得一次定位信息
	boolean isLocationReady = false;
	/**
	 * requestCheckInList runs only when both ready flags are true; tapping the address row sets
	 * both back to false.
	 */
	boolean isCityReady = false;
	public CheckinLocationListener locationListener = new CheckinLocationListener();

	// 用以保存当前的纬度和经度
	double longitude = 0;
	/**
	 * Holds the coordinates of the latest location callback; rows show a distance only when both
	 * are above zero.
	 */
	double latitude;
	String city = "";
	String searchKeyword = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checkin_list_activity);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏锁定
		// 初始化返回按钮
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("去哪挖矿");

		// The Baidu map manager is created once and reused on later visits.
		if (myglobal.mapManager == null) {
			myglobal.initBaiduMap(this.getApplicationContext());
		}

		ImageView addImage = (ImageView) findViewById(R.id.ivAdd);
		addImage.setOnClickListener(this);

		ImageView searchImage = (ImageView) findViewById(R.id.ivSearch);
		searchImage.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.lvList);
		innerListView = listView.getRefreshableView();
		listView.setScrollingWhileRefreshingEnabled(true);

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout positionAreaLayout = (RelativeLayout) inflater.inflate(
				R.layout.checkin_position, null);
		addressLayout = (LinearLayout) positionAreaLayout
				.findViewById(R.id.lvAddress);
		cityLayout = (LinearLayout) positionAreaLayout
				.findViewById(R.id.lvCity);
		addressText = (TextView) positionAreaLayout
				.findViewById(R.id.tvAddress);
		cityText = (TextView) positionAreaLayout.findViewById(R.id.tvCity);
		addressText.setText("定位中..."); // 初始状态上的文本
		addressLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);

		// The header is added before setAdapter, as older Android versions require; it takes list
		// position 0, so row positions on innerListView are one ahead of indexes into items.
		innerListView.addHeaderView(positionAreaLayout);

		this.waitingBox = (RelativeLayout) this
				.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		// 不显示运行图标
		waitingBox.setVisibility(View.GONE);

		// Copies the summaries and then empties the shared list, so this screen owns the data.
		items.clear();
		items.addAll(myglobal.checkinSummaryList);
		myglobal.checkinSummaryList.clear();

		// Reads the shared hasMore1 value into isFilterEnabled once, when the screen is created.
		isFilterEnabled = myglobal.hasMore1;

		adapter = new CheckinAdapter(mContext, items);
		innerListView.setAdapter(adapter);

		// 对这个 pull to refresh ListView initialize
		innerListView.setOnItemClickListener(new CheckinListItemClickListener(
				this)); // ListView上每一列的OnClick事件
		listView.setOnScrollListener(new CheckinListScrollListener(this));
		listView.setOnRefreshListener(new CheckinListRefreshListener(this));

		// 初始化定位信息控件
		locationClient = new LocationClient(this);
		locationData = new LocationData();
		locationClient.registerLocationListener(locationListener); // 注册定位请求

		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms, but onReceiveLocation stops the client after the first fix
		// following a reset.
		option.setScanSpan(1000);

		locationClient.setLocOption(option);
		// 启动请求
		locationClient.start();
	}

	/**
	 * Draws the rows from the list given to the constructor, which it uses directly without
	 * copying it.
	 */
	public class CheckinAdapter extends BaseAdapter {
		private ArrayList items;

		@Override
		public Object getItem(int position) {
			return getCheckInItem(position);
		}

		public CheckinAdapter(Context context, ArrayList R) {
			super();
			items = R;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public CheckinSummary getCheckInItem(int position) {
			return (CheckinSummary) items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions, so they change when items is reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A new row inflates its layout and caches its child views in a ViewHolder tag; a
			// recycled row reuses the holder from its tag.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.list_item_checkin, null);

				holder = new ViewHolder();
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tvItemTitle);
				holder.detailView = (TextView) convertView
						.findViewById(R.id.tvItemDetail);
				holder.locationView = (TextView) convertView
						.findViewById(R.id.tvItemLocation);
				holder.distanceView = (TextView) convertView
						.findViewById(R.id.tvItemDistance);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tvItemTime);
				holder.attentView = (TextView) convertView
						.findViewById(R.id.tvItemAttent);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.ivItemImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CheckinSummary item = (CheckinSummary) items.get(position);
			if (item != null) {
				// The image fills the screen width at a 4:3 ratio, and the image URL asks the
				// server for that same size.
				int pictWidth = myglobal.screenWidth;
				int pictHeight = pictWidth * 3 / 4;

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView
						.getLayoutParams();
				params.width = pictWidth;
				params.height = pictHeight;
				holder.imageView.setLayoutParams(params);

				String imgUrl = ApiRequest.buildResizeUrl("checkin",
						item.getImage(), pictWidth, pictHeight);

				((MyBaseActivity) mContext).imageLoader.displayImage(imgUrl,
						holder.imageView,
						((MyBaseActivity) mContext).optionsBanner2);

				holder.titleView.setText(item.getTitle());
				holder.detailView.setText(item.getDetail());
				holder.locationView.setText(item.getMerchantName());

				// Distance is shown only after a fix, measured from the stored position to the
				// item's parsed coordinates and formatted to three digits.
				if (isLocationReady && longitude > 0 && latitude > 0) {
					double distance = AppUtils.haversineDistance(latitude,
							longitude, AppUtils.parseDoubleSafe(item
									.getLatitude()), AppUtils
									.parseDoubleSafe(item.getLongitude()));
					holder.distanceView.setText(AppUtils.formatDecimalStr(
							distance, 3) + "KM");
				} else {
					holder.distanceView.setText("");
				}

				holder.timeView.setText(getActivityStatus(
						item.getStartTime(), item.getEndTime()));
				holder.attentView.setText(item.getAttentCount());
			}
			return convertView;
		}
	}

	/**
	 * Returns silently while a request is running or while either ready flag is false; otherwise
	 * it sets the thread flag and isLoading before request 525, and the reply goes to handler.
	 */
	void requestCheckInList() {
		if (this.getThread_flag() || !isLocationReady || !isCityReady)
			return;

		this.setThread_flag(true); // 开始线程
		isLoading = true;

		RequestParams gparam = new RequestParams();
		gparam.put("longitude", Double.toString(longitude));
		gparam.put("latitude", Double.toString(latitude));
		gparam.put("city", city);
		ApiRequest gapi = new ApiRequest();
		gapi.category = "1";
		gapi.request(mContext, 525, gparam, handler);
	}

	/**
	 * Compares only the time of day: the current time is formatted and parsed with the same
	 * HH:mm:ss pattern so it lands on the same base date as the parsed start and end. For example,
	 * with a start of 09:00:00, an end of 18:00:00 and a current time of 12:30, it returns the
	 * in-progress label. A time equal to the end is still in progress because after is strict, and
	 * a string that fails to parse gives an empty status.
	 */
	String getActivityStatus(String strStartTime, String strEndTime) {
		String strStatus = "";

		SimpleDateFormat sF = new SimpleDateFormat("HH:mm:ss");
		try {
			Date currentTime = sF.parse(sF.format(new Date()));
			Date startTime = sF.parse(strStartTime);
			Date endTime = sF.parse(strEndTime);
			if (currentTime.before(startTime)) {
				strStatus = "即将开始";
			} else if (currentTime.after(endTime)) {
				strStatus = "已结束";
			} else {
				strStatus = "进行中";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strStatus;
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		// Sets both flags to false and restarts the client, so the next fix sends request 401
		// again.
		case R.id.lvAddress:
			// 重新获取定位信息
			addressText.setText("定位中...");
			isLocationReady = false;
			isCityReady = false;

			if (locationClient != null) {
				locationClient.start();
			}
			break;
		case R.id.lvCity:
			intent = new Intent(mContext, selectCityActivity.class);
			// A RESULT_OK reply with code 21 carries the chosen city back to onActivityResult.
			startActivityForResult(intent, 21);
			break;
		case R.id.ivSearch:
			intent = new Intent(mContext, selectCheckInTypeActivity.class);
			startActivity(intent);
			break;
		case R.id.ivAdd:
			intent = new Intent(mContext, myCheckInActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The listener is unregistered and the client stopped before the activity is torn down, so
		// no later fix reaches this activity.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		items.clear();
		adapter.notifyDataSetChanged();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both flags are set true regardless of whether a fix has arrived, so the list request
		// sends whatever coordinates are stored at that moment together with the chosen city.
		if (resultCode == RESULT_OK && mContext != null) {
			switch (requestCode) {
			case 21: // 选择城市
				city = data.getStringExtra("city");
				cityText.setText(city);

				addressText.setText("重新定位");
				isLocationReady = true;
				isCityReady = true;

				requestCheckInList();

				break;
			}
		}
	}

	// handler
	public Handler handler = new CheckinListHandler(this);

	// 用来运行定位接口，从而获得当前经纬度
	public class CheckinLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// The coordinates are updated on every callback. Only the first callback after a reset
			// sets isLocationReady, stops the client and sends request 401, with the latitude in
			// category and the longitude in requestBody.
			if (location == null || mContext == null)
				return;

			latitude = location.getLatitude();
			longitude = location.getLongitude();

			if (!isLocationReady) {
				isLocationReady = true;

				if (locationClient != null) {
					locationClient.stop();
				}
				// 用以查询当前的定位信息所在的城市
				ApiRequest gapi = new ApiRequest();
				gapi.category = Double.toString(latitude);
				gapi.requestBody = Double.toString(longitude);

				gapi.request(mContext, 401, null, handler);
			}

		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
		}
	}

	/**
	 * Caches a row's child views in its tag so getView can skip findViewById on recycled rows.
	 */
	public class ViewHolder {
		TextView titleView = null;
		TextView detailView = null;
		TextView locationView = null;
		TextView distanceView = null;
		TextView timeView = null;
		TextView attentView = null;
		ImageView imageView = null;
	}
}
