/*
 * Shows the experience navigation screen: a header image scaled to the screen width, a task list
 * backed by the shared taskList, and a sharing panel held off-screen below the content. Each
 * resume sends request 367 when no request is running, and its result goes to the public handler.
 * A share button records its index as shareIndex, plays the panel's slide animation, and posts
 * StartRequestTask 600 ms later. openShareActivity passes that index to the share screen.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;
import org.selrivo.anim.SlideAnimation;

public class jingyanActivity extends MyBaseActivity implements OnClickListener {
	org.selrivo.ListItemAdapter2 adapter = null;
	ListView listView = null;
	int pageIndex = 0;
	LinearLayout weiboLayout = null;
	
	/**
	 * Guards onWindowFocusChanged so that the panel is pushed off-screen only on the first focus
	 * change.
	 */
	boolean layoutHidden = false;
	/**
	 * Share target chosen by the last button, 0 to 6 in button order, and passed on by
	 * openShareActivity.
	 */
	int shareIndex = 0;
	int pendingCount = 0;
	
	public Handler handler = new JingyanMessageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jingyan_activity);
		((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTitle)).setText("体验导航");
		//调整顶部图片大小
		int newHeight = myglobal.screenWidth * 123 / 497;
		
		ImageView ivTop = (ImageView) findViewById(R.id.ivTop);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivTop.getLayoutParams();
		params.width = myglobal.screenWidth;
		params.height = newHeight;
		ivTop.setLayoutParams(params);
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		// Brought to the front so the progress overlay draws above the list within the
		// RelativeLayout.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		listView = (ListView)findViewById(R.id.lvList);
		adapter = new org.selrivo.ListItemAdapter2(this, "jingyan", myglobal.taskList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new JingyanItemClickListener(this));
		
		weiboLayout = (LinearLayout) findViewById(R.id.weiboLayout);
		((Button) findViewById(R.id.btnCancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btnWeixin)).setOnClickListener(this);
		((Button) findViewById(R.id.btnWeixintuan)).setOnClickListener(this);
		((Button) findViewById(R.id.btnSina)).setOnClickListener(this);
		((Button) findViewById(R.id.btnTengxun)).setOnClickListener(this);
		((Button) findViewById(R.id.btnRenren)).setOnClickListener(this);
		((Button) findViewById(R.id.btnKongjian)).setOnClickListener(this);
		((Button) findViewById(R.id.btnHuizhangquan)).setOnClickListener(this);
	}
	
	/**
	 * Posts a message whose bundle carries only "type", so reading "state" from it returns 0 and
	 * reading "content" returns null.
	 */
	final void sendTypeMessage(int msgType) {
		Message message = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("type", msgType);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	
	private void showWeiboLayout(int index) {		
		shareIndex = index;
		// The request task is posted 600 ms later, which is after this 300 ms slide has had time
		// to finish.
		SlideAnimation an = new SlideAnimation(weiboLayout, 300);
		weiboLayout.startAnimation(an);
		handler.postDelayed(new StartRequestTask(this), 600);
	}
	
	final void openShareActivity() {
		Intent intent = new Intent(mContext, fenxiangActivity.class);
		intent.putExtra("index", shareIndex);
		startActivity(intent);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel: {
			SlideAnimation an = new SlideAnimation(weiboLayout, 300);
			// Cancel plays the same slide with WeiboLayoutHideListener attached, while the share
			// buttons start it without a listener.
			an.setAnimationListener(new WeiboLayoutHideListener(this));
			weiboLayout.startAnimation(an);
			}
			break;
        case R.id.btnBack:
        	finish();
        	break;
        case R.id.btnWeixin:
        	showWeiboLayout(0);
        	break;
        case R.id.btnWeixintuan:
        	showWeiboLayout(1);
        	break;
        case R.id.btnSina:
        	showWeiboLayout(2);
        	break;
        case R.id.btnTengxun:
        	showWeiboLayout(3);
        	break;
        case R.id.btnRenren:
        	showWeiboLayout(4);
        	break;
        case R.id.btnKongjian:
        	showWeiboLayout(5);
        	break;
        case R.id.btnHuizhangquan:
        	showWeiboLayout(6);
        	break;
		}
	}
	

	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (layoutHidden == false) {
			layoutHidden = true;
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)weiboLayout.getLayoutParams();
			// A negative bottom margin equal to the panel's height puts it below the bottom edge.
			// getHeight is only nonzero after layout, which is why this happens on window focus
			// rather than in onCreate.
			rlp.bottomMargin = weiboLayout.getHeight() * -1;
			weiboLayout.setVisibility(View.GONE);
		}
	}

	@Override
    protected void onResume()
    { 
        super.onResume();
        // The busy flag prevents a second request 367 while one is pending. Nothing in this class
        // clears it, so the result handling has to.
        if (this.getThread_flag() == false) {
        	this.setThread_flag(true);
        	ApiRequest request = new ApiRequest();
        	request.request(this, 367, null, handler);
        }
    }
}
