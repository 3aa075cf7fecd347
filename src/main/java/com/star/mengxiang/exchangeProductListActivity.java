/*
 * Lists products that can be bought with dream beans. It first restores the saved user state; with
 * no member index it opens the splash screen and closes, skipping all list setup. Otherwise it
 * builds a pull-to-refresh list over the products array and sends request 553 with category "1" to
 * ProductListHandler. It adds an option button that opens exchangeProductLogActivity.
 * ProductItemClickListener handles row taps and ProductListRefreshListener handles pulls.
 * ProductAdapter draws each row with an 80dp icon, the name, the detail and the price.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ProductItem;

import java.util.ArrayList;

public class exchangeProductListActivity extends MyBaseActivity implements View.OnClickListener{
	
	PullToRefreshListView productListView;
	ListView listView;
	
	int startIndex = 0;
	int currentPage = 1;
	int lastPage = 0;
	
	boolean loading = false;
	
	ProductAdapter productAdapter = null;
	/**
	 * ProductAdapter holds this same list object, so items put here appear in the list after
	 * notifyDataSetChanged.
	 */
	ArrayList<ProductItem> products = new ArrayList<ProductItem>();
	
	boolean hasMore = true;
	
	public Handler productHandler = new ProductListHandler(this);
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	setContentView(R.layout.checkin_by_type_activity);
    	 
    	(( RelativeLayout )findViewById(R.id.btnBack)).setOnClickListener(this);
    	(( TextView )findViewById(R.id.tvTitle)).setText("梦想豆兑奖"); 

    	AppUtils.restoreUserState(mContext);
    	// An empty member index means no restored user; the activity leaves before productAdapter
    	// is created.
    	if(myglobal.memberInfo.getMemberIdx().equals("")) {
    		startActivity(new Intent(this, splashActivity.class));
    		finish();
    	}
    	else {
			productListView = (PullToRefreshListView)findViewById(R.id.lvList);
			listView = productListView.getRefreshableView();

			// Mode.BOTH enables pulling at the top and at the bottom, and each pull reaches the
			// same refresh listener.
			productListView.setScrollingWhileRefreshingEnabled(true);
			productListView.setMode(PullToRefreshBase.Mode.BOTH);
	
			waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
			waitingBox.bringToFront();

			waitingBox.setVisibility(View.GONE);
			
			listView.setOnItemClickListener(new ProductItemClickListener(this));
			
			productListView.setOnRefreshListener(new ProductListRefreshListener(this));
	
			// initialize list adapter
			productAdapter = new ProductAdapter(mContext, products);
			listView.setAdapter(productAdapter);
			
			loadProducts();
			
			// The overlay is shown after loadProducts even when the flag made it skip the request.
			if(waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
			
			setupRecordButton();
    	}
	}

	private void setupRecordButton() {
    	(( RelativeLayout )findViewById(R.id.loOption)).setOnClickListener(this);
    	TextView btnOption = (( TextView )findViewById(R.id.btnOption));
    	btnOption.setBackgroundResource(R.drawable.btn_main);
    	
    	btnOption.setVisibility(View.VISIBLE);
    	btnOption.setText("记录");
	}

	/**
	 * Runs only when the thread flag is clear, marking both the flag and loading before sending
	 * request 553 with empty params.
	 */
	void loadProducts() {
		if(getThread_flag() == false)
		{	
			setThread_flag(true);
		
			loading = true;
			
			RequestParams params = new RequestParams();
			ApiRequest apirequest = new ApiRequest();
		
			apirequest.category = "1";
			apirequest.request(mContext, 553, params, productHandler);
		}
	}
	
	public void onClick(View t) {
		switch(t.getId()) {
		case R.id.btnBack:
			finish();
		break;
		case R.id.loOption:
			startActivity(new Intent(mContext, exchangeProductLogActivity.class));
		break;
		}
	}
	
	protected void onDestroy() {
		// Emptying the shared list and notifying the adapter leaves the list view with no rows
		// while it is torn down.
		products.clear();
		// the adapter is never created when the activity finishes early for a missing user
		if(productAdapter != null) {
			productAdapter.notifyDataSetChanged();
		}
		super.onDestroy();
	}
	
	public class ProductViewHolder
	{
		TextView titleView = null;
		TextView detailView = null;
		TextView priceView = null;
		ImageView iconView = null;
	}
	
	public class ProductAdapter extends BaseAdapter
	{
		/**
		 * An untyped list shared with the activity, so getProduct and getView cast each element to
		 * ProductItem.
		 */
		private ArrayList products;
		public Object getItem(int position)
		{
			return getProduct(position);
		}
		
		public ProductAdapter(Context c, ArrayList products)
		{
			this.products = products;
		}
		
		public int getCount()
		{
			return products.size();
		}
		
		public ProductItem getProduct(int position) 
		{
			return (ProductItem)products.get(position);
		}

		public long getItemId(int position)
		{
			// Rows have no stable ids; the id is just the position.
			return position;
		}
		
		public View getView(int index, View view, ViewGroup viewgroup)
		{
			ProductViewHolder holder;
			
			// A row view is inflated only when none is recycled; its subviews are cached in a
			// ProductViewHolder stored as the view tag, and recycled views reuse that holder.
			if(view == null) 
			{
				LayoutInflater layoutInflater;
				
				layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
				view = layoutInflater.inflate(R.layout.list_item_eproduct, null);
				
				holder = new ProductViewHolder();
				
				holder.titleView = (TextView)view.findViewById(R.id.tvItemTitle);
				holder.detailView = (TextView)view.findViewById(R.id.tvItemDetail);
				holder.priceView = (TextView)view.findViewById(R.id.tvItemPrice);
				
				holder.iconView = (ImageView)view.findViewById(R.id.ivItemIcon);
				
				view.setTag(holder);
			}
			else
			{
				holder = (ProductViewHolder)view.getTag();
			}
			
			ProductItem productItem = (ProductItem)products.get(index);
	
			if(productItem != null)
			{ 
				// Asks for an image resized to 80dp by 80dp, converted to pixels for this screen.
				String imageUrlQuery = ApiRequest.buildResizeUrl("eproduct", productItem.getImage(), 
						AppUtils.dpToPx(mContext, 80.0f), 
						AppUtils.dpToPx(mContext, 80.0f));

				imageLoader.displayImage(imageUrlQuery, holder.iconView, optionsIcon);
				
				holder.titleView.setText(productItem.getProductName());
				holder.detailView.setText(productItem.getProductDetail());
				holder.priceView.setText(AppUtils.formatDecimalStr(productItem.getPrice(), 8));
			}
			
			return view;
		}
	}
}
