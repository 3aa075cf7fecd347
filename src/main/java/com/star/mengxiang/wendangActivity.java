/*
 * Shows an advert's document list with a title and an action label taken from the global advert
 * item. The list rows come from the global file list. When request 21 returns, it opens the
 * next-action screen with the advert's link data and closes. For page type 1 it adds one read to
 * the matching advert entry when destroyed.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class wendangActivity  extends MyBaseActivity implements android.view.View.OnClickListener {
	ArrayList pageItems = null;
	
	ListView listView = null;
	org.selrivo.ListItemAdapter2 adapter = null;	
	int itemPosition;
	int pageType = 0;
	
	public Handler handler = new DreamStockHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.wendang_activity);
		
		
		// header bar
		((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
		TextView title = (TextView)findViewById(R.id.tvTitle);
		// end of header bar

		// get item
		Intent intent = getIntent();
		// The position defaults to 0 and is used only in onDestroy for page type 1.
		itemPosition = intent.getIntExtra("position", 0);
		pageType = intent.getIntExtra("page", -1);
		// Page types other than 0 or 1, including the default -1, leave pageItems null.
		if(pageType == 0){
			pageItems = myglobal.memberList;
		}else if(pageType == 1){
			pageItems = myglobal.memberList2;
		}
		
		
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		// title
		title.setText(myglobal.advertItem.getAdvertTitle());
		
		// list view
		String actionText = "";
		
		// The action label depends on two fields: rewardable adverts with reward type "0" get one
		// label, other rewardable adverts another, and non-rewardable adverts get a third.
		if(myglobal.advertItem.isCanReward())
		{
			if(myglobal.advertItem.getRewardType().equals("0"))
				actionText = "\u6536\u83b7\u7ecf\u9a8c";
			else
				actionText = "\u6536\u83b7\u68a6\u60f3\u80a1";
		}
		else
		{
			actionText = "\u67e5\u770b\u94fe\u63a5";
		}
		
		listView = (ListView)findViewById(R.id.lvList);
		// The adapter is built from the global file list, not from pageItems.
		adapter = new org.selrivo.ListItemAdapter2(this, "wendang", myglobal.fileList);		
		adapter.actionText = actionText;
		listView.setAdapter(adapter);	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnBack:	finish();	
											break;			
		}
	}
	
	/**
	 * Hands the advert's link type, value and caption to the next-action screen, then finishes so
	 * back navigation skips this page.
	 */
	void startNextAction()
	{
		Intent intent = new Intent(mContext, nextActionActivity.class);
		intent.putExtra("linkType", myglobal.advertItem.getLinkType());
		intent.putExtra("linkValue", myglobal.advertItem.getLinkValue());
		intent.putExtra("linkCaption", myglobal.advertItem.getLinkCaption());
		startActivity(intent);
		
		finish();		
	}	
    /**
     * The read count is added only for page type 1, using the position passed in the intent, so
     * that position must index memberList2.
     */
    @Override
    protected void onDestroy()
    {   
    	if(pageType == 1){
    		((org.selrivo.items.AdvertDetailItem)myglobal.memberList2.get(itemPosition)).addReadCount(1);
    	}
    	
    	// Requests a collection before the base class cleanup runs.
    	System.gc();
    	super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Any result for request code 21 starts the next action, whatever the result code is.
    	if(requestCode == 21)
    		startNextAction();
    	super.onActivityResult(requestCode, resultCode, data);
    }
	
}
