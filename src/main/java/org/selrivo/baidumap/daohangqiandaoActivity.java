/*
 * Shows a target point on a map beside the user's live position, and lets the user either navigate
 * there or, once close enough, claim it through a server request. onCreate reads the target and
 * its radius from saved state or the launching Intent, starts a location client that reports about
 * every second, and after 500 ms places a marker and opens a popup over it. Each location fix
 * rewrites locData, recomputes whether claiming is allowed, and rebuilds the popup when that
 * answer changes. The popup button either sends request 538, whose reply arrives in handler, or
 * opens external navigation. A successful claim shows a reward screen, and its return ends this
 * activity with the reward count.
 */
package org.selrivo.baidumap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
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
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.star.mengxiang.MoneyAnimateActivity;
import com.star.mengxiang.R;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

/**
 * Implements OnClickListener only for the back button, which onClick(View) dispatches by id.
 */
public class daohangqiandaoActivity extends Activity implements OnClickListener{
	//地图相关，centre
	LocationClient mLocClient;
	/**
	 * Latest fix, shared by the listener that writes it and by the claim request and startNavi
	 * that read it; the same object is handed to the location overlay through setData.
	 */
	LocationData locData = null;//save location info
	public MyLocationListenner myListener = new MyLocationListenner();
	locationOverlay myLocationOverlay = null;
	/**
	 * Also published through the static MyLocationMapView.pop, so it can be reached from outside
	 * this activity; onDestroy clears that slot only if it still points here.
	 */
	PopupOverlay   pop  = null;//弹出泡泡图层，浏览节点时使用
	private TextView  tvAddress = null;
	private ImageView ivButton = null;
	private View viewCache = null;
	
	MapView mMapView = null;	// 地图View
	MapController mMapController = null;
	
	ImageView requestLocButton = null;
	/**
	 * Set by requestLocClick and cleared by the next fix once the map has been moved to it.
	 */
	boolean isRequest = false;// 是否手动触发请求定位
	/**
	 * onCreate sets this to false at its end, so after that only isRequest makes a fix recentre
	 * the map.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	
	//传入参数用
	String merchantName = "";
	String address = "";
	String checkinIdx = "";
	/**
	 * Claim radius in metres, tested with a strict less-than; a missing extra gives 0, which no
	 * distance can be below.
	 */
	int distance = 0;
	/**
	 * 0 means not yet claimed; a missing extra defaults to 1, which keeps claiming off.
	 */
	int alreayQiandao = 1;
	
    MyOverlay mOverlay= null;
	OverlayItem	mCurItem = null;	//选中的节点
	
	double start_latitude;//
	double start_longitude;//
	//bool
	boolean ableQiandao = false;
	/**
	 * Which button image the popup shows now; the listener compares it with ableQiandao to decide
	 * whether the popup must be rebuilt.
	 */
	boolean modeQiandao = false;
	
	private LinearLayout loContent;
	
    Context mContext;
	RelativeLayout waitingBox;
    /**
     * Blocks a second claim request while one is pending; set when request 538 is sent and cleared
     * when its reply is handled.
     */
    boolean thread_flag = false;
	protected MyGlobal myglobal;

