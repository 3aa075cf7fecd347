/*
 * Shows a red-packet leaderboard with two tabs, received (0) and sent (1). Each tab keeps its own
 * row cache, and switchTab copies the chosen cache into displayItems, the list the adapter
 * renders. It fetches request 807 when that cache is empty. Every request is gated by the base
 * class thread flag, so only one runs at a time, and each shows the waiting box. Answers go to
 * responseHandler. Tapping a row tagged "req_N" opens hbDlgActivity case 1, and the text it
 * returns is sent to that row's member as request 806. The share button saves a screenshot and
 * uploads it as request 876.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.adapter.HbLevelAdapter;
import com.star.mengxiang.gridShareActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.HbLevelItem;

public class hbLevelRoomActivity extends MyBaseActivity implements View.OnClickListener {

	PullToRefreshListView pullList;
	ListView listView;
	TextView levelTypeText,levelText,levelHintText,levelMoneyText;
	ImageView logoImage;
	int pageNum = 1;
	boolean hasMoreData = false;
	HbLevelAdapter listAdapter = null;
	/**
	 * Per-tab caches. Row tags index into them, so their order must match what the adapter shows.
	 */
	ArrayList sentItems = new ArrayList();;
	ArrayList recvItems = new ArrayList();;
	/**
	 * The adapter holds this exact list, so it is cleared and refilled in place rather than
	 * reassigned.
	 */
	ArrayList displayItems = new ArrayList();
	int tabIndex=0;
	/**
	 * Header values shown by updateTabUi, which displays "0" and empty text until something sets
	 * them.
	 */
	String recvMoney="0",sendMoney="0";
	String recvLevelText="",sendLevelText="";
	/**
	 * The member id of the last tapped row, read by sendReply after the dialog returns.
	 */
	String selectedReqId = "";
	
	/* Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hb_level_room);
		initViews();
	}

	private void initViews() {
		View vv;
		vv = (RelativeLayout)findViewById(R.id.btnBack);
		vv.setOnClickListener(this);
		vv = findViewById(R.id.tvTitle);
		((TextView)vv).setText(R.string.title_hongbao_59);
		
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		// Brought to front so it covers the list, and hidden until a request starts.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		logoImage = (ImageView)findViewById(R.id.ivLogo);
		String image_url = ApiRequest.buildImageUrl(4, myglobal.memberInfo.getMemberIdx(), 
				(int)mContext.getResources().getDimension(R.dimen.memberIconSize), 
				(int)mContext.getResources().getDimension(R.dimen.memberIconSize),4);
        ImageLoader.getInstance().displayImage(image_url, logoImage, ((UIBaseActivity)mContext).optionsPortrait);
		levelTypeText = (TextView)findViewById(R.id.tvLevelType);
		levelText = (TextView)findViewById(R.id.tvLevel);
		levelHintText = (TextView)findViewById(R.id.tvLevelHint);
		levelMoneyText = (TextView)findViewById(R.id.tvLevelMoney);
		levelText.setText("");
		
	    pullList = (PullToRefreshListView)this.findViewById(R.id.lvList);
	    listView = pullList.getRefreshableView();
	    pullList.setOnRefreshListener(new LevelRoomRefreshListener(this));  
	    
	    // The adapter must exist before switchTab(0) below calls notifyDataSetChanged on it.
	    listAdapter = new HbLevelAdapter(this,displayItems);
	    listView.setAdapter(listAdapter);
	    
	    switchTab(0);
	}
	
	private void switchTab(int kind){
		tabIndex = kind;
		updateTabUi();
		if(kind==0 || kind==1){
			// The tab's cached rows are shown; an empty cache triggers a fetch, so a tab whose
			// result came back empty is fetched again on every switch.
			ArrayList tabItems = kind==0 ? recvItems : sentItems;
			displayItems.clear();
			displayItems.addAll(tabItems);
			listAdapter.notifyDataSetChanged();
			if(tabItems.size()==0)
				loadFirstPage();
		}
	}
	
	/**
	 * Both tab labels are deselected first, so exactly one stays selected for index 0 or 1. The
	 * header then shows the cached values for that tab.
	 */
	final void updateTabUi(){
		View vv;
		vv = findViewById(R.id.tvHbLevelRecv);vv.setSelected(false);
		vv = findViewById(R.id.tvHbLevelSend);vv.setSelected(false);
		if(tabIndex==0){
			vv = findViewById(R.id.tvHbLevelRecv);vv.setSelected(true);
			levelTypeText.setText("收红包榜");
			levelHintText.setText("收红包");
			levelMoneyText.setText(recvMoney);
			levelText.setText(recvLevelText);
		}else if(tabIndex==1){
			vv = findViewById(R.id.tvHbLevelSend);vv.setSelected(true);
			levelTypeText.setText("发红包榜");
			levelHintText.setText("发红包");
			levelMoneyText.setText(sendMoney);
			levelText.setText(sendLevelText);
		}
	}
	
	final void loadFirstPage(){
		// Resets paging to the first page and then requests the list.
		pageNum = 1;
		requestList();
	}
	
	final void requestList() {
		// A request already in flight makes this call a no-op, so a tab switch during loading does
		// not fetch.
		if (getThread_flag())
			return;
		setThread_flag(true);

    	ApiRequest apiRequest = new ApiRequest();
    	myglobal.firstParam = "1";
        RequestParams params = new RequestParams();
        // The server request carries the current tab index as "kind"; pageNum is not sent.
        params.put("kind", tabIndex);
        apiRequest.request(mContext, 807, params, responseHandler);
        if(waitingBox!=null)
        	waitingBox.setVisibility(View.VISIBLE);
		
	}

	void shareLevel(String reqId) {
		Intent gridshare = new Intent(mContext, gridShareActivity.class);
		gridshare.putExtra("title", getString(R.string.title_hongbao_share_title_2));
		gridshare.putExtra("content", getString(R.string.title_hongbao_share_content_2));
		gridshare.putExtra("imageURL", ApiRequest.hongbaoShareMarkUrl);
		gridshare.putExtra("linkURL", ApiRequest.shareHongbaoImgUrl + reqId);
		gridshare.putExtra("call_type", gridShareActivity.TYPE_CHECKIN_ALT);
		
		startActivity(gridshare);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.tvHbLevelRecv:
			switchTab(0);
			break;
		case R.id.tvHbLevelSend:
			switchTab(1);
			break;
		case R.id.tvShare:
			// The screenshot of secMainBody always goes to the same file name, so each share
			// overwrites the last one. If a request is already running, the file is still saved
			// but not uploaded.
			if(AppUtils.saveViewAsPng(MyGlobal.imageDir,"mxh_hb_shot.png",findViewById(R.id.secMainBody))){
				String filePath = MyGlobal.imageDir + "mxh_hb_shot.png";
				if (getThread_flag())
					return;
				setThread_flag(true);
				ApiRequest apiRequest = new ApiRequest();
				// The file path reaches request 876 through the shared global rather than through
				// params.
				myglobal.firstParam = filePath;
				apiRequest.request(this, 876, null, responseHandler);
				if(waitingBox!=null)
					waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tvSuccess:
			finish();
			break;
		}
		// This check runs after the switch for any clicked view, whatever its id. Example: tag
		// "req_3" on tab 0 gives position 3, so selectedReqId becomes recvItems.get(3).memberIdx.
		if(v.getTag()!=null){
			String strTag = v.getTag().toString().trim();
			if(strTag.startsWith("req_")){
				int position = AppUtils.parseIntSafe(strTag.substring(4));
				selectedReqId = "";
				if(tabIndex==0){
					selectedReqId = ((HbLevelItem)recvItems.get(position)).memberIdx;
				}else if(tabIndex==1){
					selectedReqId = ((HbLevelItem)sentItems.get(position)).memberIdx;
				}
				openReplyDialog();
			}
		}
	}
	
	void openReplyDialog(){
		Intent i = new Intent(this,hbDlgActivity.class);
		i.putExtra("show_case", 1);
		// Request code 20 must match the case in onActivityResult that sends the reply.
		startActivityForResult(i,20);
	}

	private void sendReply(String reqContent) {
    	if (getThread_flag())
			return;
		setThread_flag(true);

    	ApiRequest apiRequest = new ApiRequest();
        RequestParams params = new RequestParams();
        params.put("toMemberIdx", selectedReqId);
        params.put("content", reqContent);
        apiRequest.request(this, 806, params, responseHandler);
        if(waitingBox!=null)
        	waitingBox.setVisibility(View.VISIBLE);
        
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case 20:
				// Only a RESULT_OK with code 20 reaches here, and the dialog's text comes back in
				// the "content" extra.
				String reqContent = data.getStringExtra("content");
				sendReply(reqContent);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void refreshListDelayed(final PullToRefreshListView pullList2) {
		// The Handler posts to the calling thread's looper, and after 500 ms it ends the
		// pull-to-refresh indicator.
		Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                	pullList2.onRefreshComplete();
                }
        }, 500);
	}
	
	/* Handle http request response. */
	public Handler responseHandler = new LevelRoomHandler(this);
}
