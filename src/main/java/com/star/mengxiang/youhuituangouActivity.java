/*
 * Displays a shop's products in a PullToRefreshListView, starting from the products already in
 * myglobal.productViewList, which onCreate moves into its own list and then clears. Tapping,
 * scrolling and pull-to-refresh are handled by the GroupBuy listeners given this activity.
 * uiHandler, a GroupBuyHandler made in the constructor, exists before onCreate runs. The broadcast
 * receiver is registered in onCreate and unregistered in onDestroy.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.selrivo.ApiRequest;
import org.selrivo.items.ProductView;
import org.selrivo.items.ShopItem;

import java.util.ArrayList;

/**
 * Group-buy product list for the selected shop; it starts from products already in
 * myglobal.productViewList and closes when the FinishProductList broadcast arrives.
 */
public class youhuituangouActivity extends MyBaseActivity implements
        View.OnClickListener {
    /**
     * Intents with no action, or arriving after mContext is null, are ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent == null) || (intent.getAction() == null)
                    || (mContext == null))
                return;
            if (intent.getAction().equals(
                    "com.star.mengxiang.action.FinishProductList"))
                finish();
        }
    }

    /**
     * Adapter that keeps the list it is given rather than a copy, so clearing products in
     * onDestroy empties it once notifyDataSetChanged is called.
     */
    public class ProductAdapter extends BaseAdapter {
        private ArrayList items;

        public Object getItem(int i) {
            return getProduct(i);
        }

        public ProductAdapter(Context context, ArrayList arraylist) {
            items = arraylist;
        }

        public int getCount() {
            return items.size();
        }

        public ProductView getProduct(int i) {
            return (ProductView) items.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * Recycles row views: a new view looks up its child views once and stores them as a
         * ViewHolder tag, and a reused view takes them from that tag.
         */
        public View getView(int i, View view, ViewGroup viewgroup) {
            ViewHolder holder;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(
                        R.layout.list_item_product_youhui, null);
                holder = new ViewHolder();
                holder.title = (TextView) view
                        .findViewById(R.id.tvItemTitle);
                holder.price = (TextView) view
                        .findViewById(R.id.tvPrice11);
                holder.originalPrice = (TextView) view
                        .findViewById(R.id.tvOriginal);
                holder.icon = (ImageView) view
                        .findViewById(R.id.ivItemIcon);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ProductView productview = (ProductView) items.get(i);
            // A null entry leaves the row's views as they were inflated or last bound.
            if (productview != null) {
                holder.title.setText(productview.getProductName());
                holder.price.setText(productview.getSalePrice());
                // The original price is shown with a fixed suffix appended.
                holder.originalPrice.setText((new StringBuilder(String
                        .valueOf(productview.getProductPrice())))
                        .append("\u5143").toString());

                // The image URL is built from kind 5, the product index, the productSize dimension
                // truncated to int for both width and height, and the row index. Loading then
                // needs mContext to be a MyBaseActivity, whose imageLoader and optionsIcon display
                // the picture.
                String s = ApiRequest.buildImageUrl(
                        5,
                        productview.getProductIdx(), (int) mContext
                                .getResources().getDimension(
                                        R.dimen.productSize), (int) mContext
                                .getResources().getDimension(
                                        R.dimen.productSize), i);
                ((MyBaseActivity) mContext).imageLoader.displayImage(s,
                        holder.icon,
                        ((MyBaseActivity) mContext).optionsIcon);

                // The strike-through flag is ORed in on every bind, so the original price stays
                // struck through on both new and recycled rows.
                holder.originalPrice.setPaintFlags(holder.originalPrice
                        .getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            return view;
        }
    }

    public class ViewHolder {
        TextView title = null;
        TextView price = null;
        TextView originalPrice = null;
        ImageView icon = null;

        public ViewHolder() {
        }
    }

    /**
     * Starts on page 1 with offset 0, not refreshing and with no more pages; category is a fresh
     * ShopItem filled in onCreate.
     */
    public youhuituangouActivity() {
        pullListView = null;
        listView = null;
        pageNumber = 1;
        offset = 0;
        refreshing = false;
        hasMore = false;
        category = new ShopItem();
        products = new ArrayList();
        adapter = null;
        this.receiver = null;
        this.uiHandler = new GroupBuyHandler(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack: {
                finish();
                break;
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pull_to_list_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ((RelativeLayout) findViewById(R.id.btnBack))
                .setOnClickListener(this);

        // category takes its values from myglobal.selectedShop, and its shop name heads the title,
        // followed by a fixed suffix.
        category.copyFrom(this.myglobal.selectedShop);

        ((TextView) findViewById(R.id.tvTitle)).setText(category.getShopName()
                + " - 优惠团购");

        pullListView = ((PullToRefreshListView) findViewById(R.id.lvList));
        listView = pullListView.getRefreshableView();
        pullListView.setScrollingWhileRefreshingEnabled(true);
        // The waiting box is brought to the front but starts hidden.
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        // Preloaded products are moved in and productViewList is emptied, so it no longer holds
        // them for a later list; hasMore comes from hasMore1.
        products.clear();
        products.addAll(myglobal.productViewList);
        myglobal.productViewList.clear();
        hasMore = myglobal.hasMore1;
        // The adapter is set on the inner ListView, while the click, scroll and refresh listeners
        // go on the PullToRefreshListView wrapper.
        adapter = new ProductAdapter(mContext, products);
        listView.setAdapter(adapter);
        pullListView.setOnItemClickListener(new GroupBuyItemClickListener(this));
        pullListView.setOnScrollListener(new GroupBuyScrollListener(this));
        pullListView.setOnRefreshListener(new GroupBuyRefreshListener(this));

        IntentFilter intentfilter = new IntentFilter();
        intentfilter
                .addAction("com.star.mengxiang.action.FinishProductList");
        receiver = new MyBroadcastReceiver();
        // Registered here and unregistered in onDestroy, which checks receiver for null.
        registerReceiver(receiver, intentfilter);
    }

    protected void onDestroy() {
        // The list is emptied and the adapter notified before the receiver is unregistered and the
        // base class is torn down.
        products.clear();
        adapter.notifyDataSetChanged();
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * pageNumber, offset, refreshing and hasMore hold the list's paging state; they are set in the
     * constructor, and hasMore is set again in onCreate.
     */
    int pageNumber;
    MyBroadcastReceiver receiver;
    ProductAdapter adapter;
    public ShopItem category;
    public Handler uiHandler;
    int offset;
    boolean refreshing;
    boolean hasMore;
    ArrayList products;
    ListView listView;
    PullToRefreshListView pullListView;
}
