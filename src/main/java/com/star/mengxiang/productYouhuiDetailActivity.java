/*
 * Detail screen for a discounted product. onCreate parses product and shop JSON from the global
 * state, fills the price, sale and shop-contact views, and builds an image gallery from names
 * taken out of myglobal.bannerNames. It then starts a countdown to the sale's end by sending
 * countdownHandler a message one second later. onClick handles the buy button (deadline and wallet
 * checks, then the confirm screen with request code 4), the ratings and option buttons (network
 * requests answered on networkHandler), and the web detail page. onActivityResult bumps the sold
 * count after a purchase or issues the request chosen in the action sheet.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.GalleryNavigator;
import org.selrivo.MyGlobal;
import org.selrivo.gallery.OneFlingGallery;
import org.selrivo.items.ActionItem;
import org.selrivo.items.ProductInfo2;
import org.selrivo.items.ShopItem;

public class productYouhuiDetailActivity extends MyBaseActivity implements View.OnClickListener {
   	
	
	TextView priceText, originalPriceText, detailText, desc1Text, desc2Text, desc3Text, countdownText, evalDesc1Text, evalDesc2Text, nutsPriceText, rmbText, mdcText, servicePhoneText, servicePhone2Text, serviceQqText, addressText, shopNameText;
	LinearLayout button1Layout, button2Layout;
	LinearLayout servicePhoneLayout, servicePhone2Layout, serviceQqLayout, addressLayout;
	/**
	 * isAlive is true from the end of onCreate until the start of onDestroy. isResumed follows
	 * onResume and onPause, and is also set true in onCreate.
	 */
	boolean isAlive = false;
	boolean isResumed = false;
	OneFlingGallery gallery = null;
	GalleryNavigator navigator = null;
	private ProductImageAdapter galleryAdapter;
	/**
	 * Filled from myglobal.bannerNames in onCreate. The gallery adapter is given this same list
	 * object, not a copy.
	 */
	ArrayList imageUrls = new ArrayList();
	/**
	 * Both objects start empty and are filled from the global JSON data at the start of onCreate.
	 */
	public ProductInfo2 product = new ProductInfo2();
	/**
	 * Read from the "position" extra, defaulting to 0 when the extra is absent.
	 */
	int position = 0;
	public ShopItem shop = new ShopItem();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.product_youhui_detail_activity);
        
        RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		// Parsed before any view is filled, because every text and visibility choice below reads
		// from these two objects.
		product.fromJson(myglobal.productDetailData);
		shop.fromJson(myglobal.shopDetailData);

		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(product.getProductName());
		position = getIntent().getIntExtra("position", 0);

	    priceText = (TextView)findViewById(R.id.tvPrice11);
	    originalPriceText = (TextView)findViewById(R.id.tvOriginal);
	    detailText = (TextView)findViewById(R.id.tvDetail);
	    desc1Text = (TextView)findViewById(R.id.tvDesc1);
	    desc2Text = (TextView)findViewById(R.id.tvDesc2);
	    desc3Text = (TextView)findViewById(R.id.tvDesc3);
	    countdownText = (TextView)findViewById(R.id.tvDesc4);
	    evalDesc1Text = (TextView)findViewById(R.id.tvEvalDesc1);
	    evalDesc2Text = (TextView)findViewById(R.id.tvEvalDesc2);
	    nutsPriceText = (TextView)findViewById(R.id.tvPriceNuts);
	    rmbText = (TextView)findViewById(R.id.tvRMB);
	    mdcText = (TextView)findViewById(R.id.tvMDC);

		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
        // Exchange type picks the currency labels. Type 0 shows both, 1 shows only mdcText, 2
        // shows only rmbText, and any other value hides both.
        if ((shop.getExchangeType() != 0) && (shop.getExchangeType() != 1)) {
        	mdcText.setVisibility(View.GONE);
        } else {
        	mdcText.setVisibility(View.VISIBLE);
        }

        if ((shop.getExchangeType() != 0) && (shop.getExchangeType() != 2)) {
        	rmbText.setVisibility(View.GONE);
        } else {
        	rmbText.setVisibility(View.VISIBLE);
        }

        servicePhoneLayout = (LinearLayout)findViewById(R.id.loServicePhone);
        servicePhone2Layout = (LinearLayout)findViewById(R.id.loServicePhone2);
        serviceQqLayout = (LinearLayout)findViewById(R.id.loServiceQQ);
        addressLayout = (LinearLayout)findViewById(R.id.loAddress);

        servicePhoneText = (TextView)findViewById(R.id.tvServicePhone);
        servicePhone2Text = (TextView)findViewById(R.id.tvServicePhone2);
        serviceQqText = (TextView)findViewById(R.id.tvServiceQQ);
        addressText = (TextView)findViewById(R.id.tvAddress);
        shopNameText = (TextView)findViewById(R.id.tvShopName);
        
        shopNameText.setText(shop.getShopName());

        // Each contact row is shown only when its value passes AppUtils.isNotEmpty. Otherwise the
        // whole row is GONE, so no blank label remains.
        if (AppUtils.isNotEmpty(shop.getServicePhone())) {
        	servicePhoneLayout.setVisibility(View.VISIBLE);
        	servicePhoneText.setText(shop.getServicePhone());
        } else {
        	servicePhoneLayout.setVisibility(View.GONE);
        }
        
        if (AppUtils.isNotEmpty(shop.getServicePhone2())) {
        	servicePhone2Layout.setVisibility(View.VISIBLE);
        	servicePhone2Text.setText(shop.getServicePhone2());
        } else {
        	servicePhone2Layout.setVisibility(View.GONE);
        }
        
        if (AppUtils.isNotEmpty(shop.getServiceQq())) {
        	serviceQqLayout.setVisibility(View.VISIBLE);
        	serviceQqText.setText(shop.getServiceQq());
        } else {
        	serviceQqLayout.setVisibility(View.GONE);
        }
        
        if (AppUtils.isNotEmpty(shop.getAddress())) {
        	addressLayout.setVisibility(View.VISIBLE);
        	addressText.setText(shop.getAddress());
        } else {
        	addressLayout.setVisibility(View.GONE);
        }

	    button1Layout = (LinearLayout)findViewById(R.id.loButton1); button1Layout.setOnClickListener(this);
	    button2Layout = (LinearLayout)findViewById(R.id.loButton2); button2Layout.setOnClickListener(this);
	    Button btnInvolve = (Button)findViewById(R.id.btnInvolve); btnInvolve.setOnClickListener(this);
	    
	    // Sale and original prices are padded to two decimals. The nuts price goes through
	    // trimTrailingZeros with 3 and is wrapped in full-width parentheses.
	    priceText.setText(AppUtils.padDecimals(product.getSalePrice(), 2));
	    nutsPriceText.setText("（" + AppUtils.trimTrailingZeros(product.getNutsPrice(), 3) + "枚）");
	    originalPriceText.setText(AppUtils.padDecimals(product.getProductPrice(), 2) + "元");
	    // Adds the strike-through flag to the original price while keeping the paint flags already
	    // set.
	    originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		desc1Text.setText("每人限购" + product.getSaleCountPerPerson() + "件");
		desc2Text.setText("最低要求" + product.getSaleMinCount() + "人");
		desc3Text.setText(product.getSaleCount() + "人已购买");
		detailText.setText(product.getProductRemark());
		nutsPriceText.setText("（" + AppUtils.trimTrailingZeros(product.getNutsPrice(), 3) + "枚）");

	    // With a rating count that parses to 0 or less, the ratings button is hidden. button1 then
	    // takes the single-button background and padding of 15, 10, 15 and 20 dp for left, top,
	    // right and bottom.
	    if (AppUtils.parseLongSafe(product.getRatingCount()) > 0){
	    	button2Layout.setVisibility(View.VISIBLE);
		    evalDesc1Text.setText("用户口碑（" + product.getRatingCount() + "）");
		    evalDesc2Text.setText(product.getProductStar() + "%");
	    } else {
	    	button2Layout.setVisibility(View.GONE);
	    	button1Layout.setBackgroundResource(R.drawable.round_back_one);
	    	button1Layout.setPadding(AppUtils.dpToPx(mContext, 15), AppUtils.dpToPx(mContext, 10), AppUtils.dpToPx(mContext, 15), AppUtils.dpToPx(mContext, 20));
	    }
	    
	    RelativeLayout btnMore = (RelativeLayout)findViewById(R.id.btnMore);
		btnMore.setVisibility(View.VISIBLE);

		RelativeLayout optionButton = (RelativeLayout)findViewById(R.id.loOption);
		optionButton.setOnClickListener(this);

	    // The names are moved rather than shared: they are copied into imageUrls and the global
	    // list is cleared. This must happen before setupGallery sizes the navigator from
	    // imageUrls.
	    imageUrls.addAll(myglobal.bannerNames);
	    myglobal.bannerNames.clear();

		gallery = (OneFlingGallery)findViewById(R.id.gallery);
		navigator = (GalleryNavigator)findViewById(R.id.navi);

		setupGallery();
		// The countdown text is drawn once immediately so it is not blank during the first second.
		updateCountdown();
		isAlive = true;
		isResumed = true;
		
		// The first timer message has what set to 1000 and reaches countdownHandler after 1000 ms.
		// It is sent only after both lifecycle flags are true.
		Message message = Message.obtain();
		message.what  = 1000;
		countdownHandler.sendMessageDelayed(message, 1000);
	    
	}

    /**
     * Splits the seconds left until the sale limit time into days, hours, minutes and seconds. For
     * example, 90061 seconds gives 1 day; 90061 % 86400 = 3661 gives 1 hour; 90061 % 3600 = 61
     * gives 1 minute and 1 second, shown as "剩余 1天 01:01:01". A deadline that is now or already
     * past leaves every part at 0.
     */
    final void updateCountdown()
	{
    	Date now = new Date();
    	long seconds = 0;
    	Date targetDate = AppUtils.parseDateTime(product.getSaleLimitTime());
		long secondsAway = AppUtils.secondsBetween(now, targetDate);
		long days = 0;
		long hours = 0;
		long minutes = 0;
		
		if (secondsAway > 0) {
			days = secondsAway / 86400;
			hours = (secondsAway % 86400) / 3600;
			minutes = (secondsAway % 3600) / 60;
			seconds = secondsAway % 60;
		}
		
		// Days print without padding, while the clock parts are zero-padded to two digits.
		String timeStr = String.format("剩余 %d天 %02d:%02d:%02d", days, hours, minutes, seconds);
		countdownText.setText(timeStr);
		
	}
    
	/**
	 * Sizes the gallery from the screen width with integer division, so a 720 px width gives a 405
	 * px height. It sets the navigator's dot count to the number of images and attaches the
	 * select, touch and click listeners.
	 */
	private void setupGallery() {
		// banner height keeps a 320:180 ratio to the screen width
		final int galleryWidth = myglobal.screenWidth;
		final int galleryHeight = galleryWidth * 180 / 320;

		gallery.setLayoutParams(new LinearLayout.LayoutParams(galleryWidth, galleryHeight));
		galleryAdapter = new ProductImageAdapter(mContext, imageUrls);

		navigator.setCount(imageUrls.size());
		gallery.setAdapter(galleryAdapter);
		
		gallery.setOnItemSelectedListener(new ProductYouhuiSelectListener(this));
		gallery.setOnTouchListener(new ProductYouhuiTouchListener(this));
		gallery.setOnItemClickListener(new ProductYouhuiItemClickListener(this));
	}

	/**
	 * Created during field initialisation, before onCreate runs, so it exists when onCreate sends
	 * the first timer message.
	 */
	Handler countdownHandler = new ProductYouhuiTimerHandler(this);
	
	/**
	 * Serves the shared imageUrls list to the gallery: getItem always returns null, and the item
	 * id is the position itself.
	 */
	public class ProductImageAdapter extends BaseAdapter {
		private ArrayList images = null;
		MyGlobal globalState = null;
		private Context context;
	    LayoutInflater inflater;
	    
		public ProductImageAdapter(Context c, ArrayList images) {
			this.context = c;
			this.images = images;
			globalState = (MyGlobal)context.getApplicationContext();
		    inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return images.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View v, ViewGroup parent) {
			ImageView imageView;

			// A recycled view is cast to ImageView; that holds as long as this adapter is the only
			// source of views, since it creates nothing else.
			if (v == null) {
				imageView = new ImageView(context);
			} else {
				imageView = (ImageView)v;
			}
			
			// Every cell repeats the gallery's own 320:180 sizing, so each image fills the gallery
			// exactly.
			final int galleryWidth = globalState.screenWidth;
			final int galleryHeight = galleryWidth * 180 / 320;

			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(galleryWidth, galleryHeight));

			// A position past the list end returns the sized but empty view instead of throwing.
			if (position < images.size()){

				// The resize URL is built for the screen width with 0 as the last argument.
				// Loading uses the hosting activity's image loader and banner options, so the
				// context must be a MyBaseActivity.
				String imageUrl = ApiRequest.buildResizeUrl("product", (String) images.get(position), galleryWidth, 0);
				
				ImageLoader imageLoader = ((MyBaseActivity)context).imageLoader;
				DisplayImageOptions options = ((MyBaseActivity)context).optionsBanner;
				imageLoader.displayImage(imageUrl, imageView, options);
				
			}
			
			return imageView;
		}

	}

	public void onClick(View v) {
		   switch (v.getId()) {
		   case R.id.btnBack:
			   finish();
			   break;
		   case R.id.btnInvolve:
			   // A purchase is refused once the seconds left until the sale limit time reach 0 or
			   // less. It is also refused when the wallet's nuts, synced first, are below the sale
			   // price parsed as an int.
			   Date targetDate = AppUtils.parseDateTime(product.getSaleLimitTime());
			   if (AppUtils.secondsBetween(new Date(), targetDate) <= 0){
				   AppUtils.showMessageDialog(mContext, "提示", "有效期已过！");
				   return;
			   }
			   AppUtils.syncNuts(mContext);
			   if (myglobal.wallet.getNuts() < AppUtils.parseIntSafe(product.getSalePrice())){
				   AppUtils.showMessageDialog(mContext, "提示", "您的梦想币不足，不能兑换！");
				   return;
			   }
			   Intent buyIntent = new Intent(mContext, confirmBuyActivity.class);
			   // The total price is sent as the sale price parsed to a long and turned back into a
			   // string. Request code 4 lets onActivityResult count the sale.
			   buyIntent.putExtra("productInfo", product.getProductIdx() + "_1");
			   buyIntent.putExtra("productName", product.getProductName());
			   buyIntent.putExtra("totalProductPrice", String.valueOf(AppUtils.parseLongSafe(product.getSalePrice())));
			   buyIntent.putExtra("call_type", confirmBuyActivity.TYPE_THIRD);
			   startActivityForResult(buyIntent, 4);
			   break;
		   case R.id.loButton1:
			   Intent intent1 = new Intent(mContext, WebViewActivity.class);
			   intent1.putExtra("page_url", ApiRequest.ydhApiUrl + "viewProductDetail/" + product.getProductIdx());
			   startActivity(intent1);
			   break;
		   case R.id.loButton2:
			   	// The thread flag stops a second tap from starting another request while one is
			   	// running. The flag is set and the waiting box shown before the answer arrives on
			   	// networkHandler.
			   	if (getThread_flag()) {
					return;
				}
				
				setThread_flag(true);
				// The product index and "1" are placed in the global parameter fields just before
				// request 344 is issued.
				myglobal.firstParam = product.getProductIdx();
				myglobal.secondParam = "1";
				
				ApiRequest appInterface = new ApiRequest();
				
				appInterface.request(mContext, 344, null, networkHandler);
				
				if (waitingBox != null) {
					waitingBox.setVisibility(View.VISIBLE);
				}
				break;
		   case R.id.loOption:
			   	// Offers four choices with ids 2000 to 2003. The pick returns through request code
			   	// 421 in onActivityResult.
			   	Intent actionIntent = new Intent(this, ActionSheetActivity.class);
			   	ArrayList actionItems = new ArrayList();
			   	actionItems.add(new ActionItem(2000, "自选扫购商品", 0));
			   	actionItems.add(new ActionItem(2001, "限时抢购商品", 0));
			   	actionItems.add(new ActionItem(2002, "优惠团购商品", 0));
			   	actionItems.add(new ActionItem(2003, "热门拍卖商品", 0));
			   	actionIntent.putParcelableArrayListExtra("actionList", actionItems);
			   	actionIntent.putExtra("actionList", actionItems);
				startActivityForResult(actionIntent, 421);
			   break;
		   }
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
	}
	
	@Override
	protected void onDestroy() {
		// The flag is cleared before super.onDestroy, so it is already false while the activity
		// finishes tearing down.
		isAlive = false;
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A confirmed purchase raises the shown sold count locally, without reloading: "12"
		// becomes "13".
		if (requestCode == 4 && resultCode == RESULT_OK) {
			product.setSaleCount(AppUtils.parseLongSafe(product.getSaleCount()) + 1 + "");
			desc3Text.setText(product.getSaleCount() + "人已购买");
		} else if (requestCode == 421 && resultCode == RESULT_OK) {
			// Only ids 2000 to 2003 start a request, and each is guarded by the same thread flag.
			// The shop index and "1" go into the global fields; 2001 maps to request 337, 2002 to
			// 339, 2003 to 341, and 2000 to 20.
			int selected = data.getIntExtra("selected", 0);
			if (selected >= 2000 && selected < 2004) {

				if (getThread_flag()) {
					return;
				}
				
				setThread_flag(true);
				myglobal.firstParam = shop.getShopIdx();
				myglobal.secondParam = "1";
				
				ApiRequest appInterface = new ApiRequest();
				
				if (selected == 2001) {
					appInterface.request(mContext, 337, null, networkHandler);
				} else if (selected == 2002) {
					appInterface.request(mContext, 339, null, networkHandler);
				} else if (selected == 2003) {
					appInterface.request(mContext, 341, null, networkHandler);
				} else {
					appInterface.request(mContext, 20, null, networkHandler);
				}
				
				if (waitingBox != null) {
					waitingBox.setVisibility(View.VISIBLE);
				}

			}
		}
	}
	
 	/**
 	 * Receives the answers to the ratings request and the action-sheet requests, and is built with
 	 * this activity when the object is constructed.
 	 */
 	public Handler networkHandler = new ProductYouhuiDetailHandler(this);

}
