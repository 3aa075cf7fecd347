/*
 * Shows a paged pull-to-refresh list for category "2". loadData asks for page 1 with response type
 * 488, ResearchLogScrollListener2 asks for later pages, and ResearchLogRefreshListener2 reloads
 * page 1 on a pull. All three report to handler, a ResearchLogHandler2, which fills items and
 * notifies the adapter. Unlike the other two research lists, each row here shows its afterLayout
 * section.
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

public class ResearchLogListFragment extends BaseFragment {
    PullToRefreshListView pullList;
    ListView listView;
    private int position;
    /**
     * Last page requested; raised by the scroll listener before sending, lowered by the handler
     * after a failed next page, and reset to 1 after a first page loads.
     */
    int pageIndex = 1;
    int loadedCount = 0;

    /**
     * Set while a first-page request is out; the handler reads it to replace rather than append.
     */
    boolean loadingFirstPage = false;
    /**
     * Set from globals.hasMore7 on success and cleared before every first-page request, so no next
     * page is requested meanwhile.
     */
    boolean hasMore = false;

    // 所加载的记录数据
    public ArrayList items = new ArrayList<>();
    /**
     * Wraps the fragment's own items list, so the handler's changes to items appear on
     * notifyDataSetChanged.
     */
    ResearchLogAdapter adapter = null;
    /**
     * Overlay shown during a first-page load; null before onCreateView.
     */
    RelativeLayout progressView = null;

    /**
     * onCreate reads position from the arguments set here and needs them present.
     */
    public static ResearchLogListFragment newInstance(int position) {
        ResearchLogListFragment f = new ResearchLogListFragment();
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

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                ViewGroup.LayoutParams.MATCH_PARENT); // 高度
        // The inflated view is returned inside a new FrameLayout that fills its parent; container
        // serves only for layout params.
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setLayoutParams(params);

        View view = inflater.inflate(R.layout.ptrlist_fragment4, container, false);
        pullList = (PullToRefreshListView) view.findViewById(R.id.lvList);
        listView = pullList.getRefreshableView();
        // The list can still be scrolled during a refresh.
        pullList.setScrollingWhileRefreshingEnabled(true);
        progressView = (RelativeLayout) view.findViewById(R.id.section_progress);
        // Drawn above the list, hidden until a request begins.
        progressView.bringToFront();
        progressView.setVisibility(View.GONE);

        // 滚动监听
        pullList.setOnScrollListener(new ResearchLogScrollListener2(this));
        // 下拉刷新
        pullList.setOnRefreshListener(new ResearchLogRefreshListener2(this));

        adapter = new ResearchLogAdapter(context, items);
        listView.setAdapter(adapter);
        // First-page request. onResume, running next, finds a load in progress and does not send
        // another.
        loadData();
        layout.addView(view);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only while the list is empty, e.g. after a failed first load.
        if (items == null || items.size() == 0)
            loadData();
    }

    // 加载第一页数据
    void loadData() {
        // Keeps this and both listeners from sending overlapping requests.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        loadingFirstPage = true;
        hasMore = false;

        ApiRequest request = new ApiRequest();
        // Category "2", page "1"; ResearchLogHandler2 acts only on type 488.
        request.category = "2";
        request.requestBody = "1";
        request.request(context, 488, null,
                handler);

        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Built with the fragment object, so it exists before any request.
     */
    public Handler handler = new ResearchLogHandler2(this);

    /**
     * One row's views, kept in the row's tag so recycled rows skip lookups.
     */
    public class ResearchLogViewHolder {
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
     * Elements are cast to ResearchDetailItem, so items may hold only that type.
     */
    public class ResearchLogAdapter extends BaseAdapter {

        private ArrayList items;

        @Override
        public Object getItem(int position) {
            return getLogItem(position);
        }

        public ResearchLogAdapter(Context context, ArrayList items) {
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
            // Uses the position as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResearchLogViewHolder holder;
            // A row is inflated and its views cached once, then reused through its tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.list_item_research_log, null);
                holder = new ResearchLogViewHolder();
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
                holder = (ResearchLogViewHolder) convertView.getTag();
            }

            ResearchDetailItem item = (ResearchDetailItem) items.get(position);
            // Remaining is the parsed predicted count minus the parsed user count, e.g. 50 and 20
            // give "30". afterLayout is made visible on every row, including a recycled one.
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
                // 设置显示
                holder.afterLayout.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }
}
