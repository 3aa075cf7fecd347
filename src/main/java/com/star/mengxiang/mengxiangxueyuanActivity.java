/*
 * Hosts four tabs in a ViewPager under a sliding tab strip, reusing the mproduct_tab_activity
 * layout with its own title. SchoolTabAdapter gives each position its own fragment class and takes
 * its title from titles, so titles, getCount and getItem have to stay in step; only the back
 * button is handled.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.fragments.BaseFragment;
import com.star.mengxiang.fragments.gushi1Fragment;
import com.star.mengxiang.fragments.gushi2Fragment;
import com.star.mengxiang.fragments.school1Fragment;
import com.star.mengxiang.fragments.school2Fragment;

import org.selrivo.pager.PagerSlidingTabStrip;

public class mengxiangxueyuanActivity extends MyBaseFragmentActivity implements View.OnClickListener {
	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;
	private SchoolTabAdapter pagerAdapter;
	
	LinearLayout headerLayout = null;
	
	int selectedIndex = 0;
	/**
	 * Tab titles by position; the four entries match getCount.
	 */
	String[] titles = (String[]) new String[]{"梦想学堂", "学堂收藏", "币听故事", "故事收藏"};
    
	@Override
	protected void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This is the same layout as the product tab screen; only the back listener and the title
		// are set here.
		setContentView(R.layout.mproduct_tab_activity);
		((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTitle)).setText("梦想学堂");

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) this.findViewById(R.id.pager);
		pagerAdapter = new SchoolTabAdapter(getSupportFragmentManager()); 
		pager.setAdapter(pagerAdapter);
		
		// 4 dp in pixels for this screen's density, used as the gap between pages.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
		        .getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// Attached after setAdapter so the strip can read the titles and page count from the
		// adapter.
		tabStrip.setViewPager(pager);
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
		}
	}

	public class SchoolTabAdapter extends FragmentPagerAdapter {  
		public SchoolTabAdapter(FragmentManager fm) {  
			super(fm);  
		}  

		@Override  
		public CharSequence getPageTitle(int position) {  
			return titles[position];
		}  

		@Override  
		public int getCount() {  
			// Positions 0 to 3, one per title.
			return 4;  
		}  

		@Override  
		public Fragment getItem(int position) {  
			BaseFragment fragment = null;
			if (0 == position) {
				fragment = school1Fragment.newInstance(position); 
			}
			else if (1 == position) {
				fragment = school2Fragment.newInstance(position); 
			}
			else if (2 == position) {
				fragment = gushi1Fragment.newInstance(position); 
			}
			else if (3 == position) {
				fragment = gushi2Fragment.newInstance(position); 
			}
			return fragment;  
		}  
	}  
}
