/*
 * Lists check-in records from the API in a pull-to-refresh list. onCreate builds the views,
 * attaches the item-click and refresh listeners, and binds CheckinLogAdapter to the activity's
 * items list. It then calls loadData, which sends a single API request whose reply is delivered to
 * handler. The adapter holds the same ArrayList as the activity, so rows added to items appear
 * after notifyDataSetChanged. A thread flag from the base activity stops a second request from
 * starting while one is still marked as running.
 */
package com.star.mengxiang;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.CheckinRecord;

import java.util.ArrayList;

public class checkinLogListActivity extends MyBaseActivity implements OnClickListener {
	
	PullToRefreshListView listView;
	ListView contentListView;
	
	int pageOffset = 0;
	int currentPage = 1;
	int totalCount = 0;
	boolean loading = false;
	
	CheckinLogAdapter adapter = null;
	/**
	 * Handed to the adapter by reference, so the activity and the adapter read and change one
	 * shared list.
	 */
	ArrayList<CheckinRecord> items = new ArrayList<CheckinRecord>();
	boolean hasMore = true;
	
	/**
	 * Passed to every request that loadData sends, so the server reply arrives here.
	 */
	public Handler handler = new CheckinLogListHandler(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Android only accepts window features requested before setContentView, so this call must
        // stay above it.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.checkin_by_type_activity);

		// 初始化
		RelativeLayout btnBack = (RelativeLayout) this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText("我的签到列表");

	
		listView = (PullToRefreshListView) this.findViewById(R.id.lvList);
		contentListView = listView.getRefreshableView();
		listView.setScrollingWhileRefreshingEnabled(true);
		// BOTH allows the list to be pulled from the top and from the bottom, and scrolling stays
		// enabled while a refresh runs.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		waitingBox = (RelativeLayout) this.findViewById(R.id.section_progress);
		// Raised above the list so that it covers the list when shown; it starts out hidden.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		// 设置Item点击监听事件
		contentListView.setOnItemClickListener(new CheckinLogItemClickListener(this));
		
        // 设置Listview刷新监听事件
        listView.setOnRefreshListener(new CheckinLogRefreshListener(this));
		
        // adapter
        adapter = new CheckinLogAdapter(this.mContext, items);
		contentListView.setAdapter(adapter);
		
		// 加载数据
		loadData();

    }
    
    /**
     * 加载数据
     */
    void loadData() {
		// Sends at most one request at a time: the flag is set here, and any call made while it is
		// still set does nothing.
		if(!getThread_flag())
		{
			setThread_flag(true);
			loading = true;
			
			RequestParams params = new RequestParams();
			ApiRequest request = new ApiRequest();
			request.category = "1";
			request.request(this.mContext, 549, params, handler);
		}
    }
    
    @Override
	protected void onDestroy() {
		// Empties the shared list and notifies the adapter before the base teardown runs, so the
		// list view is left with no rows.
		items.clear();
		adapter.notifyDataSetChanged();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
    	switch (v.getId()) {

        case R.id.btnBack:
            // 后退
        	finish();
        	break;
		}
	}
	
	/**
	 * 适配器
	 */
	public class CheckinLogAdapter extends BaseAdapter {
		private ArrayList items;
		
		public CheckinLogAdapter(Context context, ArrayList items)
		{
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getCheckinItem(position);
		}
		
		public CheckinRecord getCheckinItem(int position) {
			return (CheckinRecord) items.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// The id is just the row position, so the id of a record changes if rows are inserted
			// above it.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckinLogViewHolder holder;
			// A null convertView means there is no recycled row, so a row is inflated and its
			// child views are cached in a holder stored as the tag. A reused row gets its holder
			// back from the tag and skips the lookups.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item_checkin_log, null);
				holder = new CheckinLogViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.tvItemTitle);
				holder.dateView = (TextView) convertView.findViewById(R.id.tvItemDate);
				holder.rewardView = (TextView) convertView.findViewById(R.id.tvItemReward);
				holder.iconView = (ImageView) convertView.findViewById(R.id.ivItemIcon);
				convertView.setTag(holder);
				
			} else {
				holder = (CheckinLogViewHolder) convertView.getTag();
			}

			CheckinRecord item = (CheckinRecord) items.get(position);
			if(item != null) {
				// 活动主图
				String imageUrl = ApiRequest.buildResizeUrl("checkin", item.getImage(), AppUtils.dpToPx(mContext, 80), AppUtils.dpToPx(mContext, 60));
				imageLoader.displayImage(imageUrl, holder.iconView, optionsIcon);
				// 标题
				holder.titleView.setText(item.getTitle());
				// 签到时间
				holder.dateView.setText(item.getRegTime().substring(0, 10));
				// 获取奖励
				holder.rewardView.setText(AppUtils.trimTrailingZeros(item.getRewards(), 5));
			}
			return convertView;
		}
	}
	
	public class CheckinLogViewHolder {
		TextView titleView = null;
		TextView dateView = null;
		TextView rewardView = null;
		ImageView iconView = null;
	}
}
