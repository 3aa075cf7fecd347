/*
 * Runs a keyword product search screen built on a pull-to-refresh list. SearchClickListener sets
 * keyword and calls loadSearchResults, which sends request type 438 for page 1;
 * SearchRefreshListener starts a fresh search on pull-down or fetches the next page on pull-up;
 * SearchHandler merges each response into products, the list ProductAdapter shows. The state these
 * classes share is page, loadingFirstPage, hasMore, keyword and the loading flag behind
 * isLoading/setLoading. Meanwhile CountdownHandler calls refreshCountdowns once a second to
 * rewrite each visible product's sale countdown through the TextView the adapter stored on it.
 */
package com.star.mengxiang.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ProductDetail;

import java.util.ArrayList;
import java.util.Date;

public class ProductSearchFragment extends BaseFragment {

    EditText searchInput;
    PullToRefreshListView refreshList;
    ListView listView;
    /**
     * Keeps the countdown tick alive: set true when the view is built, false in onDestroy, after
     * which CountdownHandler stops queuing ticks.
     */
    boolean running = false;
    /**
     * Gates only the per-tick redraw, so while paused the tick keeps running but views are left
     * alone.
     */
    boolean resumed = false;

    /**
     * The position goes into the arguments because onCreate reads it back with getArguments(),
     * which is null for a fragment created without them.
     */
    public static ProductSearchFragment newInstance(int position) {
        ProductSearchFragment fragment = new ProductSearchFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    // newInstance constructor for creating fragment with arguments

    int page = 1;
    int loadedCount = 0;
    /**
     * True from loadSearchResults until the 438 response; SearchHandler uses it to replace rather
     * than append and to skip the page rollback, and item taps are ignored meanwhile.
     */
    boolean loadingFirstPage = false;
    /**
     * Copied from each successful response; a pull-up only asks for another page when this is
     * true, and a new search clears it first.
     */
    boolean hasMore = false;
    /**
     * The same list object is handed to ProductAdapter, so SearchHandler's clear/addAll followed
     * by notifyDataSetChanged updates the list in place; assigning a new list here would cut the
     * adapter off.
     */
    public ArrayList products = new ArrayList();
    /**
     * Empty means no search yet: loadSearchResults and both pull directions then send nothing.
     */
    String keyword = "";
    ProductAdapter adapter = null;
    RelativeLayout progressView = null;
    private int position;


    /**
     * Created with the fragment, so its messages run on the Looper of the thread that constructs
     * the fragment.
     */
    Handler countdownHandler = new CountdownHandler(this);

    public Handler searchHandler = new SearchHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initGlobals();
        // -1 is MATCH_PARENT for both width and height.
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout localFrameLayout = new FrameLayout(getActivity());
        localFrameLayout.setLayoutParams(localLayoutParams);
        View view = inflater.inflate(R.layout.ptrlist_fragment3, container, false);

        // init UI controls
        refreshList = (PullToRefreshListView) view.findViewById(R.id.lvList);
        listView = refreshList.getRefreshableView();
        refreshList.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pull-down (a fresh first-page search) and pull-up (the next page), both
        // routed to SearchRefreshListener.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);

        progressView = ((RelativeLayout) view.findViewById(R.id.section_progress));
        // The progress overlay is raised above the list and stays hidden until a request starts.
        progressView.bringToFront();
        progressView.setVisibility(View.GONE);

        searchInput = (EditText) view.findViewById(R.id.searchText);
        ImageView buttonSearch = (ImageView) view.findViewById(R.id.button_search);

        buttonSearch.setOnClickListener(new SearchClickListener(this));
        refreshList.setOnRefreshListener(new SearchRefreshListener(this));
        listView.setOnItemClickListener(new SearchItemClickListener(this));

        adapter = new ProductAdapter(context, products);

        listView.setAdapter(this.adapter);

        // Both flags are set before the first tick is queued, so the tick one second later already
        // redraws.
        running = true;
        resumed = true;
        Message message = Message.obtain();
        message.what = 1000;
        countdownHandler.sendMessageDelayed(message, 1000);

        localFrameLayout.addView(view);
        return localFrameLayout;
    }