	/**
	 * Receives ApiRequest replies with the request id under "type", a status under "state" and the
	 * body under "content".
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg)
    	{
    		Bundle b = msg.getData();
    		
    		int request_id      = b.getInt("type");
    		int error_no        = b.getInt("state");
			String responseString	= b.getString("content");
            
			// Without a context no Toast or Intent can be built, so the reply is dropped, but the
			// guard is still released so a later tap can retry.
			if(mContext == null){
				thread_flag = false;
				return;
			}
            
    		switch (request_id)
    		{
    		// Reply to the claim sent from the popup button; the progress box is hidden and the
    		// guard released before the status is read.
    		case 538:
			{
				if(waitingBox != null)
					waitingBox.setVisibility(View.GONE);
				thread_flag = false;
			    if (error_no == 1)
			    { 
        		    Toast.makeText(mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			    }
			    else if (error_no == 2 || responseString == null)
			    {
        		    Toast.makeText(mContext, "挖出失败！", Toast.LENGTH_SHORT).show();
			    }
			    else
			    {
				        // A state other than 0, 1 or 2 ends here with no message.
				        if (error_no                     == 0) 
						{
					        // Body "0" counts as success only while the global reward item holds a
					        // positive amount; "0" with 0 rewards reaches the last else and shows
					        // the failure toast. The reward screen returns through
					        // onActivityResult under code 421.
					        if (responseString.equals("0")&&myglobal.rewardItem.getRewards()>0) {
								Intent intent = new Intent(mContext, MoneyAnimateActivity.class);
								intent.putExtra("kind", (myglobal.rewardItem.getRewardType()+""));
								intent.putExtra("coin", (myglobal.rewardItem.getRewards()+""));
					            startActivityForResult(intent, 421);
						    }
					        else if (responseString.equals("-2")) {
								Toast.makeText(mContext, "该矿池不存在，不能挖出。", Toast.LENGTH_LONG).show();
							} 
					        else if (responseString.equals("-3")) {
								Toast.makeText(mContext, "您还没到矿池指定位置范围，不能挖出。", Toast.LENGTH_LONG).show();
							} 
					        else if (responseString.equals("-4")) {
								Toast.makeText(mContext, "该矿池你已经挖过了。", Toast.LENGTH_LONG).show();
							} 
					        else if (responseString.equals("-5")) {
								Toast.makeText(mContext, "该矿池已被此设备挖过了。", Toast.LENGTH_LONG).show();
							} 
					        else if (responseString.equals("-100")) {
								// For -100 the message text comes from the global object, not a
								// fixed string.
								Toast.makeText(mContext, myglobal.fifthValue, Toast.LENGTH_LONG).show();
							}
							else {
								Toast.makeText(mContext, "挖出失败！", Toast.LENGTH_SHORT).show();
							}
						}
			    }			
			}
    		}
    	}
	};
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//初始化百度地图
        MyGlobal app = (MyGlobal)this.getApplication();
        // Map setup is done before setContentView, which inflates the MapView.
        if (app.mapManager == null) {
        	app.initBaiduMap(getApplicationContext());
        }

		setContentView(R.layout.daohangqiandao_activity);
		this.setTitle("查看位置");
		
		myglobal = (MyGlobal) this.getApplicationContext();
		mContext = this;
		// When no member id is held, stored user state is reloaded and needLogin is set; onResume
		// repeats the same check.
		if (myglobal.memberInfo == null || myglobal.memberInfo.getMemberIdx() == null || myglobal.memberInfo.getMemberIdx().length()<1) {
			AppUtils.restoreUserState(mContext);
			myglobal.needLogin = true;
		}
		// 返回
		RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		
		waitingBox = (RelativeLayout)(findViewById(R.id.section_progress));
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
        // Saved state is preferred over the Intent so a recreated activity keeps its target; the
        // keys match onSaveInstanceState.
        if (savedInstanceState != null) {
    		start_latitude = savedInstanceState.getDouble("start_latitude");
    		start_longitude = savedInstanceState.getDouble("start_longitude");
    		merchantName = savedInstanceState.getString("merchantName");
    		address = savedInstanceState.getString("address");
    		checkinIdx = savedInstanceState.getString("checkinIdx");
    		distance = savedInstanceState.getInt("distance");
    		alreayQiandao = savedInstanceState.getInt("alreayQiandao");
        }
        else
        {
        	Intent i = getIntent();
    		// Absent coordinates default to 0.
    		start_latitude = i.getDoubleExtra("latitude",0);
    		start_longitude = i.getDoubleExtra("longitude",0);
    		merchantName = i.getStringExtra("merchantName");
    		address = i.getStringExtra("address");
    		checkinIdx = i.getStringExtra("checkinIdx");
    		distance = i.getIntExtra("distance",0);
    		alreayQiandao = i.getIntExtra("alreayQiandao",1);
        }
		tvTitle.setText(merchantName);
		//
		requestLocButton = (ImageView)findViewById(R.id.button1);
		OnClickListener btnClickListener = new OnClickListener() {
			public void onClick(View v) {
				requestLocClick();
			}
		};
		requestLocButton.setOnClickListener(btnClickListener);
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapController = mMapView.getController();
		mMapView.getController().setZoom(14.0f);
        mMapView.getController().enableClick(true);
        mMapView.setBuiltInZoomControls(true);
		
		 //新建弹出泡泡布局
        createPaopao();
        
		// 定位初始化
		mLocClient = new LocationClient(this);
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");	// 设置坐标类型
		// A 1000 ms scan span asks for a fix about every second, each delivered to
		// onReceiveLocation.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();	

		 //定位图层初始化
		myLocationOverlay = new locationOverlay(mMapView);
		//设置定位数据
		myLocationOverlay.setData(locData);
		//添加定位图层
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		//修改定位数据后刷新图层生效
		mMapView.refresh();	
		
		// This local Handler shadows the handler field and only schedules the delayed runnable
		// below.
		Handler handler = new Handler();
		 handler.postDelayed(new Runnable(){
			 public void run() {
		       	mOverlay = new MyOverlay(getResources().getDrawable(R.drawable.checkin_map_mark), mMapView);
		        // create stop location marker.
				GeoPoint stopPoint = new GeoPoint((int)(start_latitude*1E6),	(int)(start_longitude*1E6));
				mCurItem = new OverlayItem(stopPoint, "Tester", "");
				mCurItem.setMarker(getResources().getDrawable(R.drawable.checkin_map_mark));
				mOverlay.addItem(mCurItem);
				mMapView.getOverlays().add(mOverlay);
		        mMapView.refresh();
				mMapController.animateTo(new GeoPoint((int)(start_latitude*1E6),	(int)(start_longitude*1E6)));
				// showPopup reads ableQiandao, which stays false until a fix within range arrives,
				// so the first popup offers navigation unless one already has.
				showPopup();
		    }   
		  }, 500);
			
			isFirstLoc = false;
		
		// Must follow creation of myLocationOverlay, which it dereferences.
		modifyLocationOverlayIcon(null);
	}

	/**
	 * 创建弹出泡泡图层
	 */
	public void createPaopao(){
		// The inflated view is kept in viewCache and reused by every showPopup call.
		viewCache = getLayoutInflater().inflate(R.layout.map_daohang_info, null);
		
		tvAddress = (TextView) viewCache.findViewById(R.id.tvAddress);
		ivButton = (ImageView) viewCache.findViewById(R.id.ivButton);
		loContent = (LinearLayout) viewCache.findViewById(R.id.loContent);
		
		
		// Tapping the address hides the popup; it reappears on a marker tap or when ableQiandao
		// changes.
		tvAddress.setOnClickListener(new OnClickListener() {
			@Override
	       	public void onClick(View v) {
				if ( pop != null){
					pop.hidePop();
				}
			}
			});
		
		ivButton.setOnClickListener(new OnClickListener() {
			@Override
	       	public void onClick(View v) {
				// The action follows ableQiandao at tap time, not the image shown, though
				// showPopup keeps the two in step whenever it runs.
				if ( ableQiandao ) {
					if (!thread_flag) {
						thread_flag = true;
						RequestParams params = new RequestParams();
						params.put("checkinIdx", checkinIdx);
						params.put("longitude", Double.toString(locData.longitude));
						params.put("latitude", Double.toString(locData.latitude));
						TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						// The device ID travels with the claim; a reply of -5 reports that this
						// device has already claimed the target.
						params.put("deviceID", tm.getDeviceId());
						new ApiRequest().request(mContext, 538, params, handler);
						if (waitingBox != null)
							waitingBox.setVisibility(View.VISIBLE);
					}
				} else {
					startNavi();
				}
			}
			});

		// Taps on the popup itself are ignored; the views inside viewCache carry their own
		// listeners.
		PopupClickListener popupClickListener = new PopupClickListener() {
			public void onClickedPopup(int index) {
				return;
			}
		};

       	pop = new PopupOverlay(mMapView, popupClickListener);
       	MyLocationMapView.pop = pop;
	}

