/*
 * Shows a pull-to-refresh list of member transfer-log entries, fetched page by page with
 * ApiRequest type 444 and answered through handler, a TransferLogHandler. loadData and
 * LogRefreshListener ask for page 1 with loadingFirstPage set, and LogScrollListener asks for
 * later pages by incrementing page. The handler then moves each result from globals.memberLogList
 * into items, which the adapter reads directly. The page to fetch is passed through
 * globals.firstParam, so it must be set before each request call. The isLoading/setLoading flag
 * keeps a second list request from starting while one is pending.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.MemberLog;

import java.util.ArrayList;

public class TransferLogFragment extends BaseFragment
{

	/**
	 * Index given to newInstance, restored from the arguments bundle in onCreate.
	 */
	private int		position;
	
	/**
	 * Last page asked for. LogScrollListener increments it before a request, the handler
	 * decrements it when a later page fails, and a successful first page resets it to 1.
	 */
	int page = 1;
	int offset = 0;
	/**
	 * True while a page-1 request is outstanding. It tells the handler to replace items rather
	 * than append, and not to roll page back on failure.
	 */
	boolean loadingFirstPage = false;
	/**
	 * Copied from globals.hasMore1 after each successful page. The scroll listener fetches more
	 * only while it is true, and it is cleared whenever a first-page load starts.
	 */
	boolean hasMore = false;

	PullToRefreshListView pullListView;
	ListView listView;
	
	/**
	 * The adapter holds this same reference, so the handler changes the list in place; assigning a
	 * new list would leave the adapter showing the old one.
	 */
	public ArrayList items = new ArrayList();
	TransferLogAdapter adapter = null;
	RelativeLayout progressLayout = null;

	/**
	 * Receives the results of both the list requests and the member-info requests started from
	 * icon taps.
	 */
	public Handler handler = new TransferLogHandler(this);

	public static TransferLogFragment newInstance(int position)
	{
		TransferLogFragment f = new TransferLogFragment();
		Bundle b = new Bundle();
		b.putInt("position",  position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments are only set by newInstance; a fragment built another way has no bundle, and
		// this line throws.
		position = getArguments().getInt("position");
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Runs before this method or loadData touches context or globals.
		initGlobals();

		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		
		FrameLayout layout = new FrameLayout(getActivity());
		layout.setLayoutParams(p);
		
		View v = inflater.inflate(R.layout.ptrlist_fragment4, container, false);

		pullListView = (PullToRefreshListView) v.findViewById(R.id.lvList);
		listView = pullListView.getRefreshableView();

		pullListView.setScrollingWhileRefreshingEnabled(true);

		progressLayout = (RelativeLayout) v.findViewById(R.id.section_progress);
		// The progress overlay sits above the list and stays hidden until a request starts.
		progressLayout.bringToFront();
		progressLayout.setVisibility(View.GONE);

		pullListView.setOnScrollListener(new LogScrollListener(this));		
		pullListView.setOnRefreshListener(new LogRefreshListener(this));
		
		adapter = new TransferLogAdapter(context, items);
		listView.setAdapter(adapter);
		// Starts the first page at once. onResume calls loadData again only while items is empty,
		// and the isLoading check stops a second request while this one is pending.
		loadData();

		layout.addView(v);
		return layout;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Retries the first page when the view returns with no entries, for example after an
		// earlier load failed.
		if (items == null || items.size() == 0) {
			loadData();
		}
	}
	
	
	void loadData() 
	{
		// Returns without a new request while any list request is still pending.
		if (isLoading()) {
			return;
		}
		setLoading(true);
		loadingFirstPage = true;
		hasMore = false;
		ApiRequest req = new ApiRequest();
		// The page number is read from globals.firstParam, so it must be set before request is
		// called.
		globals.firstParam = "1"; // first page
		req.request(context, 444, null, handler);
		if (progressLayout != null)
			progressLayout.setVisibility(View.VISIBLE);
	}


	//////////////////////////////////////////////////////// TransferLogAdapter
	public class TransferLogAdapter extends BaseAdapter {

		// outer fragment, used by the icon click listener
		final TransferLogFragment fragment = TransferLogFragment.this;
		/**
		 * Same list instance as the fragment's items.
		 */
		ArrayList items;
		
		public TransferLogAdapter(Context context, ArrayList items)
		{
			this.items = items;
		}
		
		@Override
		public Object getItem(int position)
		{
			return this.getEntry(position);
		}
		
		@Override
		public int getCount()
		{
			return this.items.size();
		}

		public MemberLog getEntry(int position)
		{
			// Every element must be a MemberLog, or this cast throws.
			return (MemberLog) this.items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container)
		{
			TransferLogViewHolder holder;
			// Inflates and caches the child views only for a new row; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				LayoutInflater infl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = infl.inflate(R.layout.list_item_transfer, null);
				holder = new TransferLogViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.ivMemberIcon);
				holder.title = (TextView) convertView.findViewById(R.id.tvItemTitle);
				holder.index = (TextView) convertView.findViewById(R.id.tvMemberIdx);
				holder.count = (TextView) convertView.findViewById(R.id.tvCount);
				holder.date = (TextView) convertView.findViewById(R.id.tvLogDate);
				convertView.setTag(holder);
			} else {
				holder = (TransferLogViewHolder) convertView.getTag();
			}
			
			MemberLog item = (MemberLog) this.items.get(position);
			
			if (item != null) {
				// getAliasName must not be null. For member name "N" and alias "A" the title is
				// "N（A）"; with an empty alias it is just "N".
				String title = (item.getAliasName().equals("")) ? item
						.getMemberName() : item.getMemberName() + "（"
						+ item.getAliasName() + "）";
				holder.title.setText(title);
				holder.index.setText(item.getMemberIdx());
				holder.count.setText(AppUtils.truncateDecimal(item.getLogAmount(),3 ));
				
				int iconSize = (int) context.getResources().getDimension(R.dimen.memberIconSize);

				// The host activity must be a MyBaseFragmentActivity, because its imageLoader and
				// userImageOptions are used here.
				String logoUrl = ApiRequest.buildImageUrl(4, item.getMemberIdx(), iconSize, iconSize, 4);
				((MyBaseFragmentActivity)context).imageLoader.displayImage(logoUrl, 	holder.icon, ((MyBaseFragmentActivity)context).userImageOptions);
				
				holder.date.setText(item.getLogDate());
				
				// The row index is stored as a string tag and parsed back by LogIconClickListener.
				// It is set again on every bind, so a recycled icon always points at its current
				// row.
				holder.icon.setTag(Integer.toString(position));
				holder.icon.setOnClickListener(new LogIconClickListener(this));					
			}

			return convertView;
		}
	}
	
	//////////////////////////////////////////////////////// TransferLogViewHolder
	public class TransferLogViewHolder
	{
		ImageView icon = null;
		TextView title = null;
		TextView index = null;
		TextView count = null;
		TextView date = null;
	}

}
