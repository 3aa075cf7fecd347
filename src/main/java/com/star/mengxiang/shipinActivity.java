/*
 * Plays the video at the intent's url full screen, with the screen kept on and a wake lock held
 * from onCreate until onDestroy. The intent's call_type, 4 by default, sets the behaviour. Types 0
 * to 3 play without a media controller and may warn before leaving while an advert can still
 * reward, type 2 leaves through API request 13, and any type but 4 shows a share button that opens
 * gridShareActivity. Playback starts in onStart, onPause saves the position and either pauses or
 * stops, and onResume seeks back to it. Results for request codes 21 and 22 lead on to
 * nextActionActivity or close the screen.
 */
package com.star.mengxiang;

import static org.selrivo.AppUtils.buildThumbUrl;
import static org.selrivo.AppUtils.showTwoButtonDialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;
import org.selrivo.StretchVideoView;
import org.selrivo.items.AdvertDetailItem;

public class shipinActivity extends MyBaseActivity implements OnClickListener {

	StretchVideoView videoView;
	Uri videoUri = null;

	boolean playerPrepared = false;
	boolean started= false;

	/**
	 * A value of -1 means there is no position to restore; onPause sets the position and onResume
	 * uses it once, then resets it.
	 */
	private int savedPosition = -1;

	int callType = 0;
	
	/**
	 * Set just before the share screen opens, so the onPause that follows pauses the video instead
	 * of stopping it; onResume clears it again.
	 */
	boolean returnFromShare = false;

	LinearLayout headerLayout;
	RelativeLayout videoLayout;

    String title;
    String content;

    String scanIdx;
	String fileIdx;

    String url;
    
    int position;
    
	Handler handler = new ShipinHandler(this);

