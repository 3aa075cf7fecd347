/*
 * Shows one product from data left in the shared global object. onCreate parses the product and
 * shop JSON from myglobal, fills the price, stock, contact and rating views, and copies the banner
 * URLs into a gallery. For flash-sale items (callType 1) it also draws a countdown to the sale end
 * time. onClick opens the detail web page, starts API requests whose results go to requestHandler,
 * or launches the confirm-purchase and action-sheet screens, whose results return in
 * onActivityResult under request codes 4 and 421. A request is started only while the base class
 * thread flag is false, and its arguments are passed through myglobal.firstParam and secondParam.
 */
package com.star.mengxiang;

import android.app.Activity;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.GalleryNavigator;
import org.selrivo.MyGlobal;
import org.selrivo.gallery.OneFlingGallery;
import org.selrivo.items.ActionItem;
import org.selrivo.items.ProductInfo2;
import org.selrivo.items.ShopItem;

public class productDetailActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * Stock progress bar; its maximum depends on callType, as set in onCreate.
	 */
	ProgressBar countProgress;

	LinearLayout servicePhoneLayout;
	LinearLayout servicePhone2Layout;
	LinearLayout serviceQqLayout;
	LinearLayout addressLayout;

	TextView servicePhoneText;
	TextView servicePhone2Text;
	TextView serviceQqText;
	TextView addressText;
	TextView shopNameText;

	/**
	 * Countdown digit views. Hours, minutes and seconds each use a tens view and a units view;
	 * days use up to three digit views plus dayLeadingText.
	 */
	TextView dayLeadingText, secondUnitsText, secondTensText, minuteUnitsText,
			minuteTensText, hourUnitsText, hourTensText, dayUnitsText,
			dayTensText, dayHundredsText;
	TextView remainText;
	TextView detailText;
	TextView priceText;
	TextView priceLabel;
	TextView evalDescText, evalRateText;
	TextView originalPriceText;
	TextView rmbPriceText;
	TextView nutsPriceText;
	TextView mdcPriceText;

	LinearLayout detailButton, evalButton, originalPriceLayout;

	private GalleryAdapter adapter;

	// 倒计时是否在运行
	boolean countdownActive = false;
	/**
	 * Set true in onResume and false in onPause, and also set in onCreate when the countdown
	 * starts.
	 */
	boolean isResumed = false;
	int callType = 0; // 0:商城商品；1:抢购商品；
	/**
	 * Read from the "cartShow" extra. The cart button appears only when this is true, the shop's
	 * basket status is true and callType is not 1.
	 */
	boolean showCart = true;

	OneFlingGallery gallery = null;
	GalleryNavigator navigator = null;

	/**
	 * This activity's own copy of the banner URLs; the gallery adapter is given this same list.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();

	// 商品
	public ProductInfo2 product = new ProductInfo2();

	// 店铺
	public ShopItem shop = new ShopItem();

	/**
	 * Receives the message with what 1000 that onCreate posts for the flash-sale countdown.
	 */
	Handler countdownHandler = new ProductTimerHandler(this);

	/**
	 * Results of the ApiRequest calls started from this screen are delivered here.
	 */
	public Handler requestHandler = new ProductResultHandler2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product_xianshi_detail_activity);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);

		Intent intent = this.getIntent();

		// Defaults to 0, the shop-goods layout, when the extra is missing.
		callType = intent.getIntExtra("call_type", 0);
		showCart = intent.getBooleanExtra("cartShow", true);

		// Product and shop are parsed from JSON that the opening screen left in the global object,
		// so that data must be set before this activity starts.
		product.fromJson(myglobal.productDetailData);
		shop.fromJson(myglobal.shopDetailData);

		tvTitle.setText(product.getProductName());

		LinearLayout topLayout = (LinearLayout) findViewById(R.id.topLayout);
		Button btnCart = (Button) findViewById(R.id.btnCart);

		originalPriceLayout = (LinearLayout) findViewById(R.id.loOriginal);

		dayHundredsText = (TextView) findViewById(R.id.tvDay1);
		dayTensText = (TextView) findViewById(R.id.tvDay2);
		dayUnitsText = (TextView) findViewById(R.id.tvDay3);
		dayLeadingText = (TextView) findViewById(R.id.tvDay4);
		hourTensText = (TextView) findViewById(R.id.tvTime11);
		hourUnitsText = (TextView) findViewById(R.id.tvTime12);
		minuteTensText = (TextView) findViewById(R.id.tvTime21);
		minuteUnitsText = (TextView) findViewById(R.id.tvTime22);
		secondTensText = (TextView) findViewById(R.id.tvTime31);
		secondUnitsText = (TextView) findViewById(R.id.tvTime32);
		remainText = (TextView) findViewById(R.id.tvRemain);
		detailText = (TextView) findViewById(R.id.tvDetail);
		priceLabel = (TextView) findViewById(R.id.tvPrice0);
		originalPriceText = (TextView) findViewById(R.id.tvOriginal0);
		priceText = (TextView) findViewById(R.id.tvPrice11);
		evalDescText = (TextView) findViewById(R.id.tvEvalDesc1);
		evalRateText = (TextView) findViewById(R.id.tvEvalDesc2);

		countProgress = (ProgressBar) findViewById(R.id.pbCount);

		nutsPriceText = (TextView) findViewById(R.id.tvPriceNuts);
		rmbPriceText = (TextView) findViewById(R.id.tvRMB);
		mdcPriceText = (TextView) findViewById(R.id.tvMDC);

		servicePhoneLayout = (LinearLayout) findViewById(R.id.loServicePhone);
		servicePhone2Layout = (LinearLayout) findViewById(R.id.loServicePhone2);
		serviceQqLayout = (LinearLayout) findViewById(R.id.loServiceQQ);
		addressLayout = (LinearLayout) findViewById(R.id.loAddress);

		servicePhoneText = (TextView) findViewById(R.id.tvServicePhone);
		servicePhone2Text = (TextView) findViewById(R.id.tvServicePhone2);
		serviceQqText = (TextView) findViewById(R.id.tvServiceQQ);
		addressText = (TextView) findViewById(R.id.tvAddress);
		shopNameText = (TextView) findViewById(R.id.tvShopName);

		shopNameText.setText(shop.getShopName());
		// Each contact row is shown only when its value is non-empty; otherwise it is set to GONE
		// so it leaves no gap in the layout.
		if (AppUtils.isNotEmpty(shop.getServicePhone())) {
			servicePhoneLayout.setVisibility(View.VISIBLE);
			servicePhoneText.setText(shop.getServicePhone());
		}
		else {
			servicePhoneLayout.setVisibility(View.GONE);
		}
		if (AppUtils.isNotEmpty(shop.getServicePhone2())) {
			servicePhone2Layout.setVisibility(View.VISIBLE);
			servicePhone2Text.setText(shop.getServicePhone2());
		}
		else {
			servicePhone2Layout.setVisibility(View.GONE);
		}
		if (AppUtils.isNotEmpty(shop.getServiceQq())) {
			serviceQqLayout.setVisibility(View.VISIBLE);
			serviceQqText.setText(shop.getServiceQq());
		}
		else {
			serviceQqLayout.setVisibility(View.GONE);
		}
		if (AppUtils.isNotEmpty(shop.getAddress())) {
			addressLayout.setVisibility(View.VISIBLE);
			addressText.setText(shop.getAddress());
		}
		else {
			addressLayout.setVisibility(View.GONE);
		}

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// Brought to the front so the loading overlay covers the other views whenever a request
		// makes it visible.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		detailButton = (LinearLayout) findViewById(R.id.loButton1);
		detailButton.setOnClickListener(this);
		evalButton = (LinearLayout) findViewById(R.id.loButton2);
		evalButton.setOnClickListener(this);

		Button btnBuy = (Button) findViewById(R.id.btnBuy);
		btnBuy.setOnClickListener(this);

		AppUtils.syncNuts(mContext);
		AppUtils.syncRmb(mContext);

		// Exchange type picks the currency labels: 0 shows both, 1 shows only the MDC label, 2
		// shows only the RMB label, and any other value hides both.
		if (shop.getExchangeType() == 0 || shop.getExchangeType() == 1) {
			mdcPriceText.setVisibility(View.VISIBLE);
		}
		else {
			mdcPriceText.setVisibility(View.GONE);
		}

		if (shop.getExchangeType() == 0 || shop.getExchangeType() == 2) {
			rmbPriceText.setVisibility(View.VISIBLE);
		}
		else {
			rmbPriceText.setVisibility(View.GONE);
		}

		nutsPriceText.setText("（" + AppUtils.trimTrailingZeros(product.getNutsPrice(), 3) + "枚）");

		// Flash-sale layout: the cart is hidden, the sale price is shown, and the original product
		// price appears beside it with strike-through.
		if (callType == 1) {
			topLayout.setVisibility(View.VISIBLE);
			btnCart.setVisibility(View.GONE);
			btnBuy.setText("立 刻 抢 购");
			priceText.setText(AppUtils.padDecimals(product.getSalePrice(), 2));
			priceLabel.setText("抢购价：");
			priceLabel.setVisibility(View.VISIBLE);
			originalPriceText.setVisibility(View.VISIBLE);
			originalPriceLayout.setVisibility(View.VISIBLE);
			originalPriceText.setText(AppUtils.padDecimals(product.getProductPrice(), 2) + "元");
			// OR-ing the flag keeps the paint flags already set and adds only strike-through.
			originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		else {
			topLayout.setVisibility(View.GONE);
			// Shop-goods layout: the cart button gets a click listener only when it is shown.
			if (shop.isBacketStatus() == true && showCart == true) {
				btnCart.setVisibility(View.VISIBLE);
				btnCart.setOnClickListener(this);
			}
			else {
				btnCart.setVisibility(View.GONE);
			}
			btnBuy.setText("立 即 购 买");
			priceText.setText(AppUtils.padDecimals(product.getProductPrice(), 2));
			priceLabel.setText("商品价：");
			priceLabel.setVisibility(View.VISIBLE);
			originalPriceText.setVisibility(View.GONE);
			originalPriceLayout.setVisibility(View.GONE);
		}

		remainText.setText("仅剩：" + product.getSaleMinCount() + "件");
		detailText.setText(product.getProductRemark());

		// The rating section appears only when the rating count parses to more than zero.
		if (AppUtils.parseLongSafe(product.getRatingCount()) > 0) {
			evalButton.setVisibility(View.VISIBLE);
			evalDescText.setText("用户口碑（" + product.getRatingCount() + "）");
			evalRateText.setText(product.getProductStar() + "%");
		}
		else {
			// remove the evaluation button, change background of detail button
			evalButton.setVisibility(View.GONE);
			// With the evaluation button gone, the detail button gets a background and padding
			// that let it stand alone.
			detailButton.setBackgroundResource(R.drawable.round_back_one);
			detailButton.setPadding(AppUtils.dpToPx(mContext, 15), AppUtils.dpToPx(mContext, 12), AppUtils.dpToPx(mContext, 15), AppUtils.dpToPx(mContext, 15));
		}

		countProgress.setIndeterminate(false);
		// Flash sale: the maximum is the sale count alone. Shop goods: the maximum is the sale
		// count plus the remaining count. For example, saleCount 30 and saleMinCount 10 give max
		// 30 with progress 10 for a flash sale, and max 40 with progress 10 otherwise.
		if (callType == 1) {
			countProgress.setMax(AppUtils.parseIntSafe(product.getSaleCount()));
		}
		else {
			countProgress.setMax(AppUtils.parseIntSafe(product.getSaleCount()) + AppUtils.parseIntSafe(product.getSaleMinCount()));
		}
		countProgress.setProgress(AppUtils.parseIntSafe(product.getSaleMinCount()));
		// Primary and secondary progress both track the remaining count, so the secondary layer
		// never extends past the primary.
		countProgress.setSecondaryProgress(AppUtils.parseIntSafe(product.getSaleMinCount()));

		RelativeLayout btnMore = (RelativeLayout) findViewById(R.id.btnMore);
		btnMore.setVisibility(View.VISIBLE);

		RelativeLayout option_layout = (RelativeLayout) findViewById(R.id.loOption);
		option_layout.setOnClickListener(this);

		// 将数据全部拷贝过来
		this.imageUrls.addAll(myglobal.bannerNames);

		// 再将它原来的clear一下
		myglobal.bannerNames.clear();

		// The banner list is filled above before initGallery runs, because the navigator count is
		// read from its size there.
		gallery = (OneFlingGallery) this.findViewById(R.id.gallery);
		navigator = (GalleryNavigator) this.findViewById(R.id.navi);
		this.initGallery();

		// The countdown runs only for flash-sale items. It is drawn once now, and the first tick
		// message is posted after a one-second delay.
		if (callType == 1) {
			// show the remaining time and tick it once per second
			this.updateCountdown();
			countdownActive = true;
			isResumed = true;

			// Message.obtain takes a message from the shared pool instead of allocating a new one.
			Message m = Message.obtain();
			m.what = 1000;
			countdownHandler.sendMessageDelayed(m, 1000);
		}
	}

	/**
	 * Redraws the countdown from the seconds left until the product's sale limit time. For t =
	 * 93784: days = 93784 / 86400 = 1, hours = 7384 / 3600 = 2, minutes = 184 / 60 = 3 and seconds
	 * = 4, shown as day "1" and 02:03:04. A non-positive t leaves every part at zero, so an
	 * expired sale shows 00:00:00 with all day digits hidden.
	 */
	final void updateCountdown() {

		Date endTime = AppUtils.parseDateTime(product.getSaleLimitTime());
		Date curTime = new Date();

		long rTime = 0;
		long days = 0, hours = 0, minutes = 0, seconds = 0;

		rTime = AppUtils.secondsBetween(curTime, endTime);

		if (rTime > 0) {
			days = rTime / (24 * 3600);
			hours = (rTime % (24 * 3600)) / 3600;
			minutes = (rTime % 3600) / 60;
			seconds = rTime % 60;
		}

		// Day views appear by size: the units digit from 1 day, the tens digit from 10 and the
		// hundreds digit from 100. So 7 days shows one digit and 123 days shows three.
		if (days == 0) {
			dayLeadingText.setVisibility(View.GONE);
		}
		else {
			dayLeadingText.setVisibility(View.VISIBLE);
		}

		if (days > 0) {
			dayUnitsText.setVisibility(View.VISIBLE);
			dayUnitsText.setText((days % 10) + "");
		}
		else {
			dayUnitsText.setVisibility(View.GONE);
		}

		if (days >= 10) {
			dayTensText.setVisibility(View.VISIBLE);
			dayTensText.setText(((days / 10) % 10) + "");
		}
		else {
			dayTensText.setVisibility(View.GONE);
		}

		if (days >= 100) {
			dayHundredsText.setVisibility(View.VISIBLE);
			dayHundredsText.setText(((days / 100) % 100) + "");
		}
		else {
			dayHundredsText.setVisibility(View.GONE);
		}

		// Hours stay under 24 and minutes and seconds under 60, so two digits each are enough; 5
		// hours shows as "0" and "5".
		hourTensText.setText(((hours / 10) % 10) + "");
		hourUnitsText.setText((hours % 10) + "");

		minuteTensText.setText(((minutes / 10) % 10) + "");
		minuteUnitsText.setText((minutes % 10) + "");

		secondTensText.setText(((seconds / 10) % 10) + "");
		secondUnitsText.setText((seconds % 10) + "");
	}

	/**
	 * Sizes the gallery to the screen width at a 320:180 ratio using integer math; a 720 px width
	 * gives 720*180/320 = 405 px height. It then sets the adapter, the navigator count and the
	 * selection, touch and click listeners.
	 */
	private void initGallery() {

		int width = myglobal.screenWidth;
		int height = width * 180 / 320;

		gallery.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		adapter = new GalleryAdapter(mContext, imageUrls);
		navigator.setCount(imageUrls.size());
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new SpecSelectedListener(this));
		gallery.setOnTouchListener(new DisallowInterceptTouchListener(this));
		gallery.setOnItemClickListener(new ProductImageClickListener2(this));
	}

	/**
	 * Supplies one ImageView per banner URL, sized like the gallery and filled by the activity's
	 * image loader.
	 */
	public class GalleryAdapter extends BaseAdapter {
		private Context context;
		private ArrayList imageUrls = null;
		MyGlobal appGlobal = null;
		LayoutInflater inflater;

		public GalleryAdapter(Context c, ArrayList imagesUrls) {
			context = c;
			this.imageUrls = imagesUrls;

			// The application context is cast to MyGlobal to read the screen width.
			appGlobal = (MyGlobal) context.getApplicationContext();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return imageUrls.size();
		}

		/**
		 * Returns null for every position; the adapter works with views and positions, not item
		 * objects.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when one is given. Layout params are set on every call, so a reused
		 * view gets the same size as a new one.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView productView;

			if (convertView == null) {
				productView = new ImageView(context);
			}
			else {
				productView = (ImageView) convertView;
			}

			int width = appGlobal.screenWidth;
			int height = width * 180 / 320;

			productView.setAdjustViewBounds(true);
			productView.setScaleType(ImageView.ScaleType.FIT_XY);
			productView.setLayoutParams(new Gallery.LayoutParams(width, height));

			// Loading is skipped for a position beyond the list. The resize URL is built with the
			// screen width and 0 as the height argument.
			if (position < imageUrls.size()) {
				String image = ApiRequest.buildResizeUrl("product", (String) imageUrls.get(position), width, 0);
				((MyBaseActivity) context).imageLoader.displayImage(image, productView, ((MyBaseActivity) context).optionsBanner);
			}

			return productView;
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.btnBack: // 返回
			finish();
			break;

		case R.id.loButton1: // 图文详情
			intent = new Intent(mContext, WebViewActivity.class);
			// The page URL is the API base URL, then viewProductDetail/, then the product index.
			String url = ApiRequest.ydhApiUrl + "viewProductDetail/" + product.getProductIdx();
			intent.putExtra("page_url", url);
			startActivity(intent);
			break;

		case R.id.loButton2: // 用户口碑
			// The thread flag is set before the request, so repeated taps start only one request
			// until the flag is cleared. Arguments go through myglobal because request() is passed
			// null.
			if (this.getThread_flag() == false) {
				this.setThread_flag(true); // 表示线程已开启
				myglobal.firstParam = product.getProductIdx(); // 这里我们赋值给特定的,这个类可以用来传递字符串
				myglobal.secondParam = "1";
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(mContext, 344, null, requestHandler);

				if (waitingBox != null) {
					waitingBox.setVisibility(View.VISIBLE);
				}
			}
			break;

		case R.id.btnBuy: // 立即抢购/立即购买

			// For a flash sale, an expired end time stops the purchase with a dialog before any
			// other check runs.
			if (callType == 1) {
				Date endTime = AppUtils.parseDateTime(product.getSaleLimitTime());
				Date curTime = new Date();

				long rTime = 0;

				rTime = AppUtils.secondsBetween(curTime, endTime);

				if (rTime <= 0) {
					AppUtils.showMessageDialog(mContext, "提示", "有效期已过！");
					break;
				}
			}
			AppUtils.syncNuts(mContext);
			AppUtils.syncRmb(mContext);
			// 判断商品是否还有库存
			if (product.getSaleMinCount().equals("0")) {

				// The stock check compares the string exactly with "0". The return here acts like
				// break, because nothing follows the switch in onClick.
				AppUtils.showMessageDialog(mContext, "提示", "该商品已卖完了！");
				return;
			}

			// Wallet nuts must cover the sale price for a flash sale, or the product price
			// otherwise. For example, 80 nuts against a price of 100 shows the shortage dialog and
			// opens nothing.
			if (callType == 1) {
				// 判断梦想币是否足够支付
				if (myglobal.wallet.getNuts() < AppUtils.parseIntSafe(product.getSalePrice())) {
					AppUtils.showMessageDialog(mContext, "提示", "您的梦想币不足，不能兑换！");
					break;
				}

				intent = new Intent(mContext, confirmBuyActivity.class);
				intent.putExtra("totalProductPrice", AppUtils.parseLongSafe(product.getSalePrice()) + "");
				intent.putExtra("call_type", confirmBuyActivity.TYPE_SECOND);
			}
			else {
				// 判断梦想币是否足够支付
				if (myglobal.wallet.getNuts() < AppUtils.parseIntSafe(product.getProductPrice())) {
					AppUtils.showMessageDialog(mContext, "提示", "您的梦想币不足，不能兑换！");
					break;
				}

				intent = new Intent(mContext, confirmBuyActivity.class);
				intent.putExtra("totalProductPrice", AppUtils.parseLongSafe(product.getProductPrice()) + "");
				intent.putExtra("call_type", confirmBuyActivity.TYPE_DEFAULT);
			}

			// The product is passed as its index plus "_1", so index 57 becomes "57_1". Request
			// code 4 brings the result back to onActivityResult, which lowers the stock shown.
			intent.putExtra("productInfo", product.getProductIdx() + "_1");
			intent.putExtra("productName", product.getProductName());
			this.startActivityForResult(intent, 4);
			break;

		case R.id.loOption:

			// Builds action-sheet entries with ids 2000 to 2003. Id 2004 for the cart is added
			// only for shop goods from a shop with basket status. The chosen id returns in
			// onActivityResult under request code 421.
			Intent intent2 = new Intent(this, ActionSheetActivity.class);
			ArrayList<ActionItem> actionList = new ArrayList<ActionItem>();
			actionList.add(new ActionItem(2000, "自选扫购商品", 0));
			actionList.add(new ActionItem(2001, "限时抢购商品", 0));
			actionList.add(new ActionItem(2002, "优惠团购商品", 0));
			actionList.add(new ActionItem(2003, "热门拍卖商品", 0));

			if (callType == 0 && shop.isBacketStatus() == true) {
				actionList.add(new ActionItem(2004, "购物车", 1));
			}

			intent2.putParcelableArrayListExtra("actionList", actionList);

			intent2.putExtra("actionList", actionList);
			this.startActivityForResult(intent2, 421);
			break;

		case R.id.btnCart: // 购物车
			if (this.getThread_flag() == false) {
				this.setThread_flag(true); // 表示线程已开启
				// Same flag and global-parameter pattern as the evaluation request, here request
				// 351 with the product passed as its index plus "_1".
				myglobal.firstParam = (product.getProductIdx() + "_1"); // 这里我们赋值给特定的,这个类可以用来传递字符串
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(mContext, 351, null, requestHandler);

				if (waitingBox != null) {
					waitingBox.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 根据上面发送过去的请求码来区别
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; cancelled or other results leave the screen unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (requestCode == 4) {
				// A successful purchase lowers the local remaining count by one ("5" becomes "4")
				// and refreshes the label and both progress layers; no request is sent.
				product.setSaleMinCount((AppUtils.parseLongSafe(product.getSaleMinCount()) - 1) + "");
				remainText.setText("仅剩：" + product.getSaleMinCount() + "件");
				countProgress.setProgress(AppUtils.parseIntSafe(product.getSaleMinCount()));
				countProgress.setSecondaryProgress(AppUtils.parseIntSafe(product.getSaleMinCount()));
			}
			else if (requestCode == 421) {
				// A missing extra gives 0, which matches no branch, so nothing happens.
				int selectedIndex = data.getIntExtra("selected", 0);
				// Ids 2000 to 2003 each start one request for this shop: 2001 uses 337, 2002 uses
				// 339, 2003 uses 341 and 2000 falls through to 20.
				if (selectedIndex >= 2000 && selectedIndex < 2004) {
					if (this.getThread_flag() == false) {
						this.setThread_flag(true); // 表示线程已开启
						myglobal.firstParam = shop.getShopIdx();
						myglobal.secondParam = "1";
						ApiRequest apiRequest = new ApiRequest();
						if (selectedIndex == 2001) {
							apiRequest.request(mContext, 337, null, requestHandler);
						}
						else if (selectedIndex == 2002) {
							apiRequest.request(mContext, 339, null, requestHandler);
						}
						else if (selectedIndex == 2003) {
							apiRequest.request(mContext, 341, null, requestHandler);
						}
						else {
							apiRequest.request(mContext, 20, null, requestHandler);
						}

						if (waitingBox != null) {
							waitingBox.setVisibility(View.VISIBLE);
						}
					}
				}
				else if (selectedIndex == 2004) {
					// 购物车
					if (this.getThread_flag() == false) {
						this.setThread_flag(true); // 表示线程已开启
						// Id 2004 requests the shop's cart with request 354, passing only the shop
						// index.
						myglobal.firstParam = shop.getShopIdx(); // 这里我们赋值给特定的,这个类可以用来传递字符串
						ApiRequest apiRequest = new ApiRequest();
						apiRequest.request(mContext, 354, null, requestHandler);

						if (waitingBox != null) {
							waitingBox.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Together with onPause, this keeps the flag matching whether the screen is in the
		// foreground.
		isResumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
	}

	@Override
	protected void onDestroy() {

		// Marks the countdown as stopped before the base class teardown runs.
		countdownActive = false;

		super.onDestroy();
	}
}
