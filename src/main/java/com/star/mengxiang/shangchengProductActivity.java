/*
 * Shows the selected shop's products in a pull-to-refresh list that packs five products into every
 * three rows. onCreate copies myglobal.selectedShop into productData for the title and budget
 * section, takes over myglobal.productList, and wires ProductAdapter plus the scroll and refresh
 * listeners. It also registers a receiver that closes the screen when the FinishProductList
 * broadcast arrives, and onDestroy unregisters it. The budget button sends API request 354 with
 * the shop index in myglobal.firstParam, and the reply reaches ProductHandler through handler. The
 * adapter reads the same list object as productList, so changes to that list reach the grid once
 * the adapter is notified.
 */
package com.star.mengxiang;

import static org.selrivo.AppUtils.dpToPx;
import static org.selrivo.AppUtils.trimTrailingZeros;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.items.Product2;
import org.selrivo.items.ShopItem;

public class shangchengProductActivity extends MyBaseActivity implements OnClickListener {

	int pageIndex = 1;
	boolean loading = false;

	/**
	 * Filled in onCreate from myglobal.productList, which is then cleared, so this list is the
	 * only holder of the products after start-up.
	 */
	ArrayList<Product2> productList = new ArrayList<Product2>();
	
	PullToRefreshListView pullList;
	ListView listView;

	boolean budgetMode = false;

	public ShopItem productData = new ShopItem();
	
	ProductAdapter adapter = null;

	/**
	 * Passed to the ApiRequest.request call made here, so the reply is handled by ProductHandler
	 * with this activity.
	 */
	public Handler handler = new ProductHandler(this);

	// 广播
	MyBroadcastReceiver receiver;

	// 广播接收者
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is compared only when the intent, its action and mContext are all
			// non-null, and any other action is ignored.
			if ((intent != null) && (intent.getAction() != null) && (mContext != null)) {
				String action = intent.getAction();
				if (action.equals("com.star.mengxiang.action.FinishProductList")) {
					finish();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shangcheng_product_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		// title
		productData.copyFrom(myglobal.selectedShop);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(productData.getShopName() + " - 自选扫购");

		LinearLayout loBudget = (LinearLayout) findViewById(R.id.loBudget);
		// The budget row and its button are shown only when the shop's isBacketStatus() is true;
		// otherwise btnBuget never gets a click listener.
		if(productData.isBacketStatus()) {
			loBudget.setVisibility(View.VISIBLE);

			Button btnBuget = (Button) findViewById(R.id.btnBuget);
			btnBuget.setOnClickListener(this);
		} else {
			loBudget.setVisibility(View.GONE);
		}
				
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// The progress overlay is raised above the list and starts hidden; only the budget request
		// shows it here.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		// initialize
		productList.clear();
		productList.addAll(myglobal.productList);
		myglobal.productList.clear();

		// budgetMode starts from the has-more flag of the reply that opened this screen.
		budgetMode = myglobal.hasMore1;
		
		pullList = (PullToRefreshListView) this.findViewById (R.id.lvList);
		listView = pullList.getRefreshableView();
		pullList.setScrollingWhileRefreshingEnabled(true);

		adapter = new ProductAdapter(mContext, productList);
		listView.setAdapter(adapter);
		
		pullList.setOnScrollListener(new ProductScrollListener(this));
		pullList.setOnRefreshListener(new ProductRefreshListener(this));

		//增加action
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.star.mengxiang.action.FinishProductList");
		receiver = new MyBroadcastReceiver();
		registerReceiver(receiver, filter);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		case R.id.btnBuget: {
			// The thread flag blocks repeat taps: while it is true, pressing the budget button
			// sends nothing and leaves the overlay as it is.
			if (getThread_flag() == false) {
				setThread_flag(true);
				
				// Request 354 is made after myglobal.firstParam is set, so the shop index must be
				// stored before the request call.
				myglobal.firstParam = productData.getShopIdx();
				new ApiRequest().request(mContext, 354, null, handler);
				if (waitingBox != null) {waitingBox.setVisibility(View.VISIBLE);}
			}

		} break;

		default:
			break;
		}

	}

	public class ProductAdapter extends BaseAdapter {

		/**
		 * Holds the list passed to the constructor, which onCreate gives as productList itself, so
		 * both names refer to one list.
		 */
		ArrayList products;
		final shangchengProductActivity activity = shangchengProductActivity.this;

		@Override
		public Object getItem(int pos) {
			return getProduct(pos);
		}

		public ProductAdapter(Context c, ArrayList list) {
			products = list;
		}

