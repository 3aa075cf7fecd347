/*
 * Shows a two-page history screen. A ViewPager backed by LogPagerAdapter holds an HbLogFragment at
 * page 0 and an HbLogTypeFragment at page 1, titled from tabTitles. selectTab keeps the tvHbSend
 * and tvHbRecv highlights in step with the pager. onClick sends taps on those two views to
 * selectTab with requestPager true so the pager moves too, and HbLogPageListener receives the
 * activity to follow page changes.
 */
package org.selrivo.lock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.fragments.BaseFragment;
import com.star.mengxiang.fragments.HbLogFragment;
import com.star.mengxiang.fragments.HbLogTypeFragment;

public class ScreenLockHbLogActivity extends MyBaseFragmentActivity implements View.OnClickListener{
	
	private ViewPager pager;
	private LogPagerAdapter pagerAdapter;
	int tabIndex = 0;
	/**
	 * Indexed by page position in getPageTitle, so its length must match getCount.
	 */
	String[] tabTitles = {"发送记录", "接受记录"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflateContentView(R.layout.activity_screen_lock_hb_log, false);
		
		initDisplayOptions();
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();		
	}
	
	private void initDisplayOptions() {
		//左上
		View btn = (RelativeLayout) findViewById(R.id.btnBack);
		btn.setOnClickListener(this);
		
		TextView text = (TextView) findViewById(R.id.tvTitle);
		text.setText("红包活动记录");
		
		// Log
		View box_HbLog = findViewById(R.id.secHbLog);
		box_HbLog.setVisibility(View.VISIBLE);
	
		
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new LogPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
        // Converts 4dp to pixels for the current density; at density 1.5 this gives a 6 px page
        // margin.
        final int pageMargin = (int) TypedValue.applyDimension(
        		TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setOnPageChangeListener(new HbLogPageListener(this));
        // With false only the tab highlight is set, and the pager stays on its default first page.
        selectTab(0, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public class LogPagerAdapter extends FragmentPagerAdapter {
		
		public LogPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			// Fixed at 2 to match tabTitles and the two branches of getItem, which returns null
			// for any other position.
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment newFragment = null;
			if (position == 0){
				newFragment = HbLogFragment.newInstance(position);
			}
			else if (position == 1){
				newFragment = HbLogTypeFragment.newInstance(position);
			}
		
			return newFragment;
		}
	}
	
	
	/** 选择标签*/
	final void selectTab(int index, boolean requestPager) {
		
		// Both tabs are cleared first so exactly one is selected for index 0 or 1, and none for
		// any other index.
		findViewById(R.id.tvHbSend).setSelected(false);
		findViewById(R.id.tvHbRecv).setSelected(false);
		
		if (index == 0)
			findViewById(R.id.tvHbSend).setSelected(true);
		else if (index == 1)
			findViewById(R.id.tvHbRecv).setSelected(true);
		
		if (requestPager) {
			// requestPager is false when only the highlight should change, as in
			// initDisplayOptions; false here jumps without scrolling.
			pager.setCurrentItem(index, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {						
			case R.id.tvHbSend:
				selectTab(0, true);
				break;
			case R.id.tvHbRecv:
				selectTab(1, true);
				break;
			case R.id.btnBack:
				{
					finish();
				}
				break;
		}
	}
	
}
