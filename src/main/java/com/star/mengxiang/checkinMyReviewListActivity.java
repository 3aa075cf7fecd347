/*
 * Lists check-in activities from the API in the same way as the attention list, using request code
 * 528 and the title 我的评论. onCreate wires the list, the adapter and the listeners, then starts the
 * Baidu location client. The first location fix sets locationReady, stops the client and calls
 * loadData. loadData sends the coordinates, and the reply goes to handler. The adapter shares the
 * activity's items list and uses the coordinates to show a distance for each row.
 * getActivityStatus labels each activity by comparing clock times only.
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

public class checkinMyReviewListActivity extends MyBaseActivity implements OnClickListener {
	
	PullToRefreshListView listView;
	ListView contentListView;
	
	int pageOffset = 0;
	int currentPage = 1;
	int totalCount = 0;
	boolean loading = false;
	
	MyReviewAdapter adapter = null;
	/**
	 * Raw list shared by reference with MyReviewAdapter, which casts each element to
	 * CheckinSummary.
	 */
	ArrayList items = new ArrayList();
	boolean hasMore = true;
	
    // 定位相关
    LocationClient locationClient;
    LocationData locationData = null;
    /**
     * While this is false, loadData sends nothing and rows show no distance.
     */
    boolean locationReady = false;
    public MyReviewLocationListener locationListener = new MyReviewLocationListener();
	/**
	 * Zero until a fix arrives. The distance check in getView needs both values above zero.
	 */
	double longitude = 0.0;
	double latitude = 0.0;
	
	public Handler handler = new MyReviewListHandler(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.checkin_by_type_activity);

		// 初始化
		RelativeLayout btnBack = (RelativeLayout) this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText("我的评论");

	
		listView = (PullToRefreshListView) this.findViewById(R.id.lvList);
		contentListView = listView.getRefreshableView();
		listView.setScrollingWhileRefreshingEnabled(true);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		waitingBox = (RelativeLayout) this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		// 设置Item点击监听事件
		contentListView.setOnItemClickListener(new MyReviewItemClickListener(this));
		
        // 设置Listview刷新监听事件
        listView.setOnRefreshListener(new MyReviewRefreshListener(this));
		
        // adapter
        adapter = new MyReviewAdapter(this.mContext, items);
		contentListView.setAdapter(adapter);
		
		// 定位
		locationClient = new LocationClient(this);
        locationData = new LocationData();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Coordinates are requested in Baidu's BD-09 latitude and longitude system.
        option.setCoorType("bd09ll");     // 设置坐标类型
        // Sets the update interval to 1000 ms; the listener stops the client after the first fix.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
		
	}
	
    /**
     * 加载数据
     */
    void loadData() {
		// Both guards must pass: no request flagged as running and a location already received.
		if(!getThread_flag() && locationReady)
		{
			setThread_flag(true);
			loading = true;
			
			RequestParams params = new RequestParams();
			params.put("longitude", "" + longitude);
        	params.put("latitude", "" + latitude);
			
	        ApiRequest request = new ApiRequest();
			request.category = "1";
	        request.request(this.mContext, 528, params, handler);
		}
    }
    
    @Override
	protected void onDestroy() {
		// Stops location updates before clearing the list, so no fix arrives after teardown.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		// The list is shared with the adapter, so the adapter is notified at once that it is now
		// empty.
		items.clear();
		adapter.notifyDataSetChanged();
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
	public class MyReviewAdapter extends BaseAdapter {
		private ArrayList items;

		public MyReviewAdapter(Context context, ArrayList items)
		{			
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getReviewItem(position);
		}
		
		public CheckinSummary getReviewItem(int position) {
			return (CheckinSummary) items.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they change when rows are inserted or removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyReviewViewHolder holder;
			// Inflates a row only when no recycled view is given, and caches its child views in a
			// holder stored as the tag.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item_checkin, null);
				holder = new MyReviewViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.tvItemTitle);
				holder.detailView = (TextView) convertView.findViewById(R.id.tvItemDetail);
				holder.locationView = (TextView) convertView.findViewById(R.id.tvItemLocation);
				holder.distanceView = (TextView) convertView.findViewById(R.id.tvItemDistance);
				holder.timeView = (TextView) convertView.findViewById(R.id.tvItemTime);
				holder.attentView = (TextView) convertView.findViewById(R.id.tvItemAttent);
				holder.imageView = (ImageView) convertView.findViewById(R.id.ivItemImage);
				convertView.setTag(holder);
				
			} else {
				holder = (MyReviewViewHolder) convertView.getTag();
			}
			
			CheckinSummary item = (CheckinSummary) items.get(position);
			if(item != null) {
				// 调整图片的高宽比
				int scrWidth = myglobal.screenWidth;
				// Uses the full screen width and a 4:3 height. For example, 720 px wide gives 720
				// * 3 / 4 = 540 px high.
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
	
	public class MyReviewViewHolder {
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
	public class MyReviewLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Ignores fixes after the context is gone. Only the first fix sets locationReady and
			// triggers a load.
			if (location == null || mContext == null) return;
				
			// 获得经纬度
			latitude = location.getLatitude();
			longitude = location.getLongitude();
				
			if(!locationReady) {
				locationReady = true;
				// The client is stopped after the first fix, so later coordinate changes do not
				// reload the list.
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
    	// Only the clock time is parsed, so the date is ignored. For example, start 08:00:00, end
    	// 12:00:00 and now 12:00:01 gives 已结束 (ended).
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		try {
			// Formatting now and parsing it back drops today's date, so all three values fall on
			// the same base day and can be compared.
			Date nowTime = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
			Date startTime = simpleDateFormat.parse(start);
			Date endTime = simpleDateFormat.parse(end);
			
			// Equal times count as running: at exactly the start or the end time, neither before()
			// nor after() is true.
			if(nowTime.before(startTime)) {
				status = "即将开始";
			} else if(nowTime.after(endTime)) {
				status = "已结束";
			} else {
				status = "进行中";
			}
		} catch (ParseException e) {
			// If parsing fails, the status is left as the empty string, so the row shows no label.
			e.printStackTrace();
		}
		
		return status;
    }
}