		@Override
		public int getCount() {

			// Five products take three rows: rows one and two of each group hold two products
			// each, and row three holds one wide product. A leftover of one or two products needs
			// one more row, and three or four need two. For 12 products, 12/5 = 2 full groups give
			// 6 rows and 12 % 5 = 2 adds 1, so 7 rows. For 9 products, 3 rows plus 2 for the
			// leftover 4 make 5, and an empty list gives 0.
			int n = (products.size() / 5) * 3;
			if( (products.size() % 5) != 0) {
				int m = products.size() % 5;
				if(m <= 2) n += 1;
				else n += 2;
			}
			
			return n;
		}

		public Product2 getProduct(int position) {
			return (Product2) products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled convertView carries its ProductViewHolder in its tag, so the findViewById
			// lookups run only when a row is first inflated.
			ProductViewHolder holder = null;

			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.list_item_shop_product, null);
				
				holder = new ProductViewHolder();

				holder.typeLayout1 = (LinearLayout) convertView.findViewById(R.id.loType1);
				holder.typeLayout2 = (LinearLayout) convertView.findViewById(R.id.loType2);
				
				holder.group1Layout = (RelativeLayout) convertView.findViewById(R.id.loGroup1);
				holder.group2Layout = (RelativeLayout) convertView.findViewById(R.id.loGroup2);
				holder.group3Layout = (RelativeLayout) convertView.findViewById(R.id.loGroup3);
				
				holder.photo1 = (ImageView) convertView
						.findViewById(R.id.ivPhoto1);
				holder.photo2 = (ImageView) convertView
						.findViewById(R.id.ivPhoto2);
				holder.photo3 = (ImageView) convertView
						.findViewById(R.id.ivPhoto3);
				holder.mark1 = (ImageView) convertView
						.findViewById(R.id.ivMark1);
				holder.mark2 = (ImageView) convertView
						.findViewById(R.id.ivMark2);
				holder.mark3 = (ImageView) convertView
						.findViewById(R.id.ivMark3);

				holder.title1 = (TextView) convertView
						.findViewById(R.id.tvItemTitle);
				holder.title2 = (TextView) convertView
						.findViewById(R.id.tvItemTitle2);
				holder.title3 = (TextView) convertView
						.findViewById(R.id.tvItemTitle3);

				convertView.setTag(holder);
			} else {
				holder = (ProductViewHolder) convertView.getTag();
			}

			int width = myglobal.screenWidth;
			
			// p is the row's slot in its group of three: 0 and 1 are two-square rows, and 2 is the
			// single wide row.
			int p = position % 3;
			
