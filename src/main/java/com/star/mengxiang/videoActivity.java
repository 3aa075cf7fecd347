/*
 * Plays one video, given by a URL in the launching Intent, in a StretchVideoView with a
 * MediaController, under a header that shows the passed title. onCreate reads the url, title and
 * call_type extras, parses the URL into a Uri and starts playback. The screen stays on through
 * FLAG_KEEP_SCREEN_ON and a screen wake lock, which is taken in onCreate and released in
 * onDestroy. onConfigurationChanged hides the header in landscape and shows it in portrait. The
 * back button finishes the Activity.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.StretchVideoView;

/*
 * Activity用于播放视频用途。
 */
public class videoActivity extends MyBaseActivity implements View.OnClickListener
{
	/*
	 * 视频播放控件。
	 */
	StretchVideoView videoView;
	/*
	 * 播放的视频Uri
	 */
	Uri videoUri=null;
	/*
	 * 播放视频的本地控件布局。
	 */
	RelativeLayout videoLayout;
	/*
	 * Activity头布局控件。
	 */
	LinearLayout headerLayout;
	/*
	 * 视频URL，标题。
	 */
	String url,title;
	/*
	 * 屏幕唤醒锁。
	 */
	PowerManager.WakeLock wl;
	/*
	 * 调用类型。
	 */
	int callType=0; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		//去掉活动标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置活动布局
		setContentView(R.layout.shipin_activity);          
		// FLAG_KEEP_SCREEN_ON only holds while this window is visible; the wake lock acquired
		// below adds a lock owned by the Activity itself.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
	    // The lock is released in onDestroy, so it is not held after the Activity finishes;
	    // ON_AFTER_RELEASE only affects the timing after an explicit release.
	    wl = pm.newWakeLock(			
	    		PowerManager.SCREEN_DIM_WAKE_LOCK |
	    		PowerManager.ON_AFTER_RELEASE, "\u68a6\u60f3\u6c47");
		wl.acquire();
		//获得传递过来的视频URL信息、标题，以及调用类型。
		Intent intent=getIntent();
		// The url extra is required, because Uri.parse below fails when it is given null.
		url=intent.getStringExtra("url");
		title=intent.getStringExtra("title");
		// callType falls back to 0 when the launcher passes no call_type extra.
		callType=intent.getIntExtra("call_type", 0);
		//获取活动头部布局控件
        headerLayout=(LinearLayout)this.findViewById(R.id.headerLayout);
        //获取本地视频播放布局控件
        videoLayout=(RelativeLayout)this.findViewById(R.id.videoLayout);
        //设置活动头部返回键。
		RelativeLayout button=(RelativeLayout)this.findViewById(R.id.btnBack); 
		button.setOnClickListener(this);
		TextView titleView=(TextView)this.findViewById(R.id.tvTitle);
		titleView.setText(title);
		// A TextView scrolls as a marquee only while it is selected, so this lets a long title
		// that is set to marquee ellipsizing scroll.
		titleView.setSelected(true);		
		//从ＵＲＬ字符串中解析Ｕｒｉ。
		videoUri=Uri.parse(url);
		//获取播放控件	
		videoView=(StretchVideoView)this.findViewById(R.id.videoView);			
		//构建媒体播放控件
		MediaController mediaController=new MediaController(this);
		// The controller is attached before start, so the playback controls are available as soon
		// as the video runs.
		videoView.setMediaController(mediaController);
		//设置控件获取焦点
		videoView.requestFocus();
		//设置视频Uri
		videoView.setVideoURI(videoUri);
		//开始视频播放
		videoView.start();
	}
	@Override
	protected void onDestroy()
	{
		// isHeld guards against releasing a lock that is no longer held, which WakeLock.release
		// reports with a RuntimeException.
		if (wl != null && wl.isHeld())
		{
			wl.release();
		}
		super.onDestroy();
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		/*
		 * 返回键，结束本Activity
		 */
		case R.id.btnBack:
			this.finish();
			break;
		}
	}
	/*
	 * 屏幕旋转的处理。
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		// Orientation values other than landscape and portrait leave the header in whatever state
		// it already has.
		super.onConfigurationChanged(newConfig);
		//横屏，则去除头部
		if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE) 
		{
			headerLayout.setVisibility(View.GONE);
		}
		//竖屏，则显示头部
		else if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT) 
		{
			headerLayout.setVisibility(View.VISIBLE);
		}
	}
}
