/*
 * Runs a nine-box game round by round. A box tap must pass the daily-limit and balance checks; it
 * then sets the base class's busy flag, animates the box, sends request 55 with the box index and
 * schedules a KaixiangziStartTimerTask one second later. Responses go to handler, a
 * KaixiangziHandler. While the flag is set, taps and Back are ignored; resetBoxes clears it on
 * create and when a screen started with request code 21 returns. Two SoundPools hold the open and
 * fail sounds, which playSound plays behind their ready flags, and both pools are released with
 * the timer in onDestroy.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

import org.selrivo.ApiRequest;
import org.selrivo.MyGlobal;

/**
 * Nine-box game: one tap sends an open request, and game limits come from myglobal.limitConfigs
 * entry 1.
 */
public class KaixiangziActivity extends MyBaseActivity implements View.OnClickListener {	
	DelayedMessageThread worker=null;
	/**
	 * Created lazily on the first open as a daemon Timer and reused for every later open. It is
	 * cancelled in onDestroy so pending tasks do not run after the screen is gone.
	 */
	private Timer openTimer=null;

	/**
	 * Index i holds box bt_(i+1); the same index is stored in selectedBox and sent as the box
	 * number.
	 */
	ImageView[] boxImages=new ImageView[9];
	int selectedBox=0;
	LinearLayout boxLayout=null;
	TextView logView=null;
	
	/**
	 * Gates the open sound in playSound; it starts false, so the open sound plays only once this
	 * has been set.
	 */
	boolean soundEnabled=false;
	private SoundPool soundPool;
	private int openSoundId;
	
	private SoundPool failSoundPool;
	private int failSoundId;
	/**
	 * Gates the fail sound in playSound in the same way and also starts false.
	 */
	boolean failSoundReady=false;
	
	boolean resultPending=false;
	