			if(p < 2) {
				holder.typeLayout1.setVisibility(View.VISIBLE);
				holder.typeLayout2.setVisibility(View.GONE);
				
				// Two squares share the screen width less 30 dp; if dpToPx gives 90 px for 30 dp,
				// a 1080 px screen yields 495 px sides. Width and height both get w, so each photo
				// area is square.
				int w = (width - dpToPx(mContext, 30))/2;

				LayoutParams lp1 = (LayoutParams ) holder.group1Layout.getLayoutParams();
				lp1.width = w;
				lp1.height = w;
				holder.group1Layout.setLayoutParams(lp1);

				LayoutParams lp2 = (LayoutParams ) holder.group2Layout.getLayoutParams();
				lp2.width = w;
				lp2.height = w;
				holder.group2Layout.setLayoutParams(lp2);

				// every three rows show five products: two, two, then one wide
				
				int groupStart = (position / 3) * 5;
				
				// The left and right slots show the pair at groupStart + 2p. Row 4 gives p = 1 and
				// groupStart = (4 / 3) * 5 = 5, so its left slot shows product 7 and its right
				// slot product 8.
				int leftIndex = groupStart + (p * 2);
				// A slot with no product is made INVISIBLE, not GONE, so it keeps its space and
				// the row layout does not shift.
				if(leftIndex < products.size()) {
					holder.group1Layout.setVisibility(View.VISIBLE);

					Product2 data = (Product2) products.get( leftIndex );
					// The image is requested at the slot's pixel size, w by w, and loaded through
					// the hosting activity's imageLoader with its optionsBanner settings.
					String url = ApiRequest
							.buildImageUrl(5, data.getProductIdx(), w, w, position);
					((MyBaseActivity) mContext).imageLoader.displayImage(url, holder.photo1, ((MyBaseActivity) mContext).optionsBanner);
					
					// Every branch sets the mark's visibility because a recycled row may still
					// show the previous product's mark. A recommend value of 1 gets mark_new, 2
					// gets mark_hot, and anything else hides the mark.
					if (data.getRecommend().equals("1")) {
						holder.mark1.setImageResource(R.drawable.mark_new);
						holder.mark1.setVisibility(View.VISIBLE);
					} else if (data.getRecommend().equals("2")) {
						holder.mark1.setImageResource(R.drawable.mark_hot);
						holder.mark1.setVisibility(View.VISIBLE);
					} else {
						holder.mark1.setVisibility(View.GONE);
					}
					
					// The photo's tag holds the product index as a decimal string, so the listener
					// receiving the tapped view can tell which product it was; left photos get
					// ProductDetailClickListener.
					holder.photo1.setTag(Integer.toString(leftIndex));
					holder.photo1.setOnClickListener(new ProductDetailClickListener(this));
					
					holder.title1.setText(data.getProductPrice() + "元");
				} else {
					holder.group1Layout.setVisibility(View.INVISIBLE);
				}

				int rightIndex = (p * 2) +groupStart + 1;
				if(rightIndex < products.size()) {
					holder.group2Layout.setVisibility(View.VISIBLE);
					
					Product2 data = (Product2) products.get( rightIndex );
					String url = ApiRequest
							.buildImageUrl(5, data.getProductIdx(), w, w, position);
					((MyBaseActivity) mContext).imageLoader.displayImage(url, holder.photo2, ((MyBaseActivity) mContext).optionsBanner);

					if (data.getRecommend().equals("1")) {
						holder.mark2.setImageResource(R.drawable.mark_new);
						holder.mark2.setVisibility(View.VISIBLE);
					} else if (data.getRecommend().equals("2")) {
						holder.mark2.setImageResource(R.drawable.mark_hot);
						holder.mark2.setVisibility(View.VISIBLE);
					} else {
						holder.mark2.setVisibility(View.GONE);
					}
					
					holder.photo2.setTag(Integer.toString(rightIndex));
					// The right-hand photo gets ProductOrderClickListener rather than the left
					// slot's listener.
					holder.photo2.setOnClickListener(new ProductOrderClickListener(this));
					
					holder.title2.setText(data.getProductPrice() + "元");
				} else {
					holder.group2Layout.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.typeLayout1.setVisibility(View.GONE);
				holder.typeLayout2.setVisibility(View.VISIBLE);

				// The wide row spans the screen width less 20 dp and is also made square.
				int w = width - dpToPx(mContext, 20);

				LayoutParams lp1 = (LayoutParams ) holder.group3Layout.getLayoutParams();
				lp1.width = w;
				lp1.height = w;
				holder.group3Layout.setLayoutParams(lp1);
				
				// The wide product is the fifth of its group: row 5 gives (5 / 3) * 5 + 4 = 9.
				int wideIndex = ((position / 3) * 5) + 4;
				if(wideIndex < products.size()) {
					holder.group3Layout.setVisibility(View.VISIBLE);
					
					Product2 data = (Product2) products.get( wideIndex );
					String url = ApiRequest
							.buildImageUrl(5, data.getProductIdx(), w, w, position);
					((MyBaseActivity) mContext).imageLoader.displayImage(url, holder.photo3, ((MyBaseActivity) mContext).optionsBanner);

					if (data.getRecommend().equals("1")) {
						holder.mark3.setImageResource(R.drawable.mark_new);
						holder.mark3.setVisibility(View.VISIBLE);
					} else if (data.getRecommend().equals("2")) {
						holder.mark3.setImageResource(R.drawable.mark_hot);
						holder.mark3.setVisibility(View.VISIBLE);
					} else {
						holder.mark3.setVisibility(View.GONE);
					}
					
					holder.photo3.setTag(Integer.toString(wideIndex));
					// Wide photos get ProductPurchaseClickListener, and only this slot passes the
					// price through trimTrailingZeros with 2.
					holder.photo3.setOnClickListener(new ProductPurchaseClickListener(this));
					
					holder.title3.setText(trimTrailingZeros(data.getProductPrice(), 2) + "元");
				} else {
					holder.group3Layout.setVisibility(View.INVISIBLE);
				}
			}

		return convertView;
	}

}

public class ProductViewHolder {

	LinearLayout typeLayout1;
	LinearLayout typeLayout2;
	
	RelativeLayout group1Layout;
	RelativeLayout group2Layout;
	RelativeLayout group3Layout;

	ImageView photo1 = null;
	ImageView photo2 = null;
	ImageView photo3 = null;
	ImageView mark1 = null;
	ImageView mark2 = null;
	ImageView mark3 = null;

	TextView title1 = null;
	TextView title2 = null;
	TextView title3 = null;
}

@Override
protected void onDestroy() {

	// The list is emptied and the adapter notified, so the adapter's count drops to 0 together
	// with the list.
	productList.clear();
	adapter.notifyDataSetChanged();

	// Unregisters the receiver registered in onCreate so that it does not stay registered after
	// the activity is destroyed.
	if (receiver != null) {
		unregisterReceiver(receiver);
	}

	super.onDestroy();
}

}
