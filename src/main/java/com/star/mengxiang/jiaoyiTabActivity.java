/*
 * Hosts the trading section as a TabHost of four activity tabs: market, trade, assets and bills.
 * Each tab gets a custom indicator inflated from hq_tab_indicator with an icon and title. The
 * tradeType extra is read from the launching intent, falling back to tradeTypeDefault when absent.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class jiaoyiTabActivity extends MyBaseTabActivity {

    /**
     * Public static and not final, so other code can reassign them.
     */
    public static int tradeTypeDefault = 0;
    public static int tradeTypeAlternate = 1;

    TabHost tabHost;
    public int tradeType = 0;

    public Handler tabHandler = new TradeTabHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jiaoyi_tab_activity);

        Intent intent = getIntent();
        // A missing extra yields tradeTypeDefault, which is 0.
        tradeType = intent.getIntExtra("tradeType", tradeTypeDefault);

        tabHost = getTabHost();

        // Tabs appear in call order, and the TabHost shows the first one added unless told
        // otherwise.
        addTab("行 情", R.drawable.selector_hq_tab1, hangqingActivity.class);
        addTab("交 易", R.drawable.selector_hq_tab2, jiaoyiActivity.class);
        addTab("资 产", R.drawable.selector_hq_tab3, qianbaoActivity.class);
        addTab("账 单", R.drawable.selector_hq_tab4, ZhanghaoXiangqingActivity.class);
    }

    private void addTab(String indicator, int resId, Class<?> clazz) {
        Intent tabIntent = new Intent(this, clazz);
        // The label doubles as the tab's tag, so tag-based lookups must use this exact text.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(indicator);
        // Inflated without a parent, so the indicator's layout params come from the TabWidget when
        // the tab is added.
        View tabIndicator = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hq_tab_indicator, null);
        ((ImageView) tabIndicator.findViewById(R.id.ivTabIcon)).setImageResource(resId);
        ((TextView) tabIndicator.findViewById(R.id.ivTabTitle)).setText(indicator);
        tabSpec.setIndicator(tabIndicator);
        // An Intent as content makes the TabActivity start that activity inside the tab.
        tabSpec.setContent(tabIntent);
        tabHost.addTab(tabSpec);
    }

}