    /**
     * List positions run one ahead of product indexes, so index runs from first visible position
     * minus one up to last visible position minus one; e.g. positions 1..4 visible gives indexes
     * 0..3. The bounds check drops the header row (index -1) and any index past the list, and
     * products that have no bound TextView yet are skipped.
     */
    final void refreshCountdowns(){
        if (listView == null) return;

        for (int index=listView.getFirstVisiblePosition()-1;index<listView.getLastVisiblePosition();index++)
        if (index >= 0 && index < products.size()){
            ProductDetail p = (ProductDetail)products.get(index);
            TextView timeText = p.getView();
            if (timeText == null) continue;

            Date s = AppUtils.parseDate(p.getSaleEndDate());
            Date t = new Date();
            long day = 0;
            long hour = 0;
            long minute = 0;
            long second = 0;

            // Split into units, e.g. 90061 seconds gives 1 day, 1 hour, 1 minute, 1 second; a
            // result of zero or less leaves all four at zero, so the text shows zero seconds.
            long seconds = AppUtils.secondsBetween(t, s);

            if (seconds > 0) {
                day = seconds / (24 * 3600);
                hour = seconds % (24 * 3600) / 3600;
                minute = seconds % 3600 / 60;
                second = seconds % 60;
            }

            // The largest non-zero unit leads and lower units are padded to two digits, e.g. 0
            // days, 0 hours, 5 minutes, 7 seconds gives only the minute and second fields, "05"
            // and "07", each with its unit label.
            String dateString = (day > 0) ?
                    String.valueOf(day) + "天 " + String.format("%02d", hour) + "时 " + String.format("%02d", minute) + "分 " + String.format("%02d", second) + "秒 " :
                    (hour > 0) ?
                            String.format("%02d", hour) + "时 " + String.format("%02d", minute) + "分 " + String.format("%02d", second) + "秒 " :
                            (minute > 0) ?
                                    String.format("%02d", minute) + "分 " + String.format("%02d", second) + "秒 " :
                                    String.format("%02d", second) + "秒 ";
            timeText.setText(dateString);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // With no keyword yet, loadSearchResults returns at once, so nothing loads until a search
        // is entered; after a search that found nothing, each resume repeats it.
        if (this.products==null || this.products.size() == 0)
            loadSearchResults();
    }

    void loadSearchResults() {
        if (keyword.equals(""))
            return;
        if (isLoading())
            return;

        // The loading flag set here blocks a second search, both pull directions and item taps
        // until SearchHandler clears it on the 438 response.
        setLoading(true);
        loadingFirstPage = true;
        hasMore = false;

        ApiRequest ar = new ApiRequest();
        // The request parameters travel through the shared globals fields, set just before the
        // request; the page is always "1" here, matching the reset to 1 in SearchHandler.
        globals.firstParam = keyword;
        globals.secondParam = "1";// page
        ar.request(this.context, 438, null, this.searchHandler);
        if (this.progressView != null)
            this.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Stops the tick chain; a tick already queued still fires once and then does not queue
        // another.
        running = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    /**
     * Shows the fragment's product list, whose items are ProductDetail objects; item ids are
     * simply the positions.
     */
    public class ProductAdapter extends BaseAdapter {
        private ArrayList products;
        public ProductAdapter(Context context, ArrayList items) {
            products = items;
        }

        @Override
        public int getCount() {
            return products.size();
        }

        public ProductDetail getProduct(int position) {
            return (ProductDetail) products.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getProduct(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row stores its holder in the view tag, and a recycled row
            // reads it back.
            ProductViewHolder holder=null;
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_mproduct3, null);
                holder = new ProductViewHolder();
                holder.image    = (ImageView) convertView.findViewById(R.id.ivItemIcon);
                holder.title    = ((TextView) convertView.findViewById(R.id.tvItemTitle));
                holder.position = ((TextView) convertView.findViewById(R.id.tvItemPosition));
                holder.price    = ((TextView) convertView.findViewById(R.id.tvPrice));
                holder.date     = ((TextView) convertView.findViewById(R.id.tvItemDate));

                convertView.setTag(holder);
            } else{
                holder = (ProductViewHolder)convertView.getTag();
            }
            ProductDetail product = (ProductDetail)this.products.get(position);
            if (product == null) return convertView;

            Date s = AppUtils.parseDate(product.getSaleEndDate());
            Date t = new Date();
            long day = 0;
            long hour = 0;
            long minute = 0;
            long second = 0;

            long seconds = AppUtils.secondsBetween(t, s);

            if (seconds > 0) {
                day = seconds / (24 * 3600);
                hour = seconds % (24 * 3600) / 3600;
                minute = seconds % 3600 / 60;
                second = seconds % 60;
            }

            String dateString = (day > 0) ?
                    String.valueOf(day) + "天 " + String.format("%02d", hour) + "时 " + String.format("%02d", minute) + "分 " + String.format("%02d", second) + "秒 " :
                    (hour > 0) ?
                            String.format("%02d", hour) + "时 " + String.format("%02d", minute) + "分 " + String.format("%02d", second) + "秒 " :
                            (minute > 0) ?
                                    String.format("%02d", minute) + "分 " + String.format("%02d", second) + "秒 " :
                                    String.format("%02d", second) + "秒 ";

            holder.date.setText(dateString);
            // Binding the countdown TextView to the product lets refreshCountdowns update this row
            // every second without redrawing the list.
            product.setView(holder.date);

            holder.title.setText(product.getProductName());
            // The price is shown as a whole number from AppUtils.parseIntSafe.
            holder.price.setText(String.valueOf(AppUtils.parseIntSafe(product.getCurrentPrice())));
            holder.position.setText(product.getLocation());

            // The image URL is sized to the productSize dimension, and loading goes through the
            // host activity's imageLoader, so the context must be a MyBaseFragmentActivity.
            String url = ApiRequest.buildResizeUrl("mproduct", product.getMainImage(),(int)context.getResources().getDimension(R.dimen.productSize),0 );
            ((MyBaseFragmentActivity)context).imageLoader.displayImage(url, holder.image, ((MyBaseFragmentActivity) context).spImageOptions);

            return convertView;
        }
    }

    public class ProductViewHolder {
        ImageView image     = null;
        TextView title      = null;
        TextView price      = null;
        TextView position   = null;
        TextView date       = null;
    }
}
