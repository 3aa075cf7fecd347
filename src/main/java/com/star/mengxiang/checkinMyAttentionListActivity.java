/*
 * Lists check-in activities from the API, and each row shows the distance from the device's
 * location. onCreate builds the list and adapter, then starts the Baidu location client instead of
 * loading data right away. The first location fix saves the coordinates, sets locationReady, stops
 * the client and calls loadData. loadData will not send a request before that. The request carries
 * the coordinates, and its reply goes to handler. Rows also show whether the activity is upcoming,
 * running or over, worked out from clock times only by getActivityStatus.
 */
package com.star.mengxiang;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.CheckinSummary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class checkinMyAttentionListActivity extends MyBaseActivity implements OnClickListener {
	
	PullToRefreshListView listView;
	ListView contentListView;
	
	int pageOffset = 0;
	int currentPage = 1;
	int totalCount = 0;
	boolean loading = false;
	
	MyAttentionAdapter adapter = null;
	/**
	 * Shared with MyAttentionAdapter by reference; the adapter reads this same list.
	 */
	ArrayList<CheckinSummary> items = new ArrayList<CheckinSummary>();
	boolean hasMore = true;
	
    // 定位相关
    LocationClient locationClient;
    LocationData locationData = null;
    /**
     * Stays false until the first location fix. loadData sends nothing before then, and no row
     * shows a distance.
     */
    boolean locationReady = false;
    public MyAttentionLocationListener locationListener = new MyAttentionLocationListener();
	/**
	 * These stay 0.0 until a fix arrives. With 0.0 the distance check in getView fails, so the
	 * distance is left blank.
	 */
	double longitude = 0.0;
	double latitude = 0.0;
	
	public Handler handler = new CheckinMyAttentionHandler(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Has to run before setContentView, or Android rejects the window feature.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.checkin_by_type_activity);

		// 初始化
		RelativeLayout btnBack = (RelativeLayout) this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText("我的关注");

	
		listView = (PullToRefreshListView) this.findViewById(R.id.lvList);
		contentListView = listView.getRefreshableView();
		listView.setScrollingWhileRefreshingEnabled(true);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		waitingBox = (RelativeLayout) this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		// 设置Item点击监听事件
		contentListView.setOnItemClickListener(new CheckinMyAttentionItemClickListener(this));
		
        // 设置Listview刷新监听事件
        listView.setOnRefreshListener(new CheckinMyAttentionRefreshListener(this));
		
        // adapter
        adapter = new MyAttentionAdapter(this.mContext, items);
		contentListView.setAdapter(adapter);
		
		// 定位
		locationClient = new LocationClient(this);
        locationData = new LocationData();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll asks for latitude and longitude in Baidu's BD-09 coordinate system, which is the
        // system sent to the API.
        option.setCoorType("bd09ll");     // 设置坐标类型
        // Asks for a new fix every 1000 ms. The listener stops the client after the first fix.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
		
	}
	
    /**
     * 加载数据
     */
    void loadData() {
		// Two conditions must both hold: no request is marked as running, and a location has been
		// received. A call made earlier does nothing.
		if(!getThread_flag() && locationReady)
		{
			setThread_flag(true);
			loading = true;
			
			RequestParams params = new RequestParams();
			// Coordinates are sent as decimal strings built by string concatenation.
			params.put("longitude", "" + longitude);
        	params.put("latitude", "" + latitude);
			
	        ApiRequest request = new ApiRequest();
			request.category = "1";
	        request.request(this.mContext, 527, params, handler);
		}
    }
    
    @Override
	protected void onDestroy() {
		items.clear();
		adapter.notifyDataSetChanged();
		// Unregisters the listener and stops the client so that no fixes arrive after the activity
		// is gone.
		if(locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
    	switch (v.getId()) {

        case R.id.btnBack:
            // 后退
        	finish();
        	break;
		}
	}
	
	/**
	 * 适配器
	 */
	public class MyAttentionAdapter extends BaseAdapter {
		private ArrayList items;

		public MyAttentionAdapter(Context context, ArrayList items)
		{			
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getAttentionItem(position);
		}
		
		public CheckinSummary getAttentionItem(int position) {
			return (CheckinSummary) items.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Row ids equal positions and shift when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyAttentionViewHolder holder;
			// A new row is inflated only when there is no recycled view; the seven child views are
			// cached in a holder stored as the tag.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item_checkin, null);
				holder = new MyAttentionViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.tvItemTitle);
				holder.detailView = (TextView) convertView.findViewById(R.id.tvItemDetail);
				holder.locationView = (TextView) convertView.findViewById(R.id.tvItemLocation);
				holder.distanceView = (TextView) convertView.findViewById(R.id.tvItemDistance);
				holder.timeView = (TextView) convertView.findViewById(R.id.tvItemTime);
				holder.attentView = (TextView) convertView.findViewById(R.id.tvItemAttent);
				holder.imageView = (ImageView) convertView.findViewById(R.id.ivItemImage);
				convertView.setTag(holder);
				
			} else {
				holder = (MyAttentionViewHolder) convertView.getTag();
			}
			
			CheckinSummary item = (CheckinSummary) items.get(position);
			if(item != null) {
				// 调整图片的高宽比
				int scrWidth = myglobal.screenWidth;
				// The image is sized to the full screen width with a 4:3 ratio. For example, a
				// width of 1080 px gives a height of 1080 * 3 / 4 = 810 px.
				int scrHeight = scrWidth * 3 / 4;
				RelativeLayout.LayoutParams ivPara = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
				ivPara.width = scrWidth;
				ivPara.height = scrHeight;
				holder.imageView.setLayoutParams(ivPara);
				
				// 图片
				String imageUrl = ApiRequest.buildResizeUrl("checkin", item.getImage(), scrWidth, scrHeight);
				((MyBaseActivity)mContext).imageLoader.displayImage(imageUrl, holder.imageView, ((MyBaseActivity)mContext).optionsBanner2);
				
				// 标题
				holder.titleView.setText(item.getTitle());
				// 描述
				holder.detailView.setText(item.getDetail());
				// 地点
				holder.locationView.setText(item.getMerchantName());
				// 距离
				if(locationReady && longitude > 0 && latitude > 0) {
					holder.distanceView.setText(AppUtils.formatDecimalStr(AppUtils.haversineDistance(latitude, longitude, AppUtils.parseDoubleSafe(item.getLatitude()), AppUtils.parseDoubleSafe(item.getLongitude())), 3) + "KM");
				} else {
					holder.distanceView.setText("");
				}
				// 时间
				holder.timeView.setText(getActivityStatus(item.getStartTime(), item.getEndTime()));
				// 关注数
				holder.attentView.setText(item.getAttentCount());
			}
			return convertView;
		}
	}
	
	public class MyAttentionViewHolder {
		TextView titleView = null;
		TextView detailView = null;
		TextView locationView = null;
		TextView distanceView = null;
		TextView timeView = null;
		TextView attentView = null;
		ImageView imageView = null;
	}
	
	/**
	 * 监听函数，定位完成之后，会调用函数
	 */
	public class MyAttentionLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Fixes are ignored when the context is gone. Later fixes still update the
			// coordinates, but loadData runs only on the first one.
			if (location == null || mContext == null) return;
				
			// 获得经纬度
			latitude = location.getLatitude();
			longitude = location.getLongitude();
				
			// The first fix triggers a single load and stops further location updates.
			if(!locationReady) {
				locationReady = true;
				if(locationClient != null)
					locationClient.stop();
				// 加载数据
				loadData();
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}
	}

	/**
	 * 判断活动状态
	 */
	String getActivityStatus(String start, String end) {
    	String status = "";
    	// Only the time of day is parsed, so today's date is dropped and the comparison looks at
    	// clock time alone. For example, start 10:00:00, end 18:00:00 and now 09:30:00 gives 即将开始
    	// (upcoming). Now 19:00:00 gives 已结束 (ended).
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		try {
			// Formatting now and parsing it back removes the date, so now is on the same base day
			// as the parsed start and end times.
			Date nowTime = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
			Date startTime = simpleDateFormat.parse(start);
			Date endTime = simpleDateFormat.parse(end);
			
			// Both limits count as running. At exactly the start time, before() is false, and at
			// exactly the end time, after() is false, so both give 进行中 (running).
			if(nowTime.before(startTime)) {
				status = "即将开始";
			} else if(nowTime.after(endTime)) {
				status = "已结束";
			} else {
				status = "进行中";
			}
		} catch (ParseException e) {
			// If a time cannot be parsed, the exception is printed and the initial empty string is
			// returned.
			e.printStackTrace();
		}
		
		return status;
    }
}
