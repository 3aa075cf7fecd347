/*
 * Shows one auction item's detail screen and drives its bidding and order steps. onCreate copies
 * the product, order, images, reviews, bid log and the seller's other items out of the shared
 * myglobal holder into local objects and lists. It binds them to views through bindDetails, then
 * picks buttons from the sale status and from whether the signed-in member owns the order. Each
 * user action checks and sets the busy flag, passes arguments through myglobal.firstParam and its
 * siblings, and sends a numbered ApiRequest whose reply goes to resultHandler. Bidding may first
 * need a one-shot location fix and a round trip through a confirmation screen that returns via
 * onActivityResult.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.GalleryNavigator;
import org.selrivo.ImageGalleryAdapter;
import org.selrivo.ListItemAdapter;
import org.selrivo.baidumap.LocationOverlayActivity;
import org.selrivo.gallery.OneFlingGallery;
import org.selrivo.items.ActionItem;
import org.selrivo.items.AuctionProduct;
import org.selrivo.items.PriceOffer;
import org.selrivo.items.TradeOrder;
import org.selrivo.listview.HorizontalItemAdapter;
import org.selrivo.listview.HorizontalListView;

/**
 * The activity is its own click, long-click and touch listener. For the plus and minus buttons
 * these three work together: a long press starts a repeating price step, and the touch release
 * stops it.
 */
