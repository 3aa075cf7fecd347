/*
 * Shows a pull-to-refresh list of research detail entries using the same row layout as
 * ResearchLogFragment. Its page-1 request uses category 1 under type 487, and replies go to a
 * PageLoadHandler. Scrolling and pulling are wired to PageScrollListener and PageRefreshListener.
 * page, loadingFirstPage, hasMore, items, adapter and progressView are package-visible, so those
 * classes in the same package can read and change them.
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

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.ResearchDetailItem;

public class ResearchLogPageFragment extends BaseFragment {

	PullToRefreshListView pullListView;
	ListView listView;

	private int position;
	/**
	 * The 1-based page counter; loadData always requests page 1 and does not change this field.
	 */
	int page = 1;
	int offset = 0;
	/**
	 * Set to true by loadData for each page-1 request it sends.
	 */
	boolean loadingFirstPage = false;
	/**
	 * Cleared by loadData so no earlier more-data value carries over into a reload.
	 */
	boolean hasMore = false;

	/**
	 * This list is shared by reference with the adapter, so changes appear after
	 * notifyDataSetChanged.
	 */
	public ArrayList<ResearchDetailItem> items = new ArrayList<ResearchDetailItem>();
	ResearchLogPageAdapter adapter = null;
	/**
	 * Progress overlay that loadData shows while its request runs.
	 */
	RelativeLayout progressView = null;

	/**
	 * Receives type 487 replies; it is created with the fragment, so it is tied to the looper of
	 * the thread that constructs the fragment.
	 */
	public Handler handler = new PageLoadHandler(this);

	/**
	 * The argument is stored under "position" and read back in onCreate, so it survives the
	 * fragment being recreated from its arguments.
	 */
	public static ResearchLogPageFragment newInstance(int page) {
		ResearchLogPageFragment fragment = new ResearchLogPageFragment();

		Bundle args = new Bundle();
		args.putInt("position", page);
		fragment.setArguments(args);

		return fragment;
	}

	public ResearchLogPageFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt("position");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initGlobals comes before loadData, so globals is set before the request goes out.
		initGlobals();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The inflated layout is wrapped in a full-size FrameLayout, which becomes the fragment's
		// root view.
		FrameLayout frameLayout = new FrameLayout(getActivity());

		frameLayout.setLayoutParams(params);
		View view = inflater.inflate(R.layout.ptrlist_fragment4, container, false);

		pullListView = (PullToRefreshListView) view.findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();

		// The list can still be scrolled while the refresh header is showing.
		pullListView.setScrollingWhileRefreshingEnabled(true);
		progressView = (RelativeLayout) view.findViewById(R.id.section_progress);
		// Brought to the front so the overlay draws above the list that shares its parent.
		progressView.bringToFront();
		progressView.setVisibility(View.GONE);

		pullListView.setOnScrollListener(new PageScrollListener(this));
		pullListView.setOnRefreshListener(new PageRefreshListener(this));
		// The adapter wraps the same items list that reply handling fills.
		adapter = new ResearchLogPageAdapter(context, items);
		listView.setAdapter(adapter);
		// Page 1 is requested as soon as the view exists; onResume repeats this only while items
		// is still empty.
		loadData();

		frameLayout.addView(view);
		return frameLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This retries when nothing has been shown yet, for example after a failed first load.
		// loadData itself returns if a request is still pending.
		if (items == null || items.size() == 0) {
			loadData();
		}
	}

	void loadData() {
		// While the loading flag is set, loadData sends nothing, so overlapping page-1 requests
		// are not sent from here.
		if (this.isLoading() == false) {
			this.setLoading(true);
			loadingFirstPage = true;
			hasMore = false;
			ApiRequest request = new ApiRequest();
			request.category = "1";
			// requestBody "1" asks for the first page; category "1" and type 487 set this
			// fragment's requests apart from ResearchLogFragment's 0 and 486.
			request.requestBody = "1";
			request.request(context, 487, null, handler);
			if (progressView != null)
				progressView.setVisibility(View.VISIBLE);
		}
	}

	public class ResearchLogPageAdapter extends BaseAdapter {
		public ResearchLogPageAdapter(Context context, ArrayList<ResearchDetailItem> items) {
			// The list is kept by reference rather than copied. The context argument is not
			// stored; getView uses the fragment's context field.
			this.items = items;
		}

		private ArrayList<ResearchDetailItem> items;

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public ResearchDetailItem getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the row's position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ResearchLogPageViewHolder holder = null;
			// Rows are inflated once and then reused; the holder kept in the view's tag avoids
			// repeated findViewById calls.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item_research_log, null);
				holder = new ResearchLogPageViewHolder();

				holder.titleView = (TextView) convertView.findViewById(R.id.tvItemTitle);
				holder.totalView = (TextView) convertView.findViewById(R.id.tvItemTotal);
				holder.currentView = (TextView) convertView.findViewById(R.id.tvItemCurrent);
				holder.remainView = (TextView) convertView.findViewById(R.id.tvItemRemain);
				holder.correctView = (TextView) convertView.findViewById(R.id.tvItemCorrect);
				holder.pieceView = (TextView) convertView.findViewById(R.id.tvItemPiece);
				holder.startDateView = (TextView) convertView.findViewById(R.id.tvItemStartDate);
				holder.endDateView = (TextView) convertView.findViewById(R.id.tvItemEndDate);
				holder.afterView = (LinearLayout) convertView.findViewById(R.id.loAfter);

				convertView.setTag(holder);

			} else {

				holder = (ResearchLogPageViewHolder) convertView.getTag();
			}
			ResearchDetailItem item = items.get(position);
			if (item != null) {
				holder.titleView.setText(item.getTitle());
				holder.totalView.setText(item.getPrice());
				holder.currentView.setText(item.getUserCount());
				// Remaining is the predicted count minus the user count, each parsed with
				// parseIntSafe: predicted "30" and users "30" display 0.
				holder.remainView
						.setText(""
								+ (AppUtils.parseIntSafe(item.getPredictedCount()) - AppUtils.parseIntSafe(item
										.getUserCount())));
				holder.correctView.setText(item.getCorrectCount());
				holder.pieceView.setText(item.getPiece());
				holder.startDateView.setText(item.getStartDate());
				holder.endDateView.setText(item.getEndDate());
				// The afterView part of the shared row layout is hidden in this list.
				holder.afterView.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Caches one row's child views and is stored in that row's tag.
	 */
	public class ResearchLogPageViewHolder {
		TextView titleView = null;
		TextView totalView = null;
		TextView currentView = null;
		TextView remainView = null;
		TextView correctView = null;
		TextView pieceView = null;
		TextView startDateView = null;
		TextView endDateView = null;
		LinearLayout afterView = null;
	}
}
