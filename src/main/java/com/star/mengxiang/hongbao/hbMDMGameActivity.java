/*
 * Runs a cocos2d game in a full-screen GL surface, configured from the "amountLevel" and
 * "connectInfo" intent extras, and plays looping background music through the shared player in
 * GB.sd_music_background. The game scene calls back through onCompleteGame, which pauses the music
 * and sends the amount with API request 809, and onBackGame, which opens the quit dialog. Dialog
 * results under request code 20 either finish this activity or resume the scene, and a RESULT_OK
 * under code 10 opens the receive-detail screen. Lifecycle and focus callbacks pause, restart,
 * release or recreate the shared player; playMusic creates one only when the field is null, so
 * every release must also null it.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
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
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.HbConnectItem;
import org.selrivo.items.HbLogItem;

public class hbMDMGameActivity extends Activity implements LogoScene.OnCompleteGameListener
{
	public CCGLSurfaceView glSurfaceView;
    int gameType=0;
    int amountLevel=0;
	LogoScene logoScene;
    Context context;
    float amount=0.0f;
    float screenScale;
    /**
     * onCreate replaces this with the "connectInfo" parcelable and reads moneyType from it at
     * once, so that extra must be present.
     */
    HbConnectItem connectInfo=new HbConnectItem();
    String pendingId="0";
    /**
     * Set only when a focus loss released the player outright, so that regaining focus knows it
     * has to build a new player instead of calling start on nothing.
     */
    private boolean musicReleasedOnFocusLoss=false;

    /**
     * Receives the response of the 809 request sent by sendHongbao.
     */
    public Handler handler=new GameMessageHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window=this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        context=this;
        glSurfaceView = new CCGLSurfaceView(this);
        setContentView(glSurfaceView);
        
        Intent  intent=this.getIntent();
        
        amountLevel = intent.getIntExtra("amountLevel", 0);
        connectInfo=(HbConnectItem) intent.getParcelableExtra("connectInfo");
        gameType=connectInfo.moneyType;

        // setupScreen reads the director's winSize, so the GL view is attached to the director
        // before it runs.
        CCDirector.sharedDirector().attachInView(glSurfaceView);
        
        setupScreen();
        
		CCScene scene=CCScene.node();
		logoScene=new LogoScene(this,gameType,amountLevel);
		scene.addChild(logoScene, -1);
		CCDirector.sharedDirector().runWithScene(scene);

        // If a player is still held in GB, playMusic keeps it, and the calls below restart that
        // same player.
        playMusic();
        GB.sd_music_background.setLooping(true);
        GB.sd_music_background.start();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // The scene is told to exit first, and then the shared player is stopped, released and
        // nulled for whatever screen plays music next.
        logoScene.onExit();
        stopMusic();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        CCDirector.sharedDirector().resume();
        
        resumeMusic();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        pauseMusic();
    }
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// A player that is playing is released entirely on focus loss, not only paused. If it was
		// already paused or null, nothing is done and the flag stays false, so regaining focus
		// will not restart it.
		if (!hasFocus && GB.sd_music_background != null && GB.sd_music_background.isPlaying())
		{
            GB.sd_music_background.pause();
            GB.sd_music_background.release();
            GB.sd_music_background=null;
            musicReleasedOnFocusLoss=true;
		}
		else if (hasFocus && musicReleasedOnFocusLoss)
		{
            // The flag is cleared before the player is recreated, so a later focus change cannot
            // build a second player.
            musicReleasedOnFocusLoss=false;
            playMusic();
            GB.sd_music_background.setLooping(true);
            GB.sd_music_background.start();
		}
		
		super.onWindowFocusChanged(hasFocus);
	}
    
    // Screens taller than 1280 are scaled down to a logical height of 1280.
    private void setupScreen()
    {
        DisplayMetrics displaymetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        
        // Worked example: a 1080x1920 surface gives screenScale 1.5 and a logical size of
        // 720x1280. Then g_fScaleX is 720/768 = 0.9375 and g_fScaleY is 1280/1024 = 1.25. Surfaces
        // up to 1280 high keep scale 1.
        screenScale=1.0f;
        CGSize winSize=CCDirector.sharedDirector().winSize();
        
        if(winSize.height>1280.0f){
        	screenScale=winSize.height/1280.0f;
        	winSize.height/=screenScale;
        	winSize.width/=screenScale;
        	
        	CCDirector.sharedDirector().setScreenSize((int)winSize.width, (int)winSize.height);
        	
            // In the scaled branch the density is fixed at 1.25 instead of the device value, and
            // GB's size is the reduced logical size.
            GB.g_winDensity=1.25f;

            GB.g_winSize.width=winSize.width;
            GB.g_winSize.height=winSize.height;

            GB.g_fScaleX=GB.g_winSize.width/768.0f;
            GB.g_fScaleY=GB.g_winSize.height/1024.0f;
            GB.g_fTextScaleX=GB.g_fScaleX;
            GB.g_fTextScaleY=GB.g_fScaleY;
            GB.g_fNormalScaleX=GB.g_fScaleX;
            GB.g_fNormalScaleY=GB.g_fScaleY;
        }
        else
        {
            // Unscaled screens use the raw display pixels. For example 720x1280 gives scale
            // factors 0.9375 and 1.25 against the 768x1024 design size.
            GB.g_winDensity=displaymetrics.density;

            GB.g_winSize.width=displaymetrics.widthPixels;
            GB.g_winSize.height=displaymetrics.heightPixels;

            GB.g_fScaleX=GB.g_winSize.width/768.0f;
            GB.g_fScaleY=GB.g_winSize.height/1024.0f;
            GB.g_fTextScaleX=GB.g_fScaleX;
            GB.g_fTextScaleY=GB.g_fScaleY;
            GB.g_fNormalScaleX=GB.g_fScaleX;
            GB.g_fNormalScaleY=GB.g_fScaleY;
        }
    }

	@Override
	public void onCompleteGame(float amount) {
      sendHongbao(amount);
 	}

	@Override
	public void onBackGame(float amount) {
	  openDialogActivity();
	 }

   public void sendHongbao(float amount)
   {
     // The music is paused before the request goes out. This activity shows no call that resumes
     // it afterwards.
     pauseMusic();
     this.amount=amount;
     
     ApiRequest request=new ApiRequest();
     RequestParams params=new RequestParams();
     params.put("friendIdx",  connectInfo.memberIdx);
     params.put("productIdx", connectInfo.productIdx);
     params.put("content", "");
     // The amount string is trimmed through AppUtils using the currencyRewardLevels entry at
     // gameType, so gameType has to be a valid index into that array.
     params.put("amount",  AppUtils.trimTrailingZeros(String.valueOf(this.amount), AppUtils.currencyRewardLevels[gameType]));
     params.put("isResp",  0);
     request.request(this, 809,params, handler);
   }
 
   void openDialogActivity()
   {
   	Intent intent= new Intent(this, hbDlgActivity.class);
   	// Request code 20 ties this dialog to onActivityResult: RESULT_OK finishes the game and
   	// RESULT_CANCELED resumes the scene.
   	intent.putExtra("show_case", 5);
   	startActivityForResult(intent, 20);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       boolean ret = false;

       // A first back key-down opens the quit dialog; back key-downs are consumed. Other keys and
       // actions go to the default handling.
       if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first key-down of a held back key opens the dialog, so auto-repeat cannot
			// stack several dialogs.
			if (event.getRepeatCount() == 0) openDialogActivity();
       } else {
           ret = super.onKeyDown(keyCode, event);
       }

       return ret;
   }

  void openRecvDetail()
  {
   	Intent intent;
  	// The detail screen gets a log item that carries only productIdx, and this game activity
  	// finishes behind it.
  	HbLogItem logItem=new HbLogItem();
  	logItem.productIdx=connectInfo.productIdx;
  	
  	intent=new Intent(this, hbRecvMdmDetailActivity.class);
  	intent.putExtra("hongbao_info", logItem);
  	startActivity(intent);
  	finish();
  }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Under RESULT_OK, code 10 opens the detail screen and code 20 ends the game. Under
		// RESULT_CANCELED, only code 20 resumes the paused scene. Any other code or result just
		// reaches super.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 10) {
				 openRecvDetail();
			} else if (requestCode == 20) {
				finish();
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (requestCode == 20) {
				logoScene.onResumeGame();
			} 
		}

		super.onActivityResult(requestCode, resultCode, data);
	}  

  void playMusic()
   {
     if (GB.sd_music_background == null) {  
     	// The player is created from the director's activity's application context, and its volume
     	// is taken from GB.soundVolume.
     	GB.sd_music_background = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.background);
       GB.sd_music_background.setVolume(GB.soundVolume, GB.soundVolume);
     }
   }

  public void pauseMusic()
   {
       if (GB.sd_music_background != null) GB.sd_music_background.pause();
    }

  public void resumeMusic() {
        if (GB.sd_music_background != null)  GB.sd_music_background.start();
    }
 
   public void stopMusic() {
       if (GB.sd_music_background != null) {
           // Nulling after release lets playMusic build a fresh player next time and keeps
           // pauseMusic and resumeMusic from touching a released one.
           GB.sd_music_background.stop();
           GB.sd_music_background.release();
           GB.sd_music_background=null;
       }
   }
}
