/*
 * Lists the products of one type in a pull-to-refresh list. onCreate takes the title and
 * productType from the intent, binds items to a ListItemAdapter and posts the first message to
 * timerHandler, a CountdownHandler, one second later. Each onResume puts productType and "1" into
 * myglobal.firstParam and secondParam and sends request 386, whose reply goes to dataHandler.
 * updateCountdowns rewrites the countdown text of visible rows. alive is set in onCreate and
 * cleared in onDestroy, while visible follows onResume and onPause.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter;
import org.selrivo.items.ProductDetail;

import java.util.ArrayList;
import java.util.Date;

public class memberProductByTypeActivity extends MyBaseActivity implements View.OnClickListener {
	PullToRefreshListView pullList;

    String title;
    boolean alive = false;
    boolean visible = false;
    
	ListView listView;
	ListItemAdapter adapter = null;
	int nextPage = 1;
	int pageIndex = 0;
	
	boolean resumed = false;
	boolean showHint = false;
	int productType = 0;
	
	public ArrayList items = new ArrayList();
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pull_to_list_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);

        TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // A missing productType extra falls back to 0.
        productType = intent.getIntExtra("productType", 0);
        tvTitle.setText(title);
        tvTitle.setSelected(true);
        
        pullList = (PullToRefreshListView)findViewById(R.id.lvList);
        listView = pullList.getRefreshableView();
        pullList.setScrollingWhileRefreshingEnabled(true);
        // BOTH lets the list be pulled from the top and from the bottom; either pull is handled by
        // ProductTypePullListener.
        pullList.setMode(PullToRefreshBase.Mode.BOTH);

        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        items.clear();
		// showHint is copied from myglobal.hasMore4 once, when the screen is created.
		showHint = myglobal.hasMore4;
        adapter = new ListItemAdapter(this, "mproduct5", items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProductTypeItemClickListener(this));

		pullList.setOnRefreshListener(new ProductTypePullListener(this));

    	alive = true;
    	visible = true;
    	Message msg = Message.obtain();
		msg.what = 1000;
		timerHandler.sendMessageDelayed(msg, 1000);   
    }

    @Override
    protected void onDestroy() {
    	items.clear();
        adapter.notifyDataSetChanged();
    	alive = false;
    	super.onDestroy();
    }

	Handler timerHandler = new CountdownHandler(this);
	/**
	 * Only rows on screen whose item has a countdown view are rewritten.
	 */
	final void updateCountdowns() {
		if (listView == null) {
			return;
		}
		
		// 列表含下拉头部，位置需减一才对应数据下标
        int startPosition = listView.getFirstVisiblePosition() - 1;
        // The pull header sits at position 0. With positions 0 to 5 visible, the loop runs i from
        // -1 to 4: -1 is skipped, and the last visible row, position 5, is index 4.
        int endPosition = listView.getLastVisiblePosition();
		for (int i = startPosition; i < endPosition; i++) {
			// The bounds check skips the header index and any position past the end of items.
			if (i < 0 || i >= items.size()) {
				continue;
			}
			ProductDetail item = (ProductDetail)items.get(i);
			
			TextView tvCountdown = item.getView();

			if (tvCountdown != null) {
				
			    Date endDate = AppUtils.parseDate(item.getSaleEndDate());
			    Date now = new Date();

			    long secondsLeft = AppUtils.secondsBetween(now, endDate);
			    
				long leftDay = 0;
				long leftHour = 0;
				long leftMinute = 0;
				long leftSecond = 0;
				// An end time that has been reached or passed leaves every part at zero, so the
				// text becomes a zero seconds count.
				if (secondsLeft > 0) {
					leftDay = secondsLeft / (24 * 60 * 60);
					leftHour = secondsLeft % (24 * 60 * 60) / (60 * 60);
					leftMinute = secondsLeft % (60 * 60) / 60;
					leftSecond = secondsLeft % 60;
				}
				String txt = "";
				// The largest non-zero unit decides the format. For example, 90061 seconds gives 1
				// day with hour, minute and second each shown as 01, while 61 seconds shows only
				// 01 minute 01 second.
				if (leftDay > 0) {
					txt = "" + leftDay + "天 " + String.format("%02d", leftHour) + "时 " + String.format("%02d", leftMinute) + "分 " + String.format("%02d", leftSecond) + "秒 ";
				}
				else if (leftHour > 0) {
					txt = "" + String.format("%02d", leftHour) + "时 " + String.format("%02d", leftMinute) + "分 " + String.format("%02d", leftSecond) + "秒 ";
				}
				else if (leftMinute > 0) {
					txt = "" + String.format("%02d", leftMinute) + "分 " + String.format("%02d", leftSecond) + "秒 ";
				}
				else {
					txt = "" + String.format("%02d", leftSecond) + "秒 ";
				}
				tvCountdown.setText(txt);
			}
		}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack:
    		finish();
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        visible = true;

		resumed = true;
		myglobal.firstParam = productType + "";
		myglobal.secondParam = "1";

		new ApiRequest().request(mContext, 386, null, dataHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    public Handler dataHandler = new ProductTypeResultHandler(this);
}
