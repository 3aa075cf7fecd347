/*
 * Shows a paged pull-to-refresh list of ResearchDetailItem rows. onCreateView builds the view and
 * gives this fragment to new item-click, scroll and refresh listener objects. It binds an adapter
 * to the items list, then loadData asks for the first page: category "4", page "1", response type
 * 483, reported to handler. onResume asks again while items is still empty, and loadData's
 * isLoading guard keeps that from overlapping a request already out.
 */
package com.star.mengxiang.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.R;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ResearchDetailItem;

import java.util.ArrayList;

public class ResearchDetailFragment extends BaseFragment {
    PullToRefreshListView pullList;
    ListView listView;
    private int position;
    int pageIndex = 1;
    int loadedCount = 0;

    /**
     * Set by loadData so the response to that request can be taken as a first page.
     */
    boolean	loadingFirstPage = false;
    /**
     * Cleared by loadData while a first-page request is outstanding.
     */
    boolean hasMore = false;

    // 所加载的记录数据
    public ArrayList<ResearchDetailItem> items = new ArrayList<>();
    /**
     * Created in onCreateView around the fragment's own items list, so it stays null until the
     * view exists.
     */
    ResearchDetailAdapter adapter = null;
    /**
     * Loading overlay from the inflated layout; null before onCreateView, which is why callers
     * check it.
     */
    RelativeLayout progressView = null;

    /**
     * Puts position in the arguments Bundle that onCreate reads back. A fragment made without this
     * method has no arguments, and getArguments() returns null in onCreate.
     */
    public static ResearchDetailFragment newInstance(int position) {
        ResearchDetailFragment f = new ResearchDetailFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initGlobals();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                ViewGroup.LayoutParams.MATCH_PARENT);  // 高度
        // The inflated layout is wrapped in a new FrameLayout that fills its parent. inflate uses
        // container only for layout params because attachToRoot is false, and the wrapper is what
        // the fragment returns.
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setLayoutParams(params);

        View view = inflater.inflate(R.layout.ptrlist_fragment4, container, false);
        pullList = (PullToRefreshListView) view.findViewById(R.id.lvList);
        listView = pullList.getRefreshableView();
        // Lets the user keep scrolling the list while a pull-to-refresh is running.
        pullList.setScrollingWhileRefreshingEnabled(true);
        progressView = (RelativeLayout) view
                .findViewById(R.id.section_progress);
        // Raised above the list so it draws on top, then hidden until a load starts.
        progressView.bringToFront();
        progressView.setVisibility(View.GONE);

        listView.setOnItemClickListener(new ItemClickListener(this));


        // 滚动监听
        pullList.setOnScrollListener(new LoadMoreScrollListener(this));
        // 下拉刷新
        pullList.setOnRefreshListener(new PullRefreshListener(this));

        // The adapter holds this same items list, not a copy, so adding to or clearing items and
        // then calling notifyDataSetChanged updates the rows.
        adapter = new ResearchDetailAdapter(context, items);
        listView.setAdapter(adapter);
        // First-page request at view creation. onResume then still sees items empty, but its
        // loadData call returns early while isLoading() reports this load.
        loadData();
        layout.addView(view);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while nothing is shown, e.g. after an earlier first load left items empty.
        if(items == null || items.size() == 0){
            loadData();
        }
    }

    // 加载第一页数据
    void loadData() {
        // One request at a time; the flag set just below is what later calls test.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        loadingFirstPage = true;
        hasMore = false;

        // Category "4", page "1"; the result is posted to handler with type 483.
        ApiRequest request = new ApiRequest();
        request.category = "4";
        request.requestBody = "1";
        request.request(context, 483, null,
                handler);

        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Built when the fragment object is constructed, so it already exists when onCreateView's
     * loadData passes it to the request.
     */
    public Handler handler = new ListFragmentHandler(this);

    /**
     * Caches one row's views in the row's tag so a recycled row skips the findViewById lookups.
     */
    public class ResearchDetailViewHolder {
        // 标题
        TextView titleView = null;
        // 总数
        TextView totalView = null;
        // 进度
        TextView currentView;
        // 剩余数
        TextView remainView;
        // 正解率
        TextView correctView;
        TextView pieceView;
        // 开始日期
        TextView startDateView;
        // 结束日期
        TextView endDateView;

        LinearLayout afterLayout = null;
    }

    /**
     * Every element of items must be a ResearchDetailItem, or the casts in getLogItem and getView
     * throw.
     */
    public class ResearchDetailAdapter extends BaseAdapter {

        private ArrayList items;

        @Override
        public Object getItem(int position) {
            // Returns the same element as getLogItem, typed as Object for the BaseAdapter
            // contract.
            return getLogItem(position);
        }

        public ResearchDetailAdapter(Context context, ArrayList items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public ResearchDetailItem getLogItem(int position) {
            return (ResearchDetailItem) items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so an id follows the slot, not the record, when the
            // list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResearchDetailViewHolder holder;
            // A new row is inflated once, with its views stored in a holder set as its tag; a
            // recycled row takes that holder back from the tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.list_item_research_log, null);
                holder = new ResearchDetailViewHolder();
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tvItemTitle);
                holder.totalView = (TextView) convertView
                        .findViewById(R.id.tvItemTotal);
                holder.currentView = (TextView) convertView
                        .findViewById(R.id.tvItemCurrent);
                holder.remainView = (TextView) convertView
                        .findViewById(R.id.tvItemRemain);
                holder.correctView = (TextView) convertView
                        .findViewById(R.id.tvItemCorrect);
                holder.pieceView = (TextView) convertView
                        .findViewById(R.id.tvItemPiece);
                holder.startDateView = (TextView) convertView
                        .findViewById(R.id.tvItemStartDate);
                holder.endDateView = (TextView) convertView
                        .findViewById(R.id.tvItemEndDate);
                holder.afterLayout = (LinearLayout) convertView
                        .findViewById(R.id.loAfter);
                convertView.setTag(holder);
            } else {
                holder = (ResearchDetailViewHolder) convertView.getTag();
            }

            ResearchDetailItem item = (ResearchDetailItem) items.get(position);
            // Remaining is the parsed predicted count minus the parsed user count, e.g. 50 and 20
            // give "30". Every row in this list hides afterLayout.
            if (item != null) {
                // 设置title
                holder.titleView.setText(item.getTitle());
                // 总数
                holder.totalView.setText(item.getPrice());
                // 当前进度
                holder.currentView.setText(item.getUserCount());
                // 剩余数

                holder.remainView.setText((AppUtils.parseIntSafe(item.getPredictedCount()) - AppUtils.parseIntSafe(item.getUserCount())) + "");
                // 正解率
                holder.correctView.setText(item.getCorrectCount());
                holder.pieceView.setText(item.getPiece());

                // 开始日期
                holder.startDateView.setText(item.getStartDate());
                // 结束日期
                holder.endDateView.setText(item.getEndDate());
                // 设置不显示
                holder.afterLayout.setVisibility(View.GONE);
            }
            return convertView;
        }

    }
}
