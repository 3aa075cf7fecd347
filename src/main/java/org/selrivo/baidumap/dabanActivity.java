/*
 * Shows a Baidu map centred on the device's first location fix, then loads nearby members page by
 * page and pins each one. The location listener's first fix stores the coordinates, stops location
 * updates and calls getNeighboards. Each successful page reply is appended to arrayNeighboard and
 * drawn by addOverlay, then the next page is requested a second later. Tapping a pin fills an
 * inflated info view, loads the member photo and shows a bitmap snapshot of the view as a popup.
 * Tapping the popup sends request 38 for that member and opens friendInfoActivity on success.
 */
package org.selrivo.baidumap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.star.mengxiang.R;
import com.star.mengxiang.friendInfoActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.ChatMessage;

public class dabanActivity extends Activity implements OnClickListener {
	protected Context mContext;
	protected MyGlobal myglobal;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions optionsPortrait = null;
	RelativeLayout waitingBox;
	LinearLayout loContent;
	LinearLayout loInfo;
	  
	/**
	 * MapView 是地图主控件
	 */
	private MapView mMapView = null;
	private MapController mMapController = null;
	/**
	 * Pin layer; its item indices are read back as indices into arrayNeighboard in onTap.
	 */
	private MyOverlay mOverlay = null;
	/**
	 * Popup shown over a tapped pin; hidden on popup click or on a tap elsewhere on the map.
	 */
	PopupOverlay   pop  = null;
	private View viewCache = null;
	private ImageView ivPhoto = null;
	private ImageView ivGender = null;
	private TextView tvName=null;
	private MapView.LayoutParams layoutParam = null;
	/**
	 * Pin last tapped; its title is the member idx used by the popup click.
	 */
	OverlayItem mCurItem = null;
	
	
	// 定位相关
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	locationOverlay myLocationOverlay = null;
	LocationData locData = null;
	/**
	 * Cleared after the first fix, so the map is centred and paging started only once.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Filled as decimal text at the first fix and sent with every page request.
	 */
	String latitude="";
	String longitude="";
	/**
	 * Last page requested; incremented before each request, so the first page sent is 1.
	 */
	int page_no=0;
	int loadedCount=0;
	/**
	 * Every neighbour loaded so far, in the order their pins were added.
	 */
	public ArrayList arrayNeighboard = new ArrayList();
	public ArrayList latestPageNeighboards = new ArrayList();
	/**
	 * True from onCreate until onDestroy; getNeighboards checks it so paging stops once the
	 * activity is destroyed.
	 */
	boolean isOn=false;
	
