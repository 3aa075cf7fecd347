/*
 * Shows a second pull-to-refresh log list, loaded by request 865 and built with adapter mode 1. It
 * also opens a detail screen by request 866. It uses the same paging scheme as HbLogFragment.
 * HbLogTypeHandler stores the replies and takes its more-pages flag and entries from hasMore1 and
 * spHbLogList2. The refresh and scroll listeners share the fragment's page, hasMore and
 * loadingFirstPage fields, and the inherited loading flag keeps one request pending at a time.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.R;
import com.star.mengxiang.adapter.HongbaoLogAdapter;

import org.selrivo.ApiRequest;

import java.util.ArrayList;

public class HbLogTypeFragment extends BaseFragment {
	private int position;
	PullToRefreshListView pullListView;
    ListView listView;
    
	/**
	 * Last page requested. Incremented by the scroll listener, decremented by the handler after a
	 * failed later page, and reset to 1 when page one arrives.
	 */
	int page = 1;
	int pageOffset = 0;
	/**
	 * Tells the handler whether the pending reply replaces items or is appended to them.
	 */
	boolean loadingFirstPage = false;	
    /**
     * False until a reply sets it from globals.hasMore1, which blocks next-page requests.
     */
    boolean hasMore = false;
    /**
     * Shared with the adapter; the handler fills it and then notifies the adapter.
     */
    public ArrayList items = new ArrayList<>();
    HongbaoLogAdapter adapter = null;
    
    RelativeLayout progressLayout = null;
    
    /**
     * Keeps position in the arguments Bundle, which onCreate reads.
     */
    public static HbLogTypeFragment newInstance(int position) {
		HbLogTypeFragment f = new HbLogTypeFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initGlobals();
		
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout mainLayout = new FrameLayout(getActivity());
		mainLayout.setLayoutParams(params1);
		
		View v = inflater.inflate(R.layout.ptrlist_fragment4, container, false);
		v.setBackgroundColor(getResources().getColor(R.color.hb_bg_1));
		pullListView = (PullToRefreshListView) v.findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();
        pullListView.setScrollingWhileRefreshingEnabled(true);
        
        progressLayout = (RelativeLayout) v.findViewById(R.id.section_progress);
        progressLayout.bringToFront();
        progressLayout.setVisibility(View.GONE);
        
        pullListView.setOnScrollListener(new HbLogTypeScrollListener(this));
        pullListView.setOnRefreshListener(new HbLogTypeRefreshListener(this));
        
        // The tap handling for rows comes from LogItemClickListener, not from a class in this
        // group.
        listView.setOnItemClickListener(new LogItemClickListener(this));
        
        // Mode 1 here differs from the 0 used by HbLogFragment for the same adapter class.
        adapter = new HongbaoLogAdapter(context, items, 1);
		listView.setAdapter(adapter);
		
		mainLayout.addView(v);
		return mainLayout;
	}
		
	@Override
	public void onResume() {
		super.onResume();

		loadData();
	}
	
	/**
	 * Asks for one entry's detail with request 866. It sends the given value as productIdx with
	 * type "0", and the handler's 866 branch opens the detail screen. It does nothing while any
	 * list load is pending, because the two share the loading flag.
	 */
	void loadByProduct(String orderIdx) {
		if (!isLoading()) {
			setLoading(true);
			
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("productIdx", orderIdx);
			params.put("type", "0");

			ApiRequest request = new ApiRequest();
			request.request(context, 866, params, handler);
			
			if (progressLayout != null)
				progressLayout.setVisibility(View.VISIBLE);
		}		
	}

	void loadData() {
		if (!isLoading()) {
			setLoading(true);
			
			// Marks the reply as page one and clears hasMore, so scrolling cannot fetch a later
			// page until the reply sets it.
			loadingFirstPage = true;
			hasMore = false;
			
			ApiRequest request = new ApiRequest();
			// The page is passed in globals.firstParam, so it must be set before the request is
			// made.
			globals.firstParam = "1";
			request.request(context, 865, null, handler);
			
			if (progressLayout != null)
				progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public Handler handler = new HbLogTypeHandler(this);
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// An OK result for request code 10 finishes the host activity.
		if (resultCode == Activity.RESULT_OK && requestCode == 10) {
			getActivity().finish();
		}
		
	  super.onActivityResult(requestCode, resultCode, data);
	}	
}
