/*
 * Shows the user's own researches as five swipeable tabs, with a PagerSlidingTabStrip bound to a
 * ViewPager. LogPagerAdapter takes each tab's title from tabTitles and picks a different fragment
 * class for each position. Tapping the title toggles a submenu whose two buttons send request 490
 * or 478. Both pass firstParam "0" and secondParam "1" through myGlobal, report to
 * researchLogHandler, and show containerLayout as progress. The busy flag keeps the two from
 * overlapping.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.fragments.BaseFragment;
import com.star.mengxiang.fragments.ResearchDetailFragment;
import com.star.mengxiang.fragments.ResearchHistoryFragment;
import com.star.mengxiang.fragments.ResearchLogFragment;
import com.star.mengxiang.fragments.ResearchLogListFragment;
import com.star.mengxiang.fragments.ResearchLogPageFragment;

import org.selrivo.ApiRequest;
import org.selrivo.pager.PagerSlidingTabStrip;

public class researchLogActivity extends MyBaseFragmentActivity implements View.OnClickListener
{
	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;
	private LogPagerAdapter pagerAdapter;
	LinearLayout submenuLayout = null;
	int tabIndex = 0;
	/**
	 * The length of this array sets the number of pages, and its order must match the branches in
	 * LogPagerAdapter.getItem.
	 */
	String[] tabTitles = { "待完成", "已审核", "已合格", "已支付", "不合格" };

	/**
	 * The handler is built with this activity and given to both submenu requests.
	 */
	public Handler researchLogHandler = new ResearchLogHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.research_log_activity);
		RelativeLayout layout_header_back = (RelativeLayout) findViewById(R.id.btnBack);
		layout_header_back.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("我的调查");
		tvTitle.setOnClickListener(this);

		// submenu
		submenuLayout = (LinearLayout) findViewById(R.id.sec_submenu);
		Button btnSub1 = (Button) findViewById(R.id.btn_submenu_1);
		btnSub1.setOnClickListener(this);
		Button btnSub2 = (Button) findViewById(R.id.btn_submenu_2);
		btnSub2.setOnClickListener(this);

		containerLayout = (RelativeLayout) findViewById(R.id.section_progress);
		containerLayout.bringToFront();
		containerLayout.setVisibility(View.GONE);

		/* pager&tabs */
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new LogPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);

		// Converts 4dp to pixels for the current screen, so the gap between pages looks the same
		// across densities. At density 2.0 it becomes 8 px; the cast truncates any fraction.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// This is called after pager.setAdapter, so the strip can read the page count and titles
		// from the adapter.
		tabStrip.setViewPager(pager);
	}

	/**
	 * Maps each pager position to a tab title and a fragment. The count comes from tabTitles, so
	 * adding a tab needs both a title and a getItem branch.
	 */
	public class LogPagerAdapter extends FragmentPagerAdapter
	{
		public LogPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return tabTitles[position];
		}

		@Override
		public int getCount()
		{
			return tabTitles.length;
		}

		@Override
		public Fragment getItem(int position)
		{
			// Each position 0 to 4 gets its own fragment class, created with its position. Any
			// other index would return null, but getCount keeps positions within 0..4.
			BaseFragment bf = null;
			if (position == 0)
				bf = ResearchDetailFragment.newInstance(position);
			else if (position == 1)
				bf = ResearchLogFragment.newInstance(position);
			else if (position == 2)
				bf = ResearchLogPageFragment.newInstance(position);
			else if (position == 3)
				bf = ResearchLogListFragment.newInstance(position);
			else if (position == 4)
				bf = ResearchHistoryFragment.newInstance(position);
			return bf;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.btnBack:
			finish();
			break;
		case R.id.tvTitle:
			if (submenuLayout.getVisibility() == View.VISIBLE)
				submenuLayout.setVisibility(View.GONE);
			else
				submenuLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_submenu_1:
			submenuLayout.setVisibility(View.GONE);
			if (!isBusy())
			{
				setBusy(true);
				// The first parameter is fixed at "0" here, unlike the list screen, which sends
				// its chosen sort index.
				myGlobal.firstParam = "" + 0;
				myGlobal.secondParam = "1";
				new ApiRequest().request(context, 490, null, researchLogHandler);
				if (containerLayout != null)
				{
					containerLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btn_submenu_2:
			submenuLayout.setVisibility(View.GONE);
			if (!isBusy())
			{
				setBusy(true);
				myGlobal.firstParam = "" + 0;
				myGlobal.secondParam = "1";
				// These are the same parameters as the first entry, but they go to request 478
				// instead of 490.
				new ApiRequest().request(context, 478, null, researchLogHandler);
				if (containerLayout != null)
				{
					containerLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}
}
