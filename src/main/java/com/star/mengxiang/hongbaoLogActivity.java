/*
 * Shows the red packet history as two swipeable tabs, sent and received, using a ViewPager and a
 * sliding tab strip. RecordPagerAdapter builds the fragment for each position and takes its title
 * from tabTitles, so that array and getCount must stay in step. The save and restore overrides
 * only call super.
 */
package com.star.mengxiang;

import android.os.Bundle;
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

import com.star.mengxiang.fragments.BaseFragment;
import com.star.mengxiang.fragments.HbSendLogFragment;
import com.star.mengxiang.fragments.HongbaoRecvFragment;

import org.selrivo.pager.PagerSlidingTabStrip;

public class hongbaoLogActivity extends MyBaseFragmentActivity implements OnClickListener{

	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;
	private RecordPagerAdapter pagerAdapter;

	int tabIndex = 0;
	/**
	 * Titles are indexed by pager position: 0 is the send log and 1 is the received log.
	 */
	String[] tabTitles = { "发送记录", "接受记录" };

	public class RecordPagerAdapter extends FragmentPagerAdapter {
		public RecordPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			// The count is fixed at two pages; getItem builds fragments only for positions 0 and 1
			// and returns null for any other.
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment f = null;
			if (position == 0) {
				f = HbSendLogFragment.newInstance(position);
			} else {
				if (position == 1) {
					f = HongbaoRecvFragment.newInstance(position);
				}
			}
			return f;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mproduct_tab_activity);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.btnBack);
		layout.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("红包记录");

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// Sets a 4dp gap between pages, converted to pixels with the screen's display metrics,
		// e.g. 8 px at a density of 2.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// The strip is bound last, once the pager has its adapter and page margin.
		tabStrip.setViewPager(pager);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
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
		default:
			break;
		}
	}
}
