/*
 * Market screen hosted inside jiaoyiTabActivity: a ViewPager with a PagerSlidingTabStrip shows
 * four fragment pages, and the title depends on the parent's tradeType. Tapping the title or the
 * arrow toggles a submenu. The submenu's two buttons switch trade type through openTradeTab, which
 * starts a new jiaoyiTabActivity and notifies the parent's tabHandler only when the type actually
 * changes. The back button finishes the activity.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.fragments.BaseFragment;
import com.star.mengxiang.fragments.KLineFragment;
import com.star.mengxiang.fragments.SellListFragment;
import com.star.mengxiang.fragments.TradeDetailFragment;
import com.star.mengxiang.fragments.TradeListFragment;

import org.selrivo.AppUtils;
import org.selrivo.pager.PagerSlidingTabStrip;


public class hangqingActivity extends MyBaseFragmentActivity implements
        View.OnClickListener {

    ImageView arrowView;
    LinearLayout submenuLayout;
    
    private PagerSlidingTabStrip tabStrip;
    private HangqingPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Indexed by page position, so it must stay in step with getCount and the branches in getItem.
     */
    String[] pageTitles = {"K线图", "委托买入", "委托卖出", "最新成交"};
    
    int tabIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content view is set, so this call comes
        // before inflateContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        inflateContentView(R.layout.hangqing_tab_activity, false);
        
        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.btnBack);
        backBtn.setOnClickListener(this);

        TextView txtTitle = (TextView) findViewById(R.id.tvTitle);
        // getParent() is cast directly, so this activity is expected to run as a child of
        // jiaoyiTabActivity.
        if (((jiaoyiTabActivity)getParent()).tradeType == jiaoyiTabActivity.tradeTypeDefault ) {
            txtTitle.setText("梦想币行情");
        } else {            
            txtTitle.setText("梦想股行情");
        }

        arrowView = (ImageView)findViewById(R.id.ivArrow); 
        txtTitle.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        
        submenuLayout = (LinearLayout)findViewById(R.id.sec_submenu);
        
        Button subBtn1 = (Button)findViewById(R.id.btn_submenu_1);
        subBtn1.setOnClickListener(this);
        Button subBtn2 = (Button)findViewById(R.id.btn_submenu_2);
        subBtn2.setOnClickListener(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new HangqingPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // 4 dp converted to pixels for the current density, e.g. 8 px at density 2.0; the int cast
        // drops any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // The tab strip builds its tabs and titles from the pager's adapter, so the adapter must
        // be set first.
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Supplies the four pages; FragmentPagerAdapter calls getItem only when the fragment manager
     * holds no fragment for that position, and reuses fragments it has already created.
     */
    public class HangqingPagerAdapter extends FragmentPagerAdapter {

        public HangqingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public int getCount() {
            return 4;
        }

        /**
         * Each factory receives its page position; a position outside 0 to 3 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            if (position == 0) {
                fragment = KLineFragment.newInstance(position);
            } else if (position ==1) {
                fragment = TradeListFragment.newInstance(position);
            } else if (position ==2) {
                fragment = SellListFragment.newInstance(position);
            } else if (position ==3) {
                fragment = TradeDetailFragment.newInstance(position);
            } 
            return fragment;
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack:
            finish();
            break;
        case R.id.tvTitle:
        case R.id.ivArrow:
            // The submenu's visibility is the toggle state, and the arrow icon is switched to
            // match it.
            if (submenuLayout.getVisibility() == View.GONE){
                arrowView.setImageResource(R.drawable.arrow_up1);
                submenuLayout.setVisibility(View.VISIBLE);
            } else {
                arrowView.setImageResource(R.drawable.arrow_down1);
                submenuLayout.setVisibility(View.GONE);
            }
            break;
        case R.id.btn_submenu_1:
            openTradeTab(jiaoyiTabActivity.tradeTypeDefault);
            break;
        case R.id.btn_submenu_2:
            openTradeTab(jiaoyiTabActivity.tradeTypeAlternate);
            break;
        default:
        }
    }

    
    /**
     * Always closes the submenu first. Choosing the type already shown does nothing else;
     * otherwise a new jiaoyiTabActivity is started with the tradeType extra, and message 421 with
     * state 0 is sent to the current parent's tabHandler.
     */
    private void openTradeTab(int tradeType){
        arrowView.setImageResource(R.drawable.arrow_down1);
        submenuLayout.setVisibility(View.GONE);
        if (getParent() != null && ((jiaoyiTabActivity)getParent()).tradeType != tradeType){
            Intent intent = new Intent(context, jiaoyiTabActivity.class);
            intent.putExtra("tradeType", tradeType);
            startActivity(intent);
            AppUtils.sendStateMessage(421, 0, "",
                    ((jiaoyiTabActivity) getParent()).tabHandler);
        }
    }    
}
