/*
 * Shows a paged pull-to-refresh list of ResearchDetailItem rows for category "3". loadData asks
 * for page 1 with response type 489. ResearchHistoryScrollListener asks for the next page near the
 * list's end, and ResearchHistoryRefreshListener asks for page 1 again on a pull. Each request
 * reports to handler, a ResearchHistoryHandler, which replaces items after a first page, appends
 * otherwise, and notifies the adapter. pageIndex, hasMore, loadingFirstPage and the loading flag
 * are the state these classes share.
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

public class ResearchHistoryFragment extends BaseFragment {
    PullToRefreshListView pullList;
    ListView listView;
    private int position;
    /**
     * Last page requested. The scroll listener raises it before sending, the handler lowers it
     * after a failed next page, and sets it to 1 once a first page is shown.
     */
    int pageIndex = 1;
    int loadedCount = 0;

    /**
     * True while a first-page request is out. The handler reads it to replace rather than append,
     * and to leave pageIndex alone on failure.
     */
    boolean	loadingFirstPage = false;
    /**
     * Set from globals.hasMore8 on each successful response. It is cleared before every first-page
     * request so scrolling cannot ask for another page meanwhile.
     */
    boolean hasMore = false;

    // 所加载的记录数据
    public ArrayList items = new ArrayList<>();
    /**
     * Wraps the fragment's own items list, so handler changes to items appear after
     * notifyDataSetChanged.
     */
    ResearchHistoryAdapter adapter = null;
    /**
     * Overlay shown from request start until the handler hides it; null before onCreateView.
     */
    RelativeLayout progressView = null;

    /**
     * Stores position in the arguments Bundle for onCreate, which calls getInt on getArguments()
     * and needs that Bundle.
     */
    public static ResearchHistoryFragment newInstance(int position) {
        ResearchHistoryFragment f = new ResearchHistoryFragment();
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
        // The inflated view goes inside a new FrameLayout that fills its parent, and the fragment
        // returns that wrapper.
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setLayoutParams(params);

        View view = inflater.inflate(R.layout.ptrlist_fragment4, container, false);
        pullList = (PullToRefreshListView) view.findViewById(R.id.lvList);
        listView = pullList.getRefreshableView();
        // Keeps the list scrollable while a refresh is in progress.
        pullList.setScrollingWhileRefreshingEnabled(true);
        progressView = (RelativeLayout) view
                .findViewById(R.id.section_progress);
        // Kept above the list and hidden until a request starts.
        progressView.bringToFront();
        progressView.setVisibility(View.GONE);

        // 滚动监听
        pullList.setOnScrollListener(new ResearchHistoryScrollListener(this));
        // 下拉刷新
        pullList.setOnRefreshListener(new ResearchHistoryRefreshListener(this));

        adapter = new ResearchHistoryAdapter(context, items);
        listView.setAdapter(adapter);
        // Initial page-1 request. The onResume call that follows finds the load running and
        // returns early.
        loadData();
        layout.addView(view);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only while the list is empty, e.g. after a failed first load.
        if(items == null || items.size() == 0){
            loadData();
        }
    }

    // 加载第一页数据
    void loadData() {
        // Only one request may be out at a time across loadData and both listeners.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        loadingFirstPage = true;
        hasMore = false;

        ApiRequest request = new ApiRequest();
        // Category "3", page "1"; ResearchHistoryHandler acts only on type 489, the type sent
        // here.
        request.category = "3";
        request.requestBody = "1";
        request.request(context, 489, null,
                handler);

        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Built with the fragment object, before any request, so every request can name it.
     */
    public Handler handler = new ResearchHistoryHandler(this);

    /**
     * Holds one row's views; getView stores it in the row's tag for reuse.
     */
    public class ResearchHistoryViewHolder {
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
     * Casts each element to ResearchDetailItem, so items must hold only that type, as the handler
     * copies from globals.researchDetailList5.
     */
    public class ResearchHistoryAdapter extends BaseAdapter {

        private ArrayList items;

        @Override
        public Object getItem(int position) {
            return getLogItem(position);
        }

        public ResearchHistoryAdapter(Context context, ArrayList items) {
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
            // The position serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResearchHistoryViewHolder holder;
            // New rows are inflated and their views cached once; recycled rows reuse the cached
            // holder.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.list_item_research_log, null);
                holder = new ResearchHistoryViewHolder();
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
                holder = (ResearchHistoryViewHolder) convertView.getTag();
            }

            ResearchDetailItem item = (ResearchDetailItem) items.get(position);
            // Remaining is the parsed predicted count minus the parsed user count, e.g. 50 − 20
            // shows "30". This list keeps afterLayout hidden.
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
