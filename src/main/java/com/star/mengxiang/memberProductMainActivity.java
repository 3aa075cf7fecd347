/*
 * Hosts five product tabs in a ViewPager under a sliding tab strip, plus an option that opens
 * myProductActivity. MainTabAdapter supplies one fragment per position and takes each tab title
 * from titles, so the array, getCount and the branches in getItem have to stay in step.
 */
package com.star.mengxiang;

import android.content.Intent;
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

import com.star.mengxiang.fragments.BaseFragment;
import com.star.mengxiang.fragments.MProductFragment;
import com.star.mengxiang.fragments.NearByFragment;
import com.star.mengxiang.fragments.ProductCategoryFragment;
import com.star.mengxiang.fragments.ProductListFragment;
import com.star.mengxiang.fragments.ProductSearchFragment;

import org.selrivo.pager.PagerSlidingTabStrip;

public class memberProductMainActivity extends MyBaseFragmentActivity implements View.OnClickListener {
	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;
	private MainTabAdapter pagerAdapter;

	int selectedIndex = 0;
	/**
	 * Tab titles by position, read by getPageTitle; there are five entries for the five pages.
	 */
	String[] titles = (String[]) new String[]{"最新宝贝", "附近卖家", "热门宝贝", "搜索宝贝", "宝贝类别"};

	@Override
	protected void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mproduct_tab_activity);
		((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTitle)).setText("MDC换物");

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) this.findViewById(R.id.pager);
		pagerAdapter = new MainTabAdapter(getSupportFragmentManager()); 
		pager.setAdapter(pagerAdapter);

		// 4 dp converted to pixels for this screen's density, used as the gap between pages.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
				.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// Attached after setAdapter, since the tab strip builds its tabs from the pager's adapter.
		tabStrip.setViewPager(pager);
		initDisplayOptions();
	}

	/**
	 * Reuses the header's option slot: the loOption area gets the click listener, while btnOption
	 * only carries the label and background.
	 */
	private void initDisplayOptions() {
		((RelativeLayout)findViewById(R.id.loOption)).setOnClickListener(this);
		TextView btnOption = (TextView)findViewById(R.id.btnOption);
		btnOption.setBackgroundResource(R.drawable.btn_main);
		btnOption.setText("我的换物");
		btnOption.setVisibility(View.VISIBLE);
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
		case R.id.loOption:
    		Intent clientData = new Intent(memberProductMainActivity.this, myProductActivity.class);
    		startActivity(clientData);
			break;
		}
	}

	/**
	 * As a FragmentPagerAdapter, it calls getItem only for positions whose fragment the
	 * FragmentManager does not already hold.
	 */
	public class MainTabAdapter extends FragmentPagerAdapter {  
		public MainTabAdapter(FragmentManager fm) {  
			super(fm);  
		}  

		@Override  
		public CharSequence getPageTitle(int position) {  
			return titles[position];
		}  

		@Override  
		public int getCount() {  
			// Must agree with the five titles and the five branches of getItem.
			return 5;  
		}  

		@Override  
		public Fragment getItem(int position) {  
			BaseFragment fragment = null;
			if (0 == position) {
				fragment = MProductFragment.newInstance(position); 
			}
			else if (1 == position) {
				fragment = NearByFragment.newInstance(position); 
			}
			else if (2 == position) {
				fragment = ProductListFragment.newInstance(position); 
			}
			else if (3 == position) {
				fragment = ProductSearchFragment.newInstance(position); 
			}
			else if (4 == position) {
				fragment = ProductCategoryFragment.newInstance(position); 
			}
			return fragment;  
		}  
	}
}
