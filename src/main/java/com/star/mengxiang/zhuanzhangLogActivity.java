/*
 * Record screen with two swipeable tabs, titled from tabTitles: the first holds
 * TransferLogFragment and the second DealLogFragment. onCreate sets the adapter on the ViewPager
 * before handing the pager to the tab strip, which builds its tabs from the pager's pages and
 * titles.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.pager.PagerSlidingTabStrip;

public class zhuanzhangLogActivity extends MyBaseFragmentActivity implements View.OnClickListener {
    private LogPagerAdapter pagerAdapter;
    private ViewPager pager;
    private PagerSlidingTabStrip tabStrip;

    int currentTab = 0;
    String[] tabTitles = {"转出记录", "转入记录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as a window feature request requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mproduct_tab_activity);

        RelativeLayout header = (RelativeLayout) findViewById(R.id.btnBack);
        header.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("转账记录");

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new LogPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // Converts 4dp to pixels for the current display; at density 2, that gives 8px between
        // pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        pager.setPageMargin(pageMargin);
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

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: {
                finish();
                break;
            }
        }
    }

    /**
     * getCount returns 2, matching the two entries of tabTitles, so the pager only asks getItem
     * and getPageTitle for positions 0 and 1.
     */
    public class LogPagerAdapter extends FragmentPagerAdapter {
        public LogPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;

            if (i == 0) {
                // Each fragment receives its tab index through newInstance; a position other than
                // 0 or 1 would leave the result null.
                fragment = com.star.mengxiang.fragments.TransferLogFragment.newInstance(i);
            } else if (i == 1) {
                fragment = com.star.mengxiang.fragments.DealLogFragment.newInstance(i);
            }

            return fragment;
        }
    }
}
