/*
 * Shows a pull-to-refresh list of hongbao log entries, drawn by HbLogAdapter from the items list.
 * Each onResume calls loadLogs, which sends request type 803 with its replies going to
 * HbReceiveLogHandler, and is skipped while another request is pending. openLogDetail picks a
 * screen by the entry's productType. An OK result from the share detail screen finishes the
 * hosting activity.
 */
package com.star.mengxiang.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.R;
import com.star.mengxiang.adapter.HbLogAdapter;
import com.star.mengxiang.hongbao.hbMdmRecvActivity;
import com.star.mengxiang.hongbao.hbRecvDoubiDetailActivity;
import com.star.mengxiang.hongbao.hbRecvMdmDetailActivity;
import com.star.mengxiang.hongbao.hbRecvXianjinDetailActivity;
import com.star.mengxiang.hongbao.hbShareDetailActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.items.HbLogItem;

public class HongbaoRecvFragment extends BaseFragment {
    HbLogAdapter adapter = null;
    public Handler handler = new HbReceiveLogHandler(this);
    public ArrayList items = new ArrayList();
    ListView listView;
    LinearLayout emptyView;
    PullToRefreshListView pullListView;
    int pageNum = 1;
    private int position;
    boolean hasMore = false;
    int selectedIndex = 0;
    boolean refreshing = false;
    /**
     * Stays null until onCreateView finds the progress section, which is why loadLogs checks it
     * for null.
     */
    RelativeLayout progressView = null;

    /**
     * The position goes into the arguments bundle, which the system keeps when it re-creates the
     * fragment, and is read back in onCreate.
     */
    public static HongbaoRecvFragment newInstance(int position) {
        HongbaoRecvFragment fragment = new HongbaoRecvFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for an instance made without newInstance, so this line depends on
        // that factory.
        this.position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initGlobals();
        // -1 is MATCH_PARENT, so the frame fills its parent in both directions.
        FrameLayout.LayoutParams framePm = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout fragmentLayout = new FrameLayout(getActivity());
        fragmentLayout.setLayoutParams(framePm);
        // attachToRoot is false because the inflated layout is added to the frame below, not to
        // container.
        View pullToRereshLayout = inflater.inflate(R.layout.ptrlist_fragment4, container, false);
        pullToRereshLayout.setBackgroundColor(getResources().getColor(R.color.hb_bg_1));
        this.emptyView = (LinearLayout) pullToRereshLayout.findViewById(R.id.secHbEmpty);
        ((ImageView) this.emptyView.findViewById(R.id.ivHbEmpty)).setImageResource(R.drawable.bg_hb_empty_recv);
        ((TextView) this.emptyView.findViewById(R.id.tvHbSend)).setText(R.string.title_hongbao_49);
        this.emptyView.findViewById(R.id.tvHbSend).setOnClickListener(new HbReceiveBackListener(this));
        this.pullListView = (PullToRefreshListView) pullToRereshLayout.findViewById(R.id.lvList);
        this.listView = this.pullListView.getRefreshableView();
        this.pullListView.setScrollingWhileRefreshingEnabled(true);
        this.progressView = (RelativeLayout) pullToRereshLayout.findViewById(R.id.section_progress);
        // Raised above its siblings so the overlay draws over the list when shown, and hidden
        // until a request starts.
        this.progressView.bringToFront();
        this.progressView.setVisibility(View.GONE);
        this.pullListView.setOnScrollListener(new HbReceiveScrollListener(this));
        this.pullListView.setOnRefreshListener(new HbReceiveRefreshListener(this));
        this.listView.setOnItemClickListener(new HbReceiveItemClickListener(this));
        // Built over the items field itself, so rows later added to that same list appear after
        // notifyDataSetChanged.
        this.adapter = new HbLogAdapter(this.context, this.items, 0);
        this.listView.setAdapter(this.adapter);
        fragmentLayout.addView(pullToRereshLayout);
        return fragmentLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, including on return from a screen opened by
        // openLogDetail.
        loadLogs();
    }

    void openLogDetail(HbLogItem item) {
        // Starts as an empty Intent; product types 1, 2, 3 and 5 replace it with one aimed at
        // their detail screen.
        Intent hbIt = new Intent();
        if (item.productType == 1) {
            hbIt = new Intent(this.context, hbRecvXianjinDetailActivity.class);
        } else if (item.productType == 2) {
            hbIt = new Intent(this.context, hbRecvDoubiDetailActivity.class);
        } else if (item.productType == 3) {
            hbIt = new Intent(this.context, hbShareDetailActivity.class);
            hbIt.putExtra("productIdx", item.productIdx);
        } else if (item.productType == 5) {
            // A type 5 entry with status 0 opens hbMdmRecvActivity with callType 1 instead of a
            // detail screen. It returns before the hongbao_info extra is added.
            if (item.status == 0) {
                Intent itt = new Intent(this.context, hbMdmRecvActivity.class);
                itt.putExtra("callType", 1);
                itt.putExtra("info", item);
                startActivity(itt);
                return;
            }
            hbIt = new Intent(this.context, hbRecvMdmDetailActivity.class);
        }
        // The entry is passed whole, as a Serializable or Parcelable extra.
        hbIt.putExtra("hongbao_info", item);
        // Only the share detail screen is started for a result. Request code 10 is what
        // onActivityResult tests before finishing the activity.
        if (item.productType == 3) {
            startActivityForResult(hbIt, 10);
        } else {
            startActivity(hbIt);
        }
    }

    void loadLogs() {
        // Skipped while any request is pending, so repeated resumes do not stack requests.
        if (!isLoading()) {
            setLoading(true);
            this.refreshing = true;
            this.hasMore = false;
            ApiRequest ar = new ApiRequest();
            // No category or body is set on ar, so the request's only input here is firstParam,
            // set just before the call.
            this.globals.firstParam = "1";
            ar.request(this.context, 803, null, this.handler);
            if (this.progressView != null) {
                this.progressView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from the share detail screen closes the hosting activity.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            getActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
