/*
 * Activity that lists check-ins of the type and keyword given in its intent, with a search header
 * and pull-to-refresh. The Baidu location client starts in onCreate. The first fix stores the
 * coordinates, stops the client and calls requestData, which sends request 525 with the type,
 * keyword and position. Replies go to CheckinTypeHandler. CheckinAdapter draws each CheckinSummary
 * from the shared items list, using the activity's screen width, location state and getStatus.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class checkinByTypeActivity extends MyBaseActivity implements
		View.OnClickListener {

	PullToRefreshListView pullListView;
	ListView listView;

	EditText searchEdit;
	
	LocationClient locationClient;
	
	CheckinAdapter adapter = null;
	/**
	 * The adapter holds this same list object, so changes appear once notifyDataSetChanged is
	 * called.
	 */
	ArrayList items = new ArrayList();
	
	/**
	 * Stays 0 until a location arrives.
	 */
	double latitude;
	
	/**
	 * Caches a row's child views in its tag so recycled rows skip the findViewById calls.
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
	
	/**
	 * Reads the row data and also the enclosing activity's location fields and mContext.
	 */
	public class CheckinAdapter extends BaseAdapter {
		
		private ArrayList items;
		
		public CheckinAdapter(Context context, ArrayList items) {
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			return getItemAt(pos);
		}

		public CheckinSummary getItemAt(int pos) {
			return (CheckinSummary) items.get(pos);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			
			// A row's first use inflates the layout and tags it with a new holder; recycled rows
			// read the holder back.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item_checkin, null);

				holder = new ViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.tvItemTitle);
				holder.detailView = (TextView) convertView.findViewById(R.id.tvItemDetail);
				holder.locationView = (TextView) convertView.findViewById(R.id.tvItemLocation);
				holder.distanceView = (TextView) convertView.findViewById(R.id.tvItemDistance);
				holder.timeView = (TextView) convertView.findViewById(R.id.tvItemTime);
				holder.attentView = (TextView) convertView.findViewById(R.id.tvItemAttent);
				holder.imageView = (ImageView) convertView.findViewById(R.id.ivItemImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			CheckinSummary item = (CheckinSummary) items.get(position);
			// A null entry returns the row unchanged, so a recycled row keeps its previous
			// contents.
			if (item == null) {
				return convertView;
			}
			
			int width = myglobal.screenWidth;
			// Height is three quarters of the screen width; a 720 px screen gives 720 × 540. The
			// resize URL asks for the same size.
			int height = width * 3 /4;

			RelativeLayout.LayoutParams lLayoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
			lLayoutParams.width = width;
			lLayoutParams.height = height;
			holder.imageView.setLayoutParams(lLayoutParams);

			String url = ApiRequest.buildResizeUrl("checkin", item.getImage(), width, height);
			((MyBaseActivity)mContext).imageLoader.displayImage(url, holder.imageView, ((MyBaseActivity)mContext).optionsBanner2);
			holder.titleView.setText(item.getTitle());
			holder.detailView.setText(item.getDetail());
			holder.locationView.setText(item.getMerchantName());
			
			//定位得到距离
			if (located && longitude > 0 && latitude > 0) {
				// Reached only after a fix with both coordinates above zero; otherwise the
				// distance is blanked. The haversine distance is formatted to three decimals and
				// suffixed with KM.
				String tLocationDistance = String.valueOf(AppUtils.formatDecimalStr(AppUtils.haversineDistance(latitude, longitude, AppUtils.parseDoubleSafe(item.getLatitude()), AppUtils.parseDoubleSafe(item.getLongitude())), 3));
				holder.distanceView.setText(tLocationDistance + "KM");
			} else {
				holder.distanceView.setText("");
			}
			holder.timeView.setText(getStatus(item.getStartTime(), item.getEndTime()));
			holder.attentView.setText(item.getAttentCount());
			
			return convertView;
		}
		
	}
	
	int pageOffset = 0;
	int pageNumber = 1;
	int pageStart = 0;
	
	/**
	 * Set when request 525 goes out.
	 */
	boolean loading = false;
	boolean hasMore = true;
	
	int checkinType = 0;
	String title = "";
	String keyword = "";
	
	double longitude = 0;
	
	/**
	 * Turns true on the first fix and from then on permits requests and searches.
	 */
	boolean located = false;
	
	LocationData locationData = null;
	
	public Handler handler = new CheckinTypeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checkin_by_type_activity);
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		
		Intent theIntent = getIntent();
    	// Defaults to -3 when the extra is missing. The value -1 makes requestData also send the
    	// saved city and district.
    	checkinType = theIntent.getIntExtra("checkinType", -3);
    	// getStringExtra yields null for a missing extra, so title and keyword can be null here.
    	title = theIntent.getStringExtra("title");
    	keyword = theIntent.getStringExtra("keyword");

		tvTitle.setText(title);
		
		// 拉动刷新
		pullListView = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();
		pullListView.setScrollingWhileRefreshingEnabled(true);
		// Both directions are enabled, and CheckinPullListener receives the pulls.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);

		RelativeLayout header = (RelativeLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_header, null);
		searchEdit = (EditText) header.findViewById(R.id.searchText);
		ImageView btnSearch = (ImageView) header.findViewById(R.id.button_search);
		btnSearch.setOnClickListener(this);

		// Added as a header, the search row counts as list position 0, so item-click positions are
		// one ahead of adapter indices.
		listView.addHeaderView(header);
		searchEdit.setText(keyword);
		searchEdit.setOnEditorActionListener(new KeywordSearchListener(this));
		
		waitingBox = (RelativeLayout) this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		listView.setOnItemClickListener(new ListItemClickListener(this));
		
		pullListView.setOnRefreshListener(new CheckinPullListener(this));
		adapter = new CheckinAdapter(mContext, items);
		listView.setAdapter(adapter);
		
		locationClient = new LocationClient(this);
    	locationData = new LocationData();
	    locationClient.registerLocationListener(locationListener);

	    LocationClientOption option = new LocationClientOption();
	    option.setOpenGps(true);
	    option.setCoorType("bd09ll");
	    // A fix is requested every 1000 ms until the listener stops the client after the first
	    // one.
	    option.setScanSpan(1000);
	    locationClient.setLocOption(option);
	    locationClient.start();
	}

	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores null locations and callbacks arriving after mContext is gone.
			if (location != null && mContext != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				// Only the first fix stops the client and loads data; any later callback just
				// updates the coordinates.
				if (!located) {
					located = true;
					
					if (locationClient != null) {
						locationClient.stop();
					}
					requestData();
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation location) {
			
		}
	}
	
	public LocationReceiver locationListener = new LocationReceiver();
	
	void requestData() {

		// The thread flag works as an in-flight guard. While it is set, or before a fix, the call
		// does nothing, so a search tapped during a load is dropped.
		if (!getThread_flag() && located) {
			setThread_flag(true);
			
			loading = true;

			RequestParams reqP = new RequestParams();

			reqP.put("checkinType", checkinType + "");
			reqP.put("keyword", keyword);
			
			if (checkinType == -1) {
				reqP.put("city", AppUtils.getPrefString(mContext, "city"));
				reqP.put("subcity", AppUtils.getPrefString(mContext, "district"));
			}
			
			reqP.put("longitude", longitude + "");
			reqP.put("latitude", latitude + "");

			ApiRequest showlu = new ApiRequest();
			showlu.category = "1";
			showlu.request(mContext, 525, reqP, handler);
		}
			
	}

	/**
	 * Compares time of day only: now is formatted to HH:mm:ss and parsed back, so it sits on the
	 * same base day as st and et. For example, with 09:00:00–18:00:00, 08:59 gives the upcoming
	 * label, 10:00 the running label and 18:01 the ended label. A time equal to either end counts
	 * as running, and an unparsable time returns an empty string.
	 */
	String getStatus(String st, String et) {

		String status = "";
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

		try {
			Date nowTime = df.parse(df.format(new Date()));
			Date startTime = df.parse(st);
			Date endTime = df.parse(et);

			if (nowTime.before(startTime)) {
				status = "即将开始";
			} else {
				if (nowTime.after(endTime)) {
					status = "已结束";
				} else {
					status = "进行中";
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return status;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:
			finish();

			break;
			
		case R.id.button_search:
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			
			// Searching is refused before a fix because requestData needs the coordinates.
			if (!located) {
				Toast.makeText(mContext, "还没获取位置。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The trimmed text replaces the intent keyword for this and all later requests,
			// including pulls.
			keyword = searchEdit.getText().toString().trim();
			requestData();
			
			break;

		default:

			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Detaches the listener and stops the client before the activity goes away.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		// Clearing the shared list and notifying empties the adapter as well.
		items.clear();
		adapter.notifyDataSetChanged();
		super.onDestroy();
	}
}
