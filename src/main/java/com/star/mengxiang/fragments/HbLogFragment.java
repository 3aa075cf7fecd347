/*
 * Shows a pull-to-refresh list of log entries from API request 864, and reloads page one on every
 * resume. The fragment owns the paging state (page, hasMore, loadingFirstPage, items), which the
 * helper listeners share. The refresh listener restarts from page one, the scroll listener asks
 * for the next page, and HbLogHandler merges each reply into items. The page number goes through
 * globals.firstParam, and the inherited loading flag allows one request at a time.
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

public class HbLogFragment extends BaseFragment {
	private int position;
	PullToRefreshListView pullListView;
    ListView listView;
    
	/**
	 * Last page requested. The scroll listener raises it before a request, the handler lowers it
	 * after a failed later page, and page-one success sets it back to 1.
	 */
	int page = 1;
	int pageOffset = 0;
	/**
	 * True while a page-one request is pending, so the handler replaces items instead of
	 * appending.
	 */
	boolean loadingFirstPage = false;	
    boolean hasMore = false;
    /**
     * The adapter reads this list directly, so the handler calls notifyDataSetChanged after
     * changing it.
     */
    public ArrayList items = new ArrayList<>();
    HongbaoLogAdapter adapter = null;
    
    RelativeLayout progressLayout = null;
    
    /**
     * Keeps position in the arguments Bundle, where onCreate reads it back.
     */
    public static HbLogFragment newInstance(int position) {
		HbLogFragment f = new HbLogFragment();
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
        
        pullListView.setOnScrollListener(new HbLogScrollListener(this));
        pullListView.setOnRefreshListener(new HbLogRefreshListener(this));
        
        listView.setOnItemClickListener(new HbLogItemClickListener(this));
        
        adapter = new HongbaoLogAdapter(context, items, 0);
		listView.setAdapter(adapter);
		
		mainLayout.addView(v);
		return mainLayout;
	}
		
	@Override
	public void onResume() {
		super.onResume();

		loadData();
	}

	void loadData() {

		if (!isLoading()) {
			setLoading(true);
			
			// Set before the request so the reply replaces the list. Clearing hasMore stops the
			// scroll listener from starting a next-page request in the meantime.
			loadingFirstPage = true;
			hasMore = false;
			
			ApiRequest request = new ApiRequest();
			// The page number travels in globals.firstParam, not in the request parameters.
			globals.firstParam = "1";
			request.request(context, 864, null, handler);
			
			if (progressLayout != null)
				progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public Handler handler = new HbLogHandler(this);
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// An OK result for request code 10 closes the host activity.
		if (resultCode == Activity.RESULT_OK && requestCode == 10) {
			getActivity().finish();
		}
		
	  super.onActivityResult(requestCode, resultCode, data);
	}	
}
