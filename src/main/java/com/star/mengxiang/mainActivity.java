/*
 * Runs the app's main screen. On creation it starts location tracking, syncs push tags, sets a
 * twelve-hour alarm and acts on any pending push payload stored in the shared global object. It
 * then builds a paged grid of menu shortcuts, a two-page ticker of cached trade quotes, and a
 * search bar with voice input. Menu entries live in a local SQLite table keyed by member index:
 * loadMenuItems reads them and appends one marker item, and saveMenuItems writes the rest back
 * when edit mode ends on back, pause or the option button. Numbered server requests reply to
 * serverHandler, broadcast receivers redraw parts of the screen or re-sync the member after login,
 * and an inner AsyncTask downloads an update package and hands it to the package installer.
 */
package com.star.mengxiang;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.iflytek.mscdemo.VoiceRecog;
import com.star.mengxiang.fragments.MenuFragment;
import com.star.mengxiang.hongbao.hbMainActivity;
import com.star.mengxiang.hongbao.hbPushRecvActivity;
import com.star.mengxiang.hongbao.hbShareDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.GalleryNavigator;
import org.selrivo.MyGlobal;
import org.selrivo.alarm.AlarmReceive12;
import org.selrivo.anim.ViewAnimation;
import org.selrivo.database.DbHelper;
import org.selrivo.drawable.CircularProgressDrawable;
import org.selrivo.items.AppMenuItem;
import org.selrivo.items.CostSummary;
import org.selrivo.items.NamePinyin;
import org.selrivo.pager.LoopViewPager;
import org.selrivo.widget.DragGridView;

/**
 * Acts as the click listener for the option area, the left-menu button and each trade-info page,
 * and as the VoiceRecog callback that turns the first recognised phrase into a search.
 */
