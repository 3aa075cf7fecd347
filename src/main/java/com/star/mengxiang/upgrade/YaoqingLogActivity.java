/*
 * Shows a paged, pull-to-refresh list of member entries, each with a nickname, idx, time and
 * reward, under a header showing the total reward passed in the intent. loadPage puts the page
 * number into myglobal.firstParam, sets the thread flag and sends request 869, whose reply goes to
 * a handler built from this activity. bindAdapter creates the adapter on its first call and
 * afterwards only notifies it, so inviteItems has to be filled before it is called. Tapping a row
 * opens YaoqingNaviActivity with that entry's display name, idx and friend flag.
 */
package com.star.mengxiang.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.YaoqingLogItem;

public class YaoqingLogActivity extends MyBaseActivity implements AdapterView.OnItemClickListener
{
	PullToRefreshListView listView;
	ListView innerListView;
	/**
	 * The adapter keeps this same list reference, so adding items and calling bindAdapter is
	 * enough to show them.
	 */
	ArrayList inviteItems = new ArrayList();
	InviteLogAdapter inviteAdapter;
	
	/**
	 * Starts at 1; loadPage(true) resets it to 1 and loadPage(false) moves it forward by one.
	 */
	int pageNo = 1;
	/**
	 * Cleared at the start of every load.
	 */
	boolean hasMore = false;
	/**
	 * Read from the intent and shown with "RMB" appended.
	 */
	String totalReward = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ptr_list_activity);
        
        totalReward = getIntent().getStringExtra("totalReward");
        
        initViews();
        // The first page loads right away as a fresh list.
        loadPage(true);
    }        
    
    void initViews()
    {
    	findViewById(R.id.secTop).setVisibility(View.VISIBLE);
    	((TextView) findViewById(R.id.tvTitle)).setText("已激活邀请人");
    	
    	waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront(); 
        waitingBox.setVisibility(View.GONE);
        
        findViewById(R.id.btnBack).setOnClickListener(this);

        ((TextView) findViewById(R.id.tvTopInfoVal)).setText(totalReward + "RMB");
        
        listView = (PullToRefreshListView) findViewById(R.id.lvList);               
        // Item clicks are registered on the inner list, so positions count the refresh header row.
        innerListView = listView.getRefreshableView();
        
        listView.setOnRefreshListener(new YaoqingLogRefreshListener(this)); // add on pull to refresh listener
        
        innerListView.setOnItemClickListener(this);	        
    }
    
    final void loadPage(boolean isEntirelyNew)
    {
    	hasMore = false;
    	// Marks a load in progress.
    	setThread_flag(true);
        
        // After pages 1 and 2, loadPage(false) asks for 3, and loadPage(true) goes back to 1.
        if (isEntirelyNew) { pageNo = 1; } else { ++pageNo; }

        // Request 869 reads the page number from myglobal.firstParam, so it must be set before
        // the call.
        myglobal.firstParam = "" + pageNo; // pageNo
        
        new ApiRequest().request(mContext, 869, null, responseHandler);
        
        // Shown after the request is queued.
        if (waitingBox != null) {waitingBox.setVisibility(View.VISIBLE);}
    }
    
    void bindAdapter()    
    {
    	// Created and attached once; later calls only notify, relying on the shared list.
    	if (inviteAdapter == null) 
		{
			inviteAdapter = new InviteLogAdapter(this, inviteItems);
			listView.setAdapter(inviteAdapter); 
		}
		
		inviteAdapter.notifyDataSetChanged();
    }
    
    /**
     * Built at construction, so it exists before onCreate calls loadPage.
     */
    private Handler responseHandler = new YaoqingLogHandler(this);
        
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void onClick(View v) 
    {
        switch (v.getId())
        {
            case R.id.btnBack:
            {
                finish();
                break;
            }
            case R.id.loOption:
            {
            	finish();
                break;
            }
            default:
                break;
        }
    }
    
    @Override
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		// 列表首行为下拉刷新头
		int pos = position - 1; if (pos < 0) {return;}
		
		// Positions past the list, e.g. a footer row, are ignored.
		if (inviteItems == null || inviteItems.size() <= pos) {return;}
		
		// A blank nickname falls back to the member idx as the name shown.
		String nick = ((YaoqingLogItem)inviteItems.get(pos)).nickname.equals("") ? ((YaoqingLogItem)inviteItems.get(pos)).memberIdx : ((YaoqingLogItem)inviteItems.get(pos)).nickname;
		String uid = ((YaoqingLogItem)inviteItems.get(pos)).memberIdx;
		
		Intent intent = new Intent(YaoqingLogActivity.this, YaoqingNaviActivity.class);
		intent.putExtra("inviterName", nick);
		intent.putExtra("inviterIdx", uid);
		// The friend flag is forwarded unchanged.
		intent.putExtra("isFriend", ((YaoqingLogItem)inviteItems.get(pos)).isFriend);
        startActivity(intent);
	}
    
    public class InviteLogAdapter extends BaseAdapter
    {
    	boolean checked = false;
    	Context context;
        private ArrayList items;
        
        public InviteLogAdapter(Context mContext, ArrayList items) 
        {
        	this.context = mContext;			
            this.items = items;
        }
        
        @Override
        public int getCount() { return items.size(); }
        public YaoqingLogItem getItemAt(int position) { return (YaoqingLogItem) items.get(position);}
        @Override
        public Object getItem(int position) { return getItemAt(position);}
        @Override
        public long getItemId(int position) { return position;}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
        	// The inflater is fetched from the stored context on each call.
        	LayoutInflater mInflater = LayoutInflater.from(context);
            ViewHolder holder;
            if (convertView == null) 
            {
            	convertView = mInflater.inflate(R.layout.list_item_medal, null);
    			
    			holder = new ViewHolder();
				holder.avatar = (ImageView) convertView.findViewById(R.id.ivMain);
				holder.nameView = (TextView) convertView.findViewById(R.id.tvTitle);
	    		holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);			
	    		holder.lightView = (TextView) convertView.findViewById(R.id.tvLight);
	    		holder.timeView =(TextView) convertView.findViewById(R.id.tvTime);
				holder.rewardView =(TextView) convertView.findViewById(R.id.tvReward);
				holder.separator = (View) convertView.findViewById(R.id.secSep);
				
				holder.inviterSection = (LinearLayout) convertView.findViewById(R.id.secYaoqingInfo);
				
				convertView.setTag(holder);
            } 
            else 
            {
    			holder = (ViewHolder) convertView.getTag();
            }

            YaoqingLogItem aItem = (YaoqingLogItem) items.get(position);

			if (aItem != null)
			{
				// A reused row may carry a hidden name view, so both branches set visibility.
				if (aItem.nickname.trim().equals("")) 
				{
					holder.nameView.setVisibility(View.GONE);
				}
				else 
				{
					holder.nameView.setVisibility(View.VISIBLE);
					holder.nameView.setText(aItem.nickname);
				}
    			
    			// The member idx fills the content line.
    			holder.contentView.setText(aItem.memberIdx);
    			holder.lightView.setVisibility(View.GONE);
    			
    			// Every bind hides the light view and shows the inviter section, whatever the
    			// reused row held.
    			holder.inviterSection.setVisibility(View.VISIBLE);
    			
    			holder.timeView.setText(aItem.time);
				
    			String currencyNo = aItem.currency;
				// The currency code is parsed to an int that indexes both the reward-level and
				// currency-name arrays, e.g. "1" uses entry 1 of each, so it must be a valid index
				// into both.
				holder.rewardView.setText("+" + AppUtils.trimTrailingZeros(aItem.reward, AppUtils.currencyRewardLevelsAlt[AppUtils.parseIntSafe(currencyNo)]) + AppUtils.currencyNames[AppUtils.parseIntSafe(currencyNo)]);
				
    			// The avatar URL is built from the member idx, with the memberIconSize2 dimension
    			// as both width and height.
    			String imageUrl = ApiRequest.buildImageUrl(4, aItem.memberIdx, (int)context.getResources().getDimension(R.dimen.memberIconSize2), (int)context.getResources().getDimension(R.dimen.memberIconSize2), 4);
    			// imageLoader and optionsPortrait are not declared here; they come through the
    			// enclosing activity.
    			imageLoader.displayImage(imageUrl, holder.avatar, optionsPortrait);
			}
			
            return convertView;
        }
        
        public class ViewHolder
        {
        	ImageView avatar = null;
        	TextView nameView = null;
        	TextView contentView = null;
        	TextView lightView = null;
        	TextView timeView = null;
        	TextView rewardView = null;
        	View separator;
        	
        	LinearLayout inviterSection;
        }	    
    }
    
}