	 /**
	  * Builds the portrait options once; the null check lets onCreate and onResume both call it.
	  * default_user is shown while loading, for an empty URI and on failure.
	  */
	 private void initImageOption() {
			if (optionsPortrait == null) {
		 		optionsPortrait = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_user)
				.showImageForEmptyUri(R.drawable.default_user) 
				.showImageOnFail(R.drawable.default_user) 
				.cacheInMemory(true) 
				.cacheOnDisc(true) 
				.considerExifParams(true) 
				.build(); 
			}
		}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOn=true;
		// The map manager is initialised before setContentView inflates the layout holding the
		// MapView.
		MyGlobal mapgl = (MyGlobal) this.getApplication();
		if (mapgl.mapManager == null) {
			mapgl.initBaiduMap(getApplicationContext());
		}
		setContentView(R.layout.daban_activity);
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// Brought to front so that, when shown, the spinner covers the map; it stays hidden until
		// a popup click starts request 38.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		myglobal = (MyGlobal) this.getApplicationContext();
		mContext = this;
		initImageOption();
		
		// With no member idx (null or empty), the saved user state is restored and a login is
		// flagged.
		if(myglobal.memberInfo==null || myglobal.memberInfo.getMemberIdx()==null 
			|| myglobal.memberInfo.getMemberIdx().length()<1)
		{
			AppUtils.restoreUserState(mContext);
			myglobal.needLogin=true;
		}
		((RelativeLayout) findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTitle)).setText("搭 伴");
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);

		mMapController = mMapView.getController();
		mMapController.enableClick(true);
		mMapController.setZoom(14);
		mMapView.setBuiltInZoomControls(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Updates every 5000 ms are requested, but the listener stops the client after the first
		// fix.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();

		// 定位图层初始化
		myLocationOverlay = new locationOverlay(mMapView);
		// 设置定位数据
		myLocationOverlay.setData(locData);
		// 添加定位图层
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		// 修改定位数据后刷新图层生效
		mMapView.refresh();
		// A null marker keeps the default own-location icon.
		modifyLocationOverlayIcon(null);
		initOverlay();
	}

	public void initOverlay() {
		// 添加ItemizedOverlay实例到mMapView
		mOverlay = new MyOverlay(getResources().getDrawable(R.drawable.pin_m), mMapView);
		mMapView.getOverlays().add(mOverlay);
		// 执行刷新使生效
		mMapView.refresh();
		
		// 准备 覆盖物内容
			viewCache = getLayoutInflater().inflate(R.layout.map_member_info, null);
			ivPhoto = (ImageView) viewCache.findViewById(R.id.ivPhoto);
			tvName = (TextView)viewCache.findViewById(R.id.tvName);
			ivGender = (ImageView) viewCache.findViewById(R.id.ivGender);
			loContent = (LinearLayout)viewCache.findViewById(R.id.loContent);
			loInfo = (LinearLayout)viewCache.findViewById(R.id.loInfo);
			PopupClickListener popListener = new PopupClickListener() {
				@Override
				public void onClickedPopup(int index) {
					pop.hidePop();
					if(mCurItem!=null)
					{
						// The pin title holds the member idx, which request 38 reads through
						// firstParam.
						myglobal.firstParam=mCurItem.getTitle();
						new ApiRequest().request(mContext, 38,null, handler);
						if(waitingBox!=null)
							waitingBox.setVisibility(View.VISIBLE);
					}
				}
			};
		
			pop=new PopupOverlay(mMapView,popListener); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
		break;
		}
	}
	
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (myglobal == null)
			myglobal = (MyGlobal) this.getApplicationContext();
		initImageOption();
		if(myglobal.memberInfo==null || myglobal.memberInfo.getMemberIdx()==null 
				|| myglobal.memberInfo.getMemberIdx().length()<1)
			{
				AppUtils.restoreUserState(mContext);
				myglobal.needLogin=true;
			}
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		isOn=false;
		// 退出时销毁定位
		if (mLocClient != null)
			mLocClient.stop();
		// 销毁地图
		if (mMapView != null)
			mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mMapView != null)
			mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (mMapView != null)
			mMapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 自定义定位图层
	 *
	 */
	public class locationOverlay extends MyLocationOverlay {
		public locationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			return true;
		}
	}
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			// Each fix overwrites the single shared locData that the location layer draws.
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			// 如果不显示定位精度圈，将accuracy赋值为0即可
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			// 更新定位数据
			myLocationOverlay.setData(locData);
			// 更新图层数据执行刷新后生效
			mMapView.refresh();
			if (isFirstLoc) {
				// 移动地图到定位点
				mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6)));
				if (isFirstLoc) 
				{
					GeoPoint point = new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6));
					mMapController.setCenter(point);// 设置地图中心点
					latitude=""+locData.latitude;
					longitude=""+locData.longitude;
					// Earlier pins are not removed here; the list is cleared so indices match pins
					// added from now on.
					arrayNeighboard.clear();
					myglobal.locationReady=true;
					getNeighboards();
				}
				// Location updates end after the first fix; the client is nulled so onDestroy
				// skips stopping it again.
				if (mLocClient != null) {
					mLocClient.stop();
					mLocClient = null;
				}
			}
			isFirstLoc = false;
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}  
	
	 final  void getNeighboards()
	  {
		  // Does nothing until a fix has been stored or after the activity is destroyed.
		  if(myglobal.locationReady==false || isOn==false)
			  return;
		  page_no++;
		  ApiRequest sr=new ApiRequest();
		  // The ApiRequest fields carry longitude, latitude and page number as text for request
		  // 364.
		  sr.category=longitude;
		  sr.requestBody=latitude;
		  sr.responseText=""+page_no;
		  sr.request(mContext, 364,null, handler);
	  }
	  
	 
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Replies carry the API id in "type" and a status in "state": 0 success, 1 network
			// error, 2 unreadable data.
			int api_id = msg.getData().getInt("type");
			int state = msg.getData().getInt("state");
			String resp = msg.getData().getString("content");
			switch (api_id) {
				case 364:
					if(state==1)
					{
						Toast.makeText(mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					}
					else if(state==2)
					{
						Toast.makeText(mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
					}
					else if(state==0)
					{
						// The fetched page arrives in myglobal.conversationList; it is copied,
						// then cleared so the next reply starts empty.
						arrayNeighboard.addAll(myglobal.conversationList);
						latestPageNeighboards.clear();
						// latestPageNeighboards holds only the newest page, so addOverlay adds each
						// neighbour to the overlay exactly once rather than re-adding earlier
						// pages.
						latestPageNeighboards.addAll(myglobal.conversationList);
						myglobal.conversationList.clear();
						runOnUiThread(new Runnable()  {
							    @Override
							    public void run() {
							    	addOverlay();
							    }
							});
						
						// Each successful page schedules the next one a second later; a state of 1
						// or 2 ends the loop.
						new Handler().postDelayed(new Runnable(){  
						    public void run() {  
						    	getNeighboards();
						    }  
						}, 1000);
					}
					break;
				case 38:
					  // Hides the spinner shown by the popup click, whatever the outcome.
					  if(waitingBox!=null)
							waitingBox.setVisibility(View.GONE);
						if(state==1)
						{
							Toast.makeText(mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
						}
						else if(state==2)
						{
							Toast.makeText(mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
						}
						else if(state==0)
						{
							Intent intent = new Intent(mContext, friendInfoActivity.class);
							startActivity(intent);
						}
					break;
					}
		}
	};
	
	
	final void addOverlay()  //邻居图片覆盖
	{
	  try{
		  for(int i=0;i<latestPageNeighboards.size();i++)
		  {
			  // Coordinates are converted to microdegrees as in the location listener, e.g.
			  // 116.404 becomes 116404000.
			  GeoPoint point = new GeoPoint((int)(((ChatMessage)latestPageNeighboards.get(i)).getLatitude() * 1e6), (int)(((ChatMessage)latestPageNeighboards.get(i)).getLongitude() * 1e6));
			  // The member idx becomes the item title, later read by the popup click.
			  OverlayItem item = new OverlayItem(point, ((ChatMessage)latestPageNeighboards.get(i)).getMemberIdx(), "");
			  // sexFlag true gives the pin_m marker, false gives pin_fm.
			  item.setMarker(getResources().getDrawable(((ChatMessage)latestPageNeighboards.get(i)).isSexFlag()?R.drawable.pin_m :R.drawable.pin_fm));
			  mOverlay.addItem(item);
		  }
	  }
	  catch(Exception e)
	  {
		  
	  }
		// Any exception ends the loop silently, but the map is still refreshed so pins added
		// before it show.
		mMapView.refresh();
	}
	
	public void modifyLocationOverlayIcon(Drawable marker) {
		// 当传入marker为null时，使用默认图标绘制
		myLocationOverlay.setMarker(marker);
		// 修改图层，需要刷新MapView生效
		mMapView.refresh();
	}
	/**
	 * 继承ItemizedOverlay重写onTap实现点击处理
	 *
	 */
	public class MyOverlay extends ItemizedOverlay {

		@SuppressWarnings("rawtypes")
		public MyOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		public boolean onTap(int index) {
			OverlayItem item = getItem(index);
			mCurItem = item;
			// An empty member name falls back to showing the member idx.
			tvName.setText((((ChatMessage)arrayNeighboard.get(index)).getMemberName().equals(""))?
				((ChatMessage)arrayNeighboard.get(index)).getMemberIdx():
				((ChatMessage)arrayNeighboard.get(index)).getMemberName());
			ivGender.setImageResource(((ChatMessage)arrayNeighboard.get(index)).isSexFlag()?
				R.drawable.map_male:R.drawable.map_female);
			// The photo URL asks for a square image of the memberIconSize dimension, in pixels.
			String photoUrl = ApiRequest.buildImageUrl(4,
					((ChatMessage)arrayNeighboard.get(index)).getMemberIdx(), 
					(int)mContext.getResources().getDimension(R.dimen.memberIconSize), 
					(int)mContext.getResources().getDimension(R.dimen.memberIconSize), 4);
			imageLoader.displayImage(photoUrl, ivPhoto, optionsPortrait,new SimpleImageLoadingListener(){
	        			@Override
	        			public void onLoadingStarted(String imageUri, View view){}
	    				@Override
	    				public void onLoadingFailed(String imageUri, View view,	FailReason failReason){
	    					// A failed load is treated as complete, so the popup still appears
	    					// with the default picture.
	    					onLoadingComplete(imageUri, view, null);
	    				}
	    				@Override
	    				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	    					// The popup is drawn from a bitmap snapshot of loContent. It is only
	    					// taken once the photo has loaded, or has failed and shows the default
	    					// picture, so that image appears in the snapshot.
	    					if(loContent==null) return;
								if(pop!=null && mCurItem!=null)
								{
									// showPopup takes an array of bitmaps; here it holds the
									// single snapshot.
									Bitmap  bd[]=new Bitmap[1];
									bd[0]=BMapUtil.getBitmapFromView(loContent);
									if(mCurItem.getPoint()==null || bd==null) return;
									try{
										pop.showPopup(bd, mCurItem.getPoint(),32);  
									}
									catch(Exception ex)
									{
										
									}
									
								}
	    					
	    				}
						});
			// Returning true reports the pin tap as handled.
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// A tap on the map outside a pin hides any open popup; false reports the tap as not
			// handled.
			if (pop != null) {
				pop.hidePop();
			}
			return false;
		}
		
	 
	}
}
