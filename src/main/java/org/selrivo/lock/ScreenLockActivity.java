/*
 * Shows a full-screen lock screen above the system keyguard, with a clock in one of three layouts
 * and banner backgrounds picked at random from the local tb_screensaver table. onCreate loads the
 * rows that have downed=1 into screenItems, fills the two banner views through refreshBanner,
 * starts a lock-info request and schedules the first page-update message; onResume swaps the
 * banner and reports screen-on. Server replies go to requestHandler, while the helper methods
 * bring tb_screensaver in line with myglobal.backgroundList, queue new or changed items in
 * pendingItems and mark them downloaded. navigateAfterUnlock broadcasts a logout action, starts
 * the next activity and finishes. The Back, Home, volume, power and camera keys are reported as
 * handled.
 */
package org.selrivo.lock;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.MoneyAnimateActivity;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.dengluActivity;
import com.star.mengxiang.mainActivity;
import com.star.mengxiang.nextActionActivity;
import com.star.mengxiang.splashActivity;
import com.valvozo.yjzf.swiper.MyBaseEmvswipeLister;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.BannerItem;
import org.selrivo.pager.LoopViewPager;
import org.selrivo.textview.ScrollingTextView;

public class ScreenLockActivity extends MyBaseActivity {
    
    RelativeLayout progressLayout;
	TextView tipText;
	TextView mxgText;
	TextView mdcText;
	
    /**
     * Set to true at the end of onCreate and to false in onDestroy; loadNewBanner starts an image
     * load only while it is true.
     */
    boolean active = false;
    
    /**
     * True from onPause until onResume, and refreshBanner skips its clock-layout switch while it
     * is set.
     */
    private boolean paused = false;
    
  	/**
  	 * Message code sent to uiHandler, first screenLockDelay ms after onCreate.
  	 */
  	private static final int REQUEST_PAGE_UPDATE = 1000;
    
    String tag = "ScreenLockActivity";
    
    //시간현시기

	private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");        
	
	/**
	 * Each time/week pair belongs to one of timeLayout1..3, and updateClock writes the same text
	 * into all three so that whichever layout is visible shows the current time.
	 */
	private TextView timeText1;
	private TextView timeText2;
	private TextView timeText3;
	private TextView weekText1;
	private TextView weekText2;
	private TextView weekText3;
	/**
	 * Two banner views used as a double buffer: one is visible while the other already holds
	 * nextItem, and refreshBanner swaps them.
	 */
	private ImageView bannerImage1;
	private ImageView bannerImage2;
	
	boolean hasBanner = false;
	/**
	 * navigateAfterUnlock shows the reward screen only when this is true and the draw result is
	 * "1".
	 */
	boolean moneyReady = false;
	
	boolean adPending = false;
	
	boolean showLock = true;
    
	LinearLayout timeLayout1;
	LinearLayout timeLayout2;
	LinearLayout timeLayout3;
	
    TextView mineAmountText;
    Button lockYdhButton;
    Button lockOffButton;
    
    ScrollingTextView noticeText;
    
    LoopViewPager screenPager;
    ScreenPagerAdapter screenAdapter;
    
    /**
     * Rows with downed=1 read by loadScreensaverFromDb; pickRandomItem, setupScreenPager and
     * collectNewItems all read this list.
     */
    ArrayList screenItems = new ArrayList();
    
    /**
     * currentItem is the banner on screen and picks the clock layout and the link target; nextItem
     * has already been loaded into the hidden view.
     */
    BannerItem currentItem = null;
    BannerItem nextItem = null;
    
    /**
     * Server items that are missing from screenItems or have a different background; loadNewBanner
     * loads only the first one.
     */
    ArrayList pendingItems = new ArrayList();
    
    /**
     * Trimmed device POS number from memberInfo, sent as pos_no by reportScreenOn.
     */
    String posNo = "";
    
    boolean keyguardShown = false;
    boolean lockEnabled = false;

    /**
     * Raw medal JSON and the summed percent are kept so that onSaveInstanceState can carry them
     * across recreation.
     */
    String medalInfoJson = "";
    float speedUp = 0.0f;
    
    int index = 0;
    
	//기본 변수
	public static long screenLockDelay =  15*1000; 
	
	Handler uiHandler = new AutoScrollHandler(this);
	
	public Handler requestHandler = new NetworkResponseHandler(this);   	
	
	/**
	 * resetRunnable is posted 60000 ms after each onResume and removed in onPause, so it runs only
	 * if the screen stays resumed for a full minute.
	 */
	Handler timerHandler = new Handler();
	
	Runnable resetRunnable = new ScheduleTimeoutRunnable(this);