	/**
	 * 添加事件处理.
	 */
	public Handler handler = new KaixiangziHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_kaixiangzi);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		TextView tvTitle       = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("开箱子");
		
		// 等待标记
		waitingBox     = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		soundPool=new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new KaixiangziSoundLoadFlagFirstListener(this));
		soundPool.release();
		
		// The open sound's id returned by load is kept for playSound, which plays it only from
		// this second pool.
		soundPool=new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new KaixiangziSoundLoadFlagSecondListener(this));
		openSoundId=soundPool.load(this, R.raw.openbox, 1);
		
		// The fail sound lives in a separate pool with its own load listener and id.
		failSoundPool=new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		failSoundPool.setOnLoadCompleteListener(new KaixiangziSoundLoadFlagGListener(this));
		failSoundId=failSoundPool.load(this, R.raw.failbox, 1);
		
		org.selrivo.AppUtils.syncMxg(mContext);
		
		boxImages[0]=(ImageView)findViewById(R.id.bt_1);
		boxImages[1]=(ImageView)findViewById(R.id.bt_2);
		boxImages[2]=(ImageView)findViewById(R.id.bt_3);
		boxImages[3]=(ImageView)findViewById(R.id.bt_4);
		boxImages[4]=(ImageView)findViewById(R.id.bt_5);
		boxImages[5]=(ImageView)findViewById(R.id.bt_6);
		boxImages[6]=(ImageView)findViewById(R.id.bt_7);
		boxImages[7]=(ImageView)findViewById(R.id.bt_8);
		boxImages[8]=(ImageView)findViewById(R.id.bt_9);
		for (int i=0;i<9;i++) {
			boxImages[i].setOnClickListener(this);
		}
		boxLayout=(LinearLayout)findViewById(R.id.boxLayout);
		logView=(TextView)findViewById(R.id.tvLog);
		
		// updateRemainCount reads myglobal.limitConfigs entry 1, which must exist before this
		// screen starts. resetBoxes also clears the busy flag so the first tap is accepted.
		resetBoxes();
		updateRemainCount();
    };
    
    @Override
    protected void onDestroy() {
    	// Cancelling the timer drops any still-scheduled task; both pools are released to free
    	// their loaded sounds.
    	if (openTimer!=null) {
    		openTimer.cancel();
    		openTimer=null;
    	}
    	if (soundPool!=null) soundPool.release();
    	if (failSoundPool!=null) failSoundPool.release();
    	super.onDestroy();
    }
    
    /**
     * Restores all nine backgrounds and clears the busy flag. This is the point where a finished
     * round lets taps and Back work again.
     */
    void resetBoxes() {
		for (int i=0;i<9;i++) {
			boxImages[i].setBackgroundResource(R.drawable.game_item_bg);
		}
		setThread_flag(false);
    }
    
    /**
     * Sends request 524 with category "1" only when no round is busy, and sets the flag first so a
     * second call cannot send it twice.
     */
    final void requestStart() {
    	if (!getThread_flag()) {
    		setThread_flag(true);
    		ApiRequest apiRequest = new ApiRequest();
    		apiRequest.category = "1";
    		apiRequest.request(this, 524, null, handler);
	    	if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
		}
    }
    
    /**
     * 添加事件动作.
     */
	@Override
	public void onClick(View source) {
		// While a round is busy, every click is dropped, the back button included.
		if (getThread_flag()) {
			return;
		}
		
		switch (source.getId()) {
		case R.id.btnBack:
			finish();
			break;
			
		default:
			org.selrivo.AppUtils.syncMxg(mContext);
			// Once logCount reaches limitMinus, a tap needs remainCount of at least 1 and a
			// balance of at least minusBean×1000. For example, minusBean 0.005 requires getMxg()
			// of at least 5.0. While logCount is below limitMinus the tap is free and neither
			// check runs.
			if (((org.selrivo.items.LimitConfig)myglobal.limitConfigs.get(1)).getLogCount()>=((org.selrivo.items.LimitConfig)myglobal.limitConfigs.get(1)).getLimitMinus()) {
				if (((org.selrivo.items.LimitConfig)myglobal.limitConfigs.get(1)).getRemainCount()<1) {
					Toast.makeText(this, "您今天的游戏次数已经用完咯，明天再来吧！", Toast.LENGTH_SHORT).show();
					return;
				}
				else {
					// Too little balance opens a dialog instead and the round does not start; the
					// busy flag stays clear.
					if (myglobal.wallet.getMxg()<((org.selrivo.items.LimitConfig)myglobal.limitConfigs.get(1)).getMinusBean()*1000.0) {
						(new AlertDialog.Builder(this)).setMessage("您的梦想股不足，您可以把币分解成股")
											 .setPositiveButton("去分解", new KaixiangziDialogPositiveListener(this))
											 .setNegativeButton("取消", new KaixiangziDialogNoOpListener(this))
											 .create()
											 .show();
						return;
					}
				}
			}
			
			// The busy flag is set before the open request so repeated taps cannot start two
			// rounds; only resetBoxes clears it.
			setThread_flag(true);
			Animation alpha=AnimationUtils.loadAnimation(this, R.anim.alpha_test);
			
			// Each box id maps to its index 0–8; that box gets the fade animation and is opened.
			switch (source.getId()) {
			case R.id.bt_1:
				boxImages[0].startAnimation(alpha);
				openBox(0);
				break;
				
			case R.id.bt_2:
				boxImages[1].startAnimation(alpha);
				openBox(1);
				break;
				
			case R.id.bt_3:
				boxImages[2].startAnimation(alpha);
				openBox(2);
				break;
				
			case R.id.bt_4:
				boxImages[3].startAnimation(alpha);
				openBox(3);
				break;
				
			case R.id.bt_5:
				boxImages[4].startAnimation(alpha);
				openBox(4);
				break;
				
			case R.id.bt_6:
				boxImages[5].startAnimation(alpha);
				openBox(5);
				break;
				
			case R.id.bt_7:
				boxImages[6].startAnimation(alpha);
				openBox(6);
				break;
				
			case R.id.bt_8:
				boxImages[7].startAnimation(alpha);
				openBox(7);
				break;
				
			case R.id.bt_9:
				boxImages[8].startAnimation(alpha);
				openBox(8);
				break;
			}
			break;
		}
    };
    
	long startTime,lastOpenTime;
	
    public void openBox(int idx) {
    	// startTime marks when this open began. The request then goes out, and a task is scheduled
    	// one second later on the timer's own thread, not the UI thread.
    	startTime=System.currentTimeMillis();
    	selectedBox=idx;
    	sendOpenRequest(idx);
    	if (openTimer==null) openTimer=new Timer(true);
    	openTimer.schedule(new KaixiangziStartTimerTask(this), 1000);
    }
    
    /**
     * The box index goes out as a decimal string in myglobal.firstParam with request 55, and the
     * overlay is shown for the wait.
     */
    public void sendOpenRequest(int idx) {
    	if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
    	myglobal.firstParam=Integer.toString(idx);
    	ApiRequest apiRequest = new ApiRequest();
    	apiRequest.request(this, 55, null, handler);
    }
    
	/**
	 * 更新界面.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from a screen started with request code 21 ends a round: it warns when no
		// plays remain, then resetBoxes clears the busy flag.
		if (requestCode == 21) {
			if (((org.selrivo.items.LimitConfig)myglobal.limitConfigs.get(1)).getRemainCount()<1) {
				Toast.makeText(this, "您今天的游戏次数已经用完咯，明天再来吧！", Toast.LENGTH_SHORT).show();
			}
			resetBoxes();
		} 
		super.onActivityResult(requestCode, resultCode, data);
    }
	
	/**
	 * Shows the remaining plays and the cost of the next one, by the same rule as onClick. With
	 * remain 5 and logCount 1 below limitMinus 3, it shows 剩余次数：5 followed by 免费. Otherwise the
	 * cost is minusBean×1000, passed to formatDecimalStr with 8.
	 */
	void updateRemainCount() {
		String s="剩余次数："+Integer.toString(((org.selrivo.items.LimitConfig)myglobal.limitConfigs.get(1)).getRemainCount())
				 +"   ";
		if (((org.selrivo.items.LimitConfig)myglobal.limitConfigs.get(1)).getLogCount()<((org.selrivo.items.LimitConfig)myglobal.limitConfigs.get(1)).getLimitMinus()) {
			s+="梦想股的消耗量：免费";
		}
		else {
			s+="梦想股的消耗量："+org.selrivo.AppUtils.formatDecimalStr(((org.selrivo.items.LimitConfig)myglobal.limitConfigs.get(1)).getMinusBean()*1000d,8);
		}
		logView.setText(s);
	}
	
	/**
	 * Volume is the music stream's current level over its maximum; 6 of 15 gives 0.4 on both
	 * channels. Type 0 plays the open sound and any other type the fail sound, each only when its
	 * ready flag is set, once and at normal rate.
	 */
	final void playSound(int type) {
		AudioManager mgr=(AudioManager)mContext.getSystemService(AUDIO_SERVICE);
		float streamVolumeCurrent=mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax=mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    float volume=streamVolumeCurrent/streamVolumeMax;
		
	    if (type==0) {
	    	if (soundEnabled) soundPool.play(openSoundId, volume, volume, 10, 0, 1.0f);
	    }
	    else {
	    	if (failSoundReady) failSoundPool.play(failSoundId, volume, volume, 10, 0, 1.0f);
	    }
	}
	
	/**
	 * 屏蔽按键。
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is swallowed while a round is busy, so the screen cannot close with a
        // request in flight; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if (getThread_flag()) {
        		return true;
        	}
        	else {
        		return super.onKeyDown(keyCode, event);
        	}
        }
        else {
        	return super.onKeyDown(keyCode, event);
        }
    }
	
	/**
	 * Turns on the root view's drawing cache and writes it as a JPEG to MyGlobal.imageDir plus a
	 * fixed name, so every capture targets the same path.
	 */
	final void captureScreen() {
		android.view.View view=getWindow().getDecorView().getRootView();
		view.setDrawingCacheEnabled(true);
		org.selrivo.AppUtils.saveBitmapAsJpeg(view.getDrawingCache(), MyGlobal.imageDir+"screen_capture.jpg");
		System.gc();
	}

	/**
	 * A daemon thread that acts only for type 2, sending a message with that type to handler; any
	 * other type ends without sending.
	 */
	class DelayedMessageThread extends Thread {
		int type=0;
		
		public DelayedMessageThread(int type) {
			super();
			setDaemon(true);
			this.type=type;
		}
		
		@Override
		public void run() {
			switch (type) {
			case 2:
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				data.putInt("type", type);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}
	}
}
