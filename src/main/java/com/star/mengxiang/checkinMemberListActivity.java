/*
 * Lists the members who checked in to one check-in, whose index comes in as the intent extra
 * checkinIdx. onCreate wires the back button and the refresh listener, binds CheckinMemberAdapter
 * to the shared items list, and calls loadData. loadData posts checkinIdx in a single API request,
 * and the reply goes to handler. Each row shows the member's avatar, their name or member index,
 * the check-in time and the reward. Tapping an avatar runs a click listener whose view tag holds
 * that row's member index.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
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

public class checkinMemberListActivity extends MyBaseActivity implements OnClickListener {
	
	PullToRefreshListView listView;
	ListView contentListView;
	TextView titleView;
	
	int pageOffset = 0;
	int currentPage = 1;
	int totalCount = 0;
	boolean loading = false;
	
	CheckinMemberAdapter adapter = null;
	/**
	 * Raw list shared by reference with the adapter, which casts each element to CheckinRecord
	 * when a row is shown.
	 */
	ArrayList items = new ArrayList();
	boolean hasMore = true;
	
	/**
	 * Replaced in onCreate by the intent extra. If the extra is missing, getStringExtra returns
	 * null and null is what gets sent.
	 */
	String checkinIdx = "";
	
	public Handler handler = new CheckinMemberListHandler(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Must come before setContentView; Android refuses window features requested after content
        // is set.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.checkin_by_type_activity);

		// 初始化
		RelativeLayout btnBack = (RelativeLayout) this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.tvTitle);
		titleView.setText("签到用户");

        Intent intent = getIntent();
        // Read before the first loadData call, because that request sends this value.
        checkinIdx = intent.getStringExtra("checkinIdx");
		
		listView = (PullToRefreshListView) this.findViewById(R.id.lvList);
		contentListView = listView.getRefreshableView();
		listView.setScrollingWhileRefreshingEnabled(true);
		// Pull from either end starts a refresh, and the list can still scroll while it runs.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		waitingBox = (RelativeLayout) this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
        // 设置Listview刷新监听事件
        listView.setOnRefreshListener(new CheckinMemberListRefreshListener(this));

        // adapter
        adapter = new CheckinMemberAdapter(this.mContext, items);
		contentListView.setAdapter(adapter);
		
		// 加载数据
		loadData();
    }
    
    /**
     * 加载数据
     */
    void loadData() {
		// The base activity's flag limits this screen to one request at a time; a call made while
		// the flag is set sends nothing.
		if(!getThread_flag())
		{
			setThread_flag(true);
			loading = true;
			
			RequestParams params = new RequestParams();
	        params.put("checkinIdx", checkinIdx);
			
	        ApiRequest request = new ApiRequest();
			request.category = "1";
			request.request(this.mContext, 529, params, handler);
		}
    }
    
    @Override
	protected void onDestroy() {
		// The adapter sees the same list, so it is told right away that the list is now empty.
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
	public class CheckinMemberAdapter extends BaseAdapter {
		/**
		 * Reference to the enclosing activity, kept as a final field of the adapter.
		 */
		final checkinMemberListActivity activity = checkinMemberListActivity.this;
		private ArrayList items;
		
		public CheckinMemberAdapter(Context context, ArrayList items)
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
			// Row ids equal positions, so they are not stable across changes to the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckinMemberViewHolder holder;
			// Inflates a row only when none can be recycled; its child views are cached in a
			// holder kept in the view tag.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.list_item_checkin_member, null);
				holder = new CheckinMemberViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.tvItemTitle);
				holder.dateView = (TextView) convertView.findViewById(R.id.tvItemDate);
				holder.rewardView = (TextView) convertView.findViewById(R.id.tvItemReward);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.ivItemIcon);
				convertView.setTag(holder);
				
			} else {
				holder = (CheckinMemberViewHolder) convertView.getTag();
			}

			CheckinRecord item = (CheckinRecord) items.get(position);
			if(item != null) {
				// 头像
				String imageUrl = ApiRequest.buildImageUrl(4, item.getMemberIdx(), 
						(int)mContext.getResources().getDimension(R.dimen.memberIconSize), 
						(int)mContext.getResources().getDimension(R.dimen.memberIconSize), 
						4);
				((UIBaseActivity)mContext).imageLoader.displayImage(imageUrl, holder.avatarView, ((UIBaseActivity)mContext).optionsPortrait);
				
				// 头像点击事件
				holder.avatarView.setTag(item.getMemberIdx());
				holder.avatarView.setOnClickListener(new CheckinMemberClickListener(this));
				
				// 有用户名时显示用户名，否则显示用户编号
				String userTitle = "";
				if(AppUtils.isNotEmpty(item.getMemberName())) {
					userTitle = item.getMemberName();
				} else {
					userTitle = item.getMemberIdx();
				}
				// 标题
				holder.nameView.setText(userTitle);
				// 签到时间
				holder.dateView.setText(item.getRegTime().substring(0, 16));
				// 获取奖励
				holder.rewardView.setText(AppUtils.trimTrailingZeros(item.getRewards(), 5));
			}
			return convertView;
		}
	}
	
	public class CheckinMemberViewHolder {
		TextView nameView = null;
		TextView dateView = null;
		TextView rewardView = null;
		ImageView avatarView = null;
	}
}
