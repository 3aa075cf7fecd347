/*
 * Shows a shop's limited-time sale products in a pull-to-refresh list with a live countdown on
 * each row. onCreate takes over the product list and the more-pages flag held by the global
 * object, binds them through ProductAdapter, and hands item clicks, scrolling and refresh to
 * helper listeners. It then posts a first timer message to tickHandler one second later. getView
 * draws each row and stores that row's countdown TextView on its item, and refreshCountdowns later
 * rewrites those views for the rows on screen. A broadcast with the FinishProductList action
 * closes the screen, and onDestroy empties the list and unregisters that receiver.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ProductView;
import org.selrivo.items.ShopItem;

public class xianshiqianggouActivity extends MyBaseActivity implements OnClickListener {
	PullToRefreshListView pullListView;
	ListView listView;
	
	MyBroadcastReceiver receiver;
	
	/**
	 * Both flags are set true at the end of onCreate; active drops to false in onDestroy, and
	 * resumed follows onResume and onPause.
	 */
	boolean active = false;
	boolean resumed = false;
	int pageIndex = 1;
	int offset = 0;
	
	boolean loading = false;
	boolean dvEnabled = false;
	/**
	 * Rows backing the adapter, filled once from the global list in onCreate and emptied in
	 * onDestroy. The adapter holds this same list object, so changes here appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<ProductView> items = new ArrayList<ProductView>();
	
	ProductAdapter adapter = null; 
	/**
	 * Local copy of the globally selected shop, filled in onCreate before its name is used in the
	 * title.
	 */
	public ShopItem product = new ShopItem();
	
	@Override
	public void onCreate(Bundle save) {
	    super.onCreate(save);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.pull_to_list_activity);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
	    
        product.copyFrom(myglobal.selectedShop);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(product.getShopName() + " - 限时抢购");
        
	    pullListView = (PullToRefreshListView) findViewById(R.id.lvList);
	    listView = pullListView.getRefreshableView();
	    pullListView.setScrollingWhileRefreshingEnabled(true);
	    
        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        // Raised above the list so the progress overlay covers it when shown, and hidden until a
        // load needs it.
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
	    
	    // The products are moved out of the global list rather than shared: they are copied into
	    // items and the global list is cleared, so the next screen that fills it starts empty. The
	    // more-pages flag is taken over along with them.
	    items.clear();
	    items.addAll(myglobal.productViewList);
	    myglobal.productViewList.clear();
	    dvEnabled = myglobal.hasMore1;
	    
	    adapter = new ProductAdapter(mContext, items);
	    listView.setAdapter(adapter);
	    // 设置列表子项的点击事件
		listView.setOnItemClickListener(new XianshiItemClickListener(this));
		//设置滑动监听器
		pullListView.setOnScrollListener(new XianshiScrollListener(this));
		//设置下拉刷新的监听器
		pullListView.setOnRefreshListener(new XianshiRefreshListener(this));
	    
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.star.mengxiang.action.FinishProductList");
        receiver = new MyBroadcastReceiver(); 
        // Registered here and unregistered in onDestroy, which needs this same receiver instance.
        registerReceiver(receiver, filter);
        
        active = true;
        resumed = true;
	    
        // Starts the countdown ticks: message code 1000 reaches tickHandler after 1000 ms.
        Message hmsg = Message.obtain();
        hmsg.what = 1000;
        tickHandler.sendMessageDelayed(hmsg, 1000);   
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
        case R.id.btnBack:
            finish();
            break;
	    default:
	        break;
	    }
	}
	
    /**
     * Closes this screen when a broadcast with the FinishProductList action arrives. An intent
     * without an action, or a null mContext, is ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		if ( (intent != null) && (intent.getAction() != null) && ( mContext != null)) {
	    		if (intent.getAction().equals("com.star.mengxiang.action.FinishProductList")) {
	    		    finish();
	    		}
    		}
    	}
    }
	
    // 倒计时定时器
    Handler tickHandler = new XianshiTimerHandler(this);
    public Handler dataHandler = new XianshiMessageHandler(this);
    
    /**
     * Rewrites the countdown text only for the rows now on screen, through the TextView each item
     * received in getView. List positions run one ahead of item indexes, so position p reads
     * items[p-1]. The bounds check drops index -1 and any position past the end of items.
     */
    final void refreshCountdowns() {
    	ProductView product;
    	Date endDate;
    	for (int i = listView.getFirstVisiblePosition() - 1; i < listView.getLastVisiblePosition(); i++) {
    		if ( (i < 0) || (i >= items.size()) )
    			continue;
    		product = (ProductView) items.get(i);
	        endDate =  AppUtils.parseDateTime(product.getSaleLimitTime());
	        Date now = new Date();
	        long timeleft = 0;
	        timeleft = AppUtils.secondsBetween(now, endDate);
	        long days = 0;
	        long hours = 0;
	        long mins = 0;
	        long secs = 0;
	        // Splits the remaining seconds into days, hours, minutes and seconds; for example,
	        // 90061 s gives 1 day, 1 h, 1 min and 1 s. A deadline that has already passed leaves
	        // all four at zero.
	        if (timeleft > 0) {
	        	days = timeleft / 86400;
	        	hours = (timeleft % 86400) / 3600;
	        	mins = (timeleft % 3600) / 60;
	        	secs = timeleft % 60;
	        }
	        // The text starts at the largest nonzero unit, so 3725 s shows as 01时 02分 05秒 with no
	        // day part, and an expired sale shows 00秒. The numbers sit in red font tags, which
	        // Html.fromHtml turns into styled text.
	        String hint;
	        if (days > 0)
	        	hint = "<font color='red'>" + days + "</font>天 <font color='red'>" + String.format("%02d", hours) + "</font>时 <font color='red'>" + String.format("%02d", mins) + "</font>分 <font color='red'>" + String.format("%02d", secs) + "</font>秒 ";
	        else if (hours > 0)
	        	hint = "<font color='red'>" + String.format("%02d", hours) + "</font>时 <font color='red'>" + String.format("%02d", mins) + "</font>分 <font color='red'>" + String.format("%02d", secs) + "</font>秒 ";
	        else if (mins > 0)
	        	hint = "<font color='red'>" + String.format("%02d", mins) + "</font>分 <font color='red'>" + String.format("%02d", secs) + "</font>秒 ";
	        else 
	        	hint = "<font color='red'>" + String.format("%02d", secs) + "</font>秒 ";
	        TextView timeView = product.getTextView();
	        // Items whose row has not been drawn yet carry no TextView and are skipped.
	        if (timeView != null)
	        	timeView.setText(Html.fromHtml(hint));
    	}  
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }  
    
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
    	// Empties the shared item list and tells the adapter before the receiver is unregistered,
    	// so no rows remain bound once the screen goes away.
    	items.clear();
    	adapter.notifyDataSetChanged();
    	
    	active = false;
    	
        if (receiver != null) {
            unregisterReceiver(receiver);
         }
        super.onDestroy();
    }
    
    /**
     * Serves the activity's item list to the ListView. Positions here are item indexes, and
     * getItemId returns the position itself.
     */
    public class ProductAdapter extends BaseAdapter {
        private ArrayList items;
        
		@Override
		public Object getItem(int position) {
			return getProduct(position);
		}

        public ProductAdapter(Context cxt, ArrayList items) {
            this.items = items;
        }

		@Override
		public int getCount() {
			return items.size();
		}
		
		public ProductView getProduct(int position) {
			return (ProductView)items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Reuses a recycled row and its ViewHolder when one is given. Only for a new row does it
		 * inflate the layout and cache its seven child views.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            if (view == null) {
		        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_item_product_xianshi, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) view.findViewById(R.id.tvItemTitle);
                holder.timeView = (TextView) view.findViewById(R.id.tvTime);
                holder.remainView = (TextView) view.findViewById(R.id.tvRemain);
                holder.originalView = (TextView) view.findViewById(R.id.tvOriginal);
                holder.priceView = (TextView) view.findViewById(R.id.tvPrice);
                holder.discountView = (TextView) view.findViewById(R.id.tvDiscount);
                holder.photoView = (ImageView) view.findViewById(R.id.ivPhoto);
                view.setTag(holder);
            } else
                holder = (ViewHolder)view.getTag();

            ProductView item = (ProductView)items.get(position);
            if (item != null) {
                // The image URL is built from the product index, the productSize dimension in
                // pixels for both width and height, and the row position.
                String imageUrl = ApiRequest.buildImageUrl(5, item.getProductIdx(), (int)mContext.getResources().getDimension(R.dimen.productSize), (int)mContext.getResources().getDimension(R.dimen.productSize), position);
                ((MyBaseActivity)mContext).imageLoader.displayImage(imageUrl, holder.photoView, ((MyBaseActivity)mContext).optionsIcon);
                holder.titleView.setText(item.getProductName());
                // Builds the same countdown text as refreshCountdowns, so the row is right as soon
                // as it is drawn, before the next timer tick.
                Date endDate =  AppUtils.parseDateTime(item.getSaleLimitTime());
                Date now = new Date();
                long timeleft = 0;
                timeleft = AppUtils.secondsBetween(now, endDate);
                long days = 0;
                long hours = 0;
                long mins = 0;
                long secs = 0;
                if (timeleft > 0) {
	                days = timeleft / 86400;
                	hours = (timeleft % 86400) / 3600;
                	mins = (timeleft % 3600) / 60;
                	secs = timeleft % 60;
                }
                String hint;
                if (days > 0)
                	hint = "<font color='red'>" + days + "</font>天 <font color='red'>" + String.format("%02d", hours) + "</font>时 <font color='red'>" + String.format("%02d", mins) + "</font>分 <font color='red'>" + String.format("%02d", secs) + "</font>秒 ";
                else if (hours > 0)
                	hint = "<font color='red'>" + String.format("%02d", hours) + "</font>时 <font color='red'>" + String.format("%02d", mins) + "</font>分 <font color='red'>" + String.format("%02d", secs) + "</font>秒 ";
                else if (mins > 0)
                	hint = "<font color='red'>" + String.format("%02d", mins) + "</font>分 <font color='red'>" + String.format("%02d", secs) + "</font>秒 ";
                else
                	hint = "<font color='red'>" + String.format("%02d", secs) + "</font>秒 ";
                holder.timeView.setText(Html.fromHtml(hint));
                // Stores this row's time view on the item so that refreshCountdowns can update it
                // on later ticks.
                item.setTextView(holder.timeView);
                holder.originalView.setText(Html.fromHtml(item.getProductPrice() + "元"));
                // Adds the strike-through flag to the original price and keeps the view's other
                // paint flags.
                holder.originalView.setPaintFlags(holder.originalView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.remainView.setText("仅剩：" + item.getSaleMinCount() + "件");
                holder.priceView.setText(item.getSalePrice());
                // Discount in tenths is the sale price times 10 over the original price; for
                // example, 45 and 60 give 7.5, shown as 7.5折. The #.# pattern keeps at most one
                // decimal, so 8.0 shows as 8折.
                double unitPrice = AppUtils.parseFloatSafe(item.getSalePrice()) * 10.0F / AppUtils.parseFloatSafe(item.getProductPrice());
                DecimalFormat df = new DecimalFormat("#.#");
                holder.discountView.setText(df.format(unitPrice) + "折");
            }
            return view;
		}
    }
    
    /**
     * Caches a row's child views on its tag, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        TextView titleView = null;
        TextView timeView = null;
        TextView remainView = null;
        TextView originalView = null;
        TextView priceView = null;
        TextView discountView = null;
        ImageView photoView = null;
    }
}
