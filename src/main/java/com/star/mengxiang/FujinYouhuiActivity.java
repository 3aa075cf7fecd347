/*
 * Lists groupon deals and coupons near the device's position. onCreate attaches the two ListViews
 * to adapters over this activity's own lists, then starts Baidu location updates. The first fix
 * with a nonzero accuracy stops the client and starts AddressThread, which sends a type 200
 * request through DealFetcher. Spinner changes and taps on a trailing "load more" row start
 * further DealFetcher threads: type 101 for the groupon list and type 102 for the coupon list. All
 * of them report to one shared handler. The base activity's thread flag is checked before each
 * list fetch, so taps made while a fetch is flagged as running are ignored. global.pageSize and
 * the sizes of global.dealList and global.couponList decide where the "load more" row sits.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.selrivo.AppUtils;
import org.selrivo.DealFetcher;
import org.selrivo.MyGlobal;
import org.selrivo.StringPair;
import org.selrivo.baidumap.LocationOverlayActivity;
import org.selrivo.items.ContentItem;
import org.selrivo.items.ProductDetail2;
import org.selrivo.items.TextTriple;

public class FujinYouhuiActivity extends MyBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	MyGlobal global;
	ListView tuangouListView;
	/**
	 * Backing list of tuangouAdapter; the adapter keeps this same reference, so edits made here
	 * appear once notifyDataSetChanged is called.
	 */
	ArrayList tuangouList; 
	TuangouAdapter tuangouAdapter;
	ListView youhuiListView;
	ArrayList youhuiList;
	YouhuiAdapter youhuiAdapter;
	String[] dealFields = {"status","total_count", "count", "deals", "deal_id", "title,description", "list_price", "current_price", 
			"regions", "categories", "purchase_count","purchase_deadline", "publish_date", "image_url", "s_image_url", "deal_url", "deal_h5_url"};
	String[] shopFields = {"name", "id", "url"};
	String[] cityFields = {"status", "city"};
	ArrayList pending = new ArrayList();
	String keyword = "";
	public LocationClient locationClient;
	public LocationReceiver locationListener = new LocationReceiver();
	Spinner typeSpinner = null;
	Spinner radiusSpinner = null;
	Spinner youhuiSpinner = null;
	/**
	 * Request type passed to DealFetcher: 101 goes with the groupon list and 102 with the coupon
	 * list, so the radius spinners re-fetch whichever list the type spinner chose last.
	 */
	int requestType = 0;
	/**
	 * Page number for "load more" fetches; both lists share it, and it is reset to 1 whenever a
	 * spinner change starts a fresh fetch.
	 */
	int page = 1;
	/**
	 * While false, onItemSelected only empties the groupon list and starts no fetch.
	 */
	boolean spinnerReady = false;
	/**
	 * Set by the first usable fix; later location callbacks return before they can overwrite
	 * global.locationData.
	 */
	boolean locationFixed = false;
	/**
	 * Receives the messages of every DealFetcher started in this class, including the address
	 * lookup.
	 */
	Handler handler = new FujinYouhuiHandler(this);
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.activity_fujinyouhui);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		global = MyGlobal.getInstance();
		global.pageSize = 10;
    	((RelativeLayout) this.findViewById(R.id.btnBack)).setOnClickListener(this);
    	((TextView)this.findViewById(R.id.tvTitle)).setText("附近优惠");
    	
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
    	
    	((RelativeLayout) this.findViewById(R.id.loOption)).setOnClickListener(this);
    	TextView tvOption = (TextView)findViewById(R.id.btnOption);
    	tvOption.setVisibility(View.VISIBLE);
    	tvOption.setBackgroundResource(R.drawable.map_icon);
    	typeSpinner = (Spinner) findViewById(R.id.spinner1);
    	radiusSpinner = (Spinner) findViewById(R.id.spinner2);
    	youhuiSpinner = (Spinner) findViewById(R.id.spinner21);
    	// Starts on the groupon panel, which matches the requestType 101 set further down.
    	this.showSubgroup(0);
    	waitingBox.setVisibility(View.VISIBLE);
    	
		// Makes sure the tuangou directory under MyGlobal.imageDir exists; mkdirs also creates any
		// missing parent directories.
		File dir = new File(MyGlobal.imageDir + "tuangou/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
    	
    	this.tuangouList = new ArrayList();
    	this.youhuiList = new ArrayList();
		this.tuangouListView = (ListView) this.findViewById(R.id.listView1);
		this.tuangouListView.setOnItemClickListener(this);
		this.youhuiListView = (ListView) this.findViewById(R.id.listView2);
		this.youhuiListView.setOnItemClickListener(this);
		tuangouAdapter = new TuangouAdapter(this.mContext, R.layout.tuangou_item, tuangouList);
		youhuiAdapter = new YouhuiAdapter(this.mContext, R.layout.youhui_item, youhuiList);
		tuangouListView.setAdapter(tuangouAdapter);
		youhuiListView.setAdapter(youhuiAdapter);
    	
        // Listeners are attached only after both adapters exist, because onItemSelected clears
        // tuangouList and notifies tuangouAdapter.
        typeSpinner.setOnItemSelectedListener(this);
        radiusSpinner.setOnItemSelectedListener(this);
        youhuiSpinner.setOnItemSelectedListener(this);
        
		global.pageSize = 10;
		requestType = 101;
		this.locationClient = new LocationClient(this);
		this.locationClient.registerLocationListener(this.locationListener);
		// bd09ll requests Baidu's latitude/longitude coordinate system and GPS is allowed. A 5000
		// ms scan span asks for a fix every five seconds until the client is stopped.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		this.locationClient.setLocOption(option);
		this.locationClient.start();
	}

	/**
	 * Tab 0 shows the groupon panel (subgroup1) and hides the coupon panel; any other value does
	 * the reverse.
	 */
	private void showSubgroup(int tab){
		FrameLayout subType1 = (FrameLayout) findViewById(R.id.subgroup1);
    	FrameLayout subType2 = (FrameLayout) findViewById(R.id.subgroup2);
    	if (tab == 0){
    		subType1.setVisibility(View.VISIBLE);
    		subType2.setVisibility(View.GONE);
    	}
    	else{
    		subType1.setVisibility(View.GONE);
    		subType2.setVisibility(View.VISIBLE);
    	}
	}

	/**
	 * Handles taps on both lists. A tap on the trailing "load more" row removes that row, advances
	 * page and fetches the next page; any other row opens a detail screen. Example: with 11 rows
	 * in tuangouList and 10 in global.dealList, tapping position 10 passes every test and requests
	 * page 2.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id){
		// The last row after a full page (10, 20, ...) is the "load more" row and holds no deal.
		if (parent.getId() == R.id.listView1){ 
			// every tenth row is the "load more" row
			if (position%10 == 0 && position != 0 && position == tuangouList.size()-1 && global.dealList.size() == global.pageSize){
				// While a fetch is flagged as running the tap does nothing, so page is not
				// advanced twice for one load.
				if (this.getThread_flag()) return;
				this.setThread_flag(true);
				page ++;
				// The placeholder row is dropped before fetching so the next page's items follow
				// directly after the last real deal.
				tuangouList.remove(position);
				tuangouAdapter.notifyDataSetChanged();
				global.currentPage = page;
				this.requestType = 101;
				DealFetcher fetch = new DealFetcher(this, this.handler, this.requestType, this.global.currentPage);
				fetch.setDaemon(true);
				fetch.start();
			}
			else{
				String url = this.tuangouAdapter.getDeal(position).dealId;
	        	// Copies the deal's fields into the detail screen's extras; "ren" carries the
	        	// purchase count.
	        	Intent itent = new Intent(this, TuangouXiangqingActivity.class);
	        	itent.putExtra("image_url", tuangouAdapter.getDeal(position).imageUrl);
	        	itent.putExtra("current_price", tuangouAdapter.getDeal(position).currentPrice);
	        	itent.putExtra("list_price", tuangouAdapter.getDeal(position).listPrice);
	        	itent.putExtra("startdate", tuangouAdapter.getDeal(position).publishDate);
	        	itent.putExtra("enddate", tuangouAdapter.getDeal(position).purchaseDeadline);
	        	itent.putExtra("deal_h5_url", tuangouAdapter.getDeal(position).dealH5Url);
	        	itent.putExtra("ren", tuangouAdapter.getDeal(position).purchaseCount);
	        	itent.putExtra("description", tuangouAdapter.getDeal(position).description);
	        	itent.putExtra("title", tuangouAdapter.getDeal(position).title);
	        	// Collects the primary field of each business TextTriple; an empty list is still
	        	// sent when the deal has no businesses.
	        	ArrayList<String> names = new ArrayList<String>();
	        	if (tuangouAdapter.getDeal(position).businesses.size()>0){
		        	for (int i=0; i<tuangouAdapter.getDeal(position).businesses.size(); i++){
		        		names.add(((TextTriple)tuangouAdapter.getDeal(position).businesses.get(i)).primary);
		        	}
	        	}
	        	itent.putStringArrayListExtra("shanghu", names);
	        	startActivity(itent);
			}
		}
		if (parent.getId() == R.id.listView2){ 
			// Same test as for the groupon list, but compared against global.couponList, the size
			// of the last coupon page.
			if (position%10 == 0 && position != 0 && position == youhuiList.size()-1 && global.couponList.size() == global.pageSize){
				if (this.getThread_flag()) return;
				this.setThread_flag(true);
				page ++;
				youhuiList.remove(position);
				youhuiAdapter.notifyDataSetChanged();
				global.currentPage = page;
				this.requestType = 102;
				DealFetcher fetch = new DealFetcher(this, this.handler, this.requestType, this.global.currentPage);
				fetch.setDaemon(true);
				fetch.start();
			}
			else{
				// The shared URL history is emptied before the coupon's H5 page is opened, with
				// call_type 1.
				myglobal.urlHistory.clear();
                Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("page_url", this.youhuiAdapter.getCoupon(position).couponH5Url);
				intent.putExtra("call_type", 1);
				intent.putExtra("title", this.youhuiAdapter.getCoupon(position).title);
	        	startActivity(intent);
			}
		}
	}
	
	/**
	 * Each call first clears the groupon list. With spinnerReady set, the changed spinner reloads
	 * its list from page 1. If a fetch is still flagged as running, the method returns after page
	 * is reset and the list is cleared, but before any new fetch starts.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		tuangouList.clear();
		tuangouAdapter.notifyDataSetChanged();
		if (spinnerReady){
			page = 1;
			switch(parent.getId()){
			case R.id.spinner1:
				if (this.getThread_flag()) return; 
				this.setThread_flag(true);
				if (waitingBox != null){
					waitingBox.setVisibility(View.VISIBLE);
				}
				// Picks the list from the selected label: "团购" selects the groupon panel and type
				// 101, and "优惠类" selects the coupon panel and type 102.
				if (typeSpinner.getSelectedItem().equals("团购")){
			    	this.showSubgroup(0);
					requestType = 101;
					if (tuangouList.size() > 0){
						tuangouList.clear();
						tuangouAdapter.notifyDataSetChanged();
					}
					DealFetcher fetc = new DealFetcher(this, this.handler, this.requestType, 1);
					fetc.setDaemon(true);
					fetc.start();
				}
				else if (typeSpinner.getSelectedItem().equals("优惠类")){
			    	this.showSubgroup(1);
					requestType = 102;
					if (youhuiList.size() > 0){
						youhuiList.clear();
						youhuiAdapter.notifyDataSetChanged();
					}
					DealFetcher fetc = new DealFetcher(this, this.handler, this.requestType, 1);
					fetc.setDaemon(true);
					fetc.start();
				}
			    break;
			case R.id.spinner2:
				if (this.getThread_flag()) return; 
				this.setThread_flag(true);
				if (waitingBox != null){
					waitingBox.setVisibility(View.VISIBLE);
				}
				// Spinner item ids start at 0, so radiusIndex starts at 1; for example, the third
				// entry gives 3. Both radius spinners write to this same global field.
				this.global.radiusIndex = (int) radiusSpinner.getSelectedItemId()+1; 
				if (tuangouList.size() > 0){
					tuangouList.clear();
					tuangouAdapter.notifyDataSetChanged();
				}
				// Reuses the current requestType, so the list last chosen by the type spinner is
				// the one reloaded.
				DealFetcher fetch = new DealFetcher(this, this.handler, this.requestType, 1);
				fetch.setDaemon(true);
				fetch.start();
			    break;
			case R.id.spinner21:
				if (this.getThread_flag()) return; 
				this.setThread_flag(true);
				if (waitingBox != null){
					waitingBox.setVisibility(View.VISIBLE);
				}
				this.global.radiusIndex = (int) youhuiSpinner.getSelectedItemId()+1; 
				if (youhuiList.size() > 0){
					youhuiList.clear();
					youhuiAdapter.notifyDataSetChanged();
				}
				DealFetcher fetchCou = new DealFetcher(this, this.handler, this.requestType, 1);
				fetchCou.setDaemon(true);
				fetchCou.start();
			    break;
			}
		}
	}

	/**
	 * Receives Baidu location callbacks on each scan span until a usable fix has been taken.
	 */
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			if (global.locationData == null)
				global.locationData = new LocationData();
			if (locationFixed) return;
			global.locationData.latitude = location.getLatitude();
			global.locationData.longitude = location.getLongitude();
			global.locationData.accuracy = location.getRadius();
			global.locationData.direction = location.getDerect();
			// A zero radius counts as no fix yet, and the next callback tries again. On the first
			// nonzero radius, old deal and address results are emptied, the address lookup starts,
			// and the client is stopped so no further callbacks arrive.
			if (global.locationData.accuracy != 0){
				locationFixed = true;
				global.dealList.clear();
				global.addressList.clear();
				new AddressThread().start();
				if (locationClient != null)
					locationClient.stop();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

    /**
     * Adapter over tuangouList. getItem and add are routed through getDeal and addDeal, and
     * addDeal refreshes the list after each insert.
     */
    class TuangouAdapter extends ArrayAdapter
    {
    	private LayoutInflater inflater = null;
        private ArrayList items = null;

        public Object getItem(int index) 
        {
             return getDeal(index);
        }
        public void add(Object object) { 
           addDeal((ProductDetail2)object);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// Recycled views are reused. Both sub-layouts are set explicitly because a recycled
        	// view may come from either a deal row or a "load more" row.
        	if (convertView == null) {
        		convertView = inflater.inflate(R.layout.tuangou_item, null);
        	}
        	// index of the "load more" row; rows before it are deals
        	int firstgendou = 0;
        	// Example: 11 items after a full last page (dealList 10) gives 10, so row 10 is the
        	// "load more" row. 15 items after a short page (dealList 5) gives 15, so every row is
        	// a deal. Any count up to pageSize also makes every row a deal.
        	if (items.size()>global.pageSize && global.dealList.size()==global.pageSize)
        	{
        		firstgendou = items.size()-1;
        	}
        	else if (items.size()>global.pageSize && global.dealList.size()<global.pageSize)
        	{
        		firstgendou = items.size();
        	}
        	else if (items.size()<=global.pageSize)
        	{
        		firstgendou = items.size();
        	}
            ProductDetail2 pd = (ProductDetail2) items.get(position);
            if (pd != null) {
            	if (position < firstgendou){
            		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
            		((LinearLayout) convertView.findViewById(R.id.l_gengduo)).setVisibility(View.GONE);
            		((LinearLayout) convertView.findViewById(R.id.l_tuangou_item)).setVisibility(View.VISIBLE);
        	        ((UIBaseActivity)mContext).imageLoader.displayImage(pd.smallImageUrl, imageView, ((UIBaseActivity)mContext).optionsIcon);
                    TextView title = (TextView)convertView.findViewById(R.id.tv_title);
                    TextView current_price = (TextView)convertView.findViewById(R.id.tv_current_price);
                    TextView list_price = (TextView)convertView.findViewById(R.id.tv_list_price);
                    TextView ren = (TextView)convertView.findViewById(R.id.tv_ren);
                    TextView difang = (TextView)convertView.findViewById(R.id.tv_difang);
                    TextView detail = (TextView)convertView.findViewById(R.id.tv_detail);
                    TextView distance = (TextView)convertView.findViewById(R.id.tv_distance);
                    title.setText(pd.title);
                    current_price.setText("￥"+pd.currentPrice);
                    list_price.setText("￥"+pd.listPrice);
                    // pd.distance is a distance in metres, split into whole kilometres and remaining
                    // metres.
                    int zheng = AppUtils.parseIntSafe(pd.distance)/1000;
                    String lucheng;
                    if (zheng > 0){
                        int xiao = AppUtils.parseIntSafe(pd.distance)%1000;
                        // Example: 2345 gives zheng 2 and xiao 345, which is built as "2.345" and
                        // shown to one decimal as "2.3K". %03d keeps 2045 as "2.045" instead of
                        // "2.45". The "%," grouping and the decimal mark follow the default
                        // locale.
                        lucheng = String.format("%,.1f", Float.parseFloat((String.format("%s", zheng))+"."+(String.format("%03d", xiao))))+"K";
                    }
                    else{
                        int xiao = AppUtils.parseIntSafe(pd.distance)%1000;
                        // Below 1000 m the raw metre count is shown; for example, 850 gives
                        // "850m".
                        lucheng = String.format("%s", xiao)+"m";
                    }
                    distance.setText(lucheng);
                    ren.setText(pd.purchaseCount+"");
                    ImageView qu = (ImageView)convertView.findViewById(R.id.iv_qu);
                    // Shows the first region with its marker icon; otherwise the icon is hidden
                    // and the text is emptied so a recycled row keeps no old region.
                    if (pd.regions.size()>0){
                    	qu.setVisibility(View.VISIBLE);
                    	difang.setText((CharSequence) pd.regions.get(0));
                    }
                    else{
                    	qu.setVisibility(View.GONE);
                    	difang.setText("");
                    }
                    detail.setText(pd.description);
            	}
            	else if(position == firstgendou){
            		// The placeholder layout is drawn only when its index is a multiple of
            		// pageSize, such as 10 or 20.
            		if (position%global.pageSize == 0){
	            		((LinearLayout) convertView.findViewById(R.id.l_gengduo)).setVisibility(View.VISIBLE);
	            		((LinearLayout) convertView.findViewById(R.id.l_tuangou_item)).setVisibility(View.GONE);
            		}
            	}
            }
            return  convertView;
        }
        public int getCount() 
        {
             return items.size();
        }
        public long getItemId(int position) 
        {
             return position;
        }
         /**
          * items refers to the same list passed to the superclass; the inflater comes from the
          * enclosing activity's getSystemService.
          */
         public TuangouAdapter(Context mContext, int textViewResourceId,ArrayList itemlist) 
         {
               super(mContext, textViewResourceId, itemlist);
              this.items = itemlist;
              this.inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         } 
         public void addDeal(ProductDetail2 pd) 
         {
              items.add(pd);
              this.notifyDataSetChanged(); 
         } 
         public ProductDetail2 getDeal(int position)
         {
              return (ProductDetail2) items.get(position);
         }
    }

    /**
     * Same structure as TuangouAdapter, but for ContentItem coupons. It uses global.couponList for
     * the placeholder test, the youhui_item layout, the logo image and the download count.
     */
    class YouhuiAdapter extends ArrayAdapter
    {
    	private LayoutInflater inflater = null;
        private ArrayList items = null;

        public Object getItem(int index) 
        {
             return getCoupon(index);
        }
        public void add(Object object) { 
           addCoupon((ContentItem)object);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	if (convertView == null) {
        		convertView = inflater.inflate(R.layout.youhui_item, null);
        	}
        	// index of the "load more" row; rows before it are coupons
        	int firstgendou = 0;
        	if (items.size()>global.pageSize && global.couponList.size()==global.pageSize)
        	{
        		firstgendou = items.size()-1;
        	}
        	else if (items.size()>global.pageSize && global.couponList.size()<global.pageSize)
        	{
        		firstgendou = items.size();
        	}
        	else if (items.size()<=global.pageSize)
        	{
        		firstgendou = items.size();
        	}
            ContentItem pd = (ContentItem) items.get(position);
            if (pd != null) {
            	if (position < firstgendou){
            		((LinearLayout) convertView.findViewById(R.id.l_gengduo)).setVisibility(View.GONE);
            		((LinearLayout) convertView.findViewById(R.id.l_tuangou_item)).setVisibility(View.VISIBLE);
                    TextView title = (TextView)convertView.findViewById(R.id.tv_title);
                    TextView ren = (TextView)convertView.findViewById(R.id.tv_ren);
                    TextView difang = (TextView)convertView.findViewById(R.id.tv_difang);
                    TextView detail = (TextView)convertView.findViewById(R.id.tv_detail);
                    TextView distance = (TextView)convertView.findViewById(R.id.tv_distance);
                    ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
                    ((UIBaseActivity)mContext).imageLoader.displayImage(pd.logoImageUrl, imageView, ((UIBaseActivity)mContext).optionsIcon);
                    title.setText(pd.title);
                    // pd.distance is a distance in metres, formatted like the groupon list but with a
                    // "Km" suffix.
                    int zheng = AppUtils.parseIntSafe(pd.distance)/1000;
                    String lucheng;
                    if (zheng > 0){
                        int xiao = AppUtils.parseIntSafe(pd.distance)%1000;
                        // Example: 1500 gives "1.500", shown as "1.5Km".
                        lucheng = String.format("%,.1f", Float.parseFloat((String.format("%s", zheng))+"."+(String.format("%03d", xiao))))+"Km";
                    }
                    else{
                        int xiao = AppUtils.parseIntSafe(pd.distance)%1000;
                        lucheng = String.format("%s", xiao)+"m";
                    }
                    distance.setText(lucheng);
                    // The "ren" column holds the coupon's download count here, not a purchase
                    // count.
                    ren.setText(pd.downloadCount+"");
                    ImageView qu = (ImageView)convertView.findViewById(R.id.iv_qu);
                    if (pd.regions.size()>0){
                    	qu.setVisibility(View.VISIBLE);
                    	difang.setText((CharSequence) pd.regions.get(0));
                    }
                    else{
                    	qu.setVisibility(View.GONE);
                    	difang.setText("");
                    }
                    detail.setText(pd.description);
            	}
            	else if(position == firstgendou){
            		if (position%global.pageSize == 0){
	            		((LinearLayout) convertView.findViewById(R.id.l_gengduo)).setVisibility(View.VISIBLE);
	            		((LinearLayout) convertView.findViewById(R.id.l_tuangou_item)).setVisibility(View.GONE);
            		}
            	}
            }
            return  convertView;
        }
        public int getCount() 
        {
             return items.size();
        }
        public long getItemId(int position) 
        {
             return position;
        }
         public YouhuiAdapter(Context mContext, int textViewResourceId,ArrayList itemlist) 
         {
               super(mContext, textViewResourceId, itemlist);
              this.items = itemlist;
              this.inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         } 
         public void addCoupon(ContentItem item) 
         {
              items.add(item);
              this.notifyDataSetChanged(); 
         } 
         public ContentItem getCoupon(int position)
         {
              return (ContentItem) items.get(position);
         }
    }
    
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
	
	// reverse-geocodes the current position
	class AddressThread extends Thread
	{
		@Override
		public void run(){
			// Locale.US keeps '.' as the decimal mark in any device locale, and %f gives six
			// decimals, for example "12.500000,34.250000".
			String location = String.format(Locale.US, "%f", global.locationData.latitude)+","+String.format(Locale.US, "%f", global.locationData.longitude);
			// Type 200 with page 0; the location, output and key parameters are set before start,
			// and the results go to the shared handler.
			DealFetcher fetch = new DealFetcher(mContext, handler, 200, 0);
			ArrayList pairs = new ArrayList();
			pairs.add(new StringPair("location", location));
			pairs.add(new StringPair("output", "address"));
			pairs.add(new StringPair("key", "YOUR_BAIDU_MAP_KEY"));
			fetch.setParams(pairs);
			fetch.setDaemon(true);
			fetch.start();
		}
	}
	
	/**
	 * Has the same effect as the btnBack case in onClick.
	 */
	public void onBackClick(View view) {
		this.finish();
	}

	@Override
	public void onClick(View view) {
		switch ((view.getId())) {
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.loOption:
			// Opens the map overlay without finishing, so this list stays on the back stack.
			this.startActivity(new Intent(this,
					LocationOverlayActivity.class));
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stops the location client in case no usable fix arrived before the activity closes.
		if (this.locationClient!=null)
			this.locationClient.stop();
		super.onDestroy();
	}

}