public class mainActivity extends MyBaseFragmentActivity implements View.OnClickListener,
		VoiceRecog.OnVoiceRecogListener {

	/**
	 * These dp heights, plus 16 dp, are summed in initDisplayOptions and subtracted from the
	 * screen height to size the menu area.
	 */
	static int titleBarHeight = 130;
	static int searchBarHeight = 50;
	static int tabBarHeight = 35;
	static int statusBarPadding = 30;
	static int menuMarginHeight = 36;

	/**
	 * Pixel height left for the menu grid. It stays 0 until initDisplayOptions computes it.
	 */
	public static int menuAreaHeight = 0;
	public static Handler mainHandler = new MiningToastHandler();

	ProgressDialog progressDialog;
	LinearLayout searchLayout;
	EditText searchEditText;
	ImageView backgroundImage;

	public LoopViewPager menuPager;
	MenuPagerAdapter menuPagerAdapter;

	LoopViewPager tradeInfoPager;
	TradeInfoPagerAdapter tradeInfoAdapter;

	ImageView voiceRecIcon;
	Animator pressAnimator;
	CircularProgressDrawable progressDrawable;
	MyMsgBroadcastReceiver mainMsgReceiver;
	MenuEditBroadcastReceiver menuEditReceiver;
	/**
	 * Filled from the title and item index of a "single" push message in initLaunchState.
	 */
	String pendingTitle, pendingId;
	LocationClient locationClient;

	public TextView speakerText, moneyText;
	MyBroadcastReceiver adminStringReceiver;

	/**
	 * Set only on a deliberate exit (second back press, or an OK result from the password screen).
	 * It decides whether releaseResources tears down the shared map manager and ShareSDK.
	 */
	boolean exitRequested = false;
	boolean bindFlag = false;
	int pendingCallType = 0;
	/**
	 * True when the single-item push carries a hot flag of "1", and false for any other value.
	 */
	boolean singleProductFlag = false;
	/**
	 * Set by the first back press so that a second press exits. onResume clears it, and a
	 * ResetFlagRunnable is posted 3 s after the first press.
	 */
	boolean backPressedOnce = false;

	LocationData locationData = null;
	boolean locationReady = false;
	/**
	 * One listener instance, registered with the location client in initLaunchState.
	 */
	public LocationResultListener locationListener = new LocationResultListener();
	/**
	 * Filled by ContactsLoadThread off the UI thread; each run appends rows without clearing the
	 * list.
	 */
	public ArrayList<NamePinyin> contactList = new ArrayList<NamePinyin>();

	BroadcastReceiver extraReceiver = null;
	boolean resumedFlag = false;

	/**
	 * Ordered menu entries shown nine per page. After loadMenuItems the last element is the marker
	 * item whose enabled flag is true.
	 */
	public ArrayList<AppMenuItem> menuItems = new ArrayList<AppMenuItem>();

	// trade info..........................................
	CostSummary[] tradeInfos = { new CostSummary(), new CostSummary() };

	// search function ...............................................
	// search voice.........................................
	VoiceRecog voiceRecog = null;
	/**
	 * Guards onVoiceRecog so that only the first result per resume is submitted. onResume sets it
	 * back to false.
	 */
	boolean voiceSearchSent = false;

	Handler delayHandler = new Handler();
	/**
	 * Posted on delayHandler; the runnable keeps a reference to this activity.
	 */
	Runnable delayRunnable = new VoiceRecogStarter(this);

	// handler for trade info refresh...............
	Handler tradeRefreshHandler = new AutoScrollHandler(this);

	/**
	 * requestWindowFeature has to come before setContentView, or Android rejects the window
	 * feature.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dating_activity_new);

		// update flag
		AppUtils.putPrefString(context, "mxh_valid_upgrade_version", "0");

		initLaunchState();
		loadTradeInfo();

		// ---- init UI params
		backgroundImage = (ImageView) findViewById(R.id.ivBack);
		// Progress overlay, brought to the front and hidden. It is made visible while a numbered
		// server request is outstanding.
		containerLayout = (RelativeLayout) findViewById(R.id.section_progress);
		containerLayout.bringToFront();
		containerLayout.setVisibility(View.GONE);

		speakerText = (TextView) findViewById(R.id.speaker);
		moneyText = (TextView) findViewById(R.id.tvMoney1);

		Handler handler = new Handler();
		// Runs ServerRequestTask 500 ms later on the main thread, so it starts after onCreate has
		// returned.
		handler.postDelayed(new ServerRequestTask(this), 500);

		speakerText = (TextView) findViewById(R.id.speaker);
		// Fills the marquee text and the balance from myGlobal straight away; the
		// RedrawAdminString broadcast repeats this later.
		refreshSpeakerAndMoney();

		// register receiver
		IntentFilter adminStringFilter = new IntentFilter();
		adminStringFilter.addAction("com.star.mengxiang.action.RedrawAdminString");

		adminStringReceiver = new MyBroadcastReceiver();
		// Registered with the context (not locally); onDestroy unregisters it.
		registerReceiver(adminStringReceiver, adminStringFilter);

		// Must run after loadTradeInfo and the view lookups above, since it sets listeners on
		// views from the same layout and loads the menu grid.
		initDisplayOptions();

	}

	/**
	 * Replaces the push tags with the member index followed by one tag per group id, each prefixed
	 * with "mxgrp". The leading comma is added so the first id also gets the prefix. For example,
	 * groupIds "3,7" becomes ",3,7" and then ",mxgrp3,mxgrp7", so the tags are memberIdx +
	 * ",mxgrp3,mxgrp7". With no groups, only the member index is sent.
	 */
	private void syncMemberIdentity() {

		if (myGlobal.groupIds != null && myGlobal.groupIds.length() > 0) {
			String groupTags = "," + myGlobal.groupIds;
			groupTags = groupTags.replaceAll(",", ",mxgrp");
			AppUtils.replacePushTags(context, myGlobal.memberInfo.getMemberIdx() + groupTags);
		} else {
			AppUtils.replacePushTags(context, myGlobal.memberInfo.getMemberIdx());
		}

		AppUtils.loadSmsFlag(this);
		if (myGlobal.skipIntro) {
			myGlobal.memberInfo.setShowIntro(false);
		}
	}

	/**
	 * Startup work that onCreate does before building the UI: SDK and map setup, location, the
	 * noon alarm, routing of push data held in myGlobal, and registration of the message and
	 * menu-edit receivers.
	 */
	private void initLaunchState() {

		// Any exception from ShareSDK initialisation is swallowed, so startup continues without
		// sharing.
		try {
			ShareSDK.initSDK(this);
		} catch (Exception e) {

		}

		// The map manager is held on the global object and created only if none exists, so a
		// recreated activity reuses it.
		if (myGlobal.mapManager == null) {
			myGlobal.initBaiduMap(getApplicationContext());
		}
		MobclickAgent.setDebugMode(true);

		exitRequested = false;
		AppUtils.putBooleanPref(context, "mainActivity", true);

		// init location client.............
		locationClient = new LocationClient(this);
		// A fresh LocationData is installed before the listener is registered, giving the first
		// callback a target to fill.
		myGlobal.locationData = new LocationData();
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Requests a fix every 1000 ms with GPS on and bd09ll coordinates. The listener stops the
		// client after the first fix it can store.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();

		int initCallType = getIntent().getIntExtra("call_type", 0);

		// The extra is overwritten in the held intent, so a later read of getIntent() does not
		// open the login screen a second time.
		if (initCallType == 3) {
			getIntent().putExtra("call_type", 0); // for one time
			startActivity(new Intent(context, dengluActivity.class));
		}

		syncMemberIdentity();

		// set regular update flag
		AlarmManager am;
		PendingIntent pi;
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent updateIntent;

		updateIntent = new Intent(this, AlarmReceive12.class);
		pi = PendingIntent.getBroadcast(this, 0, updateIntent, 0);

		// Targets today at 12:00:00.000 and repeats every 12 hours. If noon has already passed,
		// the first fire moves 12 hours on. Example: at 09:30 the first alarm is 12:00 today; at
		// 15:00 it is 00:00 tomorrow.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 12);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		// Cancels any earlier schedule for the same PendingIntent before setting the new one.
		am.cancel(pi);
		if (cal.getTimeInMillis() > Calendar.getInstance().getTimeInMillis())
			am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
					AlarmManager.INTERVAL_HALF_DAY, pi);
		else
			am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()
					+ AlarmManager.INTERVAL_HALF_DAY,
					AlarmManager.INTERVAL_HALF_DAY, pi);

		// ----- handle push message--------

		if (myGlobal.pushAction != null) {
			// Each server-bound branch copies push values into myGlobal's parameter slots before
			// sending the numbered request, and shows the overlay until serverHandler gets the
			// reply. goto_project, goto_charge, goto_hongbao and goto_hongbaoshare start an
			// activity directly instead.
			if (myGlobal.pushAction.equals("goto_product")) {
				myGlobal.firstParam = myGlobal.pushValue;
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(context, 21, null, serverHandler);

				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}

			} else if (myGlobal.pushAction.equals("goto_timelimit")) {
				myGlobal.firstParam = myGlobal.pushValue;
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(context, 338, null, serverHandler);

				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}
			} else if (myGlobal.pushAction.equals("goto_groupbuy")) {
				myGlobal.firstParam = myGlobal.pushValue;
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(context, 340, null, serverHandler);

				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}
			} else if (myGlobal.pushAction.equals("goto_auction")) {
				myGlobal.firstParam = myGlobal.pushValue;
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(context, 342, null, serverHandler);

				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}
			} else if (myGlobal.pushAction.equals("goto_video")) {
				myGlobal.firstParam = myGlobal.pushValue;
				ApiRequest apiRequest = new ApiRequest();
				pendingCallType = 0;
				apiRequest.request(context, 14, null, serverHandler);

				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}
			} else if (myGlobal.pushAction.equals("goto_project")) {

				Intent mxh = new Intent(context, mxhActivity.class);
				mxh.putExtra("projectIdx", myGlobal.pushValue);
				startActivity(mxh);
			} else if (myGlobal.pushAction.equals("goto_friend")) {
				myGlobal.firstParam = myGlobal.pushValue;
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(context, 38, null, serverHandler);

				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}
			} else if (myGlobal.pushAction.equals("goto_school")) {
				myGlobal.firstParam = myGlobal.pushValue;
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(context, 335, null, serverHandler);

				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}
			} else if (myGlobal.pushAction.equals("goto_charge")) {
				Intent intent = new Intent(this, InputNextActivity.class);
				intent.putExtra("call_type", 4);
				startActivity(intent);
			} else if (myGlobal.pushAction.equals("goto_group")) {
				// goto_group puts the sub-value first and the value second, the reverse of
				// goto_login.
				myGlobal.firstParam = myGlobal.pushSubValue;
				myGlobal.secondParam = myGlobal.pushValue;
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(context, 460, null, serverHandler);

				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}
			} else if (myGlobal.pushAction.equals("goto_qianbao")) {
				// Only secondParam is set here; firstParam keeps whatever an earlier request left.
				myGlobal.secondParam = myGlobal.pushValue;
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(context, 440, null, serverHandler);

				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}
			} else if (myGlobal.pushAction.equals("goto_login")) {
				myGlobal.firstParam = myGlobal.pushValue;
				myGlobal.secondParam = myGlobal.pushSubValue;
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(context, 509, null, serverHandler);

				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}
			} else if (myGlobal.pushAction.equals("goto_hongbao")) {
				startActivity(new Intent(context, hbMainActivity.class));
			} else if (myGlobal.pushAction.equals("goto_hongbaoshare")) {
				myGlobal.firstParam = myGlobal.pushValue;
				Intent intent = new Intent(context,
						hbShareDetailActivity.class);
				intent.putExtra("productIdx", myGlobal.firstParam);
				intent.putExtra("isShare", 1);
				startActivity(intent);
			}
			// Cleared so the same push action is not handled again on a later creation.
			myGlobal.pushAction = null;
		}

		if (myGlobal.pushMessageType != null) {

			// A single-item push sends request 47 with the item index, a fixed "-1" second
			// parameter and the hot flag as the third. pushHotFlag must be non-null here.
			if (myGlobal.pushMessageType.equals("single")) {
				// start single...........
				myGlobal.firstParam = myGlobal.pushItemIdx;
				myGlobal.secondParam = "-1";
				myGlobal.thirdParam = myGlobal.pushHotFlag;

				if (myGlobal.pushHotFlag.equals("1")) {
					singleProductFlag = true;
				} else {
					singleProductFlag = false;
				}

				pendingTitle = myGlobal.pushTitle;
				pendingId = myGlobal.pushItemIdx;

				// send request.....
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(mainActivity.this, 47, null, serverHandler);

				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}

			} else if (myGlobal.pushMessageType.equals("multi")) {

				// start multi
				myGlobal.messageList.clear();
				// A multi-message push empties the shared message list and asks for page "1"
				// through request 46.
				myGlobal.firstParam = "1";

				// send request......
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(mainActivity.this, 46, null, serverHandler);

				if (containerLayout != null) {
					containerLayout.setVisibility(View.VISIBLE);
				}
			}
			// Cleared after handling so a later creation does not replay it.
			myGlobal.pushMessageType = null;
		}

		// The link marker is cleared first; the link type, value and caption are read from
		// pushLinkInfo, not from pushLink.
		if (myGlobal.pushLink != null) {
			myGlobal.pushLink = null;
			Intent intent = new Intent(context, nextActionActivity.class);
			intent.putExtra("linkType", myGlobal.pushLinkInfo.getLinkType());
			intent.putExtra("linkValue", myGlobal.pushLinkInfo.getLinkValue());
			intent.putExtra("linkCaption", myGlobal.pushLinkInfo.getLinkCaption());
			startActivity(intent);
		}

		// A hongbao push index of null or "0" means there is nothing to open.
		if (myGlobal.hongbaoPushIdx != null) {
			if (!myGlobal.hongbaoPushIdx.equals("0")) {

				// goto push activity
				boolean isOut = true;
				// Passing true defers the opening by 200 ms rather than starting it at once.
				openPushRecvActivity(isOut);
			}
		}

		IntentFilter msgFilter = new IntentFilter();

		msgFilter.addAction("com.star.mengxiang.action.GetPhoneInformation");
		msgFilter.addAction("com.star.mengxiang.action.RedrawNewFriendMessageCount");
		msgFilter.addAction("com.star.mengxiang.action.GOTO_HUANWU");
		msgFilter.addAction("com.star.mengxiang.action.GOTO_WODE");
		msgFilter.addAction("com.star.mengxiang.action.update.datingback");
		// Priority matters only for ordered broadcasts, where 1000 places this receiver ahead of
		// lower-priority ones.
		msgFilter.setPriority(1000); // set top priority ...
		mainMsgReceiver = new MyMsgBroadcastReceiver();
		registerReceiver(mainMsgReceiver, msgFilter);

		IntentFilter menuEditFilter = new IntentFilter();
		menuEditReceiver = new MenuEditBroadcastReceiver();
		// Menu-edit and login notices come through LocalBroadcastManager, so only senders in this
		// process reach this receiver. onDestroy unregisters it there.
		menuEditFilter.addAction("com.star.mengxiang.action.menu.edited");
		menuEditFilter.addAction("com.star.mengxiang.action.member.login");

		LocalBroadcastManager.getInstance(context).registerReceiver(
				menuEditReceiver, menuEditFilter);
	}

	/**
	 * With true, posts HongbaoPushStarter 200 ms later on a new main-thread Handler. With false,
	 * starts hbPushRecvActivity immediately.
	 */
	private void openPushRecvActivity(boolean isStarted) {
		if (isStarted) {
			Handler handler = new Handler();
			handler.postDelayed(new HongbaoPushStarter(this), 200);

		} else {
			startActivity(new Intent(context, hbPushRecvActivity.class));
		}
	}

	void initDisplayOptions() {

		int totalHeight = myGlobal.screenHeight;
		// Screen height minus the status bar minus 297 dp (130+50+35+30+36+16). Example: a 1920 px
		// screen with a 75 px status bar, and dpToPx scaling by 3, gives 1920 - 75 - 891 = 954 px.
		int noMenuHeight = totalHeight - AppUtils.getStatusBarHeight(context)
				- AppUtils.dpToPx(context, titleBarHeight + searchBarHeight
						+ tabBarHeight + statusBarPadding + menuMarginHeight
						+ 16);
		menuAreaHeight = noMenuHeight;

		findViewById(R.id.btnLeftMenu).setOnClickListener(this);

		// Edit mode is a static flag on DragGridView, shared by every grid. It is reset here so
		// the menu opens non-editable.
		DragGridView.setEditMode(false);

		// ------------- menu list--------------------------------
		loadMenuItems();

		// ----- search-------------------------------
		searchLayout = (LinearLayout) findViewById(R.id.secSearch);
		searchEditText = (EditText) findViewById(R.id.etSearchKey);
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener2(
				this));

		findViewById(R.id.tvSearchFunc).setBackgroundResource(
				R.drawable.selector_search_up);
		// The tag "1" and the up selector form the toggle's starting state for
		// SearchToggleClickListener.
		findViewById(R.id.tvSearchFunc).setTag("1");
		findViewById(R.id.tvSearchFunc).setOnClickListener(
				new SearchToggleClickListener(this));

		findViewById(R.id.ivVoiceRecog).setOnClickListener(
				new VoiceRecClickListener(this));

		// Ring drawable for the voice-record icon: grey outline, dark green ring, transparent
		// centre. The animator from createProgressAnimator drives its progress and ring colour.
		progressDrawable = new CircularProgressDrawable.Builder()
				.setRingWidth(
						getResources().getDimensionPixelSize(
								R.dimen.drawable_ring_size))
				.setOutlineColor(
						getResources().getColor(android.R.color.darker_gray))
				.setRingColor(getResources().getColor(R.color.dark_green))
				.setCenterColor(
						getResources().getColor(android.R.color.transparent))
				.create();

		voiceRecIcon = (ImageView) findViewById(R.id.ivVoiceRec);
		voiceRecIcon.setImageDrawable(progressDrawable);
		// Starts empty; the touch listener drives progress from here.
		progressDrawable.setProgress(0f);

		voiceRecIcon.setOnTouchListener(new VoiceRecTouchListener(this));

		// Despite its name, this only binds the background image; the datingback broadcast calls
		// it again to rebind.
		registerReceivers();
	}

	/**
	 * Shows dating_back.jpg from the image directory through the image loader if the file exists,
	 * and otherwise the bundled transparent background.
	 */
	void registerReceivers() {
		// rebind background image...........
		File file = new File(MyGlobal.imageDir, "dating_back.jpg");
		if (file.exists() == true) {
			imageLoader.displayImage(Uri.fromFile(file).toString(),
					backgroundImage, cachedImageOptions);
		} else {
			backgroundImage.setImageResource(R.drawable.trans_back);
		}

	}

	/**
	 * Returns an unstarted set that fills the ring from 0 to 0.8918889 and fades its colour from
	 * dark red to dark green, both over 3.6 s. ObjectAnimator reaches the drawable's setProgress
	 * and setRingColor by property name, and ArgbEvaluator blends each colour channel separately
	 * rather than the raw int.
	 */
	final Animator createProgressAnimator() {
		AnimatorSet set = new AnimatorSet();

		ObjectAnimator progressAnim = ObjectAnimator.ofFloat(progressDrawable,
				"progress", 0f, 0.8918889f);
		progressAnim.setDuration(3600);
		progressAnim.setInterpolator(new AccelerateDecelerateInterpolator());

		// Color transition!
		ObjectAnimator colorAnim = ObjectAnimator.ofInt(progressDrawable,
				"ringColor", getResources().getColor(
						android.R.color.holo_red_dark), getResources()
						.getColor(R.color.dark_green));
		colorAnim.setEvaluator(new ArgbEvaluator());
		colorAnim.setDuration(3600);
		set.playTogether(progressAnim, colorAnim);

		return set;
	}

	/**
	 * Opens the menu list in mode 2, passing the keyword as both the third and fifth argument,
	 * with "0" between them.
	 */
	void submitVoiceSearch(String keyword) {
		AppUtils.openMenuList(this, 2, keyword, "0", keyword);
	}

	void playViewAnimation(View view) {
		view.startAnimation(new ViewAnimation(view, 100));

	}

	/**
	 * Request code 4 comes from onBackPressed's password screen. An OK result saves the current
	 * member index as pre_memberIdx and exits fully.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Check which request we're responding to
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 4:

				AppUtils.putPrefString(context, "pre_memberIdx",
						myGlobal.memberInfo.getMemberIdx());
				exitRequested = true;
				finish();
				break;
			}
		}
	}

	/**
	 * Leaves edit mode: saves the order, clears the flag, then redraws. Outside edit mode it does
	 * nothing, which is why onPause and onBackPressed can call it unconditionally.
	 */
	void updateMsgTip() {

		if (DragGridView.isEditMode()) {
			saveMenuItems();
			DragGridView.setEditMode(false);
			updateCircleNew();
		}
	}

	/**
	 * Switches the option area between edit and login state, restyles the page dots (3 dp radius,
	 * 5 dp spacing), reattaches the menu adapter and restores the page index clamped to the new
	 * page count.
	 */
	public void updateCircleNew() {

		if (DragGridView.isEditMode()) {
			// display ok button......
			findViewById(R.id.loOption).setVisibility(View.VISIBLE);
			findViewById(R.id.loOption).setOnClickListener(this);
			findViewById(R.id.btnOption).setVisibility(View.GONE);
			findViewById(R.id.btnOption2).setVisibility(View.VISIBLE);

		} else {
			// hide ok button........
			findViewById(R.id.btnOption2).setVisibility(View.GONE);
			updateLoginButtons();
		}

		// The current page is read before the adapter is reattached, so the user stays on the same
		// page after a redraw.
		int curItem = 0;

		if (menuPager == null) {
			curItem = 0;
		} else {
			curItem = menuPager.getCurrentItem();
		}

		((GalleryNavigator) this.findViewById(R.id.navi))
				.setRadius(AppUtils.dpToPx(context, 3));
		((GalleryNavigator) this.findViewById(R.id.navi)).setSpacing(AppUtils
				.dpToPx(context, 5));
		((GalleryNavigator) this.findViewById(R.id.navi))
				.setSelectedColor("#ffffffff");
		((GalleryNavigator) this.findViewById(R.id.navi))
				.setNormalColor("#ffadadad");

		if (this.menuPager == null) {
			this.menuPager = (LoopViewPager) this.findViewById(R.id.menuPager);
		}

		if (this.menuPagerAdapter == null) {
			this.menuPagerAdapter = new MenuPagerAdapter(
					this.getSupportFragmentManager());
		}
		// The adapter is set again on each call. Because getItemPosition returns POSITION_NONE,
		// notifyDataSetChanged rebuilds every page fragment.
		this.menuPager.setAdapter(menuPagerAdapter);
		menuPagerAdapter.notifyDataSetChanged();

		menuPager.setOnPageChangeListener(new NavigatorPageListener(this));

		// Clamps to the last page of ceil(size/9). Example: 19 items gives (19+8)/9 = 3 pages, so
		// a saved page 4 becomes 2. An empty list gives 0 pages and -1, which the next check
		// raises to 0.
		if (curItem >= (menuItems.size() + 8) / 9) {
			curItem = (menuItems.size() + 8) / 9 - 1;
		}

		if (curItem < 0) {
			curItem = 0;
		}

		this.menuPager.setCurrentItem(curItem);
	}

	@Override
	public void onBackPressed() {
		if (DragGridView.isEditMode()) {
			updateMsgTip();
		} else {
			// A logged-in member without a password is sent to set one (request 4) instead of
			// exiting. Otherwise a second press within the reset window exits.
			if (AppUtils.isNotEmpty(myGlobal.memberInfo.getMemberIdx()) && !myGlobal.memberInfo.isPwdSet()) {
				Intent intent = new Intent(context,
						SettingPasswordActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("call_type", 2);
				startActivityForResult(intent, 4);
			} else if (backPressedOnce) {
				exitRequested = true;
				finish();
			} else {
				Toast.makeText(context, "再按一次退出梦想汇", Toast.LENGTH_SHORT).show();
				backPressedOnce = true;
				Handler handler = new Handler();
				// ResetFlagRunnable is posted 3 s after the first press.
				handler.postDelayed(new ResetFlagRunnable(this), 3000);
			}

		}
	}

	/**
	 * The tag check below runs after the switch for every clicked view, so a tagged view can
	 * trigger both.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.loOption: {
			// ok button...
			if (DragGridView.isEditMode()) {
				updateMsgTip();
			} else {
				startActivity(new Intent(this, dengluActivity.class));
			}
		}
			break;

		case R.id.btnLeftMenu: {
			slidingDrawer.toggle();
		}
			break;
		default:
			break;
		}

		// trade info...............
		if (view.getTag() != null) {
			String tagString = view.getTag().toString().trim();
			if (tagString.startsWith("trade_info")) {
				// Trade pages are tagged "trade_info0" and "trade_info1". substring(10) drops the
				// ten-character prefix, so index 0 opens menu "500" and any other value opens
				// "501".
				int nIndex = AppUtils.parseIntSafe(tagString.substring(10));
				String pId = (nIndex == 0) ? "500" : "501";
				AppUtils.openDynamicMenuDefault(context, pId);
			}
		}
	}

	// escapes single quotes so a value can sit inside a quoted SQL literal
	static String sqlEscape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Rebuilds menuItems from tb_menu_def for the current member, or for member "0" when logged
	 * out, ordered by orderNum. It then appends the marker item and redraws.
	 */
	void loadMenuItems() {
		menuItems.clear();

		String memberIdx = "0";
		if (AppUtils.isLoggedIn() == true) {
			memberIdx = myGlobal.memberInfo.getMemberIdx();
		}

		DbHelper db = new DbHelper(context);
		db.open();

		String query = "select * from tb_menu_def where memberIdx='"
				+ sqlEscape(memberIdx) + "' order by orderNum asc";

		Cursor cursor = db.query(query);

		// The cursor is closed in both the filled and the empty case.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				AppMenuItem item = new AppMenuItem();
				item.populateFromCursor(cursor);
				menuItems.add(item);
			}
			cursor.close();
		} else if (cursor != null && cursor.getCount() == 0) {
			cursor.close();
		}

		db.close();

		// add default...........
		AppMenuItem item = new AppMenuItem();
		// The marker item is marked enabled, which is what saveMenuItems uses to leave it out.
		item.setEnabled(true);
		menuItems.add(item); // add flag item...............

		this.updateCircleNew();
	}

	/**
	 * Replaces every stored row for the member with the current list. Enabled items, including the
	 * marker, are skipped. orderNum is renumbered 0..n-1 over the items written, so gaps left by
	 * skipped items close up.
	 */
	void saveMenuItems() {
		DbHelper db = new DbHelper(context);
		db.open();

		String memberIdx = "0";
		if (AppUtils.isLoggedIn() == true) {
			memberIdx = myGlobal.memberInfo.getMemberIdx();
		}

		String query = "delete from tb_menu_def where memberIdx='" + sqlEscape(memberIdx)
				+ "'";
		db.execSql(query);

		if (menuItems != null && menuItems.size() != 0) {
			int index = 0;
			for (AppMenuItem item : menuItems) {
				if (item.isEnabled())
					continue;

				// Text values pass through sqlEscape, and orderNum goes in quoted as a decimal.
				String template = "insert into tb_menu_def (menuIdx, title, image, orderNum, memberIdx) values ('%s', '%s', '%s', '%d', '%s')";
				String sql = String.format(template, sqlEscape(item.getMenuIdx()), sqlEscape(item.getTitle()),
						sqlEscape(item.getImage()), index, sqlEscape(memberIdx));

				db.execSql(sql);
				index++;
			}
		}

		db.close();
	}

	/**
	 * Restores both quotes from this activity's private preferences. With no cache, an empty JSON
	 * text is parsed and the rise flag defaults to true. Index 0 is coin type "0" and page 0;
	 * index 1 is coin type "1" and page 1.
	 */
	void loadTradeInfo() {
		SharedPreferences sharedPreferences = this.getPreferences(MODE_PRIVATE);
		tradeInfos[0].setCoinType("0");
		tradeInfos[0].fromJsonText(sharedPreferences.getString("mdc_trade_info", ""));
		tradeInfos[0].setIncrease(sharedPreferences.getBoolean("mdc_is_increase", true));

		tradeInfos[1].setCoinType("1");
		tradeInfos[1].fromJsonText(sharedPreferences.getString("mxg_trade_info", ""));
		tradeInfos[1].setIncrease(sharedPreferences.getBoolean("mxg_is_increase", true));

		this.tradeInfoPager = (LoopViewPager) this
				.findViewById(R.id.tradeInfoPager);
		// resetAdapter is called before a new adapter is attached, as updateTradeInfo also does.
		this.tradeInfoPager.resetAdapter();
		this.tradeInfoAdapter = new TradeInfoPagerAdapter(this);
		this.tradeInfoPager.setAdapter(this.tradeInfoAdapter);
		this.tradeInfoAdapter.notifyDataSetChanged();

		// Message 10 goes to the AutoScrollHandler once the ticker has an adapter.
		tradeRefreshHandler.sendEmptyMessage(10);
	}

	/**
	 * Applies fresh quote JSON for both coins and sets each rise flag to whether the new price is
	 * strictly above the old one. Example: 1.25 then 1.30 sets true; 1.30 then 1.30 sets false,
	 * shown in green with the down icon. Null texts become "".
	 */
	void updateTradeInfo(String tradeInfo1, String tradeInfo2) {

		if (tradeInfo1 == null)
			tradeInfo1 = "";
		if (tradeInfo2 == null)
			tradeInfo2 = "";

		float oldPrice = AppUtils.parseFloatSafe(tradeInfos[0].getCurrCost());
		tradeInfos[0].setCoinType("0");
		tradeInfos[0].fromJsonText(tradeInfo1);
		tradeInfos[0]
				.setIncrease(oldPrice < AppUtils.parseFloatSafe(tradeInfos[0].getCurrCost()));

		oldPrice = AppUtils.parseFloatSafe(tradeInfos[1].getCurrCost());
		tradeInfos[1].setCoinType("1");
		tradeInfos[1].fromJsonText(tradeInfo2);
		tradeInfos[1]
				.setIncrease(oldPrice < AppUtils.parseFloatSafe(tradeInfos[1].getCurrCost()));

		if (this.tradeInfoPager != null) {

			if (this.tradeInfoAdapter == null) {
				this.tradeInfoAdapter = new TradeInfoPagerAdapter(this);
			}

			// The page index is kept across the adapter reset so the ticker does not jump.
			int curItem = this.tradeInfoPager.getCurrentItem();
			this.tradeInfoPager.resetAdapter();
			tradeInfoPager.setAdapter(tradeInfoAdapter);
			tradeInfoAdapter.notifyDataSetChanged();

			this.tradeInfoPager.setCurrentItem(curItem);
		}

		SharedPreferences sharedPreferences = this.getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString("mdc_trade_info", tradeInfo1);
		editor.putBoolean("mdc_is_increase", tradeInfos[0].isIncrease());
		editor.putString("mxg_trade_info", tradeInfo2);
		editor.putBoolean("mxg_is_increase", tradeInfos[1].isIncrease());

		// commit writes synchronously, so the cached quotes are on disk before the method returns.
		editor.commit();
	}

	// ----广播接收器------------
	public class MyMsgBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Ignores a null intent, a null action, or a missing context on the activity.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;

			if (intent.getAction() == null)
				return;

			if (mainActivity.this.context == null)
				return;

			// 接收到新朋友个数
			if (intent.getAction().equals(
					"com.star.mengxiang.action.RedrawNewFriendMessageCount")) {
			}

			// 取手机通信录的人的相关信息
			else if (intent.getAction().equals(
					"com.star.mengxiang.action.GetPhoneInformation")) {
				// The loading flag is raised before the thread starts; the thread reports state
				// 1201 to serverHandler when it is done.
				myGlobal.phoneInfoLoading = true;

				ContactsLoadThread thread = new ContactsLoadThread();
				thread.start();
			} else if (intent.getAction().equals(
					"com.star.mengxiang.action.GOTO_HUANWU")) {
				startActivity(new Intent(mainActivity.this.context,
						memberProductMainActivity.class));
			} else if (intent.getAction().equals(
					"com.star.mengxiang.action.GOTO_WODE")) {
				startActivity(new Intent(mainActivity.this.context,
						wodeActivity.class));
			}

			else if (intent.getAction().equals(
					"com.star.mengxiang.action.update.datingback")) {
				registerReceivers();
			}

		}
	}

	void updateLoginButtons() {

		// A null or empty member index counts as logged out, which shows the option area with its
		// login button. Otherwise the area becomes INVISIBLE and keeps its layout space.
		if (myGlobal.memberInfo.getMemberIdx() == null || myGlobal.memberInfo.getMemberIdx().equals("")) {

			findViewById(R.id.loOption).setVisibility(View.VISIBLE);
			findViewById(R.id.loOption).setOnClickListener(this);
			findViewById(R.id.btnOption).setVisibility(View.VISIBLE);

		} else {
			findViewById(R.id.loOption).setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// LoadDataRunnable is posted rather than run inline. onPause removes it, so a pause before
		// it runs drops it.
		resumeHandler.post(resumeRunnable);
		MobclickAgent.onResume(this);

		backPressedOnce = false;

		updateLoginButtons();
		voiceSearchSent = false;

	}

	Handler resumeHandler = new Handler();

	Runnable resumeRunnable = new LoadDataRunnable(this);

	public Handler serverHandler = new MainActivityHandler(this);

	@Override
	public void onPause() {

		super.onPause();

		resumeHandler.removeCallbacks(resumeRunnable);
		MobclickAgent.onPause(this);

		// Leaving the screen while editing saves the menu order.
		updateMsgTip();
	}

	@Override
	protected void onStart() {
		super.onStart();
		PushManager.activityStarted(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		PushManager.activityStoped(this);
	}

	/**
	 * Tears down state held for this screen. The map manager and ShareSDK are released only on a
	 * deliberate exit; myGlobal.onTerminate, the mainActivity preference and stopping the location
	 * client run on every destroy.
	 */
	void releaseResources() {

		unregisterReceiver(mainMsgReceiver);

		if (exitRequested) {
			MyGlobal app = ((MyGlobal) getApplication());
			if (app.mapManager != null) {
				app.mapManager.destroy();
				app.mapManager = null;
			}

			ShareSDK.stopSDK(this);
		}

		myGlobal.onTerminate();

		AppUtils.putBooleanPref(context, "mainActivity", false);

		// The client is already null here if the listener has received a fix.
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	@Override
	protected void onDestroy() {

		// The receivers are unregistered before releaseResources, which unregisters
		// mainMsgReceiver.
		if (extraReceiver != null) {
			unregisterReceiver(extraReceiver);
		}

		if (adminStringReceiver != null) {
			unregisterReceiver(adminStringReceiver);
		}

		if (menuEditReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(
					menuEditReceiver);
		}

		releaseResources();

		super.onDestroy();
	}

	/**
	 * Reads phone numbers and display names from the contacts provider on its own thread, sorted
	 * with localized collation, and then signals serverHandler.
	 */
	class ContactsLoadThread extends Thread {

		public void readContacts() {
			Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			String[] projection = { Phone.NUMBER, Phone.DISPLAY_NAME };
			Cursor cursor = managedQuery(uri, projection, null, null,
					Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
			if (null != cursor && cursor.moveToFirst()) {

				do {
					NamePinyin namePinyin = new NamePinyin();
					// Column indexes follow the projection: 1 is the display name and 0 is the
					// number, stored as rawName.
					namePinyin.setName(cursor.getString(1), false);
					namePinyin.rawName = cursor.getString(0);

					contactList.add(namePinyin);

				} while (cursor.moveToNext());
			}
		}

		@Override
		public void run() {
			readContacts();
			AppUtils.sendStateMessage(1201, 0, "",
					serverHandler);
		}
	}

	/**
	 * Copies latitude, longitude, radius and direction into myGlobal.locationData and marks the
	 * location as known, then stops and drops the client. It broadcasts GotLocation for every
	 * non-null fix while a context is present.
	 */
	public class LocationResultListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location == null) {
				return;
			}

			if (context == null) {
				return;
			}

			if (myGlobal != null && myGlobal.locationData != null) {
				myGlobal.locationData.latitude = location.getLatitude();
				myGlobal.locationData.longitude = location.getLongitude();
				myGlobal.locationData.accuracy = location.getRadius();
				myGlobal.locationData.direction = location.getDerect();
				myGlobal.hasLocation = true;

				// Stopping here makes tracking a one-shot fix, even though the client was set to
				// scan every second.
				if (locationClient != null) {
					locationClient.stop();
					locationClient = null;
				}

			}

			Intent intent = new Intent("com.star.mengxiang.action.GotLocation");
			context.sendBroadcast(intent);
		}

		@Override
		public void onReceivePoi(BDLocation location) {
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes getIntent() return the new intent before the bind response is checked.
		setIntent(intent);
		handleBindResponse(intent);
	}

	/**
	 * Handles the bind response message from the Baidu push service.
	 * 
	 * @param intent
	 */
	private void handleBindResponse(Intent intent) {
		// Only a response to method_bind is handled. errcode 0 parses the content JSON and reads
		// appid, channel_id and user_id without keeping them, with parse errors ignored. Any other
		// code is shown in the toast, and 30607 is also logged.
		if ("bccsclient.action.RESPONSE".equals(intent.getAction())) {
			if ("method_bind".equals(intent
					.getStringExtra("method"))) {
				String message;
				final String TAG = "Bind Fail";
				int errorCode = intent.getIntExtra("errcode", 0);
				if (errorCode == 0) {
					String content = intent
							.getStringExtra("content");
					message = content;
					try {
						JSONObject content_object = new JSONObject(content);
						JSONObject response_params = content_object
								.getJSONObject("response_params");
						response_params.getString("appid");
						response_params.getString("channel_id");
						response_params.getString("user_id");
					} catch (JSONException e) {
						// ignore
					}
				} else {
					message = "Bind Fail, Error Code: " + errorCode;
					if (errorCode == 30607) {
						Log.d(TAG, "update channel token-----!");
					}
				}
				Toast.makeText(this, errorCode == 0 ? "Bind Success" : message, Toast.LENGTH_LONG).show();
			}
		}
	}

	public void refreshSpeakerAndMoney() {

		speakerText.setText(myGlobal.adminString);
		// A marquee TextView scrolls only while selected, so this starts the scrolling text.
		speakerText.setSelected(true);
		moneyText.setText(AppUtils.padDecimals(myGlobal.currCost, 2));
	}

	/**
	 * Redraws the marquee text and balance when RedrawAdminString arrives.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;

			if (intent.getAction() == null)
				return;

			if (mainActivity.this.context == null)
				return;

			if (intent.getAction().equals(
					"com.star.mengxiang.action.RedrawAdminString")) {
				refreshSpeakerAndMoney();
			}

		}
	}

	public class MenuEditBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;

			if (intent.getAction() == null)
				return;

			if (mainActivity.this.context == null)
				return;

			// menu.edited reloads the grid from the database. member.login clears and resyncs the
			// push tags, sends request 68, and then either starts the registration flow or opens a
			// pending hongbao push.
			if (intent.getAction().equals(
					"com.star.mengxiang.action.menu.edited")) {
				loadMenuItems();
			} else if (intent.getAction().equals(
					"com.star.mengxiang.action.member.login")) {

				// push tag sync
				AppUtils.clearAllPushTags(mainActivity.this.context);
				syncMemberIdentity();

				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(mainActivity.this.context, 68, null,
						serverHandler);

				boolean isMemberRegister = intent.getBooleanExtra(
						"isMemberRegister", false);

				// For a new registration the activity is set busy, request 78 is sent and the
				// overlay is shown. Otherwise a pending hongbao index other than "0" is opened
				// after the 200 ms delay.
				if (isMemberRegister) {

					setBusy(true);

					ApiRequest request = new ApiRequest();
					request.request(mainActivity.this.context, 78, null, serverHandler);

					if (containerLayout != null) {
						containerLayout.setVisibility(View.VISIBLE);
					}

				} else {

					if (myGlobal.hongbaoPushIdx != null) {
						if (!myGlobal.hongbaoPushIdx.equals("0")) {

							// goto push activity
							openPushRecvActivity(true);
						}
					}

				}
			}
		}
	}

	/**
	 * params[0] is the download URL string. The result is the saved file path, or null on any
	 * failure.
	 */
	private class ApkDownloadTask extends AsyncTask {

		long downloadedBytes;
		int totalBytes;

		public ApkDownloadTask() {
			super();
			downloadedBytes = 0; // total download bytes...
			totalBytes = 0; // total file size...
		}

		@Override
		protected Object doInBackground(Object... params) {
			String downloadedFileName = null;
			// The URL is passed to downloadFile.
			String[] paramStrings = new String[] { (String) params[0] };
			downloadedFileName = downloadFile(paramStrings);
			return downloadedFileName;
		}

		@Override
		protected void onPostExecute(Object result) {
			String downloadedFileName = (String) result;
			// A null result hides the dialog, shows a failure toast and clears the busy state, and
			// nothing is installed.
			if (downloadedFileName == null) {
				if (progressDialog != null) {
					progressDialog.hide();
				}
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				setBusy(false);
				return;
			}
			installApk(downloadedFileName);
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			Integer[] percent = new Integer[1];
			percent[0] = (Integer) values[0];
			updateDownloadProgress(percent);
		}

		/**
		 * Copies the URL's content into the image directory under apkFileName in 1 KiB chunks,
		 * reporting percent progress. Any exception returns null, and the finally block closes
		 * both streams either way.
		 */
		protected String downloadFile(String... strings) {

			InputStream input = null;
			OutputStream output = null;
			try {
				int count;
				URL url = new URL(strings[0]);
				URLConnection connection = url.openConnection();
				connection.connect();

				totalBytes = connection.getContentLength();

				int lengthOfFile = totalBytes;

				// An unknown length (-1) is treated as 5 MiB for percentages, so a larger file can
				// report over 100. Example: 2 MiB received gives 40.
				if (totalBytes == -1)
					lengthOfFile = 5 * 1024 * 1024;
				// found total bytes..........

				// this will be used to write the downloaded data into the file
				// we created
				input = new BufferedInputStream(url.openStream());
				output = new FileOutputStream(MyGlobal.imageDir
						+ apkFileName);

				byte data[] = new byte[1024];

				long total = 0;
				int cnt = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					downloadedBytes = total;
					cnt++;

					// total*100 is computed in long before the cast, so large files do not
					// overflow int. Example: 1,048,576 of 4,194,304 bytes gives 25.
					publishProgress((int) ((total * 100) / lengthOfFile));

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

				return MyGlobal.imageDir + apkFileName;
			} catch (Exception e) {
			} finally {
				try {
					if (output != null)
						output.close();
				} catch (Exception e) {
				}
				try {
					if (input != null)
						input.close();
				} catch (Exception e) {
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show progress dialog....
			if (progressDialog != null) {
				progressDialog.show();
			}
		}

		/**
		 * Shows the downloaded KB, plus the total KB when the server sent a length. Example:
		 * 1,536,000 bytes gives 1500KB by integer division.
		 */
		protected void updateDownloadProgress(Integer... progress) {
			super.onProgressUpdate(progress);
			// show downloading percent to
			// user....

			if (progressDialog != null) {
				progressDialog.setProgress(progress[0]);
			}

			if (totalBytes == -1) {
				progressDialog.setMessage("下载中！("
						+ Integer.toString((int) (downloadedBytes / 1024)) + "KB)");
			} else {
				progressDialog.setMessage("下载中！("
						+ Integer.toString((int) (downloadedBytes / 1024)) + "KB/"
						+ Integer.toString(totalBytes / 1024) + "KB)");
			}
		}

		/**
		 * Hides the dialog and opens the saved file through ACTION_VIEW with the package-archive
		 * MIME type, which starts the system installer. FLAG_ACTIVITY_NEW_TASK starts it in its
		 * own task.
		 */
		protected void installApk(String downloadedFileName) {
			if (progressDialog != null) {
				progressDialog.hide();
			}

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(MyGlobal.imageDir,
					apkFileName)), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			setBusy(false);
		}
	}

	/**
	 * The last path segment of the download URL; for example "a/b/x.apk" gives "x.apk".
	 */
	String apkFileName;

	/**
	 * Builds a determinate horizontal dialog (0..100) that cannot be cancelled, then starts the
	 * task, which shows the dialog in onPreExecute.
	 */
	void downloadApk() {
		String mUrl = myGlobal.downloadUrl;
		apkFileName = mUrl.substring(mUrl.lastIndexOf('/') + 1, mUrl.length());

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("下载中！");
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		// file downloading task......... get downloaded .apk file...
		new ApkDownloadTask().execute(mUrl);

	}

	// ---- search function.......................................
	// search voice...................

	@Override
	public void onVoiceRecog(int state, String searchString) {

		// Only the first result after a resume is used: it fills the search box, stops the
		// recognizer and opens the search. The state argument is not read.
		if (!voiceSearchSent) {
			voiceSearchSent = true;
			searchEditText.setText(searchString);
			voiceRecog.stopRecog();

			submitVoiceSearch(searchString);
		}
	}

	// ----- end of search function

	public class MenuPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Number of menu pages, nine items each. getCount sets it, and getItem depends on that
		 * having happened.
		 */
		int pageCount = 0;

		public MenuPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}

		@Override
		public Fragment getItem(int position) {

			// Maps the looping pager's position to a real page. Example with 3 pages: position 0
			// gives -1, which becomes 2; position 1 gives 0; position 4 gives 0.
			int realPosition = (position - 1) % this.pageCount;
			realPosition = realPosition < 0 ? this.pageCount - 1 : realPosition;

			MenuFragment fragment = MenuFragment.newInstance(realPosition);
			return fragment;
		}

		@Override
		public int getCount() {
			// Recomputed on every call as ceil(size/9), which also updates the navigator's dot
			// count. Example: 10 items gives 2 pages.
			pageCount = (menuItems.size() + 8) / 9;

			((GalleryNavigator) findViewById(R.id.navi)).setCount(pageCount);
			return pageCount;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Refreshes the old fragment and then returns POSITION_NONE, which makes the pager
			// destroy and recreate every page on each notifyDataSetChanged.
			MenuFragment fragment = (MenuFragment) object;
			if (fragment != null) {
				fragment.refresh();
			}
			return POSITION_NONE;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

	}

	/**
	 * Two fixed ticker pages, built fresh on each instantiateItem from tradeInfos, with the
	 * current price in the num7.ttf typeface loaded once per adapter.
	 */
	public class TradeInfoPagerAdapter extends PagerAdapter {

		Context context;
		Typeface numberTypeface;

		public TradeInfoPagerAdapter(Context context) {
			this.context = context;
			numberTypeface = Typeface.createFromAsset(
					mainActivity.this.getAssets(), "num7.ttf");
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view.
			return view.equals(object);
		}

		@Override
		public int getCount() {

			return 2;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			View view = (View) object;
			container.removeView(view);
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View view = LayoutInflater.from(context).inflate(
					R.layout.lyt_main_trade_info, null);

			TextView tvMoneyType = (TextView) view
					.findViewById(R.id.tvMoneyType);
			TextView tvCost = (TextView) view
					.findViewById(R.id.tvCurrentCost);

			TextView tvSellPrice = (TextView) view
					.findViewById(R.id.tvSellPrice);
			TextView tvBuyPrice = (TextView) view.findViewById(R.id.tvBuyPrice);
			TextView tvHighPrice = (TextView) view
					.findViewById(R.id.tvHighPrice);
			TextView tvLowPrice = (TextView) view.findViewById(R.id.tvLowPrice);
			TextView tvSuccessPrice = (TextView) view
					.findViewById(R.id.tvSuccessPrice);

			ImageView ivState = (ImageView) view.findViewById(R.id.ivState);

			tvCost.setTypeface(numberTypeface);

			// onClick reads this tag to choose the menu to open for the page.
			view.setTag("trade_info" + position);
			view.setOnClickListener(mainActivity.this);

			// Page 0 formats prices to 2 decimals and page 1 to 4, with totals at 1 decimal on
			// both. A rise shows the up icon in red; anything else shows the down icon in green.
			if (position == 0) {

				tvMoneyType.setText("梦想币(MDC)");
				tvCost.setText(AppUtils.padDecimals(tradeInfos[0].getCurrCost(), 2) + " ");
				tvBuyPrice.setText(AppUtils.trimTrailingZeros(
						tradeInfos[0].getFirstBuyCost(), 2));
				tvSellPrice.setText(AppUtils.trimTrailingZeros(
						tradeInfos[0].getFirstSellCost(), 2));
				tvHighPrice.setText(AppUtils.trimTrailingZeros(
						tradeInfos[0].getMaxCost(), 2));
				tvLowPrice.setText(AppUtils.trimTrailingZeros(
						tradeInfos[0].getMinCost(), 2));
				tvSuccessPrice.setText(AppUtils.trimTrailingZeros(
						tradeInfos[0].getTotalMdc(), 1));

				if (tradeInfos[0].isIncrease()) {
					ivState.setImageResource(R.drawable.icon_hangqing_up);
					tvCost.setTextColor(getResources().getColor(R.color.red));
				} else {
					ivState.setImageResource(R.drawable.icon_hangqing_down);
					tvCost.setTextColor(Color.parseColor("#ff36a701"));
				}

			} else {
				tvMoneyType.setText("梦想股(MXG)");
				tvCost.setText(AppUtils.padDecimals(tradeInfos[1].getCurrCost(), 4) + " ");
				tvBuyPrice.setText(AppUtils.trimTrailingZeros(
						tradeInfos[1].getFirstBuyCost(), 4));
				tvSellPrice.setText(AppUtils.trimTrailingZeros(
						tradeInfos[1].getFirstSellCost(), 4));
				tvHighPrice.setText(AppUtils.trimTrailingZeros(
						tradeInfos[1].getMaxCost(), 4));
				tvLowPrice.setText(AppUtils.trimTrailingZeros(
						tradeInfos[1].getMinCost(), 4));
				tvSuccessPrice.setText(AppUtils.trimTrailingZeros(
						tradeInfos[1].getTotalMdc(), 1));
				if (tradeInfos[1].isIncrease()) {
					ivState.setImageResource(R.drawable.icon_hangqing_up);
					tvCost.setTextColor(getResources().getColor(R.color.red));
				} else {
					ivState.setImageResource(R.drawable.icon_hangqing_down);
					tvCost.setTextColor(Color.parseColor("#ff36a701"));
				}
			}

			// The page is inserted at child index 0 and returned as its own key.
			container.addView(view, 0);
			return view;
		}
	}
}