public class memberProductDetailActivity extends MyBaseActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

	public final int	stepSize = 10;
	
	/**
	 * Set true in onCreate only when the sale is still open (status 0), and set false in
	 * onDestroy.
	 */
	boolean				activeFlag = false;
	/**
	 * Tracks whether the screen is in the foreground. onCreate (for an open sale) and onResume set
	 * it true; onPause sets it false.
	 */
	boolean				resumed = false;
	
	String				requestCode = "1000";
	
	OneFlingGallery		galleryView = null;
	GalleryNavigator	galleryNavigator = null;
	ListView			reviewListView = null;
	
	LinearLayout		locationLayout;
	LinearLayout		buyLayout;
	LinearLayout		buyerInfoLayout;
	LinearLayout		deliveryNoLayout;
	LinearLayout		companyLayout;

	RelativeLayout		priceLayout;
	
	LinearLayout		memberLayout;
	HorizontalListView	memberListView;
	HorizontalListView	productListView;
	
	Button				buyButton;
	ImageView			itemIconView;
	ImageView			heartView;
	ImageView			buyerPhoneIconView;
	ImageView			reviewIconView;
	ImageView			searchDeliveryView;
	
	EditText			priceEditText;
	
	Button				adminButton;
	
	/**
	 * These flags stay true while a plus or minus button is held after a long press. onLongClick
	 * sets them, onTouch clears them on release or cancel, and RepeatTask stops once both are
	 * false.
	 */
	private boolean plusPressed = false;
	private boolean minusPressed = false;
	private Handler repeatHandler = new Handler();
	
	ListItemAdapter				reviewAdapter = null;
	private ImageGalleryAdapter	imageAdapter;
	HorizontalItemAdapter		memberAdapter;
	HorizontalItemAdapter		productAdapter;
	
    /**
     * These lists are cleared and refilled in place from myglobal, never reassigned. Each refill
     * is followed by notifyDataSetChanged on the adapter that was built over that list.
     */
    public ArrayList	galleryImages = new ArrayList();
    public ArrayList	memberList = new ArrayList();
    public ArrayList	reviewData = new ArrayList();
    public ArrayList	productList = new ArrayList();
    
    /**
     * Both are rebuilt from myglobal.auctionProduct and myglobal.tradeOrder in onCreate and
     * reloadData. Local changes such as setSaleStatus in updateCountdown or setAliasName in
     * bindDetails are made on these objects.
     */
    public AuctionProduct	productInfo = null;
    public TradeOrder		orderInfo 	= null;
    
    TextView			titleView;
    TextView			productTitleView;
    TextView			priceView;
    TextView			remarkView;
    TextView			remainTimeView;
    TextView			endDateView;
    TextView			memberNameView;
    TextView			memberIdxView;
    TextView			signView;
    TextView			locationView;
    TextView			rangeView;
    TextView			deliveryView;
    TextView			startPriceView;
    TextView			startDateView;
    TextView			reviewCountView;
    TextView			buyCountView;
    
    TextView			productsTitleView;
    
    TextView			buyerNameView;
    TextView			buyerPhoneView;
    TextView			buyerAddressView;
    TextView			buyerEmailView;
    TextView			remarkNoteView;
    
    TextView			companyView;
    TextView			deliveryNoView;
    
    TextView			productIdxView;
    
    /**
     * Indexed by productInfo.getSaleRange(). A range of 0 skips the location check entirely, both
     * in onCreate and in placeBid.
     */
    final String[]      priceOptions = {"任意范围可拍", "同城可拍", "10公里内可拍"};
    /**
     * Indexed by productInfo.getDeliveryType(). Types 0 and 1 are shipped without a tracking
     * number, while types 2 and above ask for a courier and a waybill and show the courier rows
     * once the sale status reaches 2.
     */
    final String[]      deliveryTypes = {"买家自取", "卖家送货", "卖家包邮", "快递到付"};
    
    /**
     * Parallel to courierCodes: both arrays hold 29 entries, and the name at index i belongs to
     * the code at index i. courierName depends on this, so any entry added to one array must be
     * added at the same position in the other.
     */
    final String[]      courierNames = { "EMS", "飞豹快递", "国通快递", "汇通快运", "汇强快递", "海盟速递", "捷特快递", "蓝镖快递", "联邦快递", "门对门", "隆浪快递", "全晨快递", "全一快递", "全峰快递", "如风达快递", "伸通", "顺丰速递", "三态速递", "天天快递", "圆通速递", "韵达快运", "运通快递", "亚风速递", "一邦速递", "银捷速递", "忠信达快递", "中通速递", "宅急送", "中速快件" };
    final String[]   	courierCodes = { "ems", "feibaokuaidi", "guotongkuaidi", "huitongkuaidi", "huiqiangkuaidi", "haimengsudi", "jietekuaidi", "lanbiaokuaidi", "lianbangkuaidi", "menduimen", "longlangkuaidi", "quanchenkuaidi", "quanyikuaidi", "quanfengkuaidi", "rufengda", "shentong", "shunfeng", "santaisudi", "tiantian", "yuantong", "yunda", "yuntongkuaidi", "yafengsudi", "yibangwuliu", "yinjiesudi", "zhongxinda", "zhongtong", "zhaijisong", "zhongsukuaidi"};
    String		lastMessage = "";
    int			pendingValue  =0;
    /**
     * Stays false until confirmBuyActivity returns RESULT_OK for request 4. After that, placeBid
     * sends the bid straight away as request 405 instead of opening the confirmation screen again.
     */
    boolean		bidConfirmed = false;
    
    /**
     * Created only for an open sale viewed by someone other than the owner with a non-zero sale
     * range. locationData is created at the same moment, so the listener's writes to it are only
     * reached in that case.
     */
    LocationClient	locationClient;
    LocationData	locationData = null;
    boolean			locationReady = false;
    public LocationReceiver	locationListener = new LocationReceiver();
    /**
     * Handles location fixes. The first non-null fix is copied into locationData, the client is
     * stopped and released, and the coordinates are sent as request 407 for this product.
     */
    public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The locationReady test keeps this one-shot. Any fix that arrives after the first
			// one, before stop takes effect, is ignored.
			if (location != null && !locationReady) {
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				locationData.accuracy = location.getRadius();
				locationData.direction = location.getDerect();
				locationReady =  true;
				if (locationClient != null) {
					locationClient.stop();
					locationClient = null;
				}
				
				// Marks a request as in flight, so the onClick branches and placeBid that check
				// getThread_flag do nothing until the flag is cleared.
				setThread_flag(true);
		    	RequestParams params = new RequestParams();
				params.put("longitude", String.valueOf(locationData.longitude));
				params.put("latitude", String.valueOf(locationData.latitude));
				// The request reads the product index from the shared myglobal.firstParam, so it
				// must be set before request() is called.
				myglobal.firstParam = productInfo.getProductIdx();
				ApiRequest request = new ApiRequest();
				request.request(mContext, 407, params, resultHandler);
			}
		}
		@Override
		public void onReceivePoi(BDLocation loc){
		}
	 }
    /**
     * Set true in onCreate when the sale range is 0. placeBid checks it only when the range is
     * non-zero.
     */
    boolean				locationAllowed = false;
    
    /**
     * Taken from the product index in onCreate. While it is non-empty and autoRefresh is on, every
     * onResume re-requests the product as request 396.
     */
    String		pendingProductId = "";
    boolean		refreshing = false;
    /**
     * onActivityResult clears this for request codes 421 and 4. Android calls onActivityResult
     * before onResume, so the resume that follows the action sheet or the buy confirmation skips
     * the automatic 396 refresh.
     */
    boolean		autoRefresh = true;
    boolean		reloadFlag = false;

    int			selectedIndex = -1;
    
    /**
     * Receives message 1000 one second after onCreate for an open sale, and message 1001 five
     * seconds after an onResume that did not refresh.
     */
    Handler	delayHandler = new ProductDetailHandler(memberProductDetailActivity.this);
    
    /**
     * Every ApiRequest sent from this screen, including the one from the location listener,
     * delivers its reply to this handler.
     */
    public Handler	resultHandler = new MemberProductResultHandler(memberProductDetailActivity.this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView, which is why
        // the order is fixed here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.member_product_detail_activity);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        galleryView = (OneFlingGallery)findViewById(R.id.gallery);
        galleryNavigator = (GalleryNavigator)findViewById(R.id.navi);
        
        RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.tvTitle);
        
        // Local copies are taken before any view is bound, because bindDetails, updateCountdown
        // and updateBuyButton all read productInfo and orderInfo.
        productInfo = new AuctionProduct(myglobal.auctionProduct);
        orderInfo = new TradeOrder(myglobal.tradeOrder);
        galleryImages.clear();
        galleryImages.addAll(myglobal.productImageList);
        reviewData.clear();
        reviewData.addAll(myglobal.goodsReviewList);
        memberList.clear();
        memberList.addAll(myglobal.goodsBuyLog);
        productList.clear();
        productList.addAll(myglobal.goodsProducts);

        pendingProductId = productInfo.getProductIdx();
        
        // A progress overlay that starts hidden and is raised above the other views. Each branch
        // that sends a request makes it visible.
        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        reviewListView = (ListView)findViewById(R.id.lvReview);
        reviewAdapter = new ListItemAdapter(this, "product_review", reviewData);
        reviewListView.setAdapter(reviewAdapter);
        // Called after setAdapter so the list's height is sized to its rows and fits inside the
        // surrounding scrolling layout.
        AppUtils.fitListViewToContent(reviewListView);
        
        AppUtils.syncNuts(mContext);
        
        // The gallery keeps a 4:3 aspect ratio using integer arithmetic. For example, a 720 px
        // wide screen gives a height of 720 * 3 / 4 = 540 px.
        int galleryHeight = (myglobal.screenWidth * 3 / 4);
		galleryView.setLayoutParams(new LinearLayout.LayoutParams(myglobal.screenWidth, galleryHeight));
        
        setupGallery();
        
        memberListView = (HorizontalListView)findViewById(R.id.lvMember);
        memberAdapter = new HorizontalItemAdapter(mContext, "mproduct_member", memberList);
        memberListView.setAdapter(memberAdapter);
        memberListView.setOnItemClickListener(new MemberItemClickListener(memberProductDetailActivity.this));
        // An item with no bids hides the bid strip. addBidRecord shows it again once the member
        // places a bid.
        if(memberList.size() == 0) {
        	memberListView.setVisibility(View.GONE);
        }
        
        productListView = (HorizontalListView)findViewById(R.id.lvProduct);
        productAdapter = new HorizontalItemAdapter(mContext, "mproduct_product", productList);
        productListView.setAdapter(productAdapter);
        productListView.setOnItemClickListener(new MemberProductItemClickListener(memberProductDetailActivity.this));
        
        priceView = (TextView)findViewById(R.id.tvPrice);
        remarkView = (TextView)findViewById(R.id.tvRemark);
        remainTimeView = (TextView)findViewById(R.id.tvRemainTime);
        endDateView = (TextView)findViewById(R.id.tvEndDate);
        memberNameView = (TextView)findViewById(R.id.tvMemberName);
        memberIdxView = (TextView)findViewById(R.id.tvMemberIdx);
        signView = (TextView)findViewById(R.id.tvSign);
        locationView = (TextView)findViewById(R.id.tvLocation);
        rangeView = (TextView)findViewById(R.id.tvRange);
        deliveryView = (TextView)findViewById(R.id.tvDelivery);
        startPriceView = (TextView)findViewById(R.id.tvStartPrice);
        startDateView = (TextView)findViewById(R.id.tvStartDate);
        reviewCountView = (TextView)findViewById(R.id.tvReviewCount);
        buyCountView = (TextView)findViewById(R.id.tvBuyCount);
        productTitleView = (TextView)findViewById(R.id.tvProductTitle);
        productsTitleView = (TextView)findViewById(R.id.tvProductsTitle);
        
        buyerNameView = (TextView)findViewById(R.id.tvBuyerName);
        buyerPhoneView = (TextView)findViewById(R.id.tvBuyerPhone);
        buyerAddressView = (TextView)findViewById(R.id.tvBuyerAddress);
        buyerEmailView = (TextView)findViewById(R.id.tvBuyerEmail);
        remarkNoteView = (TextView)findViewById(R.id.tvBeizhu);

        companyView = (TextView)findViewById(R.id.tvCompany);
        deliveryNoView = (TextView)findViewById(R.id.tvDeliveryNo);
        
        productIdxView = (TextView)findViewById(R.id.tvProductIdx);
        
        adminButton = (Button)findViewById(R.id.btnAdmin);
        adminButton.setOnClickListener(this);
        
        buyerPhoneIconView = (ImageView)findViewById(R.id.ivBuyerPhone);
        buyerPhoneIconView.setOnClickListener(this);
        
        searchDeliveryView = (ImageView)findViewById(R.id.ivSearchDelivery);
        searchDeliveryView.setOnClickListener(this);
        
        priceEditText = (EditText)findViewById(R.id.etPrice);
        
        buyLayout = (LinearLayout)findViewById(R.id.loBuy);
        
        priceLayout = (RelativeLayout)findViewById(R.id.loPrice);
        
        buyerInfoLayout = (LinearLayout)findViewById(R.id.loBuyerInfo);
        companyLayout = (LinearLayout)findViewById(R.id.loCompany);
        deliveryNoLayout = (LinearLayout)findViewById(R.id.loDeliveryNo);
        
        buyButton = (Button)findViewById(R.id.btnBuy);
        buyButton.setOnClickListener(this);
        
        ImageView minusImageView = (ImageView)findViewById(R.id.btnMinus);
        minusImageView.setOnClickListener(this);
        minusImageView.setOnLongClickListener(this);
        minusImageView.setOnTouchListener(this);
        
        ImageView plusImageView = (ImageView)findViewById(R.id.btnPlus);
        plusImageView.setOnClickListener(this);
        plusImageView.setOnLongClickListener(this);
        plusImageView.setOnTouchListener(this);
        
        itemIconView = (ImageView)findViewById(R.id.ivItemIcon);
        
        heartView = (ImageView)findViewById(R.id.ivHeart);
        reviewIconView = (ImageView)findViewById(R.id.ivReview);
        // For an open sale, the owner gets no follow, review or buy controls. Any other member
        // gets all three, and only in this branch are the heart and review icons wired to onClick.
        // Once the sale has closed, both icons are hidden for everyone.
        if(orderInfo.getSaleStatus() == 0) {
			if(myglobal.memberInfo.getMemberIdx().equals(orderInfo.getMemberIdx())) {
				heartView.setVisibility(View.GONE);
				reviewIconView.setVisibility(View.GONE);
				buyLayout.setVisibility(View.GONE);
			} else {
				heartView.setVisibility(View.VISIBLE);
				reviewIconView.setVisibility(View.VISIBLE);
				heartView.setOnClickListener(this);
		        reviewIconView.setOnClickListener(this);
		        buyLayout.setVisibility(View.VISIBLE);
		        // A restricted sale range needs the member's position before placeBid will allow a
		        // bid. The client is set up with GPS enabled, bd09ll coordinates and a 1000 ms
		        // scan interval. It is stopped by the listener after the first fix, or in
		        // onDestroy if no fix ever arrived.
		        if(productInfo.getSaleRange() != 0) {
		        	locationClient = new LocationClient(this);
					locationData = new LocationData();
					locationClient.registerLocationListener(locationListener);
					LocationClientOption option = new LocationClientOption();
					option.setOpenGps(true);
					option.setCoorType("bd09ll");
					option.setScanSpan(1000);
					locationClient.setLocOption(option);
					locationClient.start();
		        } else {
		        	locationAllowed = true;
		        }
			}
		} else {
			heartView.setVisibility(View.GONE);
			reviewIconView.setVisibility(View.GONE);
		}
        
        // The buyer's details panel is shown only to the member who owns the order.
        if(myglobal.memberInfo.getMemberIdx().equals(orderInfo.getMemberIdx())) {
        	buyerInfoLayout.setVisibility(View.VISIBLE);
        }
        else {
        	buyerInfoLayout.setVisibility(View.GONE);
        }
        
        locationLayout = (LinearLayout)findViewById(R.id.loLocation);
        locationLayout.setOnClickListener(this);
        
        memberLayout = (LinearLayout)findViewById(R.id.loMember);
        memberLayout.setOnClickListener(this);
        
        // bindDetails must run after every view above has been found. updateCountdown runs before
        // the status test below because it can move an expired sale from status 0 to 1 or 4. In
        // that case no timer message is sent, and updateBuyButton sees the new status.
        bindDetails();
        
        updateCountdown();
        
        if(orderInfo.getSaleStatus() == 0) {
        	activeFlag = true;
        	resumed = true;
	        Message message = Message.obtain();
    		message.what = 1000;
    		delayHandler.sendMessageDelayed(message, 1000);  
        }
        
        updateBuyButton();
        setupOptionButton();
    }
    
    /**
     * Re-reads everything from myglobal after fresh data arrive and refreshes all four adapters,
     * so it needs setupGallery to have created imageAdapter first. The title for the seller's
     * other items is hidden when that list is empty.
     */
    final void reloadData() {
    	productInfo = new AuctionProduct(myglobal.auctionProduct);
        orderInfo = new TradeOrder(myglobal.tradeOrder);
        galleryImages.clear();
        galleryImages.addAll(myglobal.productImageList);
        reviewData.clear();
        reviewData.addAll(myglobal.goodsReviewList);
        memberList.clear();
        memberList.addAll(myglobal.goodsBuyLog);
        productList.clear();
        productList.addAll(myglobal.goodsProducts);
        
        reviewAdapter.notifyDataSetChanged();
		imageAdapter.notifyDataSetChanged();
        memberAdapter.notifyDataSetChanged();
        productAdapter.notifyDataSetChanged();
        
        AppUtils.fitListViewToContent(reviewListView);
        
        if(productList.size() == 0) {
        	productsTitleView.setVisibility(View.GONE);
        }
        else {
        	productsTitleView.setVisibility(View.VISIBLE);
        }
        
        // 初始化数据，重新显示
        bindDetails();
        
        updateBuyButton();
    }
    
    @Override
    public void onClick(View view) {
    	switch(view.getId()) {
    		case R.id.btnBack:
    			finish();
    			break;
    		// The buy button does not call placeBid directly. It sends request 475 with no
    		// parameters and shows the progress overlay.
    		case R.id.btnBuy:
    			if(getThread_flag()) {
                	break;
                }
    			setThread_flag(true);
    			new ApiRequest().request(mContext, 475, null, resultHandler);
    			if(waitingBox != null) {
    				waitingBox.setVisibility(View.VISIBLE);
    			}
    			break;
    		// Opens a text prompt for a review. The button labelled as confirm gets
    		// ReviewSubmitListener together with the EditText, which is how the typed text reaches
    		// it. This branch does not set the busy flag itself.
    		case R.id.ivReview:
    			// 发布评论信息
    			if(getThread_flag()) {
                	break;
                }
    			LayoutInflater wInflater = LayoutInflater.from(mContext);
	    		final View v = wInflater.inflate(R.layout.prompt, null);
	    		
	    		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    		builder.setView(v);
	    		TextView tvTitle = (TextView)v.findViewById(R.id.tvTitle);
	    		tvTitle.setText("请输入评论内容：");
	    		final EditText editText = (EditText)v.findViewById(R.id.etValue);
	    		editText.setText("");
	    		builder.setCancelable(false)   
	    	    .setPositiveButton("取消", new DialogCancelListener2(memberProductDetailActivity.this))
	    	    .setNegativeButton("确定", new ReviewSubmitListener(memberProductDetailActivity.this, editText));
	    		
	    		AlertDialog alert = builder.create();
	    		alert.show();
    			break;
    		// Toggles follow status for the product: request 403 when the order is already
    		// followed, 402 otherwise. The product index is passed through myglobal.firstParam.
    		case R.id.ivHeart:
    			// 关注
    			if(getThread_flag()) {
                	break;
                }
    			setThread_flag(true);
    			myglobal.firstParam = productInfo.getProductIdx();
    			ApiRequest request = new ApiRequest();
    			if(orderInfo.isAttent()) {
    				request.request(mContext, 403, null, resultHandler);
    			}
    			else {
    				request.request(mContext, 402, null, resultHandler);
    			}
    			if(waitingBox != null) {
    				waitingBox.setVisibility(View.VISIBLE);
    			}
    			break;
    		// Opens the map screen with call_type 1, centred on the product's stored latitude and
    		// longitude.
    		case R.id.loLocation:
    			// 查看商品所在位置
    			Intent intent = new Intent(mContext, LocationOverlayActivity.class);
				intent.putExtra("call_type", 1);
				intent.putExtra("latitude", productInfo.getLatitude());
				intent.putExtra("longitude", productInfo.getLongitude());
				mContext.startActivity(intent);
    			break;
    			
    		// setupOptionButton is the only place this listener is attached. The owner gets an
    		// action sheet with item 1000 (edit) and item 1001 (delete), and the choice comes back
    		// as request 421. Any other member starts a chat-style request 47 with the seller's
    		// index, "-1" and "0" passed through the three myglobal params.
    		case R.id.loOption:
    			if(myglobal.memberInfo.getMemberIdx().equals(orderInfo.getMemberIdx())) {
    				Intent actionIntent = new Intent(this, ActionSheetActivity.class);
    				ArrayList actionList = new ArrayList();
    				actionList.add(new ActionItem(1000, "编辑宝贝", 0));
    				actionList.add(new ActionItem(1001, "删除宝贝", 1));
    				actionIntent.putParcelableArrayListExtra("actionList", actionList);
	                actionIntent.putExtra("actionList", actionList);
	                // 启动ActionSheetActivity,并等待返回结果
	                startActivityForResult(actionIntent, 421);
    			}
    			else {
    				if(getThread_flag()) {
                    	break;
                    }
    				setThread_flag(true);
    				myglobal.pickedMessageList.clear();
        	    	myglobal.firstParam = orderInfo.getMemberIdx();
        	    	myglobal.secondParam = "-1";
        	    	myglobal.thirdParam = "0";
    				reloadFlag = false;
            		new ApiRequest().request(mContext, 47, null, resultHandler);
            		if(waitingBox != null) {
    					waitingBox.setVisibility(View.VISIBLE);
    				}
    			}
    			break;
    		// Opens the seller's other items, but only while no request is in flight.
    		case R.id.loMember:
    			if(!getThread_flag()) {
	    			Intent otherIntent = new Intent(mContext, otherProductActivity.class);
					// 查看其它商品信息
					otherIntent.putExtra("memberIdx", orderInfo.getMemberIdx());
					startActivity(otherIntent);
    			}
    			break;
    			
    		// The complaint button is visible only for sale status 1 or 2 (see bindDetails).
    		// Confirming goes to ExchangeConfirmListener, and the other button does nothing.
    		case R.id.btnAdmin:
    			AppUtils.showTwoButtonDialog(mContext, "提示", "您确定要对这次换物进行维权投诉吗？", "确认", "取消",
    					new ExchangeConfirmListener(memberProductDetailActivity.this), new DialogNoOpListener(memberProductDetailActivity.this));
    			
    			break;
    			
    		// Builds a tracking page address from the order's courier code and waybill number, and
    		// opens it in kuaidiActivity.
    		case R.id.ivSearchDelivery:
    			// 查看物流信息
    			Intent deliveryDialog = new Intent(mContext, kuaidiActivity.class);
				deliveryDialog.putExtra("page_url", "http://m.kuaidi100.com/index_all.html?type=" + orderInfo.getCompany() + "&postid=" + orderInfo.getDelivery());
				startActivity(deliveryDialog);
    			break;
    			
    		// ACTION_CALL dials immediately rather than opening the dialer, which requires the
    		// CALL_PHONE permission. The icon is hidden when the phone string is empty.
    		case R.id.ivBuyerPhone:
    			String telUrl = "tel:" + orderInfo.getRecverPhone();
    			Intent telIntent = new Intent(Intent.ACTION_CALL);
    			telIntent.setData(Uri.parse(telUrl));
    			startActivity(telIntent);
    			break;
    			
    		// A single tap moves the price by one unit. adjustPrice then clamps the result to no
    		// less than the current price.
    		case R.id.btnMinus:
    			adjustPrice(-1);
    			break;
    		case R.id.btnPlus:
    			adjustPrice(1);
    			break;
    	}
    }
    
    /**
     * What this does depends on the sale status. Status 0 places a bid, status 1 lets the seller
     * mark the item as shipped (request 408 or a waybill dialog), and status 2 confirms receipt
     * (request 409). Any other status does nothing. Like onClick, it returns at once while a
     * request is in flight.
     */
    final void placeBid() {
    	if(getThread_flag()) {
        	return;
        }
    	if(orderInfo.getSaleStatus() == 0) {
    		// 提交拍卖信息
    		Date startDate = AppUtils.parseDate(productInfo.getSaleStartDate());
    		Date currentDate = new Date();
    		// A count of zero or less from the start date to now is treated as "auction not
    		// started yet".
    		if(AppUtils.secondsBetween(startDate, currentDate) <= 0) {
    			AppUtils.showMessageDialog(mContext, "提示", "拍卖还没开始！");
    			return;
    		}
    		Date endDate = AppUtils.parseDate(productInfo.getSaleEndDate());
    		long secendes = AppUtils.secondsBetween(currentDate, endDate);
            if(secendes <= 0) {
            	// 提示超过拍卖期限
            	AppUtils.showMessageDialog(mContext, "提示", "有效期已过！");
            } else {
            	// Only restricted ranges need a location: first a fix must have arrived, then the
            	// range check must have passed.
            	if(productInfo.getSaleRange() != 0) {
	            	if(!locationReady) {
						Toast.makeText(mContext, "还没获取位置！", Toast.LENGTH_SHORT).show();
						return;
					}
					if(!locationAllowed) {
						AppUtils.showMessageDialog(mContext, "提示", "当前位置不可拍！");
						return;
					}
            	}
            	
            	AppUtils.syncNuts(mContext);
            	    	
		    	double price = AppUtils.parseDoubleSafe(priceEditText.getText().toString());
		    	// The bid must be strictly higher than the current price. For example, with a
		    	// current price of 100, entering 100 is refused with a message, while 101 moves on
		    	// to the wallet check.
		    	if(price <= productInfo.getCurrentPrice()) {
		    		// 提示
		    		String title = "提示";
					String message = "当前价是" + AppUtils.formatNumber(productInfo.getCurrentPrice()) + "枚梦想币！";
					AppUtils.showMessageDialog(mContext, title, message);
		    	} else {
		    		// The wallet must cover the whole bid. With 150 coins, a bid of 101 passes and
		    		// a bid of 200 is refused.
		    		if(myglobal.wallet.getNuts() < price) {
		    			// 梦想币不足
		    			String title = "提示";
						String message = "您的梦想币不足，不能购买！";
						AppUtils.showMessageDialog(mContext, title, message);
		    		} else {
		    			// On the first pass, bidConfirmed is false and confirmBuyActivity opens as
		    			// request 4. The actual submission with request 405 happens only on a
		    			// later call, after that screen has returned RESULT_OK.
		    			if(bidConfirmed) {
		    				// 提交
		    				setThread_flag(true);
		    				// The bid price travels in myglobal.secondParam and the product index
		    				// in firstParam. Receiver details come from myglobal.addressItem.
		    				myglobal.firstParam = productInfo.getProductIdx();
				    		myglobal.secondParam = String.valueOf(price);
				    		RequestParams params = new RequestParams();
				    		params.put("orderPass", myglobal.orderPassword);
				    		params.put("recverName", myglobal.addressItem.getRecverName());
				    		params.put("recverAddress", myglobal.addressItem.getRecverAddress());
				    		params.put("recverPhone", myglobal.addressItem.getRecverPhone());
				    		params.put("recverEmail", myglobal.addressItem.getRecverEmail());
				    		params.put("recverContent", myglobal.recverContent);
				    		ApiRequest request = new ApiRequest();
				    		request.request(mContext, 405, params, resultHandler);
				    		if(waitingBox != null) {
		    					waitingBox.setVisibility(View.VISIBLE);
		    				}
		    			} else {
		    				Intent intent = new Intent(mContext, confirmBuyActivity.class);
			    			intent.putExtra("productInfo", productInfo.getProductIdx());
			    			intent.putExtra("productName", productInfo.getProductName());
			    			intent.putExtra("totalProductPrice", String.valueOf(price));
			    			intent.putExtra("call_type", confirmBuyActivity.TYPE_MDC);
			    			
			    			startActivityForResult(intent, 4);
		    			}
		    		}
		    	}
            }
    	}
    	else if(orderInfo.getSaleStatus() == 1) {
    		// 确认发货
    		if(productInfo.getDeliveryType() < 2) {
    			setThread_flag(true);
    			myglobal.firstParam = productInfo.getProductIdx();
    			ApiRequest request = new ApiRequest();
    			request.request(mContext, 408, null, resultHandler);
    			if(waitingBox != null) {
    				waitingBox.setVisibility(View.VISIBLE);
    			}
    		}
    		else {
	    		// 显示对话框
	    		LayoutInflater wInflater = LayoutInflater.from(mContext);
	    		final View v = wInflater.inflate(R.layout.prompt2, null);
	    		
	    		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    		builder.setView(v);
	    		TextView tvTitle = (TextView)v.findViewById(R.id.tvTitle);
	    		tvTitle.setText("请输入运单信息:");
	    		final TextView etCompany = (TextView)v.findViewById(R.id.tvValue1);
	    		// The courier field is a TextView, so its click opens a picker through
	    		// LogisticsPickerClickListener. Only the waybill EditText is handed to
	    		// DeliveryConfirmListener.
	    		etCompany.setOnClickListener(new LogisticsPickerClickListener(memberProductDetailActivity.this, etCompany));
	    		final EditText deliveryNoEditText = (EditText)v.findViewById(R.id.etValue2);
				etCompany.setText("");
				deliveryNoEditText.setText("");
				
				builder.setCancelable(false)   
	    	    .setPositiveButton("取消", new DialogCancelListener(memberProductDetailActivity.this))
	    	    .setNegativeButton("确定", new DeliveryConfirmListener(memberProductDetailActivity.this, deliveryNoEditText));
	    		
	    		AlertDialog alert = builder.create();
	    		alert.show();
    		}
    	}	
    	else if(orderInfo.getSaleStatus() == 2) {
    		// 确认收货
    		setThread_flag(true);
    		myglobal.firstParam = productInfo.getProductIdx();
    		ApiRequest request = new ApiRequest();
			request.request(mContext, 409, null, resultHandler);
			if(waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
    	}
    }
    
	/**
	 * Each run moves the price by one step and re-posts a new task after 10 ms while its flag is
	 * still set. Once onTouch clears both flags, the next run posts nothing and the loop ends.
	 * Plus is checked first, so if both flags were set, only plus would repeat.
	 */
	class RepeatTask implements Runnable {

		@Override
		public void run() {
			if(plusPressed) {
				adjustPrice(1);
				repeatHandler.postDelayed(new RepeatTask(), 10); 
			} else if(minusPressed) {
				adjustPrice(-1);
				repeatHandler.postDelayed(new RepeatTask(), 10);
			}
		}
    }
    
    @Override
	public boolean onLongClick(View view) {
		switch(view.getId()) {
			case R.id.btnMinus:
				minusPressed = true;
				repeatHandler.post(new RepeatTask());
				break;
			case R.id.btnPlus:
				plusPressed = true;
				repeatHandler.post(new RepeatTask());
				break;
		}
		return false;
	}

    /**
     * Parses the field, adds dif, and clamps the result to the current price. For example, with a
     * current price of 50 and a field of "50", one minus step gives 49, which is clamped back to
     * 50 and shown as "50.0". One plus step shows "51.0".
     */
    private void adjustPrice(int dif) {
    	double newPrice = AppUtils.parseDoubleSafe(priceEditText.getText().toString());
    	newPrice += dif;
    	if(newPrice < productInfo.getCurrentPrice()) {
    		newPrice = productInfo.getCurrentPrice();
    	}
		priceEditText.setText(String.valueOf(newPrice));
    }
    
    @Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
    	if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
    		switch(view.getId()) {
    			case R.id.btnMinus:
    				minusPressed = false;
    				break;
    			case R.id.btnPlus:
    				plusPressed = false;
    				break;
    		}
		}
		return false;
	}
    
    /**
     * The navigator's page count is taken from the image list at this point. onActivityResult
     * resets it when the images change after an edit.
     */
    private void setupGallery() {
    	imageAdapter = new ImageGalleryAdapter(this, "mp_image", galleryImages);
    	
		galleryNavigator.setCount(galleryImages.size());
    	
    	// Initialize our gallery with our backing data set.
		galleryView.setAdapter(imageAdapter);
    	
		galleryView.setOnItemSelectedListener(new SpinnerSelectListener(memberProductDetailActivity.this));
		galleryView.setOnItemClickListener(new ProductImageClickListener(memberProductDetailActivity.this));
    }
    
    /**
     * Skipped entirely when no context is set. The index comes from myglobal.auctionProduct,
     * while the name and the other fields come from the local copies.
     */
    private void bindDetails() {
    	// The product index is read from myglobal.auctionProduct, while everything else on screen
    	// comes from the local copies.
    	if(mContext != null) {
	        productIdxView.setText(myglobal.auctionProduct.getProductIdx());
	        titleView.setText(productInfo.getProductName());
	        titleView.setSelected(true);
	        productTitleView.setText(productInfo.getProductName());

	        // The member icon URL is built for the order owner's index, with width and height both
	        // taken from the memberIconSize dimension resource.
	        String imageUrl = ApiRequest.buildImageUrl(4, orderInfo.getMemberIdx(), 
					(int)(mContext.getResources().getDimension(R.dimen.memberIconSize)), 
					(int)(mContext.getResources().getDimension(R.dimen.memberIconSize)), 
					4);
			imageLoader.displayImage(imageUrl, itemIconView, optionsPortrait);
			if(orderInfo.isAttent()) {
				heartView.setImageResource(R.drawable.heart_on);
			}
			else {
				heartView.setImageResource(R.drawable.heart_off);
			}
	        priceView.setText(String.valueOf(AppUtils.formatNumber(productInfo.getCurrentPrice())));
	        priceEditText.setText(String.valueOf(AppUtils.formatNumber(productInfo.getCurrentPrice())));
	        remarkView.setText(productInfo.getProductRemark());
	        
	        // Start and end dates are parsed from the product's strings and shown as year, month
	        // and day only.
	        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
	        remarkView.setText(productInfo.getProductRemark());
	        endDateView.setText(formatter.format(AppUtils.parseDate(productInfo.getSaleEndDate())));
	        
	        // When the viewer owns the order, the alias is replaced by a self label, which the
	        // name line below then shows in parentheses.
	        if(myglobal.memberInfo.getMemberIdx().equals(orderInfo.getMemberIdx())) {
	        	orderInfo.setAliasName("我");
	        }
	        
	        // With an empty alias, only the member name is shown. Otherwise the alias follows the
	        // name in full-width parentheses.
	        memberNameView.setText(orderInfo.getAliasName().equals("") ? orderInfo.getMemberName() : (orderInfo.getMemberName() 
	        		+ "（" + orderInfo.getAliasName() + "）"));
	        memberIdxView.setText(orderInfo.getMemberIdx());
	        signView.setText(orderInfo.getSignature());
	        locationView.setText(productInfo.getLocation());
	        String deliveryName = "";
	        // The range checks mean an out-of-range delivery type or sale range shows empty text
	        // instead of throwing an ArrayIndexOutOfBoundsException.
	        if(productInfo.getDeliveryType() >= 0 && productInfo.getDeliveryType() < deliveryTypes.length) {
	        	deliveryName = deliveryTypes[productInfo.getDeliveryType()]; 
	        }
	        deliveryView.setText(deliveryName);
	        String rangeName = "";
	        if(productInfo.getSaleRange() >= 0 && productInfo.getSaleRange() < priceOptions.length) {
	        	rangeName = priceOptions[productInfo.getSaleRange()];
	        }
	        rangeView.setText(rangeName);
	        startPriceView.setText(String.valueOf(AppUtils.formatNumber(productInfo.getStartPrice())) + "枚");
	        startDateView.setText(formatter.format(AppUtils.parseDate(productInfo.getSaleStartDate())));
	        reviewCountView.setText("当前共" + orderInfo.getReviewCount() + "条评论");
	        buyCountView.setText("当前共" + orderInfo.getBuylogCount() + "次出价");
	        if(myglobal.memberInfo.getMemberIdx().equals(orderInfo.getMemberIdx())) {
	        	productsTitleView.setText("我的其他宝贝");
	        }
	        else {
	        	// When the seller's name is empty, the title falls back to the bare member index,
	        	// without the "other items" suffix.
	        	productsTitleView.setText(orderInfo.getMemberName().equals("") ? orderInfo.getMemberIdx() 
		        		: orderInfo.getMemberName() + "的其他宝贝");
	        }
	        buyerNameView.setText(orderInfo.getRecverName());
	        buyerAddressView.setText(orderInfo.getRecverAddress());
	        buyerPhoneView.setText(orderInfo.getRecverPhone());
	        buyerEmailView.setText(orderInfo.getRecverEmail());
	        remarkNoteView.setText(orderInfo.getRecverContent());
	        if(orderInfo.getRecverPhone().equals("")) {
	        	buyerPhoneIconView.setVisibility(View.GONE);
	        } else {
	        	buyerPhoneIconView.setVisibility(View.VISIBLE);
	        }
	        // The courier and waybill rows appear only after shipping (status 2 or higher) and
	        // only for delivery types 2 and above, which are the types that go through the waybill
	        // dialog.
	        if(orderInfo.getSaleStatus() >= 2 && productInfo.getDeliveryType() >= 2) {
	        	companyLayout.setVisibility(View.VISIBLE);
	        	deliveryNoLayout.setVisibility(View.VISIBLE);
	        	companyView.setText(courierName((orderInfo.getCompany())));
	        	deliveryNoView.setText(orderInfo.getDelivery());
	        } else {
	        	companyLayout.setVisibility(View.GONE);
	        	deliveryNoLayout.setVisibility(View.GONE);
	        }
	        
	        if(orderInfo.getSaleStatus() == 1 || orderInfo.getSaleStatus() == 2) {
	        	adminButton.setVisibility(View.VISIBLE);
	        } else {
	        	adminButton.setVisibility(View.GONE);
	        }
    	}
    }
    
    /**
     * Finds the code by linear search and returns the matching display name. An unknown code, or a
     * null code (equals returns false for it), leaves nIndex at -1 and gives "".
     */
    String courierName(String sCode) {
    	int nIndex = -1;
		for(int i = 0; i < courierCodes.length; i++) {
			if(courierCodes[i].equals(sCode)) {
				nIndex = i;
				break;
			}
		}
		if(nIndex < 0 || nIndex >= courierCodes.length) 
			return "";
		return courierNames[nIndex];
	}
    
    /**
     * A lighter update than reloadData: only the current price, the bid count and the bid list are
     * refreshed. myglobal.priceOfferList is emptied after it is copied into memberList, and the
     * buyer views are redrawn from orderInfo.
     */
    void refreshProduct() {
    	productInfo.setCurrentPrice(myglobal.auctionProduct.getCurrentPrice());
		orderInfo.setBuylogCount(myglobal.tradeOrder.getBuylogCount());
		memberList.clear();
		memberList.addAll(myglobal.priceOfferList);
		myglobal.priceOfferList.clear();
		priceView.setText(String.valueOf(AppUtils.formatNumber(productInfo.getCurrentPrice())));
		buyCountView.setText("当前共" + orderInfo.getBuylogCount() + "次出价");
		memberAdapter.notifyDataSetChanged();
		
	    buyerNameView.setText(orderInfo.getRecverName());
	    buyerAddressView.setText(orderInfo.getRecverAddress());
	    buyerPhoneView.setText(orderInfo.getRecverPhone());
	    buyerEmailView.setText(orderInfo.getRecverEmail());
	    remarkNoteView.setText(orderInfo.getRecverContent());
	    if(orderInfo.getRecverPhone().equals("")) {
	    	buyerPhoneIconView.setVisibility(View.GONE);
	    } else {
	    	buyerPhoneIconView.setVisibility(View.VISIBLE);
	    }
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		
		resumed = true;
		
		if(pendingProductId != null && pendingProductId.length() > 0 && autoRefresh) {
	    	// 自动刷新商品数据
			refreshing = true;
			myglobal.firstParam = pendingProductId;
			new ApiRequest().request(mContext, 396, null, resultHandler);
			if(waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
		else {
			Message message = Message.obtain();
    		message.what = 1001;
    		delayHandler.sendMessageDelayed(message, 5000);
		}
	}
	
    @Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}
	
	/**
	 * Status 0 shows the price box and auction button to anyone but the owner. Status 1 shows the
	 * owner a shipping button whose label follows the delivery type. Status 2 shows the buyer
	 * (getBuyMemberIdx) a receipt button. Any other status hides the buy area.
	 */
	final void updateBuyButton() {
		if(orderInfo.getSaleStatus() == 0) {
			if(myglobal.memberInfo.getMemberIdx().equals(orderInfo.getMemberIdx())) {
				buyLayout.setVisibility(View.GONE);
			} else {
				buyLayout.setVisibility(View.VISIBLE);
				priceLayout.setVisibility(View.VISIBLE);
				buyButton.setText("参加拍卖");
			}
		} else if (orderInfo.getSaleStatus() == 1) {
			if(myglobal.memberInfo.getMemberIdx().equals(orderInfo.getMemberIdx())) {
				priceLayout.setVisibility(View.GONE);
				buyLayout.setVisibility(View.VISIBLE);
				if(productInfo.getDeliveryType() == 0) {
					buyButton.setText("宝贝已被领走");
				} 
				else if(productInfo.getDeliveryType() == 1) {
					buyButton.setText("宝贝移交新主人");
				} 
				else if(productInfo.getDeliveryType() == 2) {
					buyButton.setText("宝贝已出门");
				}
				else if(productInfo.getDeliveryType() == 3) {
					buyButton.setText("宝贝已出门");
				}
				else {
					buyButton.setText("宝贝已出门");
				}
			}
			else {
				buyLayout.setVisibility(View.GONE);
			}
		} else if (orderInfo.getSaleStatus() == 2) {
			if(myglobal.memberInfo.getMemberIdx().equals(orderInfo.getBuyMemberIdx())) {
				priceLayout.setVisibility(View.GONE);
				buyLayout.setVisibility(View.VISIBLE);
				buyButton.setText("确认宝贝已收到");
			}
			else {
				buyLayout.setVisibility(View.GONE);
			}
		} else {
			buyLayout.setVisibility(View.GONE);
		}
	}
    
    /**
     * The owner gets the option sheet and the "more" marker only while the sale is open, and a
     * closed sale leaves loOption without a listener. Any other member always gets a "contact
     * seller" button on loOption.
     */
    private void setupOptionButton() {
		if(myglobal.memberInfo.getMemberIdx().equals(orderInfo.getMemberIdx())) {
			if(orderInfo.getSaleStatus() == 0) {
				RelativeLayout btnOption = (RelativeLayout)findViewById(R.id.loOption);
				btnOption.setOnClickListener(this);
				RelativeLayout btnMore = (RelativeLayout)findViewById(R.id.btnMore);
				btnMore.setVisibility(View.VISIBLE);
			}
		} else {
			RelativeLayout btnOption = (RelativeLayout)findViewById(R.id.loOption);
			btnOption.setOnClickListener(this);
			TextView tvOption = (TextView)findViewById(R.id.btnOption);
			tvOption.setBackgroundResource(R.drawable.btn_main);
			tvOption.setText("联系卖家");
			tvOption.setVisibility(View.VISIBLE);
		}
	}
    
    /**
     * For an open sale, the remaining time is split into days, hours, minutes and seconds. For
     * example, 90061 seconds gives 1 day, 3661 s left, so 1 hour, then 61 % 60 = 1 minute and 1
     * second. That is shown as 1天 01时 01分 01秒. Leading zero units are dropped, so 59 seconds shows
     * only the seconds part.
     */
    final void updateCountdown() {
    	if(orderInfo.getSaleStatus() == 0) {
	    	Date endDate = AppUtils.parseDate(productInfo.getSaleEndDate());
			Date currentDate = new Date();
			
			long leftSecends = AppUtils.secondsBetween(currentDate, endDate);
	    	
			long days = 0, hours = 0, minutes = 0, secendes = 0;
			if(leftSecends > 0) {
				days = leftSecends / (60 * 60 * 24);
				hours = (leftSecends % (60 * 60 * 24)) / (60 * 60);
				minutes = (leftSecends % (60 * 60)) / (60);
				secendes = leftSecends % 60;
			}
			
			if(leftSecends > 0) {
				String timeStr = "";
		        if(days > 0) {
		        	timeStr = String.valueOf(days) + "天 " + String.format("%02d", hours) + "时 " + String.format("%02d", minutes) + "分 " + String.format("%02d", secendes) + "秒 ";
		        }
		        else if(hours > 0) {
		        	timeStr = String.format("%02d", hours) + "时 " + String.format("%02d", minutes) + "分 " + String.format("%02d", secendes) + "秒 ";
		        }
		        else if(minutes > 0) {
		        	timeStr = String.format("%02d", minutes) + "分 " + String.format("%02d", secendes) + "秒 ";
		        }
		        else {
		        	timeStr = String.format("%02d", secendes) + "秒 ";
		        }
		        remainTimeView.setText(timeStr);
			} else {
				// 判断拍卖是否成功
				if(orderInfo.getBuylogCount() == 0) {
					orderInfo.setSaleStatus(4);
					remainTimeView.setText("已结束 - 拍卖失败");
				} else {
					orderInfo.setSaleStatus(1);
					if(myglobal.memberInfo.getMemberIdx().equals(orderInfo.getMemberIdx())) {
						remainTimeView.setText("已结束 - 等待发送");
					} else {
						remainTimeView.setText("已结束 - 等待收货");
					}
				}
				updateBuyButton();
			}
    	} else if(orderInfo.getSaleStatus() == 1) {
    		if(myglobal.memberInfo.getMemberIdx().equals(orderInfo.getMemberIdx())) {
				remainTimeView.setText("已结束 - 等待发货");
			} else {
				remainTimeView.setText("已结束 - 等待收货");
			}
    	} else if(orderInfo.getSaleStatus() == 2) {
    		if(myglobal.memberInfo.getMemberIdx().equals(orderInfo.getMemberIdx())) {
				remainTimeView.setText("已结束 - 等待收币");
			} else {
				remainTimeView.setText("已结束 - 等待确认");
			}
    	} else if(orderInfo.getSaleStatus() == 4) {
    		remainTimeView.setText("已结束 - 拍卖失败");
    	} else if(orderInfo.getSaleStatus() == 5) {
    		remainTimeView.setText("已结束 - 拍卖成功");
    	} else if(orderInfo.getSaleStatus() == 5) {
    		remainTimeView.setText("已结束 - 卖家取消");
    	}
    }
    
    @Override
	protected void onDestroy() {
		// The location client still exists only if no fix ever arrived. It is unregistered and
		// stopped here so it does not keep running after the screen is gone.
		activeFlag = false;
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
			locationClient = null;
		}
		
		super.onDestroy();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    	// Runs for the action sheet and the buy confirmation whatever the result code, so the
    	// following onResume skips its refresh. UnlockRunnable is posted 500 ms later on a new
    	// main-thread Handler.
    	if(requestCode == 421 || requestCode == 4) {
    		// 延时刷新商品
    		autoRefresh = false;
    		(new Handler()).postDelayed(new UnlockRunnable(memberProductDetailActivity.this), 500);
    	}
    	// Request 21 comes back from the edit screen, and this branch runs whatever the result
    	// code. productInfo takes the edited myglobal.productItem (or is created from it if null),
    	// and the gallery count and contents are refreshed before rebinding.
    	if(requestCode == 21) {
    		// 宝贝信息已经变更
    		if(productInfo != null) {
    			productInfo.copyFrom(myglobal.productItem);
    		} else {
    			productInfo = new AuctionProduct(myglobal.productItem);
    		}
    		
    		galleryImages.clear();
            galleryImages.addAll(myglobal.productImageList);
            
            galleryNavigator.setCount(galleryImages.size());
            imageAdapter.notifyDataSetChanged();
            
    		bindDetails();
    	}
    	if(resultCode == Activity.RESULT_OK) {
    		switch(requestCode) {
	    		// Confirmation succeeded: bidConfirmed lets the next placeBid call submit request
	    		// 405, and addBidRecord updates the screen locally at once.
	    		case 4:
	    			bidConfirmed = true;
	    			addBidRecord();
	    			break;
    		
	    		case 421:
	    			// A missing "selected" extra defaults to 0, which matches neither item, so
	    			// nothing happens.
	    			int selected = intent.getIntExtra("selected", 0);
	    			if(selected == 1000) {
	    				// 编辑宝贝
	    				myglobal.productItem.copyFrom(productInfo);
	    				Intent intent_create = new Intent(mContext, createProductActivity.class);
						intent_create.putExtra("productIdx", productInfo.getProductIdx());
						intent_create.putExtra("call_type", createProductActivity.CALL_TYPE_EDIT);
						// The edit screen is told whether bidding has started, based on whether
						// any bids are listed.
						intent_create.putExtra("started", (memberList.size() > 0));
						startActivityForResult(intent_create, 21);
	    			} else if(selected == 1001) {
	    				// 删除宝贝
	    				AppUtils.showTwoButtonDialog(mContext, "提示", "你要删除该宝贝吗？", "是", "否",
	        					new ConfirmExchangeListener(memberProductDetailActivity.this), null);
	    			}
	    			break;
    		}
    	}
    }
    
    /**
     * Records the member's own bid locally. The recipient details come from myglobal.addressItem,
     * the bid count goes up by one (for example 3 becomes 4), the current price takes the
     * text-field value, and a new PriceOffer is inserted at index 0 so the newest bid is listed
     * first.
     */
    final void addBidRecord() {
    	memberListView.setVisibility(View.VISIBLE);
    	// 更新界面
		orderInfo.setRecverName(myglobal.addressItem.getRecverName());
		orderInfo.setRecverAddress(myglobal.addressItem.getRecverAddress());
		orderInfo.setRecverPhone(myglobal.addressItem.getRecverPhone());
		orderInfo.setRecverEmail(myglobal.addressItem.getRecverEmail());
		orderInfo.setRecverContent(myglobal.recverContent);
		orderInfo.setBuylogCount(orderInfo.getBuylogCount() + 1);
		
		productInfo.setCurrentPrice(priceEditText.getText().toString());
		PriceOffer offer = new PriceOffer();
		offer.setMemberIdx(myglobal.memberInfo.getMemberIdx());
		offer.setPrice(priceEditText.getText().toString());
		memberList.add(0, offer);
		memberAdapter.notifyDataSetChanged();
		
		priceView.setText(String.valueOf(AppUtils.formatNumber(productInfo.getCurrentPrice())));
		buyCountView.setText("当前共" + orderInfo.getBuylogCount() + "次出价");
		
	    buyerNameView.setText(orderInfo.getRecverName());
	    buyerAddressView.setText(orderInfo.getRecverAddress());
	    buyerPhoneView.setText(orderInfo.getRecverPhone());
	    buyerEmailView.setText(orderInfo.getRecverEmail());
	    remarkNoteView.setText(orderInfo.getRecverContent());
	    if(orderInfo.getRecverPhone().equals("")) {
	    	buyerPhoneIconView.setVisibility(View.GONE);
	    } else {
	    	buyerPhoneIconView.setVisibility(View.VISIBLE);
	    }
    }
}
