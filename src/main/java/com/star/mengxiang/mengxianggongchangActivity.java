/*
 * From onCreate, raises thread_flag, shows the progress overlay and sends request 327, with the
 * reply going to ShopMessageHandler. bindList builds a ListItemAdapter2 over items and sizes the
 * list to its content. All four menu areas show the same message dialog.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter2;

import java.util.ArrayList;

public class mengxianggongchangActivity extends MyBaseActivity implements View.OnClickListener{
	
	ListView listView = null;
	ArrayList items = new ArrayList();
	ListItemAdapter2 adapter = null;
	String keyword = "";
    private Handler handler = new ShopMessageHandler(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mengxianggongchang_activity);
		((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTitle)).setText("梦想汇");

        listView = (ListView)findViewById(R.id.lvList);
        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        ((LinearLayout)findViewById(R.id.loSousuo)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.loRenqi)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.loShoucang)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.loFujin)).setOnClickListener(this);
        
		setThread_flag(true);
		ApiRequest apiRequest = new ApiRequest();
        apiRequest.request(mContext, 327, null, handler);
		if (waitingBox != null){
			waitingBox.setVisibility(View.VISIBLE);
		}
    }
	
	/**
	 * Creates a new adapter on each call, so items has to be filled first. fitListViewToContent
	 * sizes the list to its rows, and clicks go to InfoInputItemClickListener.
	 */
	final void bindList(){
		adapter = new ListItemAdapter2(this, "mxh", items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InfoInputItemClickListener(this));
		AppUtils.fitListViewToContent(listView);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
    		finish();
			break;
		// All four menu areas show the same dialog with the same title and text.
		case R.id.loSousuo:
			AppUtils.showMessageDialog(mContext, "提示", "信息输入中");
			break;
		case R.id.loRenqi:
			AppUtils.showMessageDialog(mContext, "提示", "信息输入中");
			break;
		case R.id.loShoucang:
			AppUtils.showMessageDialog(mContext, "提示", "信息输入中");
			break;
		case R.id.loFujin:
			AppUtils.showMessageDialog(mContext, "提示", "信息输入中");
			break;
		}
	}
}
