/*
 * Shows a list of trade records for the trade type of the enclosing tab activity. loadTrades sends
 * request type 424 with that type as its category and reports to the fragment's handler; it runs
 * when the view is built and on every resume, and the loading flag keeps those two calls from
 * overlapping. TradeAdapter draws each record as a numbered row with cost, amount plus a unit
 * chosen from the trade type, and a bar whose width scales the amount against maxValue.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.R;
import com.star.mengxiang.jiaoyiTabActivity;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.TradeRecord;

import java.util.ArrayList;

public class TradeListFragment extends BaseFragment {
    ListView listView;
    PullToRefreshListView refreshList;

    public static TradeListFragment newInstance(int position) {
        TradeListFragment fragment = new TradeListFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    // newInstance constructor for creating fragment with arguments

    TradeAdapter adapter = null;
    private int position;
    /**
     * Shared by reference with TradeAdapter, so it must be filled in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    public ArrayList trades = new ArrayList();
    RelativeLayout progressView = null;
    /**
     * Bars are resized only while this is above zero; at its initial 0.0 every bar keeps its
     * layout size and no division by zero happens.
     */
    float maxValue = 0.0F;
    /**
     * This default is overwritten in onCreateView from the parent's trade type.
     */
    String unit = "枚";

    public Handler handler = new Gushi1InnerHandler(this);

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
        View view = inflater.inflate(R.layout.hz_tradelist1_activity, container, false);

        refreshList = (PullToRefreshListView) view.findViewById(R.id.lvList);
        listView = refreshList.getRefreshableView();
        refreshList.setScrollingWhileRefreshingEnabled(true);

        progressView = ((RelativeLayout) view.findViewById(R.id.section_progress));
        progressView.bringToFront();
        // The overlay shows at once because loadTrades runs before the view is returned.
        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);
        refreshList.setOnRefreshListener(new TransactionRefreshListener(this));

        // The unit only changes when the fragment's activity has a parent, and the cast then
        // requires that parent to be a jiaoyiTabActivity.
        if (getActivity() != null && getActivity().getParent() != null){
            if (((jiaoyiTabActivity)getActivity().getParent()).tradeType == jiaoyiTabActivity.tradeTypeDefault)
                unit = "枚";
            else
                unit = "股";
        }
        adapter = new TradeAdapter(context, trades);
        listView.setAdapter(this.adapter);

        // First load; the onResume call that follows returns early while this one is still
        // loading.
        loadTrades();

        localFrameLayout.addView(view);

        return localFrameLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, such as returning from another screen, reloads the list unless a load is
        // already running.
        loadTrades();
    }

    /**
     * Each guard returns without touching the loading flag, so a fragment whose activity has no
     * parent never loads and the overlay shown in onCreateView stays visible.
     */
    void loadTrades() {
        if (isLoading())
            return;
        if (getActivity() == null)
            return;
        if (getActivity().getParent() == null)
            return;
        setLoading(true);
        ApiRequest ar = new ApiRequest();
        // The category is the trade type as a decimal string, e.g. type 2 becomes "2".
        ar.category = "" + ((jiaoyiTabActivity)getActivity().getParent()).tradeType;
        ar.request(this.context, 424, null, this.handler);
        if (this.progressView != null)
            this.progressView.setVisibility(View.VISIBLE);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one; the task runs 500 ms later.
     */
    public void finishRefreshDelayed(final PullToRefreshListView refreshList) {
        Handler localHandler = new Handler();
        localHandler.postDelayed(new PullRefreshCompleteTask(this, refreshList), 500L);
    }

    public class TradeAdapter extends BaseAdapter {
        private ArrayList trades;

        public TradeAdapter(Context context, ArrayList trades) {
            this.trades = trades;
        }

        @Override
        public int getCount() {
            return this.trades.size();
        }

        public TradeRecord getTrade(int position) {
            return (TradeRecord) this.trades.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getTrade(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TradeViewHolder holder=null;
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_hq_trade1, null);
                holder = new TradeViewHolder();
                holder.indexLabel = ((TextView) convertView.findViewById(R.id.tvText1));
                holder.amountText = ((TextView) convertView.findViewById(R.id.tvText2));
                holder.ratioText  = ((TextView) convertView.findViewById(R.id.tvText3));
                holder.bar = ((ImageView) convertView.findViewById(R.id.ivPic));
                convertView.setTag(holder);
            } else{
                holder = (TradeViewHolder)convertView.getTag();
            }
            TradeRecord t = (TradeRecord)this.trades.get(position);
            if (t == null) return convertView;

            // Row labels count from 1, so position 0 is labelled with 1.
            holder.indexLabel.setText("买(" + String.valueOf(position+1) + ")");
            holder.amountText.setText(AppUtils.trimTrailingZeros(t.getCost(), 4) + "元");
            holder.ratioText.setText(AppUtils.trimTrailingZeros(t.getAmount(), 3) + unit);

            if (maxValue > 0) {
                // Example: screen width 1080 and 5 dp = 10 px give a full length of 216 - 10 = 206
                // px; an amount of 50 against maxValue 100 then gives a 103 px bar.
                int totalLength = (int) (1.0F * globals.screenWidth / 5) - AppUtils.dpToPx(context, 5);
                int height = AppUtils.dpToPx(context, 20);
                // The 2 px minimum keeps tiny or unparsable amounts visible.
                int width = Math.max(2, (int) (AppUtils.parseFloatSafe(t.getAmount()) * totalLength / maxValue));
                // The cast requires the bar's parent in the row layout to be a LinearLayout.
                LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams) holder.bar.getLayoutParams();
                barParams.width = width;
                barParams.height = height;

                holder.bar.setLayoutParams(barParams);
            }
            return convertView;
        }
    }

    public class TradeViewHolder {
        TextView indexLabel = null;
        TextView amountText = null;
        TextView ratioText  = null;
        ImageView bar       = null;
    }
}
