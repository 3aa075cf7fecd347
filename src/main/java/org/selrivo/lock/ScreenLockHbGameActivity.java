/*
 * Runs a cocos2d game screen whose score is posted to the server. onCreate reads the packet
 * details from the launching Intent, sizes the view with initScreenScale, starts a RedScene and
 * loops the background track. Through the LogoScene.OnCompleteGameListener callbacks, a finished
 * game goes to sendRedPacketRequest and a back-out goes to showExitDialog, which the back key also
 * opens. The MediaPlayer lives in GB.sd_music_background, so each music method checks it for null
 * and each release sets it back to null.
 */
package org.selrivo.lock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.R;

import org.cocos2d.layers.CCScene;
import org.cocos2d.myscene.GB;
import org.cocos2d.myscene.LogoScene;
import org.cocos2d.myscene.RedScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.HbConnectItem;

public class ScreenLockHbGameActivity extends Activity implements LogoScene.OnCompleteGameListener{
	Context context;

	RedScene redScene;
	public CCGLSurfaceView glView;

	ProgressDialog progressDialog;
	
	int moneyType = 0;
	String amount = "0";
	
	 float screenScale;
	 String productIdx = "0";
	 String senderIdx = "";
	 String senderName = "";
	 String regIdx = "";
	 float amountValue = 0;
	 
	 HbConnectItem connectItem = new HbConnectItem();
	 /**
	  * Set only when onWindowFocusChanged has released a playing track, so that regaining focus
	  * rebuilds and restarts it; a track that was only paused is not restarted there.
	  */
	 private boolean musicReleasedOnFocusLoss = false;
	 
	    /** 和服务器交互的handler */
	public Handler responseHandler = new HbGameHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		glView = new CCGLSurfaceView(this);
		setContentView(glView);
		
		// These extras replace the field defaults; getStringExtra returns null for a missing key,
		// so productIdx, for example, becomes null rather than "0".
		productIdx = getIntent().getStringExtra("productIdx");
		regIdx = getIntent().getStringExtra("regIdx");
		// moneyType is later used as an index into AppUtils.currencyRewardLevels in
		// sendRedPacketRequest, so it has to be a valid index of that array.
		moneyType = AppUtils.parseIntSafe(getIntent().getStringExtra("moneyType"));
		amount = getIntent().getStringExtra("amount");
		senderIdx = getIntent().getStringExtra("senderIdx");
		senderName = getIntent().getStringExtra("senderName");	
		
		// The view is attached before initScreenScale, which reads winSize from CCDirector, and
		// before the scene is run.
		CCDirector.sharedDirector().attachInView(glView);
		
		initScreenScale();
		
		// Scenes
		CCScene scene = CCScene.node();
		redScene = new RedScene(this, moneyType, amount);
		scene.addChild(redScene, -1);
		CCDirector.sharedDirector().runWithScene(scene);
	
		// Music
		initMusic();
		GB.sd_music_background.setLooping(true);		
		GB.sd_music_background.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (redScene != null)
			redScene.onExit();
		if (progressDialog != null) progressDialog.dismiss();
		
		stopMusic();		
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();

