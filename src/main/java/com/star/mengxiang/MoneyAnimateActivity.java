/*
 * Shows a reward popup over the previous screen. onCreate reads the reward kind, amount, sharing
 * mode and flags from the launching Intent and closes at once when the amount is not positive.
 * Otherwise it picks a sound, ball image and labels by kind, renders the amount with size spans
 * and starts a one-second Timer. The helper objects built here (sound, animation and timer
 * listeners, MoneyAnimateHandler and the delayed tasks) receive this activity and can reach its
 * package fields, such as step, counter, soundOn, continued and pendingReturn. Both buttons play
 * the closing half animation. Share results come back through onActivityResult and are sent to the
 * server with messageHandler. onDestroy may start a follow-up screen when lockToNext was passed.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.Timer;
import java.util.TimerTask;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

public class MoneyAnimateActivity extends MyBaseActivity
	                            implements View.OnClickListener {

	/**
	 * Hidden at first. startBallAnimation animates this layout and the buttons play its closing
	 * animation.
	 */
	RelativeLayout aniLayout = null;
	RelativeLayout parentLayout = null;
	RelativeLayout shareLayout = null;
	ImageView ballImage = null;
	ImageView coinImage = null;

	Animation moneyAnimation = null;
	Animation halfAnimation1 = null;
	Animation halfAnimation2 = null;
	int step = 0;
	Timer timer;

	private SoundPool soundPool;
    private int soundId;
    boolean soundOn = false;
    String kind;
    String coin;
    private DisplayMetrics metrics;
    private WindowManager windowManager;
    private Display display;

	Handler handler;
	int header;
	int shareCount = 0;
	int sharingMode = 0;
	boolean continued = false;
    boolean shareFinished = false;

    // Platform names and icons on share screen 
	String[] platformNames = {"weixin", "weixintuandui", "sina", "qq", "renren", "qzone"};
	/**
	 * platformNames, platformIcons, platformCodes and platformLabels are parallel arrays of six
	 * entries each, so index i means the same platform in all four. Reordering or adding to one
	 * requires the same change in the others.
	 */
	int[] platformIcons = {
		R.drawable.weixin_icon, 
		R.drawable.weixin_friend_icon,
		R.drawable.xinlangweibu_icon,
		R.drawable.tengxunweibu_icon,
		R.drawable.renrenwang_icon,
		R.drawable.qqkongjian_icon};

	String[] platformCodes = {
			Wechat.NAME,WechatMoments.NAME,
			SinaWeibo.NAME,TencentWeibo.NAME,
			Renren.NAME,QZone.NAME
	};

	String[] platformLabels = {
		"微信",
		"微信朋友圈",
		"新浪微博",
		"腾讯微博",
		"人人网",
		"QQ空间"
	};
	
	int counter = 0;
	boolean lockToNext = false;
	boolean pendingReturn = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        
        // Created on the main thread, so tasks posted to it later with postDelayed run on the UI
        // thread.
        handler = new  Handler();
        
        final Intent intent = getIntent();
    	kind = intent.getStringExtra("kind");
    	coin = intent.getStringExtra("coin");
    	// Defaults apply when the extras are absent: sharing 0, header 1 and lockToNext false.
    	sharingMode = intent.getIntExtra("sharing", 0);
    	// The amount is normalised before it is parsed for the positive check and before any of
    	// the display formatting below.
    	coin = AppUtils.normalizeNumberString(coin);
    	header = intent.getIntExtra("header", 1);
    	lockToNext = intent.getBooleanExtra("lockToNext", false);
		// header 0 makes the popup full screen with no title. requestWindowFeature must come
		// before setContentView, or Android throws.
		if( header==0)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}
    	setContentView(R.layout.money_animate,false);

    	// A zero or negative amount finishes right away. None of the setup below runs, so
    	// soundPool stays null, which is why onDestroy checks it.
    	if (AppUtils.parseDoubleSafe(coin) <= 0.0) {
    		finish();
    	}
    	else {
		    // The flag stays false while the popup is alive; onDestroy sets it back to true.
		    myglobal.moneyAnimationClosed = false;
    		// Allows up to 10 streams at once. Loading is asynchronous and finishing is reported
    		// to SoundLoadListener2.
    		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    		soundPool.setOnLoadCompleteListener(new SoundLoadListener2(this));

			moneyAnimation =AnimationUtils.loadAnimation(this,R.anim.moneyanimation);
			moneyAnimation.setAnimationListener(new MoneyAnimationListener(this));
			halfAnimation1 =AnimationUtils.loadAnimation(this,R.anim.money_half1_animation);
			halfAnimation1.setAnimationListener(new HalfAnimation1Listener(this));
			halfAnimation2 =AnimationUtils.loadAnimation(this,R.anim.money_half2_animation);
			halfAnimation2.setAnimationListener(new HalfAnimation2Listener(this));
			
			
			aniLayout = (RelativeLayout)findViewById(R.id.aniLayout);
			parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);
			aniLayout.setVisibility(View.GONE);
			
			shareLayout = (RelativeLayout)findViewById(R.id.shareLayout);
			shareLayout.setVisibility(View.INVISIBLE);
			Button button = (Button)findViewById(R.id.btnShare);
			button.setOnClickListener(this);
	        button = (Button)findViewById(R.id.btnContinue);
	        button.setOnClickListener(this);
	        
			ballImage = (ImageView)findViewById(R.id.ball_image);
			
			TextView tv_coin = (TextView)findViewById(R.id.tvCoin);
			TextView tv_desc = (TextView)findViewById(R.id.tvDesc);
			TextView tv_title = (TextView)findViewById(R.id.tvTitle);
			// The scale shrinks as the amount string gets longer: 10 or fewer characters give 1.2,
			// 11 gives 1.1, 12 gives 1.0, 13 gives 0.9, 14 and 15 give 0.8, and longer gives 0.7.
			// It is measured before the decimal truncation below, so "123456.789012" (13
			// characters) gets 0.9.
			float coinScale;
			if (coin.length() <= 10)
				coinScale = (float)1.2;
			else if (coin.length() == 11)
				coinScale = (float)1.1;
			else if (coin.length() == 12)
				coinScale = (float)1.0;
			else if (coin.length() == 13)
				coinScale = (float)0.9;
			else if (coin.length() == 14)
				coinScale = (float)0.8;
			else if (coin.length() == 15)
				coinScale = (float)0.8;
			else
				coinScale = (float)0.7;

			// The kind selects title, colour, sound, ball image and unit text. Any kind other than
			// "0" to "4" loads no sound, leaves soundId at 0 and keeps the layout's own texts.
			if (kind.equals("0")) { // Reward: 算力
				tv_title.setText("恭喜您获得");
				tv_title.setTextColor(getResources().getColor(R.color.red));
				soundId = soundPool.load(this, R.raw.jifen, 1);
				ballImage.setBackgroundResource(R.drawable.ball2);
				tv_desc.setText("EXP算力");
			}
			else if (kind.equals("1")) {
				tv_title.setText("恭喜您挖出");
				tv_title.setTextColor(getResources().getColor(R.color.red));
				soundId = soundPool.load(this, R.raw.mengxiangdou, 1);
				ballImage.setBackgroundResource(R.drawable.ball1);
				tv_desc.setText("梦想币");
			}
			else if (kind.equals("2")) {
				tv_title.setText("恭喜获得人民币");
				tv_title.setTextColor(getResources().getColor(R.color.yellow));
				soundId = soundPool.load(this, R.raw.rmb, 1);
				ballImage.setBackgroundResource(R.drawable.ball3);
				tv_desc.setText("人民币");
			}
			else if (kind.equals("3")) {
				tv_title.setText("恭喜您挖出");
				tv_title.setTextColor(getResources().getColor(R.color.red));
				soundId = soundPool.load(this, R.raw.mengxiangdou, 1);
				ballImage.setBackgroundResource(R.drawable.ball1);
				tv_desc.setText("梦想股");
			}
			else if (kind.equals("4")) { // Reward: 梦想豆
				tv_title.setText("恭喜您挖出");
				tv_title.setTextColor(getResources().getColor(R.color.red));
				soundId = soundPool.load(this, R.raw.mengxiangdou, 1);
				ballImage.setBackgroundResource(R.drawable.ball1);
				tv_desc.setText("梦想豆");
			}

	    	// Kind "0" shows only the integer part, at a fixed 1.2 size that ignores coinScale.
	    	// For example, "15.7" is cast to 15 and shown as "15".
	    	if (kind.equals("0")) { // 算力
	    		String coinText = "" + (int) AppUtils.parseDoubleSafe(coin);
	        	SpannableStringBuilder builder = new SpannableStringBuilder(coinText);
	        	builder.setSpan(new RelativeSizeSpan((float)1.2), 0, coinText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        	tv_coin.setText(builder);
	    	}
	    	else {
	    		// Keeps at most eight digits after the point: pos + 9 covers the point plus eight
	    		// digits. For example, "0.123456789" has pos 1 and length 11, which is more than
	    		// 10, so it becomes "0.12345678".
	    		int pos = coin.indexOf(".");
	    		if (pos > 0  &&  coin.length() > pos + 9) {
	    			coin = coin.substring(0, pos + 9);
	    		}

		    	SpannableStringBuilder builder = new SpannableStringBuilder(coin);
	        	// With no decimal point, the whole amount is shown at 1.2, again without
	        	// coinScale.
	        	if (pos < 0) {
	            	builder.setSpan(new RelativeSizeSpan((float)1.2), 0, coin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            	tv_coin.setText(builder);
	        	}
	        	else {
	        		// An integer part of zero or less switches to highlighting the first non-zero
	        		// fraction digit instead of the integer.
	        		long bigSize = AppUtils.parseLongSafe(coin.substring(0, pos));
	        		if (bigSize <= 0) {
	        			// Walks past the zeros after the point. For "0.00530", pos is 1 and the
	        			// scan stops at index 4 on "5". The spans are then "0.00" at half size,
	        			// "5" at full size and "30" at half size, each multiplied by coinScale.
	        			int pos2 = pos + 1;
	        	    	while (pos2 < coin.length()) {
	        	    		String digit = coin.substring(pos2, pos2 + 1);
	        	    		if (!digit.equals("0"))
	        	    			break;
	        	    		pos2++;
	        	    	}
	        	    	// If every fraction digit is zero, pos2 runs off the end and is reset to
	        	    	// 0. That case finishes the popup and returns before the timer starts.
	        	    	if (pos2 >= coin.length())
	        	    		pos2 = 0;

	        	    	if (pos2 > 0) { // 前面几位为0
		        	    	builder.setSpan(new RelativeSizeSpan((float) 0.5 * coinScale), 0, pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		                	builder.setSpan(new RelativeSizeSpan((float) 1.0 * coinScale), pos2, pos2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		                	builder.setSpan(new RelativeSizeSpan((float) 0.5 * coinScale), pos2 + 1, coin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        	    	}
	        	    	else { // 小数点后都为0
	        	    		finish();
	        	    		return;
	        	    	}
	        		}
	        		else {
	                	// A positive integer part is shown at full size and the point and fraction
	                	// at half size. For "12.5" with scale 1.2, "12" is drawn at 1.2 and ".5"
	                	// at 0.6.
	                	builder.setSpan(new RelativeSizeSpan((float) 1.0 * coinScale), 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                	builder.setSpan(new RelativeSizeSpan((float) 0.5 * coinScale), pos, coin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        		}
	            	tv_coin.setText(builder);
	        	}
	    	}
	        
	    	// MoneyAnimateTimerTask runs at once and then every 1000 ms on the Timer's own
	    	// background thread, not on the UI thread.
	    	TimerTask animateTimerTask = new MoneyAnimateTimerTask(this);
			timer = new Timer();
			timer.schedule(animateTimerTask, 0, 1000);
	
	        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
	        display = windowManager.getDefaultDisplay();
	        metrics = new DisplayMetrics();
	        display.getMetrics(metrics);
	
    	}

    }
    
    /**
     * Layers the platform's translucent no-title style over the resolved theme, with force set to
     * true, so the popup lets the previous screen show through.
     */
    @Override  
    protected void onApplyThemeResource (Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);  
        theme.applyStyle(android.R.style.Theme_Translucent_NoTitleBar, true);
    }

    /**
     * Runs on every destroy, including the early finish for a non-positive amount, so
     * moneyAnimationClosed is always set back to true.
     */
    @Override
    protected void onDestroy()
    {
		myglobal.moneyAnimationClosed = true;
		// With lockToNext, a true "mainActivity" preference opens nextActionActivity with the link
		// data held in myglobal.linkTarget. Otherwise returnToMain is set to "1" and the splash
		// screen is started.
		if (lockToNext) {
			if (AppUtils.getBooleanPref(mContext, "mainActivity")) {
				Intent intent = new Intent(mContext, nextActionActivity.class);
				intent.putExtra("linkType", myglobal.linkTarget.getLinkType());
				intent.putExtra("linkValue", myglobal.linkTarget.getLinkValue());
				intent.putExtra("linkCaption", myglobal.linkTarget.getLinkCaption());
				startActivity(intent);
			}
			else {
				myglobal.returnToMain = "1"; // return to main
				Intent intent = new Intent(mContext, splashActivity.class);
				startActivity(intent);
			}
		}
		if (soundPool != null) {
			soundPool.release();
		}
		super.onDestroy();
    }

    /**
     * sharingMode 0 plays the full animation. Any other mode plays only the first half, and the
     * buttons in onClick later play the second half.
     */
    final void startBallAnimation() {
		if (sharingMode == 0)
			aniLayout.startAnimation(moneyAnimation);
		else
			aniLayout.startAnimation(halfAnimation1);

    }
    
    /**
     * Scales playback by the current music volume relative to its maximum, so a volume of 4 out of
     * 7 plays at about 0.57 on both channels. The sound plays once (loop 0) at normal rate with
     * priority 10.
     */
    final void playSound() {
        //Retrieves this device's audio service
        if (mContext != null) {
	        AudioManager mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	        //Get the max volume of this device,e.g. 7
	        float max = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        //Get current volume,e.g. 4
	        float current = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);        
	        //Set volume ratio
	        float vol = current / max;
	        // soundOn starts false, so calls made before it is set to true play nothing.
	        if (soundOn)
	        	soundPool.play(soundId, vol, vol, 10, 0, 1f);
        }
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only kind "1" with an integer amount of at least 50 saves a screenshot. The share panel
		// is then hidden, the closing half animation plays, and MoneyAnimateFinishTask is posted
		// to run 1000 ms later.
		case R.id.btnShare:
			if (kind != null  &&  kind.equals("1")  &&  AppUtils.parseIntSafe(coin) >= 50) // capture the screen if get balls
				captureScreen();
			shareLayout.setVisibility(View.GONE);
			aniLayout.startAnimation(halfAnimation2);
			
			handler.postDelayed(new MoneyAnimateFinishTask(this), 1000);
			
			break;
			
		// Does the same hiding and animation as sharing but posts no task. It only marks continued
		// so other code can tell the two exits apart.
		case R.id.btnContinue:
			shareLayout.setVisibility(View.GONE);
			aniLayout.startAnimation(halfAnimation2);
			continued = true;
	        break;
			
		default:
		    break;
		}
	}
	
    /**
     * Uses request code 0, which onActivityResult handles as the share result. The share text is
     * taken from myglobal.firstParam.
     */
    protected void openShareScreen() {
		Intent intent = new Intent(mContext, gridShareActivity.class);

		intent.putExtra("title","");
		String body = myglobal.firstParam;
		intent.putExtra("content",body);

		// For sharing
		intent.putExtra("imageURL","");
		intent.putExtra("linkURL","http://www.mining-app.example");
	
		intent.putExtra("call_type", gridShareActivity.TYPE_VIDEO_ITEM);
        startActivityForResult(intent, 0);
	}

    /**
     * Wraps the int in a Bundle under "type" and queues it on messageHandler, so
     * MoneyAnimateHandler handles it on the main thread.
     */
    final void sendTypeMessage(int type) {
        Message rmsg = messageHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("type", type);
        rmsg.setData(b);
        messageHandler.sendMessage(rmsg);
    }

    /**
     * Assigned during field initialisation, before onCreate, so sendTypeMessage and the share
     * request can use it at any point in the lifecycle.
     */
    public Handler messageHandler = new MoneyAnimateHandler(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result code 21 simply closes the popup.
		if(requestCode == 21){        
			// Nothing, and just close the activity
			finish();
		}
		else if(requestCode == 0) { // "分享到"
			// On success, the chosen platform name goes into firstParam and "2" into secondParam
			// before request 57 is sent. Its reply goes to messageHandler rather than to a new
			// handler.
			if (resultCode == RESULT_OK) {
				String platName = data.getStringExtra("platName");
				
				// Submit to server
				ApiRequest r = new ApiRequest();
		        myglobal.firstParam = platName;
		        myglobal.secondParam = "2"; // share mode
		        r.request(mContext, 57, null, messageHandler);
			}
			else { // 分享取消
				// Cancelling the share screen closes the popup without reporting anything.
				finish(); // by-pass sharing
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume()
	{
		// When pendingReturn is set, MoneyAnimateExitTask is posted to run one second after each
		// resume.
		if (pendingReturn) {
			handler.postDelayed(new MoneyAnimateExitTask(this), 1000);
		}
		super.onResume();
	}

	/**
	 * Loads the previous capture from the same file at 100 by 100 and sets it as parentLayout's
	 * background. It then saves the root view's drawing cache over that file, resets the
	 * background and recycles the loaded bitmap.
	 */
	void captureScreen() {
	    //Get current screen shot    
    	String photoName = MyGlobal.imageDir + "screen_capture.jpg";
        Bitmap bitmap = ApiRequest.loadBitmapFile(photoName, 100, 100);
    	BitmapDrawable bd1 = new BitmapDrawable(bitmap);
    	parentLayout.setBackgroundDrawable(bd1);

        View view = getWindow().getDecorView().getRootView();
        view.setDrawingCacheEnabled(true);
        Bitmap bm = null;
        bm = view.getDrawingCache();
        AppUtils.saveBitmapAsJpeg(bm,photoName);

        // A mostly transparent white replaces the temporary image background once the capture has
        // been saved.
        int bgColor = 0x11ffffff;
        parentLayout.setBackgroundColor(bgColor);
        
        bitmap.recycle();
        bitmap = null;
        System.gc();
	}
}
