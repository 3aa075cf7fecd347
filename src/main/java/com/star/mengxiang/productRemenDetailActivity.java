/*
 * Shows the detail screen for one auction product and lets the user place a bid on it. On creation
 * it copies the product and shop held in the global application state and fills the title, price,
 * bid count and countdown. It hides each empty shop contact row and builds an image gallery from
 * the global banner names. The plus and minus buttons step the bid, and long presses repeat
 * through a posted Runnable. Buy checks the time limit, the price and the balance, then either
 * opens a confirmation screen or sends the order request. An option sheet result starts a shop
 * listing request, and the outcomes of timers and requests go to the handler objects built with
 * this activity.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.GalleryNavigator;
import org.selrivo.MyGlobal;
import org.selrivo.gallery.OneFlingGallery;
import org.selrivo.items.ActionItem;

/**
 * One instance serves as click, long-click and touch listener for the plus and minus buttons, and
 * as click listener for the other controls, dispatching on view id.
 */
public class productRemenDetailActivity extends MyBaseActivity 
    implements OnClickListener, OnLongClickListener, OnTouchListener
{
    TextView priceText;  
    TextView descText;  
    TextView dayText;
    TextView dayUnitText;
    TextView hourText;
    TextView minuteText;
    TextView secondText;
    
    LinearLayout servicePhoneLayout, servicePhone2Layout, serviceQQLayout, addressLayout;  
    TextView servicePhoneText, servicePhone2Text, serviceQQText, addressText, shopNameText; 

    EditText priceEdit;
    public final int repeatCount = 10; 
    /**
     * Both flags are set true at the end of onCreate. onResume and onPause toggle isResumed, and
     * onDestroy clears isAlive; they are package-visible, so the handler classes built with this
     * activity can read them.
     */
    boolean isAlive = false, isResumed = false;
    /**
     * Becomes true only when the confirmation screen (request 4) returns RESULT_OK; until then Buy
     * opens that screen instead of sending the order.
     */
    boolean orderConfirmed = false;
    
    /**
     * A copy of myglobal.selectedProduct; refreshPriceText re-reads price and bid count from the
     * global product, not from this copy.
     */
    org.selrivo.items.ProductItem2 product = new org.selrivo.items.ProductItem2();

    /**
     * Set by onLongClick and cleared by onTouch on ACTION_UP or ACTION_CANCEL; PressRepeatTask
     * keeps rescheduling itself while either is true.
     */
    private boolean plusPressed = false, minusPressed = false;
    private Handler pressHandler = new Handler();

    OneFlingGallery gallery = null;
    private GalleryAdapter galleryAdapter;
    GalleryNavigator navigator = null;
    ArrayList imageUrls = new ArrayList();
    public org.selrivo.items.ShopItem shop = new org.selrivo.items.ShopItem();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.product_remen_detail_activity);

        RelativeLayout button = (RelativeLayout) findViewById(R.id.btnBack);
        button.setOnClickListener(this);
        
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);  
        // The product and shop are copied before any field is shown, because every text below
        // reads from these copies.
        product.copyFrom(myglobal.selectedProduct);
        shop.copyFrom(myglobal.selectedShop);

        tvTitle.setText(product.getProductName());  

        priceText = (TextView) findViewById(R.id.tvPrice);  
        descText = (TextView) findViewById(R.id.tvDesc);  
        dayText = (TextView) findViewById(R.id.tvDay);
        dayUnitText = (TextView) findViewById(R.id.tvDay1);
        hourText = (TextView) findViewById(R.id.tvHour);
        minuteText = (TextView) findViewById(R.id.tvMinite);
        secondText = (TextView) findViewById(R.id.tvSecond);

        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

    	priceEdit = (EditText) findViewById(R.id.etPrice);
    	// Starts the bid field at the current sale price, so a single plus press yields the
    	// smallest bid that Buy accepts.
    	priceEdit.setText(product.getSalePrice());
    	Button btnMinus = (Button)findViewById(R.id.btnMinus);
    	btnMinus.setOnClickListener(this);
    	btnMinus.setOnLongClickListener(this);
    	btnMinus.setOnTouchListener(this);
    	Button btnPlus = (Button)findViewById(R.id.btnPlus);
    	btnPlus.setOnClickListener(this);
    	btnPlus.setOnLongClickListener(this);
    	btnPlus.setOnTouchListener(this);
    	Button btnBuy = (Button)findViewById(R.id.btnBuy);
    	btnBuy.setOnClickListener(this);
    	
		AppUtils.syncNuts(mContext);

    	LinearLayout loButton = (LinearLayout) findViewById(R.id.loButton1);
		loButton.setOnClickListener(this);

		servicePhoneLayout = (LinearLayout) findViewById(R.id.loServicePhone);
		servicePhone2Layout = (LinearLayout) findViewById(R.id.loServicePhone2);
		serviceQQLayout = (LinearLayout) findViewById(R.id.loServiceQQ);
		addressLayout = (LinearLayout) findViewById(R.id.loAddress);
		
		servicePhoneText = (TextView) findViewById(R.id.tvServicePhone);
		servicePhone2Text = (TextView) findViewById(R.id.tvServicePhone2);
		serviceQQText = (TextView) findViewById(R.id.tvServiceQQ);
		addressText = (TextView) findViewById(R.id.tvAddress);
		shopNameText = (TextView) findViewById(R.id.tvShopName);  		
		
		shopNameText.setText(shop.getShopName());
		// Each contact row is shown only when its value is non-empty and is otherwise GONE, so
		// missing fields take no space.
		if(AppUtils.isNotEmpty(shop.getServicePhone())) {
			servicePhoneLayout.setVisibility(View.VISIBLE);
			servicePhoneText.setText(shop.getServicePhone());
		}else {
			servicePhoneLayout.setVisibility(View.GONE);
		}
		if(AppUtils.isNotEmpty(shop.getServicePhone2())) {
			servicePhone2Layout.setVisibility(View.VISIBLE);
			servicePhone2Text.setText(shop.getServicePhone2());
		}else {
			servicePhone2Layout.setVisibility(View.GONE);
		}
		if(AppUtils.isNotEmpty(shop.getServiceQq())) {
			serviceQQLayout.setVisibility(View.VISIBLE);
			serviceQQText.setText(shop.getServiceQq());
		}else {
			serviceQQLayout.setVisibility(View.GONE);
		}
		if(AppUtils.isNotEmpty(shop.getAddress())) {
			addressLayout.setVisibility(View.VISIBLE);
			addressText.setText(shop.getAddress());
		}else {
			addressLayout.setVisibility(View.GONE);
		}

		RelativeLayout mButton = (RelativeLayout) findViewById(R.id.btnMore);
		mButton.setVisibility(View.VISIBLE);

		RelativeLayout optionUI = (RelativeLayout) findViewById(R.id.loOption);
		optionUI.setOnClickListener(this);


        //show imgs
        imageUrls.addAll(myglobal.bannerNames);
        // The names were copied into this activity's own list first, so clearing the global list
        // does not empty the gallery.
        myglobal.bannerNames.clear();
        gallery = (OneFlingGallery)findViewById(R.id.gallery);
        navigator = (GalleryNavigator) findViewById(R.id.navi);
        
        setupGallery();

        // Fills price and countdown once before the first timer message, which arrives one second
        // later.
        refreshPriceText();
        updateCountdown();

        isAlive = true;
        isResumed = true;
        
        // Message 1000 is queued here; onResume, which runs right after onCreate, also queues
        // 1001, so both are delivered to timerHandler at start.
        Message m = Message.obtain();
        m.what = 1000;
        timerHandler.sendMessageDelayed(m, 1000);
    }

    /**
     * Splits the seconds left until the sale limit time into day, hour, minute and second. For
     * example, 90061 seconds gives 1 day, (90061 % 86400) / 3600 = 1 hour, 3661 % 3600 / 60 = 1
     * minute and 1 second, shown as 1 and 01:01:01. A past or equal end time shows 00:00:00, and
     * the day fields are hidden whenever the day count is zero.
     */
    final void updateCountdown() {
    	Date endDate = AppUtils.parseDateTime(product.getSaleLimitTime());
    	long totalSeconds = AppUtils.secondsBetween(new Date(), endDate);
    	long day, hour, minute, second;
    	
    	if(totalSeconds>0) {
            day = totalSeconds/(24*3600);
            hour = totalSeconds%(24*3600L)/3600L;
            minute = totalSeconds%3600L/60L;
            second = totalSeconds%60L;
    	}else{
            day = 0L;
            hour = 0L;
            minute = 0L;
            second = 0L;    		
    	}
    	
    	if(day>0) {
    		dayText.setVisibility(View.VISIBLE);
    		dayUnitText.setVisibility(View.VISIBLE);
    		dayText.setText(day+"");
    	}else {
    		dayText.setVisibility(View.GONE);
    		dayUnitText.setVisibility(View.GONE);
    	}
        hourText.setText(String.format("%02d", hour));
        minuteText.setText(String.format("%02d", minute));
        secondText.setText(String.format("%02d", second));
    }

    /**
     * Gives the gallery the full screen width and a 320:180 height; a 720-pixel screen gives 720 *
     * 180 / 320 = 405. The navigator gets one entry per image, and selection, touch and item
     * clicks go to separate listener classes built with this activity.
     */
    private void setupGallery() {
        final int screenWidth = myglobal.screenWidth;
        int pageHeight = (screenWidth * 180)/320;
        gallery.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, pageHeight));
        galleryAdapter = new GalleryAdapter(mContext, imageUrls);
        navigator.setCount(imageUrls.size());

        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemSelectedListener(new ProductRemenSelectListener(this));
        gallery.setOnTouchListener(new ProductRemenTouchListener(this));
        gallery.setOnItemClickListener(new ProductRemenItemClickListener(this));
    }

	/**
	 * Takes price and bid count from myglobal.selectedProduct, with the price passed through
	 * AppUtils.padDecimals with 2, and writes both into the local copy and the labels.
	 */
	void refreshPriceText(){
		product.setSalePrice(AppUtils.padDecimals(myglobal.selectedProduct.getSalePrice(),2));
		product.setSaleCount(myglobal.selectedProduct.getSaleCount());
		
        priceText.setText(product.getSalePrice());
    	descText.setText("（"+product.getSaleCount()+"次出价）");
	}

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnBack:
                finish();
                break;
    		case R.id.loButton1:{
    			Intent intent = new Intent(mContext, WebViewActivity.class);
    			intent.putExtra("page_url", ApiRequest.apiUrl+"viewProductDetail/"+product.getProductIdx());
    			startActivity(intent);
    			break;
    		}
            case R.id.btnBuy:
            {
                // A request is still in flight, so further presses are ignored until the flag is
                // cleared.
                if (getThread_flag())
                    return;

                Date endDate = AppUtils.parseDateTime(product.getSaleLimitTime());
                // Refuses a bid once the sale limit time is reached, using the same time
                // difference as the countdown.
                if(AppUtils.secondsBetween(new Date(), endDate)<=0) {
        			AppUtils.showMessageDialog(mContext,"提示","有效期已过！");
        			return;
                }

                AppUtils.syncNuts(mContext);
            	
            	long inputPrice = AppUtils.parseLongSafe(priceEdit.getText().toString());
            	// The bid must be strictly above the current price; with a price of 100, a bid of
            	// 100 is refused and the current price is shown.
            	if(inputPrice<=AppUtils.parseLongSafe(product.getSalePrice())) {
        			AppUtils.showMessageDialog(mContext,"提示","当前价是"+product.getSalePrice()+"元！");
        			return;
            	}
            	
            	// Refuses the bid when the wallet balance is below it.
            	if(myglobal.wallet.getNuts()<inputPrice){
        			AppUtils.showMessageDialog(mContext,"提示","您的梦想币不足，不能购买！");
        			return;
            	}
            	
            	if(orderConfirmed) {
            		// The flag is raised and the product index and bid are stored in the global
            		// parameters before the request is sent. The receiver fields and order
            		// password also come from global state, and the response goes to
            		// requestHandler.
            		setThread_flag(true);
            		myglobal.firstParam = product.getProductIdx();
            		myglobal.secondParam = inputPrice+"";
                    
        	        RequestParams params = new RequestParams();
        	        params.put("orderPass", myglobal.orderPassword);
        	        params.put("recverName", myglobal.addressItem.getRecverName());
        	        params.put("recverAddress", myglobal.addressItem.getRecverAddress());
        	        params.put("recverPhone", myglobal.addressItem.getRecverPhone());
        	        params.put("recverEmail", myglobal.addressItem.getRecverEmail());
        	        params.put("recverContent", myglobal.recverContent);
        	        ApiRequest apiRequest = new ApiRequest();
        	        apiRequest.request(mContext, 349, params, requestHandler);
            		
        	        if(waitingBox!=null)
        	        	waitingBox.setVisibility(View.VISIBLE);
            	}else {
	                // Not yet confirmed: opens the confirmation screen with request code 4. A
	                // RESULT_OK there only sets orderConfirmed, so the user must press Buy again
	                // to send the order.
	                Intent intent = new Intent(mContext, confirmBuyActivity.class);
	        		intent.putExtra("productInfo", product.getProductIdx());
	        		intent.putExtra("productName", product.getProductName());
	        		intent.putExtra("totalProductPrice", inputPrice+"");
	        		intent.putExtra("call_type", confirmBuyActivity.TYPE_ORDER);
	                startActivityForResult(intent, 4);
            	}
                break;
            }
            case R.id.loOption: {
    			// Offers four listing choices whose ids, 2000 to 2003, are the range that
    			// onActivityResult accepts for request 421.
    			Intent intent = new Intent(productRemenDetailActivity.this, ActionSheetActivity.class);	
				ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
				ActionItem item;
				item = new ActionItem(2000, "自选扫购商品", 0);
		        actionItems.add(item);
		        item = new ActionItem(2001, "限时抢购商品", 0);
		        actionItems.add(item);
		        item = new ActionItem(2002, "优惠团购商品", 0);
		        actionItems.add(item);
		        item = new ActionItem(2003, "热门拍卖商品", 0);
		        actionItems.add(item);
		        intent.putParcelableArrayListExtra("actionList", actionItems);
				intent.putExtra("actionList", actionItems);
				startActivityForResult(intent, 421);
              	break;
            }
            case R.id.btnMinus:
            	// One step per tap. The same buttons also start repeated steps through
            	// onLongClick.
            	adjustPrice(-1);
            	break;
            case R.id.btnPlus:
            	adjustPrice(+1);
            	break;
            default:
                break;
        }
    }

	@Override
	public boolean onLongClick(View v) {
        switch (v.getId())
        {
            case R.id.btnMinus:
            	minusPressed = true;
            	pressHandler.post(new PressRepeatTask());
            	break;
            case R.id.btnPlus:
            	plusPressed = true;
            	pressHandler.post(new PressRepeatTask());
            	break;
            default:
                break;
        }
		return false;
	}

    /**
     * Adds the step to the typed bid and never lets it drop below the current sale price. With a
     * price of 50 and a field showing 50, minus gives 49, which is raised back to 50.
     */
    private void adjustPrice(int up)
    {
    	long inputPrice = AppUtils.parseLongSafe(priceEdit.getText().toString());

    	inputPrice += up;
    	if(inputPrice<AppUtils.parseLongSafe(product.getSalePrice()))
    		inputPrice = AppUtils.parseLongSafe(product.getSalePrice());
    	
    	priceEdit.setText(inputPrice+"");
    }

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            switch (v.getId())
            {
            case R.id.btnMinus:
            	minusPressed = false;
            	break;
            case R.id.btnPlus:
            	plusPressed = false;
            	break;
            default:
                break;
            }
        }		
		return false;
	}

    /**
     * Each run makes one step and posts a new task 10 ms later, about 100 steps a second, until
     * both flags are false. If both are set, plus takes precedence.
     */
    class PressRepeatTask implements Runnable {

        public void run() {
            if (plusPressed) {
            	adjustPrice(+1);
                pressHandler.postDelayed(new PressRepeatTask(), 10);
            } else if (minusPressed) {
            	adjustPrice(-1);
                pressHandler.postDelayed(new PressRepeatTask(), 10);
            }
        }
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
    	
        // isResumed is set again here, and another timer message is queued one second ahead.
        isResumed = true;
        
        Message m = Message.obtain();
        m.what = 1001;
        timerHandler.sendMessageDelayed(m, 1000);
    }
    
    @Override
    protected void onPause()
    {
        // isResumed is cleared before super.onPause.
        isResumed = false;
    	super.onPause();
    }

    @Override
    protected void onDestroy()
    {
    	isAlive = false;
        super.onDestroy();
    }

    // 4: order confirmation, 421: action sheet selection
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// For request 4, only RESULT_OK confirms the order; any other result leaves orderConfirmed
    	// as it was.
    	super.onActivityResult(requestCode, resultCode, data);
    	if (requestCode == 4 && resultCode == RESULT_OK) {
    		orderConfirmed = true;
    	} else if (requestCode == 421 && data != null) {
    		int selected = data.getIntExtra("selected", 0);
    		// Ids outside 2000 to 2003, a missing result intent or a request already in flight
    		// start nothing.
    		if (selected >= 2000 && selected < 2004 && !getThread_flag()) {
    			setThread_flag(true);
    			// The shop index and the value "1" are stored in the global parameters before the
    			// request. Choice 2001 sends request 337, 2002 sends 339, 2003 sends 341, and 2000
    			// sends 20, all answered to requestHandler.
    			myglobal.firstParam = shop.getShopIdx();
    			myglobal.secondParam = "1";
    			ApiRequest apiRequest = new ApiRequest();
    			if (selected == 2001) {
    				apiRequest.request(mContext, 337, null, requestHandler);
    			} else if (selected == 2002) {
    				apiRequest.request(mContext, 339, null, requestHandler);
    			} else if (selected == 2003) {
    				apiRequest.request(mContext, 341, null, requestHandler);
    			} else {
    				apiRequest.request(mContext, 20, null, requestHandler);
    			}
    			if (waitingBox != null)
    				waitingBox.setVisibility(View.VISIBLE);
    		}
    	}
    }

    /**
     * Both handlers are created during field initialisation, before onCreate runs, and each
     * receives this activity.
     */
    Handler timerHandler = new RemenDetailHandler(this);

    public Handler requestHandler = new ProductRemenDetailHandler(this);

    /**
     * Backs the gallery with the image name list. getItem always returns null, and getItemId
     * returns the position.
     */
    public class GalleryAdapter extends BaseAdapter { 
        private ArrayList imageUrls = null;
        MyGlobal globalApp = null; 
        private Context context;
        LayoutInflater inflater;

        public GalleryAdapter(Context c, ArrayList urls) { 
            context = c;
            imageUrls = urls;
            globalApp = (MyGlobal)context.getApplicationContext();
         	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        } 

        public int getCount() { 
            return imageUrls.size(); 
        } 

        public Object getItem(int pos) { 
            return null; 
        } 

        public long getItemId(int pos) { 
            return pos; 
        } 

        public View getView(int pos, View convertView, ViewGroup parent){

        	ImageView img;
            // Reuses the recycled ImageView when one is given, otherwise creates one.
            if (convertView == null) { 
                img = new ImageView(context); 
            } else { 
                img = (ImageView) convertView; 
            }
            
        	final int screenWidth = globalApp.screenWidth;
            int pageHeight = (screenWidth * 180)/320;
            img.setAdjustViewBounds(true); 
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each page gets the same size as the gallery, the screen width by 180/320 of it, and
            // FIT_XY stretches the image to fill it.
            img.setLayoutParams(new Gallery.LayoutParams(screenWidth, pageHeight)); 

            String url;
            // The image is loaded only for positions inside the list. The context is cast to
            // MyBaseActivity to reach its imageLoader and optionsBanner, so the adapter needs such
            // an activity as its context.
            if (pos<imageUrls.size()) {
            	url = ApiRequest.buildResizeUrl("product", (String)imageUrls.get(pos), screenWidth, 0);
            	((MyBaseActivity) context).imageLoader.displayImage(url, img, ((MyBaseActivity) context).optionsBanner);
            }

            return img; 
        } 
    }
}