	PowerManager.WakeLock wl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shipin_activity);

		WindowManager.LayoutParams wlmp = getWindow().getAttributes();
		wlmp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		this.getWindow().setAttributes(wlmp);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "梦想汇");
		wl.acquire();

		headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
		videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);

		RelativeLayout btn_back = (RelativeLayout) findViewById(R.id.btnBack);
		btn_back.setOnClickListener(this);

		waitingBox = (RelativeLayout) this.findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		Intent intent = this.getIntent();

		position = intent.getIntExtra("position", 0);
		callType = intent.getIntExtra("call_type", 4);		
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
	    content = intent.getStringExtra("content");
        scanIdx = intent.getStringExtra("scanIdx");
		fileIdx = intent.getStringExtra("fileIdx");

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		tvTitle.setSelected(true);

		videoUri = Uri.parse(url);

		videoView = (StretchVideoView) findViewById(R.id.videoView);
		if( (callType < 4) && (callType >= 0) ) {
			videoView.setMediaController(null);
		}
		else {
			videoView.setMediaController( new MediaController(this));
		}
		videoView.setOnErrorListener( new ShipinErrorListener(this));
		videoView.setOnCompletionListener( new ShipinCompletionListener(this));
		videoView.requestFocus();
		
		if (callType != 4) {
			initShareOption();
		}
		
	}

	private void initShareOption() {
		
		RelativeLayout loOption = (RelativeLayout) this
				.findViewById(R.id.loOption);
		loOption.setOnClickListener(this);
		
		TextView btnOption = (TextView) this
				.findViewById(R.id.btnOption);
		btnOption.setBackgroundResource(R.drawable.btn_main);
		btnOption.setText("分享");
		btnOption.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onStart() {
		// The URI is set again on every onStart because onPause may have called stopPlayback.
		// onResume, which runs after onStart, then seeks to the saved position.
		videoView.setVideoURI(videoUri);
		videoView.start();
		
		started = true;
		
		super.onStart();
	}

	@Override
	public void onPause() {
		// Before leaving for the share screen the player is only paused, which keeps it ready;
		// otherwise stopPlayback releases it. If playback never started there is nothing to
		// restore, so the position is cleared.
		if(returnFromShare) {
			if (started) {
				savedPosition = videoView.getCurrentPosition();
				videoView.pause();
			} else {
				savedPosition = -1;
			}
		} else {
			if (started) {
				savedPosition = videoView.getCurrentPosition();
				videoView.stopPlayback();
			}
			else {
				savedPosition = -1;
			}
		}
		
		super.onPause();
	}

	@Override
	public void onResume() {
		if(returnFromShare) {
			returnFromShare = false;
			
			if(started) {
				videoView.start();
			}
		}
		
		// A pause at 42000 ms leads to seekTo(42000) here, after which savedPosition goes back to
		// -1 so the seek is not repeated.
		if (savedPosition >= 0) {
			videoView.seekTo(savedPosition);
			savedPosition = -1;
		}

		super.onResume();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the request code is tested, not resultCode, so any return for 21 moves on and any
		// return for 22 closes this screen.
		if (requestCode == 21) {
			openNextAction();
		} else if (requestCode == 22) {
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	void openNextAction() {

		Intent intent = new Intent(mContext, nextActionActivity.class);
		// Reads the link fields from myglobal.advertItem, which must be set before this screen
		// is used.
		intent.putExtra("linkType", myglobal.advertItem.getLinkType());
		intent.putExtra("linkValue", myglobal.advertItem.getLinkValue());
		intent.putExtra("linkCaption", myglobal.advertItem.getLinkCaption());

		// A callType 2 screen passes call_type 1 on, and other types send no call_type. This
		// screen then finishes, so Back does not return to the video.
		if(callType == 2) {
			intent.putExtra("call_type", 1);
		}
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// callType 2 is tested first, so it never reaches the 0-to-3 branch. In that branch
			// the warning dialog appears only after playback has started and while
			// myglobal.advertItem.isCanReward() is true, and ShipinDialogFinishListener handles
			// the confirm.
			if (callType == 2) {
				requestFinish();
			} else if ((callType < 4) && (callType >= 0)) {
				if (started && myglobal.advertItem.isCanReward()) {
					showTwoButtonDialog(mContext, "提示",
							"广告未播放结束，退出将无法挖出MXG！确定不挖吗？",
							"确定", "取消", new ShipinDialogFinishListener(this), null);
				} else {
					finish();
				}
			} else {
				finish();
			}
			break;

		case R.id.loOption:
			// returnFromShare must be set before startActivity so that the onPause it triggers
			// pauses the player rather than stopping it.
			returnFromShare = true;
			Intent intent = new Intent(mContext, gridShareActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("content", content);
			String imageUrl = buildThumbUrl(mContext, url, 150,
					150);
			intent.putExtra("imageURL", imageUrl);

			// For album and note shares a null or empty fileIdx becomes 0. So a type 5 share with
			// scanIdx 12 and a null fileIdx links to baseUrl plus mdc_api/html5_story/12/0.
			if((callType == 5) || (callType == 6)) {
				if((fileIdx == null) || (fileIdx.equals("")))
					fileIdx = "0";
			}
			
			if(callType == 5) {
				intent.putExtra("shareIdx", scanIdx);
				intent.putExtra("fileIdx", fileIdx);
				intent.putExtra("linkURL", ApiRequest.baseUrl + "mdc_api/html5_story/"
						+ scanIdx + "/" + fileIdx);
				intent.putExtra("call_type", gridShareActivity.TYPE_ALBUM);
			} else if(callType == 6) {
				intent.putExtra("shareIdx", scanIdx);
				intent.putExtra("fileIdx", fileIdx);
				intent.putExtra("linkURL", ApiRequest.baseUrl + "mdc_api/html5_school/"
						+ scanIdx + "/" + fileIdx);
				intent.putExtra("call_type", gridShareActivity.TYPE_NOTE);
			} else {
				// Every other type shares by scanIdx alone, with no fileIdx extra, as TYPE_TEXT.
				intent.putExtra("shareIdx", scanIdx);
				intent.putExtra("linkURL", ApiRequest.baseUrl + "mdc_api/html5_video/"
						+ scanIdx);
				intent.putExtra("call_type", gridShareActivity.TYPE_TEXT);
			}
			startActivity(intent);
			break;
		}
	}

	private void requestFinish() {
		// Resets all four has-more flags and empties memberList and memberList2 before request 13.
		// firstParam and secondParam are set before the request call, and its reply goes to
		// ShipinHandler through handler.
		myglobal.hasMore1 = true;
		myglobal.hasMore2 = true;
		myglobal.hasMore3 = true;
		myglobal.hasMore4 = true;
		
		myglobal.memberList.clear();
		myglobal.memberList2.clear();
		
		myglobal.firstParam = "1";
		myglobal.secondParam = "0";

		ApiRequest dr = new ApiRequest();
		dr.request(shipinActivity.this, 13, null, handler);
		if (waitingBox != null) {
			waitingBox.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Only the Back key's ACTION_DOWN is handled here, with the same choices as the back
		// button but ShipinDialogExitListener on confirm. In that case the method returns false,
		// and all other keys and actions go to the superclass.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {
			if (callType == 2) {
				requestFinish();
			} else if ((callType < 4) && (callType >= 0)) {
				if (started && myglobal.advertItem.isCanReward()) {
					showTwoButtonDialog(mContext, "提示",
							"广告未播放结束，退出将无法挖出MXG！确定不挖吗？",
							"确定", "取消", new ShipinDialogExitListener(this), null);
				} else {
					finish();
				}
			} else {
				finish();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	protected void onDestroy() {

		// For callType 1 the advert's read count goes up on leaving. The bounds check skips this
		// if memberList2 has shrunk since the screen opened.
		if (callType == 1) {
			if (position < myglobal.memberList2.size()) {
				AdvertDetailItem item = (AdvertDetailItem) myglobal.memberList2.get(position);
				item.addReadCount(1);
			}
		}

		// The wake lock is released only if it is still held.
		if (wl != null && wl.isHeld()) {
			wl.release();
		}

		super.onDestroy();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Landscape hides the header and portrait shows it again; any other orientation value
		// leaves it unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			headerLayout.setVisibility(View.GONE);
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			headerLayout.setVisibility(View.VISIBLE);
		}
	  }

}
