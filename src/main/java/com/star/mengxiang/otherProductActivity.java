/*
 * Screen listing another member's exchange products under a profile header. onCreate builds the
 * views, attaches helper listeners to the pull-to-refresh list and sends a delayed message 1000 to
 * OtherProductTimerHandler. Each onResume asks for the product list with request 404, and the
 * contact button sends request 47; both deliver results to requestHandler. Requests take their
 * inputs from the myglobal firstParam, secondParam and thirdParam fields, not from the null
 * argument, so those fields are set just before each call. loadProfile fills the header from
 * myglobal.otherUser, and refreshCountdowns rewrites the sale countdown text of visible rows.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter;
import org.selrivo.items.ProductListItem;

import java.util.ArrayList;
import java.util.Date;

public class otherProductActivity extends MyBaseActivity implements View.OnClickListener
{
	TextView nameView;
	TextView memberIdxView;
	TextView signView;
	ImageView photoView;
	ImageView genderIcon;
	ImageView otherIcon;
	ImageView vipIcon;
	ImageView authIcon;
	ImageView phoneIcon;
	ImageView emailIcon;
	ImageView totalIcon;
	
	String memberIdx;
	String nickName;
	TextView titleView;
	
	PullToRefreshListView pullListView;
	ListView listView;
    String phoneEnabled;
    String emailEnabled;
    String totalEnabled;

	/**
	 * alive is true from the end of onCreate until onDestroy; resumed follows onResume and
	 * onPause.
	 */
	boolean alive = false;
	boolean resumed = false;
	
	public ArrayList items = new ArrayList();
	ListItemAdapter adapter = null;
	
	int page = 1;
	/**
	 * Set with refreshing in onResume when request 404 is sent.
	 */
	boolean requesting = false;
	
	boolean pending = false;
	
	boolean refreshing = false;
		
	/**
	 * Receives the message that onCreate sends with what 1000 after one second.
	 */
	Handler delayedHandler = new OtherProductTimerHandler(this);

	/**
	 * Shared by requests 404 and 47, so its handler receives the results of both the list load and
	 * the contact request.
	 */
	public Handler requestHandler = new OtherProductResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.other_product_activity);

		// Back
		RelativeLayout loOption = (RelativeLayout) findViewById(R.id.btnBack);
		loOption.setOnClickListener(this);
		
		// Title
		titleView = (TextView) findViewById(R.id.tvTitle);
		
		Intent i = this.getIntent();
		// memberIdx is null if the extra is absent; onResume then sends no request.
		memberIdx = i.getStringExtra("memberIdx");

		titleView.setText("");

		// Profile
		nameView = (TextView) findViewById(R.id.tvName);
		memberIdxView = (TextView) findViewById(R.id.tvMemberIdx);
		signView = (TextView) findViewById(R.id.tvSign);
		photoView = (ImageView) findViewById(R.id.ivPhoto);
		genderIcon = (ImageView) findViewById(R.id.iconGender);
		authIcon = (ImageView) findViewById(R.id.iconAuth);
		vipIcon = (ImageView) findViewById(R.id.iconVip);
		otherIcon = (ImageView) findViewById(R.id.iconOther);
		phoneIcon = (ImageView) findViewById(R.id.iconPhone);
		emailIcon = (ImageView) findViewById(R.id.iconEMail);
		totalIcon = (ImageView) findViewById(R.id.iconTotal);
		
		// Load Progress
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// Brought to front so that, when shown during the contact request, it covers the list; it
		// stays hidden until then.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		// Option Contact Button
		setupContactOption();
		
		// List
        pullListView = (PullToRefreshListView) findViewById(R.id.lvList);
        listView = pullListView.getRefreshableView();
        pullListView.setScrollingWhileRefreshingEnabled(true);
        
        items.clear();
        adapter = new ListItemAdapter(this, "mproduct7", items);
        listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OtherProductItemClickListener(this));

        pullListView.setOnScrollListener(new OtherProductScrollListener(this));		
		pullListView.setOnRefreshListener(new OtherProductRefreshListener(this));

		alive = true;
		resumed = true;

		// Timer
    	Message delayedMessage = Message.obtain();
    	delayedMessage.what = 1000;
    	// The first timer tick arrives one second after creation.
    	delayedHandler.sendMessageDelayed(delayedMessage, 1000);
	}
	
	final void loadProfile() {
		// Reads myglobal.otherUser, so it must run only after that object holds this member's
		// data. An empty nickname falls back to memberIdx, so nickname "" and memberIdx "1024"
		// give the title "1024的换物".
		nickName = myglobal.otherUser.getMemberName();

		String title = nickName;
		if ( title.equals("")) title = memberIdx;
		titleView.setText( title + "的换物");

		bindProfileViews();
	}	
	
	private void setupContactOption() {
		// The contact button is wired and shown only when the listed member is not the signed-in
		// user; on one's own list it stays unwired.
		if ( !myglobal.memberInfo.getMemberIdx().equals(memberIdx) ) {
			RelativeLayout loOption = (RelativeLayout) findViewById(R.id.loOption);
			loOption.setOnClickListener(this);
			
			TextView btnOption = (TextView) findViewById(R.id.btnOption);
			btnOption.setBackgroundResource(R.drawable.btn_main);
			btnOption.setText("联系卖家");
			btnOption.setVisibility(View.VISIBLE);
		}
	}
	
	private void bindProfileViews() {
		// Without a context nothing in the header is bound.
		if (mContext == null) return;
		
		// Photo
		int iconSizePx = (int) mContext.getResources().getDimension(R.dimen.productSize);
		// Width and height both use the productSize dimension, truncated to whole pixels.
		String photoUrl = ApiRequest.buildImageUrl(4, memberIdx, iconSizePx, iconSizePx, 4);		
		imageLoader.displayImage(photoUrl, photoView, optionsPortrait);
		
		// Basic info
		memberIdxView.setText(memberIdx);
		// For the signed-in user's own list the alias becomes "我", so the name shows as, for
		// example, "nick（我）".
		if (myglobal.memberInfo.getMemberIdx().equals(memberIdx)) {
			myglobal.otherUser.setAliasName("我");
		}
		String pname = nickName;
		if ( !myglobal.otherUser.getAliasName().equals("") ) pname += "（" + myglobal.otherUser.getAliasName() + "）";		
		nameView.setText(pname);
		
		// Signature
		String signText = "这家伙对生活很无语…";
		// An empty signature falls back to the default line.
		if (!myglobal.otherUser.getSignature().equals("")) signText = myglobal.otherUser.getSignature();
		signView.setText(signText);
		// Selecting the view lets a marquee ellipsize, if the layout sets one, start scrolling.
		signView.setSelected(true);
		
		// Gender Icon
		if (myglobal.otherUser.isMale()) genderIcon.setImageResource(R.drawable.icon_male);
		else genderIcon.setImageResource(R.drawable.icon_female);
		
		// Auth Icon
		if (myglobal.otherUser.getCardStatus() == 3) authIcon.setVisibility(View.VISIBLE);
		else authIcon.setVisibility(View.GONE);
		
		// VIP-Level Icon
		if (myglobal.otherUser.getVipGrade() == 1) vipIcon.setImageResource(R.drawable.honor_vip1);
		else if (myglobal.otherUser.getVipGrade() == 2) vipIcon.setImageResource(R.drawable.honor_vip2);
		else if (myglobal.otherUser.getVipGrade() == 3) vipIcon.setImageResource(R.drawable.honor_vip3);
		else vipIcon.setVisibility(View.GONE);
		
		// Other contact info
		if ( myglobal.otherUser.isAngel() ) otherIcon.setVisibility(View.VISIBLE);
		else otherIcon.setVisibility(View.GONE);
		
		// Each flag is a string from myglobal; only "1" shows its icon, and null or any other
		// value hides it.
		phoneEnabled = myglobal.isPhone;
		emailEnabled = myglobal.isEmail;
		totalEnabled = myglobal.isComplete;
		if(phoneEnabled != null && phoneEnabled.equals("1")) {
			phoneIcon.setVisibility(View.VISIBLE);
		} else {
			phoneIcon.setVisibility(View.GONE);
		}
		if(emailEnabled != null && emailEnabled.equals("1")) {
			emailIcon.setVisibility(View.VISIBLE);
		} else {
			emailIcon.setVisibility(View.GONE);
		}
		if(totalEnabled != null && totalEnabled.equals("1")) {
			totalIcon.setVisibility(View.VISIBLE);
		} else {
			totalIcon.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.btnBack:
				finish();
				break;
		
			case R.id.loOption:
				// The thread flag blocks a second contact request while one is pending; it stays
				// set until setThread_flag(false) is called.
				if ( this.getThread_flag() == false ) {
					this.setThread_flag(true);
					
					// Request 47 takes this member as firstParam, "-1" as secondParam and "0" as
					// thirdParam, and pickedMessageList is emptied first.
					myglobal.pickedMessageList.clear();
					myglobal.firstParam = memberIdx;
					myglobal.secondParam = "-1";
					myglobal.thirdParam = "0";

					new ApiRequest().request(this.mContext, 47, null, this.requestHandler);
			        
			        if(waitingBox != null) {
			        	waitingBox.setVisibility(View.VISIBLE);
			        }
				}

				break;
		}
	}
	
	// Refresh countdowns
	final void refreshCountdowns() {
		// Does nothing before the list exists. The loop runs over indices from first visible
		// position minus one up to last visible position minus one; for first 0 and last 3, i runs
		// -1 to 2, so -1 is skipped and items 0 to 2 are updated.
		if ( listView == null ) return;
		
		int start = listView.getFirstVisiblePosition() - 1;
		int end = listView.getLastVisiblePosition();
		
		for ( int i = start; i < end; i ++ ) {
			// Skips indices outside the items list, including the -1 from the first row.
			if ( i < 0 || i >= items.size() ) continue;
			
			ProductListItem item = (ProductListItem)items.get(i);
			TextView tv = item.getView();
			// Rows whose countdown view is not set are skipped.
			if ( tv == null ) continue;
			
			Date endDate = null;
			long diff = 0;
			long leftDay = 0, leftHour = 0, leftMin = 0, leftSec = 0;
			
			endDate = AppUtils.parseDate(item.getSaleEndDate());
			// diff is the number of seconds from now until the sale end date.
			diff = AppUtils.secondsBetween(new Date(), endDate);
			
			if ( diff > 0 ) {
				// For diff 90061 this gives 1 day, 1 hour, 1 minute and 1 second, shown as "1天 01时
				// 01分 01秒 ".
				leftDay = diff / (24 * 60 * 60);
				leftHour = (diff % (24 * 60 * 60)) / (60 * 60);
				leftMin = (diff % (60 * 60)) / 60;
				leftSec = diff % 60;
				
				String leftText = "";
				
				// Leading units that are zero are dropped, so diff 125 shows "02分 05秒 ".
				if ( leftDay > 0 ) {
					leftText = "" + leftDay + "天 " + String.format("%02d", leftHour) + "时 " +
							String.format("%02d", leftMin) + "分 " + String.format("%02d", leftSec) + "秒 ";
				} else if ( leftHour > 0 ) {
					leftText = "" + String.format("%02d", leftHour) + "时 " +
							String.format("%02d", leftMin) + "分 " + String.format("%02d", leftSec) + "秒 ";
				} else if ( leftMin > 0 ) {
					leftText = "" + String.format("%02d", leftMin) + "分 " + String.format("%02d", leftSec) + "秒 ";
				} else {
					leftText = "" + String.format("%02d", leftSec) + "秒 ";
				}

				tv.setText(leftText);
			} else {
				// Once the end time is reached or passed, the row shows the ended text.
				tv.setText("已结束 - 等待发货");
			}			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		resumed = true;
		
		// Every resume reloads the list, setting the flags before the request goes out; an empty
		// or null memberIdx skips the request.
		if ( memberIdx != null && memberIdx.length() > 0 ) {
			requesting = true;
			refreshing = true;
			
			myglobal.firstParam = memberIdx;
			myglobal.secondParam = "1";
			
			new ApiRequest().request(this.mContext, 404, null, this.requestHandler);
		}	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		resumed = false;
	}

	@Override
	protected void onDestroy() {
		// The items are emptied and the adapter notified before alive is cleared and the base
		// class tears down.
		items.clear();
		adapter.notifyDataSetChanged();
		alive = false;
		super.onDestroy();
	}
}