	void showPopup(){
		// Returns early until the marker, popup and layout all exist, so the location listener may
		// call it before the delayed runnable has run.
		if (mCurItem == null || pop == null || loContent == null)
			return;
		
		//show it
		tvAddress.setText(address);	
		// Records the image chosen so the listener rebuilds the popup only when ableQiandao flips.
		if (ableQiandao) {
			ivButton.setBackgroundResource(R.drawable.checkin_qiandao);
			modeQiandao = true;
		}
		else
		{
			ivButton.setBackgroundResource(R.drawable.checkin_daohang);
			modeQiandao = false;
		}
		
		//
        if (mCurItem.getPoint() != null){
        	// Any exception from showing is swallowed, leaving the map usable without the popup.
        	try {
                pop.showPopup(viewCache, mCurItem.getPoint(), 80); //显示弹出泡泡
            }catch(Exception e )
            {
            }
        	
        }
	}

	//导航
    public void startNavi(){
		// The route starts at the last fix in locData and ends at the target, both converted to
		// microdegrees.
		int latE6 = (int) (locData.latitude*1E6);
		int lngE6 = (int) (locData.longitude*1E6);
		GeoPoint pt = new GeoPoint(latE6, lngE6);
		
		int stopLatE6 = (int) (start_latitude*1E6);
		int stopLngE6 = (int) (start_longitude*1E6);
		GeoPoint pt_stop = new GeoPoint(stopLatE6, stopLngE6);
    	
    	NaviPara para = new NaviPara();
		para.startPoint = pt;
		para.startName = "从这里开始";
		para.endPoint = pt_stop;
		para.endName = "到这里结束";

        try {
        	
            // When the navigation app is missing or too old this throws, and the dialog offers to
            // fetch the latest version.
            BaiduMapNavigation.openBaiduMapNavi(para, this);  
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);  
            builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");  
             builder.setTitle("提示");  
             builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
                                  
                 @Override  
                 public void onClick(DialogInterface dialog, int which) {  
                     dialog.dismiss();    
                     BaiduMapNavigation.GetLatestBaiduMapApp(daohangqiandaoActivity.this);  
                 }  
             });  
               
             builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
                                  
                 @Override  
                 public void onClick(DialogInterface dialog, int which) {  
                     dialog.dismiss();                                      
                 }  
             });  
               
             builder.create().show();  
        }
 
    }
    
    
    @Override
    public void onClick(View v)
	{
    	// Only the back button is handled; other ids are ignored.
    	switch(v.getId())
		{
	        case R.id.btnBack:
	        	finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}	
    
	/**
	 * 点击箭头，请求定位
	 */
	public void requestLocClick(){
		// The next fix sees isRequest, recentres the map and clears it.
		isRequest = true;
		mLocClient.requestLocation();
		Toast.makeText(this, "正在定位……", Toast.LENGTH_SHORT).show();
	}

   //modify custom icon
	public void modifyLocationOverlayIcon(Drawable d){
		// Called with null from onCreate; the map is refreshed so the marker change shows.
		myLocationOverlay.setMarker(d);
		mMapView.refresh();
	}

	//location part
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return ;
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			// 如果不显示定位精度圈，将accuracy赋值为0即可
			locData.accuracy = location.getRadius();
			// 此处可以设置 locData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现个功能从而计算方向信息。
			locData.direction = location.getDerect();
			// 更新定位数据
			myLocationOverlay.setData(locData);
			// 更新图层数据执行刷新后生效
			mMapView.refresh();

			// 是手动触发请求或首次定位时，移动到定位点
			if (isRequest || isFirstLoc) {
				 //isRequest：用于设置点击“定位”按钮时动画移动
				//启动动画
				mMapController.animateTo(new GeoPoint(
						(int) (locData.latitude * 1e6),
						(int) (locData.longitude * 1e6)));
					
				// Cleared so later periodic fixes do not keep pulling the map back.
				isRequest = false;
			}

				
			// 首次定位完成
			isFirstLoc = false;
						
			//检测当前是否能签到，如果已经签到，返回false
			double dis = AppUtils.haversineDistance(locData.latitude, locData.longitude, start_latitude, start_longitude)*1000;
	        if ( dis < distance && alreayQiandao == 0) {
	        	ableQiandao = true;
	        }	        
	        else{
	        	ableQiandao = false;
	        }
	        
	        //检测popup是否要刷新？
	        if ( ableQiandao && modeQiandao == false){
	        	if ( pop != null){
	    			pop.hidePop();
	    		}
	        	showPopup();
	        }
	        
	        if ( ableQiandao == false && modeQiandao ){
	        	if ( pop != null) {
	    			pop.hidePop();
	    		}
	        	showPopup();
	        }
		}

		/**
		 * POI results are not used.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation == null) {
				return;
			}
		}
	}
	
	/**
	 * 定位图层
	 */
		public class locationOverlay extends MyLocationOverlay{

			public locationOverlay(MapView mapView) {
				super(mapView);
			}
			/**
			 * Taps on the location icon are reported as handled, with no action.
			 */
			@Override
		    protected boolean dispatchTap() {
				return true;
		    }

		}

		
		/**
		 * to define our overlay and responde onTap event.
		 */
		public class MyOverlay extends ItemizedOverlay{
			
			public MyOverlay(Drawable mark,MapView mapView) {
				super(mark, mapView);
			}
            
            /***************
             * point onTap event
             ***************/
			@Override
			public boolean onTap(int index) {
				// addItem is called once, so this is the target marker; it becomes mCurItem and
				// its popup is shown again.
				OverlayItem item = getItem(index);
				
				mCurItem = item;
				showPopup();
				
				return true;
			}
	        
			@Override
			public boolean onTap(GeoPoint pt,MapView mMapView){  //点击地图事件
			    return false;
			};
		    
		} 

		 protected void onPause() {
 		 	// The map is paused before the activity, mirroring onResume's order.
 		 	mMapView.onPause();
		 	super.onPause();
		 }

		 protected void onResume() {
			if (myglobal == null) {
				myglobal = (MyGlobal) this.getApplicationContext();
			}
			// Same member check as onCreate, repeated on every resume.
			if (myglobal.memberInfo == null || myglobal.memberInfo.getMemberIdx() == null || myglobal.memberInfo.getMemberIdx().length()<1) {
				AppUtils.restoreUserState(mContext);
				myglobal.needLogin = true;
			}
			
		 	mMapView.onResume();
		 	super.onResume();
		 }
	    
		 protected void onDestroy() {
			 // Stops location updates so the listener no longer refreshes a destroyed map.
			 if (mLocClient != null)
				 mLocClient.stop();
			 if (mMapView != null)
				 mMapView.destroy();		 
			 // Clears the static slot only if no other holder has replaced it.
			 if (MyLocationMapView.pop == pop)
				 MyLocationMapView.pop = null;
		 	super.onDestroy();
		 }
		  @Override
		    protected void onSaveInstanceState(Bundle outState) { 
			    // Same keys that onCreate and onRestoreInstanceState read back.
			    outState.putDouble("start_latitude", start_latitude);
			    outState.putDouble("start_longitude", start_longitude);
			    outState.putString("merchantName", merchantName);
			    outState.putString("address", address);
			    outState.putString("checkinIdx", checkinIdx);
			    outState.putInt("distance", distance);
			    outState.putInt("alreayQiandao", alreayQiandao);
			    
		        super.onSaveInstanceState(outState); 
				mMapView.onSaveInstanceState(outState);
		    }
		  @Override
		    protected void onRestoreInstanceState(Bundle savedInstanceState) { 
		        super.onRestoreInstanceState(savedInstanceState); 
				mMapView.onRestoreInstanceState(savedInstanceState);
				// Re-reads the same keys onCreate already read from the same bundle.
				if (savedInstanceState != null) {
					start_latitude = savedInstanceState.getDouble("start_latitude");
					start_longitude = savedInstanceState.getDouble("start_longitude");
					merchantName = savedInstanceState.getString("merchantName");
					address = savedInstanceState.getString("address");
					checkinIdx = savedInstanceState.getString("checkinIdx");
					distance = savedInstanceState.getInt("distance");
					alreayQiandao = savedInstanceState.getInt("alreayQiandao");
				}
		    }
			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				
				switch (requestCode)
				{
				// Return from the reward screen: the reward count goes back as RESULT_OK and this
				// activity closes, whatever resultCode was.
				case 421:
				{
					Intent intent = new Intent();
					intent.putExtra("rewards", ""+myglobal.rewardItem.getRewards());
					// The coin count is passed back as a string under "rewards".
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
				default:
					break;
				}
			}
}