	Runnable pauseRunnable = new EmptyRunnable(this);
	
	private Runnable postRunnable = new OverlayWindowRunnable(this);
	
    private static final int REQ_USER_INFO = 1501;
    
    /**
     * Static so that a new instance can unregister the listener left by the previous one before it
     * registers its own; without this, every recreation would add another call listener.
     */
    private static PhoneCallListener callListener;
	
	@Override public void onCreate(final Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);       
        
        // Set before any request or listener uses mContext.
        mContext = this; 

        // Cleared in onDestroy; PhoneCallListener relaunches the screen only while this is null.
        LockHelper.activityInstance = this;
        
        // requestWindowFeature must be called before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		       
        // These flags let the window show above the keyguard and dismiss a keyguard that has no
        // secure lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
       
		PhoneCallListener phoneListener = (PhoneCallListener) new PhoneCallListener();             
		TelephonyManager telephonyManager = (TelephonyManager)
		getSystemService(Context.TELEPHONY_SERVICE);
		// Stops the old instance's listener first, so at most one listener from this class stays
		// registered.
		if (callListener != null) {
			telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
		}
		callListener = phoneListener;
		telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);        

		setContentView(R.layout.lock_activity, false);               
		 
   	     // The fullscreen flag is added to the current window attributes after the content is set,
   	     // and the attributes are then written back.
   	     WindowManager.LayoutParams layoutParams= getWindow().getAttributes();
         layoutParams.flags|= WindowManager.LayoutParams.FLAG_FULLSCREEN;
         getWindow().setAttributes(layoutParams);        

		progressLayout = (RelativeLayout) findViewById(R.id.progLayout);
		
		timeLayout1 = (LinearLayout) findViewById(R.id.timeLayout1);
		timeLayout2 = (LinearLayout) findViewById(R.id.timeLayout2);
		timeLayout3 = (LinearLayout) findViewById(R.id.timeLayout3);
	
		timeText1 = (TextView) findViewById(R.id.tvTime1);
		timeText2 = (TextView) findViewById(R.id.tvTime2);
		timeText3 = (TextView) findViewById(R.id.tvTime3);		
		
		weekText1 = (TextView) findViewById(R.id.tvWeek1);
		weekText2 = (TextView) findViewById(R.id.tvWeek2);
		weekText3 = (TextView) findViewById(R.id.tvWeek3);
		
		bannerImage1 = (ImageView) findViewById(R.id.imgBack);
		bannerImage2 = (ImageView) findViewById(R.id.imgBack2);

		mdcText = (TextView) findViewById(R.id.tvMDC);
		mxgText = (TextView) findViewById(R.id.tvMXG);

		mineAmountText = (TextView) findViewById(R.id.tvMineAmount);
		tipText = (TextView) findViewById(R.id.tvTip);
		lockYdhButton = (Button) findViewById(R.id.lockYdh);
		lockOffButton = (Button) findViewById(R.id.lockOff);

		noticeText = (ScrollingTextView) findViewById(R.id.tvNotice);
		noticeText.setScrolling(true);
		// Scrolling is turned on while the notice stays hidden.
		noticeText.setVisibility(View.GONE);
		
		progressLayout.setVisibility(View.GONE);
		
		Typeface tf=Typeface.createFromAsset(getAssets(),  "fzy3jw.ttf");

		timeText1.setTypeface(tf);
		timeText2.setTypeface(tf);
		timeText3.setTypeface(tf);
		
		weekText1.setTypeface(tf);
		weekText2.setTypeface(tf);
		weekText3.setTypeface(tf);
		
		mdcText.setTypeface(tf);
		mxgText.setTypeface(tf);
		
		mineAmountText.setTypeface(tf);
		tipText.setTypeface(tf);
		noticeText.setTypeface(tf);
		
		// Draws the clock at once instead of waiting for the first minute tick.
		updateClock(new Date());		
				
		// Must run before refreshBanner and setupScreenPager, because both read screenItems.
		loadScreensaverFromDb();		
		refreshBanner();
		
		requestLockInfo();
		
	    active = true;
 
	    // Starts the delayed page update 15000 ms after creation.
	    uiHandler.sendEmptyMessageDelayed(REQUEST_PAGE_UPDATE, screenLockDelay);
	    
		lockYdhButton.setOnClickListener(new RefreshClickListener(this));
		lockOffButton.setOnClickListener(new StopRequestClickListener(this));
		
		// The chat button is visible only in the POS version; the click listener is set either
		// way.
		findViewById(R.id.lockChatting).setVisibility(AppUtils.isPosVersion() ? View.VISIBLE : View.GONE);
		findViewById(R.id.lockChatting).setOnClickListener(new LoginCheckClickListener(this));
		
		setupScreenPager();
		
		 // On a fresh start the medal row is hidden; after recreation the saved medal JSON and
		 // speed-up are read back and drawn again without a new request.
		 if (savedInstanceState == null) {		
			if(AppUtils.isPosVersion()){
					findViewById(R.id.secMedal).setVisibility(View.GONE);
				} else {
					findViewById(R.id.secMedal).setVisibility(View.GONE);
				}				
		} else {
			medalInfoJson = savedInstanceState.getString("userMedalInfo");
			speedUp = savedInstanceState.getFloat("speedUpInfo", 0);
			showMedals();
		}	
	}
	
	//메달 아이콘을 표시하고 가속률을 합산한다.
	final void showMedals() {
		
    	// Clears the old icons so that repeated calls don't stack duplicates.
    	LinearLayout linearLayout = (LinearLayout) findViewById(R.id.secMedal);
    	linearLayout.removeAllViews();
    	 
    	JSONObject userMedalInfo = null;
    	try {
    		// A malformed string throws ParseException, which is caught below and hides the medal
    		// row.
    		userMedalInfo = (JSONObject) JSONValue.parseWithException(medalInfoJson);
    		
    		JSONArray medalInfoes = (JSONArray)userMedalInfo.get("medalInfo");
    		
    		// These four values are saved to preferences before the empty check, so they are
    		// stored even when no medals come back.
    		AppUtils.putPrefString(mContext, "mxh_sp_is_valid_trans", AppUtils.toStringSafe(userMedalInfo.get("isValidTrans")));
    		AppUtils.putPrefString(mContext, "mxh_sp_trans_interval", AppUtils.toStringSafe(userMedalInfo.get("interval")));
    		AppUtils.putPrefString(mContext, "mxh_sp_trans_delay", AppUtils.toStringSafe(userMedalInfo.get("transDelay")));
    		AppUtils.putPrefString(mContext, "mxh_sp_black_delay", AppUtils.toStringSafe(userMedalInfo.get("blackDelay")));

    		// With no medals the row is hidden and speedUp keeps its previous value.
    		if(medalInfoes.size() == 0){
				findViewById(R.id.secMedal).setVisibility(View.GONE);
				return;
			}
    		
        	// One 32dp square LayoutParams object is shared by every icon.
        	ViewGroup.LayoutParams tableParams = new ViewGroup.LayoutParams(AppUtils.dpToPx(this, 32f), AppUtils.dpToPx(this, 32f));
                    	
        	// Reset, then summed across medals: percents "10" and "5.5" give 15.5, which onClick
        	// shows as 15.
        	speedUp = 0;
        	for(int i = 0; i < medalInfoes.size(); i++) {
        		String imgPath = AppUtils.toStringSafe(((JSONObject)medalInfoes.get(i)).get("imgPath"));
        		AppUtils.toStringSafe(((JSONObject)medalInfoes.get(i)).get("type"));
        		speedUp = speedUp + AppUtils.parseFloatSafe(((JSONObject)medalInfoes.get(i)).get("percent").toString());
        	
        		ImageView imgMedal = new ImageView(ScreenLockActivity.this);
        		
        		imgMedal.setLayoutParams(tableParams);
        		imgMedal.setPadding(3, 3, 3, 3);

            	String iconPath = ApiRequest.buildImageUrl(27, imgPath, 0, 0, 27);
            	
                // mContext is cast to UIBaseActivity to use its optionsNone display options.
                ImageLoader.getInstance().displayImage(iconPath, imgMedal, ((UIBaseActivity) mContext).optionsNone);

        		linearLayout.addView(imgMedal);
            }

        	if(medalInfoes.size() > 0){
        		// Taps on the row go to this activity's onClick, case secMedal.
        		linearLayout.setOnClickListener(this);
        	}
					        	

    	} catch (ParseException pe) {
    		findViewById(R.id.secMedal).setVisibility(View.GONE);
    	}    	    			
    }
	
	final void setupScreenPager() {
		// With no stored screensavers the pager is left without an adapter.
		if(screenItems.size() > 0){
			if(screenPager == null){
				screenPager = (LoopViewPager) findViewById(R.id.screenPager);
			}
			// Each call builds a new adapter holding its own copy of screenItems.
			screenAdapter = new ScreenPagerAdapter(this, screenItems);
			screenPager.setAdapter(screenAdapter);

			screenPager.setOnPageChangeListener(new PageChangeListener(this));
			
			screenAdapter.notifyDataSetChanged();	
		}
	}
			
	final void refreshBanner(){
		// The first call (both views hidden) shows a random item in view 1 and preloads another
		// into hidden view 2; after that, each call shows the hidden view, which already holds
		// nextItem, hides the other, and loads a new nextItem into the view just hidden.
		if(bannerImage1.getVisibility() == View.GONE && bannerImage2.getVisibility() == View.GONE){
			currentItem = pickRandomItem();
			
			// An empty screenItems returns here, before any view is shown or the layout is
			// switched.
			if (currentItem == null) return;
			
			bannerImage1.setVisibility(View.VISIBLE);
			imageLoader.displayImage(ApiRequest.buildImageUrl(19,  currentItem.getBackground(), 0, 0, 0), bannerImage1, optionsBanner);
	
			nextItem = pickRandomItem();
			// pickRandomItem returns null only when screenItems is empty; with one item it returns
			// that same item again.
			if (nextItem == null) return;
			
			imageLoader.displayImage(ApiRequest.buildImageUrl(19,  nextItem.getBackground(), 0, 0, 0), bannerImage2, optionsBanner);
			
		} else if(bannerImage1.getVisibility() == View.GONE){
			currentItem = nextItem;
			bannerImage1.setVisibility(View.VISIBLE);
			bannerImage2.setVisibility(View.GONE);
			
			nextItem = pickRandomItem();
			if (nextItem == null) return;

			imageLoader.displayImage(ApiRequest.buildImageUrl(19,  nextItem.getBackground(), 0, 0, 0), bannerImage2, optionsBanner);
		} else{
			
			currentItem = nextItem;
			bannerImage2.setVisibility(View.VISIBLE);
			bannerImage1.setVisibility(View.GONE);
			
			nextItem = pickRandomItem();
			if (nextItem == null) return;

			imageLoader.displayImage(ApiRequest.buildImageUrl(19,  nextItem.getBackground(), 0, 0, 0), bannerImage1, optionsBanner);
		}
		
		// screenType "1" shows layout 2, "2" shows layout 3, and any other value or no current
		// item shows layout 1.
		if(!paused){
			if(currentItem == null){
				timeLayout1.setVisibility(View.VISIBLE);
				timeLayout2.setVisibility(View.GONE);
				timeLayout3.setVisibility(View.GONE);
				
			} else{
				if(currentItem.getScreenType().equals("1")){
					timeLayout2.setVisibility(View.VISIBLE);
					timeLayout1.setVisibility(View.GONE);
					timeLayout3.setVisibility(View.GONE);
				} else if(currentItem.getScreenType().equals("2")){
					timeLayout3.setVisibility(View.VISIBLE);
					timeLayout2.setVisibility(View.GONE);
					timeLayout1.setVisibility(View.GONE);
				} else{
					timeLayout1.setVisibility(View.VISIBLE);
					timeLayout2.setVisibility(View.GONE);
					timeLayout3.setVisibility(View.GONE);
				}
			}
		}
   }	

	//잠금화면 정보 요청
	private void requestLockInfo(){
		if(mContext != null){
			// Marks a request in progress, then asks for lock info with no parameters; the reply
			// goes to requestHandler.
			setThread_flag(true);
			
			ApiRequest apiRequest = new ApiRequest();
			
			apiRequest.request(mContext, 264, null, requestHandler);
		}				
	}

	@Override
	public void onAttachedToWindow() {
		 // Before API 14, keyguard dismissal is posted 300 ms after attach; on every version
		 // disableKeyguard then runs as well.
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {				 				 
			 new Handler().postDelayed(postRunnable, 300);
		 }

		super.onAttachedToWindow();
		
		disableKeyguard();
	}
	
    public void disableKeyguard() {
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // Disabling through KeyguardLock needs the DISABLE_KEYGUARD permission.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
    }
	
	void navigateAfterUnlock(){
		if(mContext != null) {
			// The logout action is broadcast locally first, on every path where mContext is set.
			Intent logoutIntent = new Intent("com.star.mengxiang.action.account.logout");
			
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(logoutIntent);
			
		  	// Non-POS version: if mainActivity is running the dengluActivity screen opens,
		  	// otherwise mainActivity starts with call_type 3; both paths finish and return early.
		  	if(!AppUtils.isPosVersion()) {
			   	if (AppUtils.isActivityRunning(mContext, "mainActivity" )){
			   		startActivity(new Intent(mContext,  dengluActivity.class));
			   		
					closeScreen();	
					
					return;
		   		}else{	
		   			Intent mainIntent = new Intent(mContext, mainActivity.class);
		   			mainIntent.putExtra("call_type", 3);
		   			startActivity(mainIntent);
		   			
		   			closeScreen();
		   				
					return;
		   		}		    		
		   	} else { 
		   		// POS version: copies the current banner's link fields into the shared link target
		   		// before choosing where to go.
		   		if(currentItem != null){
		   			myglobal.linkTarget.setLinkCaption(currentItem.getLinkCaption());
		   			myglobal.linkTarget.setLinkType(currentItem.getLinkType());
		   			myglobal.linkTarget.setLinkValue(currentItem.getLinkValue());
		   			myglobal.linkTarget.setPicIdx(currentItem.getPicIdx());
		   		}
		   		
		   		boolean navigated = false;
		   		
				// A pending reward with state "1" takes priority over link navigation; the draw result
				// is cleared after use so it is shown once.
				if(moneyReady && myglobal.drawResultItem.getResult().equals("1")){					
					progressLayout.setVisibility(View.GONE);

					Intent intent = new Intent(mContext, MoneyAnimateActivity.class);
					
					intent.putExtra("kind", myglobal.drawResultItem.getRewardType() + "");
					intent.putExtra("coin", myglobal.drawResultItem.getRewards() + "");

					if(currentItem != null){
						intent.putExtra("lockToNext", true);								
					} else {
						intent.putExtra("lockToNext", false);								
					}
					
					startActivity(intent);
					
					myglobal.drawResultItem.clear();
					
					navigated = true;
				}			
		   		
				// With mainActivity running, nextActionActivity opens with the banner's link
				// extras only when a banner is shown; otherwise the splash screen starts with
				// fromLockScreen set to "1".
				if(!navigated){
				  	if (AppUtils.isActivityRunning(mContext, "mainActivity" )){
						if(currentItem != null){
							//파라메터 세팅후 Action 시작
							Intent nextIntent = new Intent(mContext, nextActionActivity.class);
							nextIntent.putExtra("linkType", currentItem.getLinkType());
							nextIntent.putExtra("linkValue", currentItem.getLinkValue());
							nextIntent.putExtra("linkCaption", currentItem.getLinkCaption());
							startActivity(nextIntent);
						}
				  	}else{	
				  		progressLayout.setVisibility(View.GONE);
				  		
						myglobal.fromLockScreen = "1";

						Intent splashIntent = new Intent(mContext, splashActivity.class);
						startActivity(splashIntent);
   		    		}
				}
		   	}
		}
		
		// Reached on the POS path and when mContext is null; in both cases the screen finishes.
		closeScreen();
	}		

	@Override
		protected void onResume() {		
			super.onResume();
			
			updateClock(new Date());
	
			// Reports screen-on with value 1, but only when the screen is actually on.
			reportScreenOn(1);
			
			paused = false;
			
			timerHandler.postDelayed(resetRunnable, 60000);
			
			// paused is cleared above before this call, so the refreshBanner call inside it also
			// switches the clock layout.
			setContentVisible(true);
								
		// Drops any pending message 1501 on mainActivity's static handler.
		mainActivity.mainHandler.removeMessages(REQ_USER_INFO);
	}		
	
	void setContentVisible(boolean b) {
		if(b){
			// The show path doesn't set the clock layouts itself; refreshBanner chooses one,
			// unless it returns early or paused is set.
			refreshBanner();
			findViewById(R.id.loMining).setVisibility(View.VISIBLE);
			findViewById(R.id.secMedal).setVisibility(View.VISIBLE);
			findViewById(R.id.tvTip).setVisibility(View.VISIBLE);
			findViewById(R.id.slider_layout1).setVisibility(View.VISIBLE);
		} else{
			findViewById(R.id.loMining).setVisibility(View.GONE);
			findViewById(R.id.secMedal).setVisibility(View.GONE);
			findViewById(R.id.tvTip).setVisibility(View.GONE);
			timeLayout1.setVisibility(View.GONE);
			timeLayout2.setVisibility(View.GONE);
			timeLayout3.setVisibility(View.GONE);
			findViewById(R.id.slider_layout1).setVisibility(View.GONE);			
		}
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
		// Saved before super so the values are restored in onCreate's savedInstanceState branch.
		outState.putString("userMedalInfo", medalInfoJson);
		outState.putFloat("speedUpInfo", speedUp);

		super.onSaveInstanceState(outState);
	}

	//항상 시간을 측정해 놓는다.
	BroadcastReceiver timeTickReceiver;

	@Override
	public void onStart() {
		super.onStart();		
		
		 timeTickReceiver = new TimeTickReceiver(this);
		 // ACTION_TIME_TICK is sent once a minute and reaches only receivers registered at
		 // runtime; this registration is paired with unregisterReceiver in onStop.
		 registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}	
			
	@Override protected void onStop() {
		super.onStop();		
		
		if (timeTickReceiver != null)
		unregisterReceiver(timeTickReceiver);
	}
	
	/**
	 * Left empty, so Back never closes the lock screen.
	 */
	@Override public void onBackPressed() {    
		//back key invalid
	}
	   
	@Override protected void onPause() {
		super.onPause();   
		
		paused = true;
		
		timerHandler.removeCallbacks(resetRunnable);
		timerHandler.removeCallbacks(pauseRunnable);
	}
	    	 	
    String weekdayName(int wday){
    	// Date.getDay() gives 0 for Sunday through 6 for Saturday; 1 to 6 map to Monday to
    	// Saturday, and any other value, 0 included, gives Sunday.
    	if (wday == 1) return "星期一";
    	else if (wday == 2) return "星期二";
    	else if (wday == 3) return "星期三";
    	else if (wday == 4) return "星期四";
    	else if (wday == 5) return "星期五";
    	else if (wday == 6) return "星期六";
    	else return "星期日";    	
    }
    
    String monthDay(Date date){
    	// getMonth is zero-based, hence the +1; March 7 gives "3月 7日".
    	return Integer.toString(date.getMonth() + 1) + "月" + " " + Integer.toString(date.getDate()) + "日";    	    	
    }

    
    void updateClock(Date date) {
    	String time = timeFormat.format(date);
    	
    	// Example result: "3月 7日 " followed by the weekday name, shown under a time such as 09:05.
    	String dateText = monthDay(date) + " " + weekdayName(date.getDay());
    
    	timeText1.setText(time);
    	weekText1.setText(dateText);
    	
    	timeText2.setText(time);
    	weekText2.setText(dateText);
    	
    	timeText3.setText(time);
    	weekText3.setText(dateText);
    }
    
    @Override public boolean onKeyDown(int keyCode, KeyEvent Event) {
    	// These four keys are consumed; every other key returns false, reported as unhandled,
    	// without calling super.
    	if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
    				|| keyCode == KeyEvent.KEYCODE_POWER
    				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
    				|| keyCode == KeyEvent.KEYCODE_CAMERA) {	
 			//取消按音量键的响应
 			return true;
 		} 
    	return false;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	// Returning true for HOME marks it handled; other keys go to the default dispatch, so
    	// volume, power and camera reach onKeyDown.
    	if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
    		return true;
    	}
    	return super.dispatchKeyEvent(event);
    }

    @Override
	public void onDestroy() {
    	// Stops audio on the shared swiper controller when one exists.
    	if (MyBaseEmvswipeLister.emvSwipeController != null) {
			MyBaseEmvswipeLister.emvSwipeController.stopAudio();
		}
    	// Clearing the instance lets PhoneCallListener relaunch the screen when a call ends.
    	LockHelper.activityInstance = null;
    	
        active = false;
        
        super.onDestroy();
    }

    void closeScreen(){
	    finish();   		    
    }
    
    
    @Override
	public void onClick(View view) {
		switch(view.getId()) {

		case R.id.secMedal:
			// speedUp is cut to an int, so 15.5 shows as 15.
			Toast.makeText(mContext, "勋章正在加速中" + "(提速" + (int)speedUp + "%)......", Toast.LENGTH_SHORT).show();
			break;
		
		}
	}

    void reportScreenOn(int newVal){
    	PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    	
    	// Nothing is reported while the screen is off.
    	boolean isScreenOn = pm.isScreenOn();
    	
    	if(isScreenOn){
    		posNo = myglobal.memberInfo.getDevicePos().trim();

			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("pos_no", posNo);

			ApiRequest apiRequest = new ApiRequest();

			// The OS release string and newVal as text are placed in the shared fields before
			// request 262 is sent.
			myglobal.firstParam = Build.VERSION.RELEASE;
			myglobal.secondParam = newVal + "";
			
			apiRequest.request(mContext, 262, params, requestHandler);
    	}
	}
    
	public class ScreenPagerAdapter extends PagerAdapter {

		Context context;
		ArrayList items;
	
		// 동화면의 호출자와 화상들을 받아들인다.(동적생성)
		public ScreenPagerAdapter(Context cont, ArrayList items) {
			// Copies the given list into the adapter's own ArrayList, so later changes to
			// screenItems reach the pager only through a new adapter.
			context = cont;
			if(this.items != null){
				this.items.clear();
			} else{
				this.items = new ArrayList();
			}
			this.items.addAll(items);
		}

	
		@Override
		public int getCount() {
			return items.size();
		}
	
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imgView = new ImageView(mContext);
			
			ViewGroup.LayoutParams imgParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			imgView.setLayoutParams(imgParam);
			// Each page is a full-size image stretched to fit with FIT_XY, added to the container
			// at index 0 and returned as the page key.
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			imageLoader.displayImage(ApiRequest.buildImageUrl(19, ((BannerItem) items.get(position)).getBackground(), 0, 0, 0), imgView, optionsScreenLock);
			
			container.addView(imgView, 0);
	
			return imgView;
		}
	
		@Override
		public void notifyDataSetChanged() {
	    	super.notifyDataSetChanged();
	    	
	    	// Sets the same page again without animation after the data changes; it uses the outer
	    	// screenPager, which setupScreenPager assigns before creating the adapter.
	    	screenPager.setCurrentItem(screenPager.getCurrentItem(), false);	    	
	   	}
	
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own ImageView, so identity comparison is enough.
			return view.equals(object);
		}
	
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
	}

	class PhoneCallListener extends PhoneStateListener{
		
		@Override
	 	public void onCallStateChanged(int state, String incomingNumber) {
		 	super.onCallStateChanged(state, incomingNumber);            
		 	// IDLE relaunches the lock screen only when no instance exists and LockService is
		 	// idle; RINGING finishes it; OFFHOOK is ignored.
		 	switch(state){
		 		case TelephonyManager.CALL_STATE_IDLE:
					if(LockHelper.activityInstance == null && LockService.currentState == LockService.STATE_IDLE){				
						if(mContext != null){
							Intent intent = new Intent(mContext, ScreenLockActivity.class);
							// NEW_TASK is needed to start an activity from this listener's context
							// outside a normal launch; CLEAR_TOP reuses an existing instance on
							// the stack.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					}
		 			break;
		 		case TelephonyManager.CALL_STATE_RINGING:
		 			closeScreen();
		 			break;
		 	}		
		}
	}
	
	public void loadScreensaverFromDb(){
		// Only rows with downed=1 are read, so rows inserted or changed by syncScreensaverDb stay
		// hidden until markDownloaded runs.
		Cursor cursor = myglobal.shareHelper.query("SELECT * FROM tb_screensaver WHERE downed=1"); 
		
		// Cleared first; a null cursor leaves the list empty.
		screenItems.clear();
		
		if(cursor != null){
			while(cursor.moveToNext()){
	            BannerItem item = new BannerItem();
	            
	            item.setPicIdx(cursor.getString(cursor.getColumnIndex("picIdx")));
	            item.setBackground(cursor.getString(cursor.getColumnIndex("background")));
	            
	            item.setLinkType(cursor.getString(cursor.getColumnIndex("linkType")));
	            item.setLinkValue(cursor.getString(cursor.getColumnIndex("linkValue")));
	            item.setLinkCaption((cursor.getString(cursor.getColumnIndex("linkCaption"))));
	            item.setScreenType(cursor.getString(cursor.getColumnIndex("screenType")));
	
	            screenItems.add(item);
	    	}
		}
		
		if(cursor != null){
			cursor.close();
		}
	}	
	
	//SQL 문자열 리터럴에 넣기 위해 작은따옴표를 이스케이프한다.
	private static String sqlEscape(String value){
		// Doubles single quotes, so O'Neil becomes O''Neil; String.valueOf turns a null into the
		// text "null".
		return String.valueOf(value).replace("'", "''");
	}
	
	//DB에 추가편집삭제
	public void syncScreensaverDb(){
		
		// The list starts with '0' so the IN clause is never empty: ids 5 and 7 give
		// ('0','5','7').
		String sql = "'0'";
		
		//기존과 다른것들을 삭제하여야 한다.
		for(int j = 0; j < myglobal.backgroundList.size(); j++){
			sql += ",'" + sqlEscape(((BannerItem) myglobal.backgroundList.get(j)).getPicIdx()) + "'";
		}

		//삭제하기
		String deleteSql = "DELETE FROM tb_screensaver WHERE picIdx NOT IN (" + sql + ")";
		// Drops every stored row whose picIdx is not in the server list.
		myglobal.shareHelper.execSql(deleteSql);
		
		//갱신과 추가하기
		for(int i = 0; i < myglobal.backgroundList.size(); i++){
			String selectSql = "SELECT picIdx,background FROM tb_screensaver WHERE picIdx='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getPicIdx()) + "'";
			
			// A null cursor skips the item entirely, with no update or insert.
			Cursor cursor = myglobal.shareHelper.query(selectSql);
			if(cursor != null){
				if(cursor.moveToNext()){
					String strNo = cursor.getString(cursor.getColumnIndex("background"));
					
					String insertOrUpdateSql = "";
					
					//배경이미지가 바뀐 경우 downed=0 으로 하여 다시 다운로드하게 한다.
					if(((BannerItem)myglobal.backgroundList.get(i)).getBackground().equals(strNo)){
						insertOrUpdateSql = "UPDATE tb_screensaver SET background='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getBackground()) + 
			            		"', linkType='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getLinkType()) + 
			            		"', linkCaption='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getLinkCaption()) + 
			            		"', linkValue='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getLinkValue()) + 
			            		"', screenType='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getScreenType()) + "'" + 
			            		" WHERE picIdx='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getPicIdx()) + "'";
					} else{
						// Same update as above, but it also resets downed so the row leaves the
						// loaded list until it is downloaded again.
						insertOrUpdateSql = "UPDATE tb_screensaver SET downed=0, background='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getBackground()) + 
			            		"', linkType='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getLinkType()) + 
			            		"', linkCaption='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getLinkCaption()) + 
			            		"', linkValue='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getLinkValue()) + 
			            		"', screenType='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getScreenType()) + "'" +
			            		" WHERE picIdx='" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getPicIdx()) + "'";	            
					}

		        	myglobal.shareHelper.execSql(insertOrUpdateSql); 
				} else{
					// New rows start with downed=0.
					String insertSql = "INSERT INTO tb_screensaver (picIdx,background,linkType,linkCaption,linkValue,screenType,downed) VALUES ('" +
							sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getPicIdx()) + 
							"','" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getBackground()) + 
							"','" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getLinkType()) + 
							"','" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getLinkCaption()) + 
							"','" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getLinkValue()) + 
							"','" + sqlEscape(((BannerItem)myglobal.backgroundList.get(i)).getScreenType()) + "',0)";
					
					myglobal.shareHelper.execSql(insertSql);
				}

				cursor.close();
			}
		}
	}	
	
	//다운로드한 이후에 DB를 갱신
	public void markDownloaded(String picIdx){
		// Setting downed=1 makes the row eligible the next time loadScreensaverFromDb runs.
		String updateSql = "UPDATE tb_screensaver SET downed=1 WHERE picIdx='" + sqlEscape(picIdx) + "'";
		
		myglobal.shareHelper.execSql(updateSql);		
	}
	
	//서버 목록 중 DB에 없거나 배경이미지가 바뀐 항목을 pendingItems에 모은다.
	public void collectNewItems(){
		for(int i = 0; i < myglobal.backgroundList.size(); i++){

			boolean found = false;
			
			// Items are matched by picIdx and count as found only when the background also
			// matches; the search stops at the first picIdx match.
			for(int j = 0; j < screenItems.size(); j++){
				if(((BannerItem)myglobal.backgroundList.get(i)).getPicIdx().equals(((BannerItem)screenItems.get(j)).getPicIdx())){
					if(((BannerItem)myglobal.backgroundList.get(i)).getBackground().equals(((BannerItem)screenItems.get(j)).getBackground())){
						found = true;
					}

					break;
				}
			}
			
			if(!found){
				// pendingItems is not cleared here, so another call adds the same items again.
				pendingItems.add(myglobal.backgroundList.get(i));				
			}
		}	
	}
	
	public void loadNewBanner(){
		if(pendingItems.size() != 0){
			if(active){
				// Only the head of the queue is requested, and the result goes to
				// ImageLoadListener.
				imageLoader.loadImage(ApiRequest.buildImageUrl(19, ((BannerItem)pendingItems.get(0)).getBackground(), 0, 0, 0), optionsBanner, new ImageLoadListener( this));
			}
		}
	}	
	
	public BannerItem pickRandomItem(){
		
		int num = screenItems.size();
		
		if(num == 0){
			return null;
		}
		
		Random rand = new Random();
		// Uniform index; with 3 items and current picIdx "A" at index 0, a draw of 0 retries and a
		// draw of 2 returns item 2.
		int randVal = rand.nextInt(num);
		
		BannerItem item = null;		

		// The repeat check applies only when a current item exists and there is more than one
		// item, so a single item is returned every time.
		if(currentItem != null && screenItems.size() > 1){
			if(((BannerItem)screenItems.get(randVal)).getPicIdx().equals(currentItem.getPicIdx())){
				return pickRandomItem();
			}
		}
		
		item = (BannerItem)screenItems.get(randVal);
		
		return item;
	}
	
	final void vibrate(){
		Vibrator v = (Vibrator)mContext.getSystemService(VIBRATOR_SERVICE);
		// Vibrates for 200 ms, which needs the VIBRATE permission.
		v.vibrate(200);
	}
}
