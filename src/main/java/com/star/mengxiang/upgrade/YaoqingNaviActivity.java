/*
 * Shows the task list of an inviter whose name and index come from the launching intent. On create
 * it sizes the header image, builds the list adapter over taskList and requests the tasks for
 * inviterIdx through ApiRequest with the activity's handler. When the intent marks the inviter as
 * not yet a friend, an add button sends a second request. Both requests share the base class
 * thread flag, so only one runs at a time.
 */
package com.star.mengxiang.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;
import org.selrivo.ListItemAdapter2;

import java.util.ArrayList;

public class YaoqingNaviActivity extends MyBaseActivity implements View.OnClickListener{
	String inviterName;
	ListItemAdapter2 taskAdapter = null;
	ListView taskListView = null;
	ArrayList taskList = new ArrayList();
	String inviterIdx;
	public Handler handler = new YaoqingNaviHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jingyan_activity);
		
		inviterName = getIntent().getStringExtra("inviterName");
		// A missing extra becomes "" so that the title does not read "null".
		inviterName = inviterName==null?"":inviterName;
		inviterIdx = getIntent().getStringExtra("inviterIdx");
		
		((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTitle)).setText("【"+inviterName+"】的任务列表");
		((TextView)findViewById(R.id.tvNotice)).setText("轻松完成任务，共赢开创未来");

		// Keeps the header image's aspect ratio at 497:123. For example, a 994-pixel-wide screen
		// gives a height of 994 * 123 / 497 = 246.
		int height = myglobal.screenWidth * 123 / 497;
		ImageView ivTop = (ImageView) findViewById(R.id.ivTop);
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) ivTop
				.getLayoutParams();
		layoutparams.width = myglobal.screenWidth;
		layoutparams.height = height;
		ivTop.setLayoutParams(layoutparams);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(RelativeLayout.GONE);

		// A missing extra counts as 0, so the add button is shown and wired up unless the caller
		// passes a non-zero isFriend.
		if(getIntent().getIntExtra("isFriend", 0)==0){
			findViewById(R.id.btnFriendAdd).setVisibility(View.VISIBLE);
			findViewById(R.id.btnFriendAdd).setOnClickListener(this);
		}
		
		taskListView = (ListView) findViewById(R.id.lvList);
		// The adapter is given the taskList field itself.
		taskAdapter = new ListItemAdapter2(this, "yaoqingnavi", taskList);
		taskListView.setAdapter(taskAdapter);

		requestTasks();
	}

	private void requestTasks() {
		if (!getThread_flag()) {
			setThread_flag(true);
			ApiRequest request = new ApiRequest();
			RequestParams params = new RequestParams();
			params.put("inviterIdx", inviterIdx);

			request.request(mContext, 879, params, handler);
			if (waitingBox != null)
				waitingBox.setVisibility(RelativeLayout.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnFriendAdd:{
			if (!getThread_flag()) {
				setThread_flag(true);
				// The inviter index travels in myglobal.firstParam, not in request params, so it
				// must be set before the request call.
				myglobal.firstParam = inviterIdx;
		
				ApiRequest request = new ApiRequest();
				request.request(mContext, 37, null, handler);
				if (waitingBox != null)
					waitingBox.setVisibility(RelativeLayout.VISIBLE);
			}
			break;
		}
		}
	}
}
