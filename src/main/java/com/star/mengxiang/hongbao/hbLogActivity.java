/*
 * Shows the red-packet log as a ViewPager of three fragments (received, sent log and requests)
 * with custom tab labels above it. A tap on a label calls selectTab with loading on, which
 * highlights that label and moves the pager; swipes go to LogPageChangeListener. On every resume,
 * a red dot on the requests label is shown when the stored preference "hb_new_req_count" is above
 * zero. Selecting the requests tab resets that preference and hides the dot. A broadcast receiver
 * registered in onCreate and removed in onDestroy closes the screen when the finish action
 * arrives.
 */
package com.star.mengxiang.hongbao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.fragments.BaseFragment;
import com.star.mengxiang.fragments.HbSendLogFragment;
import com.star.mengxiang.fragments.HbReqFragment;
import com.star.mengxiang.fragments.HongbaoRecvFragment;

import org.selrivo.AppUtils;

public class hbLogActivity extends MyBaseFragmentActivity implements
		View.OnClickListener {
	int currentTab = 0;
	String[] tabTitles = { "发送记录", "接受记录"  };
	private ViewPager pager;
	private TabPagerAdapter pagerAdapter;
	ImageView unreadReqDot;

	MyBroadcastReceiver receiver;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mproduct_tab_activity);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.star.mengxiang.action.hongbao.FinishActivity");
		receiver = new MyBroadcastReceiver();
		// Registered for the whole lifetime of the activity, paired with the unregister call in
		// onDestroy.
		registerReceiver(receiver, filter);

		initDisplayOptions();
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    unregisterReceiver(receiver);
	}

	private void initDisplayOptions() {
		View vv = (RelativeLayout) findViewById(R.id.btnBack);
		vv.setOnClickListener(this);
		
		vv = findViewById(R.id.tvTitle);
		((TextView)vv).setText(R.string.title_hongbao_log);
		vv = findViewById(R.id.tabs);
		vv.setVisibility(View.GONE);
		vv = findViewById(R.id.secHbLog);
		vv.setVisibility(View.VISIBLE);

		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		
		unreadReqDot = (ImageView)findViewById(R.id.ivReqNew);

		// Converts 4dp to pixels. For example, at display density 2.0 this gives 8.0, cast to 8
		// px.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setOnPageChangeListener(new LogPageChangeListener(this));

		// With loading off, only the first label is highlighted; the pager already starts on page
		// 0.
		selectTab(0, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceivers();
	}

	private void registerReceivers() {
		// Reads the unread request count on every resume and resets the separate
		// "hb_new_acept_count" key to "0"; the dot follows the request count alone.
		int newReqCount = AppUtils.parseIntSafe(loadPreference("hb_new_req_count"));
		savePreference("hb_new_acept_count", "0");
		if (newReqCount > 0) {
			unreadReqDot.setVisibility(View.VISIBLE);
		} else {
			unreadReqDot.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragTab = null;
			if (position == 0) {
				fragTab = HongbaoRecvFragment.newInstance(position);
			} else if (position == 1) {
				fragTab = HbSendLogFragment.newInstance(position);
			} else if (position == 2) {
				fragTab = HbReqFragment.newInstance(position);
			}
			return fragTab;
		}
	}

	final void selectTab(int itemTabId, boolean should_load) {
		View vv;
		vv = findViewById(R.id.tvHbSend);vv.setSelected(false);
		vv = findViewById(R.id.tvHbRecv);vv.setSelected(false);
		vv = findViewById(R.id.tvHbReq);vv.setSelected(false);
		if(itemTabId==0){
			vv = findViewById(R.id.tvHbSend);vv.setSelected(true);
		}else if(itemTabId==1){
			vv = findViewById(R.id.tvHbRecv);vv.setSelected(true);
		}else if(itemTabId==2){
			// Clearing the stored count here keeps the dot hidden on later resumes until the count
			// is raised again.
			savePreference("hb_new_req_count","0");
			unreadReqDot.setVisibility(View.GONE);
			vv = findViewById(R.id.tvHbReq);vv.setSelected(true);
		}
		// With false, only the labels change and the pager stays on its current page.
		if(should_load)
			pager.setCurrentItem(itemTabId, false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvHbSend:
			selectTab(0,true);
			break;
		case R.id.tvHbRecv:
			selectTab(1, true);
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.tvHbReq:
			selectTab(2, true);
			break;
		}
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Finishes only for the matching action, and only while the base class context field
			// is still set.
			if (intent != null && intent.getAction() != null
					&& hbLogActivity.this.context != null) {
				if (intent.getAction().equals(
						"com.star.mengxiang.action.hongbao.FinishActivity")) {
					hbLogActivity.this.finish();
				}
			}
		}
	}

}
