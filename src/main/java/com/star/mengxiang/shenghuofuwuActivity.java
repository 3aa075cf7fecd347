/*
 * Lists life-service entries and offers a sliding share panel. onCreate moves
 * myglobal.activityList into items, clearing the global list, shows them through ListItemAdapter2
 * and hands row taps to ShenghuofuwuItemClickListener. After the first window focus the panel's
 * bottom margin is set to minus its height and the panel is hidden. A target button stores its
 * index, 0 to 6, in selectedIndex, starts a SlideAnimation and posts DelayedLoadTask on
 * messageHandler 600 ms later. openShareActivity passes selectedIndex to fenxiangActivity as
 * index, and sendShareType sends a chosen type to the same handler.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

import org.selrivo.ListItemAdapter2;
import org.selrivo.anim.SlideAnimation;

public class shenghuofuwuActivity extends MyBaseActivity implements OnClickListener {

	ListView listView = null;
	ArrayList items = new ArrayList();
	ListItemAdapter2 adapter = null;
	
	//weixin share
	LinearLayout shareLayout = null;
	/**
	 * Makes the panel setup in onWindowFocusChanged run only once, on the first focus change.
	 */
	boolean shareLayoutReady = false;
	
	int selectedIndex = 0;
	int pendingType = 0;
	int pendingCount = 0;
	
	Handler messageHandler = new ShenghuofuwuHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shenghuofuwu_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("生活服务");

		listView = (ListView) findViewById(R.id.lvList);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		items.addAll(myglobal.activityList);
		myglobal.activityList.clear();
		
		adapter = new ListItemAdapter2(this, "huodong", items);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new ShenghuofuwuItemClickListener(this));

		//share layout
		shareLayout = (LinearLayout) findViewById(R.id.weiboLayout);
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		Button btnWeixin = (Button) findViewById(R.id.btnWeixin);
		btnWeixin.setOnClickListener(this);
		Button btnWeixintuan = (Button) findViewById (R.id.btnWeixintuan);
		btnWeixintuan.setOnClickListener(this);
		Button btnSina = (Button) findViewById(R.id.btnSina);
		btnSina.setOnClickListener(this);
		Button btnTengxun = (Button) findViewById(R.id.btnTengxun);
		btnTengxun.setOnClickListener(this);
		Button btnRenren = (Button) findViewById(R.id.btnRenren);
		btnRenren.setOnClickListener(this);
		Button btnKongjian = (Button) findViewById(R.id.btnKongjian);
		btnKongjian.setOnClickListener(this);

		Button btnHuizhangquan = (Button) findViewById(R.id.btnHuizhangquan);
		btnHuizhangquan.setOnClickListener(this);
}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// The panel's height is read here rather than in onCreate because views have no measured
		// size before their first layout. A panel 300 px tall gets a bottomMargin of -300.
		if(!shareLayoutReady) {
			shareLayoutReady = true;

			LayoutParams lp = (LayoutParams) shareLayout.getLayoutParams();
			int w = shareLayout.getHeight();

			w = w * (-1);
			lp.bottomMargin = w;
			
			shareLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		
		case R.id.btnBack:
			finish();
			break;

	        //分享q图标布局隐藏
	        case R.id.btnCancel: {
	    		// Cancel animates the panel with ShareLayoutHideListener attached and stores no
	    		// selection.
	    		SlideAnimation slide = new SlideAnimation(shareLayout, 300);
	    		slide.setAnimationListener(new ShareLayoutHideListener(this));
	    		shareLayout.startAnimation(slide);
	            break;
	        }

	        case R.id.btnWeixin: 	hideShareLayoutAndSelect(0); break;
	        case R.id.btnWeixintuan: hideShareLayoutAndSelect(1); break;
	        case R.id.btnSina: 		hideShareLayoutAndSelect(2); break;
	        case R.id.btnTengxun:	hideShareLayoutAndSelect(3); break;
	        case R.id.btnRenren: 		hideShareLayoutAndSelect(4); break;
	        case R.id.btnKongjian: 		hideShareLayoutAndSelect(5); break;
	        case R.id.btnHuizhangquan:	hideShareLayoutAndSelect(6); break;
		}
}
	
	final void sendShareType(int type) {
		
		// obtainMessage takes a Message from the handler's pool, and the type travels in its data
		// Bundle under the key type.
		Message msg = messageHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("type", type);
		msg.setData(data);
		messageHandler.sendMessage(msg);		
	}
	
	final void openShareActivity() {

		Intent intent = new Intent(mContext, fenxiangActivity.class);
		intent.putExtra("index", selectedIndex);
		startActivity(intent);
	}
	
	private void hideShareLayoutAndSelect(int index) {

		// selectedIndex is set first so that it is already in place when the delayed task runs 600
		// ms later; openShareActivity sends this value as index.
		selectedIndex = index;
		
		SlideAnimation slide = new SlideAnimation(shareLayout, 300);
		shareLayout.startAnimation(slide);
		messageHandler.postDelayed(new DelayedLoadTask(this), 600);
	}
}