		// Does nothing while the field is null after a focus-loss release; onWindowFocusChanged
		// recreates the track then.
		resumeMusic();		
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseMusic();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{		
		// Losing focus while music plays frees the player rather than pausing it, and the flag
		// lets the else branch rebuild it with initMusic.
		if ((!hasFocus) && GB.sd_music_background != null && GB.sd_music_background.isPlaying()) 
		{
			GB.sd_music_background.pause();
			GB.sd_music_background.release();
			GB.sd_music_background = null;
			musicReleasedOnFocusLoss = true;
		}
		else if (hasFocus && musicReleasedOnFocusLoss)
		{
			musicReleasedOnFocusLoss = false;
			initMusic();
			GB.sd_music_background.setLooping(true);
			GB.sd_music_background.start();
		}
		super.onWindowFocusChanged(hasFocus);
	}
 	@SuppressWarnings("deprecation")
	private void initScreenScale() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenScale = 1.0f;
		CGSize size = CCDirector.sharedDirector().winSize();
		// Built before the division below, so it keeps the director's unscaled size.
		GB.g_screenRealSize = CGSize.make( size.width, size.height );
		// Example: a 1080x1920 window gives screenScale 1.5 and a logical 720x1280 for
		// setScreenSize, so g_fScaleX is 720/768 = 0.9375 and g_fScaleY is 1280/1024 = 1.25, with
		// density fixed at 1.25.
		if (size.height > 1280) {
			screenScale = size.height / 1280;
			size.height /= screenScale;
			size.width /= screenScale;
			CCDirector.sharedDirector().setScreenSize((int)size.width, (int)size.height);
			GB.g_winDensity = 1.25f;
			GB.g_winSize.width = size.width;
			GB.g_winSize.height = size.height;
			GB.g_fScaleX = GB.g_winSize.width / 768;
			GB.g_fScaleY = GB.g_winSize.height / 1024;
			GB.g_fTextScaleX = GB.g_fScaleX;
			GB.g_fTextScaleY = GB.g_fScaleY;
			GB.g_fNormalScaleX = GB.g_fScaleX;
			GB.g_fNormalScaleY = GB.g_fScaleY;
		} else {
			// At a height of 1280 or less the sizes come from DisplayMetrics; 720x1280 pixels give
			// the same 0.9375 and 1.25 scales with the device density.
			GB.g_winDensity = dm.density;
			GB.g_winSize.width = dm.widthPixels;
			GB.g_winSize.height = dm.heightPixels;
			GB.g_fScaleX = GB.g_winSize.width / 768;
			GB.g_fScaleY = GB.g_winSize.height / 1024;
			GB.g_fTextScaleX = GB.g_fScaleX;
			GB.g_fTextScaleY = GB.g_fScaleY;
			GB.g_fNormalScaleX = GB.g_fScaleX;
			GB.g_fNormalScaleY = GB.g_fScaleY;
		}
	}
 	@Override
 	public void onCompleteGame( float fscore )
	{
		sendRedPacketRequest(fscore);
	}
 	@Override
 	public void onBackGame( float fscore )
	{
 		showExitDialog();
	}
 	public void sendRedPacketRequest(float amount) {
 		pauseMusic();	//音樂暫停
 		
 		// The score is kept in amountValue and sent as aAmount: String.valueOf turns 1.5f into
 		// "1.5", and AppUtils.trimTrailingZeros formats it with the currencyRewardLevels entry for
 		// moneyType.
 		amountValue = amount;
 		ApiRequest api = new ApiRequest();
 		
 		 RequestParams params = new RequestParams();
 		 params.put("productIdx", productIdx);
 		 params.put("regIdx", regIdx);
 		 params.put("aAmount", AppUtils.trimTrailingZeros(String.valueOf(amountValue), AppUtils.currencyRewardLevels[moneyType]));
 		 params.put("resp", "");
 		 
 		api.request(this, 859, params, responseHandler);
 		
 		// If a dialog already exists, it is dismissed and then shown again just below; otherwise
 		// it is created here.
 		if (progressDialog != null) progressDialog.dismiss();
 		else progressDialog = ProgressDialog.show(ScreenLockHbGameActivity.this, "", "请稍等...");  
 	   progressDialog.show();
 	}
 	
 	void showExitDialog() {
 		// Not cancelable, so it closes only through its buttons: the negative "continue" button
 		// gets HbGameNoOpListener and the positive "exit" button gets HbGameFinishListener.
 		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);	
				            myAlertDialog.setMessage("退出游戏就不能拿红包，是否退出");
				            myAlertDialog.setCancelable(false);
				            myAlertDialog.setNegativeButton("继续", new HbGameNoOpListener(this));
				            myAlertDialog.setPositiveButton("退出",  new HbGameFinishListener(this));
				            myAlertDialog.create().show();
 	}
 	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // A first back key press shows the exit dialog and the default
        // handling is skipped; other keys keep it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
        	// getRepeatCount() is 0 only for the initial press, so holding the key does not stack
        	// several dialogs.
        	if (event.getRepeatCount() == 0) showExitDialog();
            return false;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
 	
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {        
        // Codes 10 and 20 both finish on RESULT_OK; only a cancelled 20 resumes play through
        // redScene.onResumeGame, while a cancelled 10 changes nothing.
        if (resultCode == Activity.RESULT_OK) {
        	if (requestCode == 10){
				finish();
        	}
        	else if (requestCode == 20){
				finish();
        	}
		}
        else if (resultCode == Activity.RESULT_CANCELED) {
            // Handle cancel
        	if (requestCode == 20){
				redScene.onResumeGame();
        	}
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /********************************************
     * 音樂撥放
     * *****************************************
     */
  
	// 初始化
	void initMusic() {
		// Creates a player only when none exists, so the calls from onCreate and
		// onWindowFocusChanged keep a single player.
		if (GB.sd_music_background == null) {			
			GB.sd_music_background = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.sp_background);
			GB.sd_music_background.setVolume(GB.soundVolume, GB.soundVolume);
		}
	}

	public void pauseMusic() {
		if (GB.sd_music_background != null) {
			GB.sd_music_background.pause();
		}
	}

	public void resumeMusic() {
		if (GB.sd_music_background != null) {
			GB.sd_music_background.start();
		}
	}

	public void stopMusic() {
		if (GB.sd_music_background != null) {
			GB.sd_music_background.stop();
			GB.sd_music_background.release();
			GB.sd_music_background = null;
		}
	}
}
