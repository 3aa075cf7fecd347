/*
 * Shows a pull-to-refresh list of research detail entries, loaded page by page through ApiRequest
 * under type 486 with category 0. loadData and ResearchLogRefreshListener fetch page 1 with
 * loadingFirstPage set, and ResearchLogScrollListener fetches later pages while hasMore is true.
 * ResearchLogHandler copies each reply from globals.researchDetailList2 into items and notifies
 * the adapter. The loading flag checked by all three senders keeps their requests from
 * overlapping.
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

public class ResearchLogFragment extends BaseFragment {

	PullToRefreshListView pullListView;
	ListView listView;

	private int position;
	/**
	 * The 1-based number of the last page requested. The scroll listener raises it before sending,
	 * and the handler lowers it on a failed later page or resets it to 1 after a first page.
	 */
	int page = 1;
	int offset = 0;
	/**
	 * True while the pending request is a page-1 reload; this tells the handler to replace items
	 * instead of appending.
	 */
	boolean loadingFirstPage = false;
	/**
	 * Copied from globals.hasMore5 on each successful reply. The scroll listener asks for more
	 * only while it is true, and each reload clears it first.
	 */
	boolean hasMore = false;

	/**
	 * This list is shared by reference with the adapter, so the handler's changes appear after
	 * notifyDataSetChanged.
	 */
	public ArrayList<ResearchDetailItem> items = new ArrayList<ResearchDetailItem>();
	ResearchLogAdapter adapter = null;
	/**
	 * Progress overlay shown while a page-1 request runs; the handler hides it again.
	 */
	RelativeLayout progressView = null;

	/**
	 * Receives type 486 replies and passes them to ResearchLogHandler, which reads and updates
	 * this fragment's fields.
	 */
	public Handler handler = new ResearchLogHandler(this);

	/**
	 * The argument is stored under "position" and read back in onCreate, so it survives the
	 * fragment being recreated from its arguments.
	 */
	public static ResearchLogFragment newInstance(int page) {
		ResearchLogFragment fragment = new ResearchLogFragment();

		Bundle args = new Bundle();
		args.putInt("position", page);
		fragment.setArguments(args);

		return fragment;
	}

	public ResearchLogFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt("position");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initGlobals comes before loadData, so globals is ready before any reply reaches the
		// handler.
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

		pullListView.setOnScrollListener(new ResearchLogScrollListener(this));
		pullListView.setOnRefreshListener(new ResearchLogRefreshListener(this));
		// The adapter wraps the same items list that the handler fills.
		adapter = new ResearchLogAdapter(context, items);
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
		// While a request is pending, loadData sends nothing.
		if (this.isLoading() == false) {
			this.setLoading(true);
			loadingFirstPage = true;
			// hasMore is cleared so scrolling cannot request page 2 until this reply sets it
			// again.
			hasMore = false;
			ApiRequest request = new ApiRequest();
			request.category = "0";
			// requestBody is the page number as text; the handler resets page to 1 when this reply
			// succeeds.
			request.requestBody = "1";
			request.request(context, 486, null, handler);
			if (progressView != null)
				progressView.setVisibility(View.VISIBLE);
		}
	}

	public class ResearchLogAdapter extends BaseAdapter {
		public ResearchLogAdapter(Context context, ArrayList<ResearchDetailItem> items) {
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
			ResearchLogViewHolder holder = null;

			// Rows are inflated once and then reused; the holder kept in the view's tag avoids
			// repeated findViewById calls.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item_research_log, null);
				holder = new ResearchLogViewHolder();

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
				holder = (ResearchLogViewHolder) convertView.getTag();
			}

			ResearchDetailItem item = items.get(position);
			if (item != null) {
				holder.titleView.setText(item.getTitle());
				holder.totalView.setText(item.getPrice());
				holder.currentView.setText(item.getUserCount());
				// Remaining is the predicted count minus the user count, each parsed with
				// parseIntSafe: predicted "50" and users "12" display 38.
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
	public class ResearchLogViewHolder {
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
