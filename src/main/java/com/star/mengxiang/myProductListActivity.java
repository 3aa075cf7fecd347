/*
 * Shows a pull-to-refresh list of products for the productType given in the intent, each row with
 * a remaining-time text until its sale end. onCreate builds the list, its adapter over items and
 * its click, scroll and refresh listeners, then posts message 1000 to timerHandler one second
 * later. onResume sends request 388, and dataHandler takes the reply. updateCountdowns rewrites
 * the remaining-time text of the rows on screen only, so rows off screen are never touched.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter;
import org.selrivo.items.ProductListItem;

import java.util.ArrayList;
import java.util.Date;

public class myProductListActivity extends MyBaseActivity implements
        View.OnClickListener {

    PullToRefreshListView pullList;
    ListView listView;
    /**
     * True from the end of onCreate until onDestroy.
     */
    boolean active = false;
    /**
     * True while the screen is resumed; onPause clears it.
     */
    boolean visible = false;
    String title;
    ListItemAdapter adapter = null;
    int page = 1;
    boolean refreshFlag = false;
    /**
     * Copied once from myglobal.hasMore1 at creation.
     */
    boolean vipFlag = false;
    int productType = 0;
    boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pull_to_list_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        productType = intent.getIntExtra("productType", 0);
        tvTitle.setText(title);
        tvTitle.setEnabled(true);

        pullList = (PullToRefreshListView) findViewById(R.id.lvList);
        listView = pullList.getRefreshableView();
        pullList.setScrollingWhileRefreshingEnabled(true);
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

        items.clear();
        vipFlag = myglobal.hasMore1;

        adapter = new ListItemAdapter(this, "mproduct6", items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProductListItemClickListener(this));
        pullList.setOnScrollListener(new ProductListScrollListener(this));
        pullList.setOnRefreshListener(new ProductListPullRefreshListener(this));

        active = true;
        visible = true;
        // timerHandler gets message 1000 one second after creation, when the list and adapter are
        // already set up.
        Message msg = Message.obtain();
        msg.what = 1000;
        timerHandler.sendMessageDelayed(msg, 1000);

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.btnBack:
            finish();
            break;
        }
    }

    /**
     * Row objects for the adapter; updateCountdowns casts each entry to ProductListItem, and
     * onDestroy clears the list.
     */
    public ArrayList items = new ArrayList();
    Handler timerHandler = new ProductListRefreshHandler(this);
    public Handler dataHandler = new ProductListMessageHandler(this);

    // Refreshes the remaining-time text of the rows currently on screen.
    final void updateCountdowns() {

        if (listView == null)
            return;
        // Scans from one before the first visible position up to one before the last; indexes
        // outside items, such as -1, are skipped.
        for (int i = listView.getFirstVisiblePosition() - 1; i < listView
                .getLastVisiblePosition(); i++) {
            if (i < 0 || i >= items.size())
                continue;

            ProductListItem item = ((ProductListItem) items.get(i));

            // Rows whose TextView is not bound yet are skipped.
            TextView tv = item.getView();
            if (tv == null)
                continue;
            Date beginDate = AppUtils.parseDate(item.getSaleEndDate());
            Date nowDate = new Date();
            // diff comes from secondsBetween(now, sale end) and is split into units only when it
            // is positive; otherwise the text is "00秒 ".
            long diff = AppUtils.secondsBetween(nowDate, beginDate);
            long days = 0;
            long hours = 0;
            long mins = 0;
            long secs = 0;
            // Example: diff 90061 gives 1 day, 1 hour, 1 minute and 1 second, shown as "1天 01时 01分
            // 01秒 ".
            if (diff > 0) {
                days = diff / (60 * 60 * 24);
                hours = (diff % (60 * 60 * 24)) / (3600);
                mins = (diff % 3600) / 60;
                secs = diff % 60;
            }
            String leftTimeText = "";
            // The largest nonzero unit leads and the smaller units are zero-padded; for example,
            // 125 seconds shows "02分 05秒 ".
            if (days > 0) {
                leftTimeText = days + "天 "
                        + String.format("%02d", hours) + "时 "
                        + String.format("%02d", mins) + "分 "
                        + String.format("%02d", secs) + "秒 ";

            } else if (hours > 0) {
                leftTimeText = String.format("%02d", hours) + "时 "
                        + String.format("%02d", mins) + "分 "
                        + String.format("%02d", secs) + "秒 ";
            } else if (mins > 0) {
                leftTimeText = String.format("%02d", mins) + "分 "
                        + String.format("%02d", secs) + "秒 ";
            } else {
                leftTimeText = String.format("%02d", secs) + "秒 ";
            }

            tv.setText(leftTimeText);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        refreshFlag = true;
        resumed = true;
        // Every resume reloads: productType and "1" go into myglobal.firstParam and secondParam
        // just before request 388, whose reply goes to dataHandler.
        myglobal.firstParam = String.valueOf(productType);
        myglobal.secondParam = "1";
        new ApiRequest().request(mContext, 388, null, dataHandler);

    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    protected void onDestroy() {
        // Empty the rows and notify the adapter before marking the screen inactive.
        items.clear();
        adapter.notifyDataSetChanged();
        active = false;
        super.onDestroy();
    }

}
