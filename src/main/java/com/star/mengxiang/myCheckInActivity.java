/*
 * Shows the user's check-in entries in six tabs, one myCheckInFragment per status position, and an
 * action menu that leads to other screens or to server requests. Tapping the option area opens
 * ActionSheetActivity with request code 21, and onActivityResult turns the chosen item id into a
 * new screen or an ApiRequest whose reply goes to checkInHandler. Every request goes through the
 * base class's busy flag, so a new one is skipped while that flag is set, and containerLayout is
 * made visible when a request starts. Requests read their ids and password from
 * myGlobal.selectedCheckInIdx and myGlobal.orderPass.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.fragments.myCheckInFragment;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.items.ActionItem;
import org.selrivo.pager.PagerSlidingTabStrip;

// 我的活动
public class myCheckInActivity extends MyBaseFragmentActivity implements OnClickListener {

	/**
	 * Bound to the pager in onCreate, after the adapter is attached.
	 */
	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;
	private CheckInPagerAdapter pagerAdapter;

	/**
	 * Set to 0 or 1 just before request 533 is sent, matching the requestBody digit sent with it.
	 */
	int statusFilter = 0;
	
	/**
	 * Starts as null, so the btn_confirm_no and btn_confirm_ok branches in onClick need a dialog
	 * assigned before they run.
	 */
	ConfirmInputDialog passwordDialog = null;
	
	int pageIndex = 0;
	
	/**
	 * One title per tab, indexed directly by getPageTitle, so its length must stay equal to the 6
	 * returned by getCount.
	 */
	String[] statusTitles = {"审核中", "等待开始", "进行中", "已结束", "已撤销", "未通过"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checkin_tab_activity);

		((RelativeLayout) findViewById(R.id.btnBack))
		.setOnClickListener(this);
		((TextView) findViewById(R.id.tvTitle)).setText("我的矿池");
		
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		
		pagerAdapter = new CheckInPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		
		// Converts 4 dp to pixels with the screen density; for example, a density of 2.0 gives an
		// 8 px gap between pages.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// The strip builds its tabs from the pager's adapter, so setAdapter has to run first.
		tabStrip.setViewPager(pager);
	
		updateMsgTip();
	}

	/**
	 * Shows the more button and makes loOption clickable; without this, the action sheet in
	 * onClick cannot be reached.
	 */
	private void updateMsgTip()
	{
		((RelativeLayout) findViewById(R.id.btnMore)).setVisibility(View.VISIBLE);
		((RelativeLayout) findViewById(R.id.loOption)).setOnClickListener(this);		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;			
		case R.id.loOption: {

			// 提示界面
			Intent intent = new Intent(this, ActionSheetActivity.class);
			ArrayList<ActionItem> actionList = new ArrayList<ActionItem>();
			// The ids 1000 to 1003 are the values onActivityResult compares against the returned
			// "selected" extra for request code 21.
			actionList.add(new ActionItem(1000, "发起新矿池", 0));
			actionList.add(new ActionItem(1001, "我的关注", 0));
			actionList.add(new ActionItem(1002, "我的评论", 0));
			actionList.add(new ActionItem(1003, "签到记录", 0));

			intent.putParcelableArrayListExtra("actionList", actionList);
			intent.putExtra("actionList", actionList);
			startActivityForResult(intent, 21);
		}
		break;
		case R.id.btn_confirm_no:
			passwordDialog.dismiss();
			break;
		case R.id.btn_confirm_ok:
			// On empty input a toast is shown, the dialog stays open and no request is sent.
			if (!passwordDialog.inputView.getText().toString().equals("")) {
				// The password is stored before registerReceivers runs, because that method reads
				// myGlobal.orderPass into the request parameters.
				myGlobal.orderPass = passwordDialog.inputView.getText().toString();
				passwordDialog.dismiss();
				registerReceivers();
			} else
				Toast.makeText(context, "请输入支付密码！", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled result, or one with no context, is ignored, so data is read only for
		// successful replies.
		if (resultCode == RESULT_OK && context != null) {
			switch (requestCode) {
			case 21: {
				// A missing extra falls back to 0, which matches no branch, so nothing happens.
				int selected = data.getIntExtra("selected", 0);
				if (selected == 1000) {
					if (!isBusy()) {
						setBusy(true);
						(new ApiRequest()).request(this, 541, null, checkInHandler);
						if (containerLayout != null)
							containerLayout.setVisibility(View.VISIBLE);
					}
				} else if (selected == 1001) {
					Intent intent = new Intent(context, checkinMyAttentionListActivity.class);
					startActivity(intent);
				} else if (selected == 1002) {
					Intent intent = new Intent(context, checkinMyReviewListActivity.class);
					startActivity(intent);
				} else if (selected == 1003) {
					Intent intent = new Intent(context, checkinLogListActivity.class);
					startActivity(intent);
				}
			}
			break;
			// Items 1000 and 1002 send the same request 533 for the selected check-in, differing
			// only in the "0" or "1" body and statusFilter; 1001 sends request 73 and 1003 opens
			// the member list.
			case 421: {
				int selected = data.getIntExtra("selected", 0);
				if (selected == 1000) {
					if (!isBusy()) {
						setBusy(true);
						statusFilter = 0;
						ApiRequest apiRequest = new ApiRequest();
						apiRequest.category = myGlobal.selectedCheckInIdx;
						apiRequest.requestBody = "0";
						apiRequest.request(context, 533, null, checkInHandler);
						if (containerLayout != null)
							containerLayout.setVisibility(View.VISIBLE);
					}
				} else if (selected == 1001) {
					initDisplayOptions();
				} else if (selected == 1002) {
					
					if (!isBusy()) {
						setBusy(true);
						statusFilter = 1;
						ApiRequest apiRequest = new ApiRequest();
						apiRequest.category = myGlobal.selectedCheckInIdx;
						apiRequest.requestBody = "1";
						apiRequest.request(context, 533, null, checkInHandler);
						if (containerLayout != null)
							containerLayout.setVisibility(View.VISIBLE);
					}
				} else if (selected == 1003) {
					Intent intent = new Intent(context, checkinMemberListActivity.class);
					intent.putExtra("checkinIdx", myGlobal.selectedCheckInIdx);
					startActivity(intent);
				}
			}
			break;
			}
		}
	}
	
	/**
	 * Sends request 73 with no parameters when not busy; the reply goes to checkInHandler.
	 */
	void initDisplayOptions() {

		if (!isBusy()) {
			
			setBusy(true);
			
			(new ApiRequest()).request(this, 73, null, checkInHandler);
			if (containerLayout != null)
				containerLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sends request 532 with the selected check-in id and the stored password. If the activity is
	 * busy, the password stays in myGlobal but nothing is sent.
	 */
	void registerReceivers() {
		
		if (!isBusy()) {
			
			setBusy(true);
			
			ApiRequest apiRequest = new ApiRequest();
			RequestParams requestParams = new RequestParams();
			requestParams.put("checkinIdx", myGlobal.selectedCheckInIdx);
			requestParams.put("orderPass", myGlobal.orderPass);
			apiRequest.request(context, 532, requestParams, checkInHandler);
			if (containerLayout != null)
				containerLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Maps tab positions 0 to 5 to a title and a fragment built for that same position.
	 * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for a
	 * position yet.
	 */
	public class CheckInPagerAdapter extends FragmentPagerAdapter {
		
        public CheckInPagerAdapter(FragmentManager fm) {
        	super(fm);
        }
        
		@Override
		public CharSequence getPageTitle(int position) {
			return statusTitles[position];
		}
		
        @Override
        public int getCount() {
        	return 6;
        }
		
        @Override
        public Fragment getItem(int position) {
        	return myCheckInFragment.newInstance(position);
        }
    }
	
    /**
     * One handler instance receives the replies to every request started in this activity. It is
     * created with the field initializers, before onCreate runs.
     */
    public Handler checkInHandler = new CheckInMessageHandler2(this);

}
