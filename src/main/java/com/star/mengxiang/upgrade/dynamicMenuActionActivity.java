/*
 * Acts as a headless dispatcher for one menu entry: the string in the "sel_menu_idx" extra decides
 * what happens once the screen resumes. Indices 307, 308 and 310 are handled directly: clearing
 * image caches, opening a settings screen, or changing the background picture. Every other index
 * needs a login first. After that, the index starts a companion app, fires an ApiRequest whose
 * reply goes to handler, or is looked up in activityClassNames and started before this screen
 * finishes. The background flow chains results: action sheet (421), then camera (4) or gallery
 * (5), then crop (6). The initialized flag keeps later resumes from repeating that work.
 */
package com.star.mengxiang.upgrade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.star.mengxiang.ActionSheetActivity;
import com.star.mengxiang.MyActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.jiaoyiTabActivity;
import com.star.mengxiang.myTradeLogActivity;
import com.star.mengxiang.myTradeSuccessLogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.animation.ExpandAnimation;
import org.selrivo.crop.CropImage;
import org.selrivo.crop.InternalStorageContentProvider;
import org.selrivo.crop.StreamUtil;
import org.selrivo.items.ActionItem;

public class dynamicMenuActionActivity extends MyActivity implements View.OnClickListener{
	RelativeLayout progressLayout;
	/**
	 * Camera output target. initTempFile creates it lazily, and result 4 reads it back as the crop
	 * source.
	 */
	private File tempPhotoFile = null;
	/**
	 * Always set by prepareDatingBackFile to dating_back.jpg in MyGlobal.imageDir. It is the
	 * gallery copy destination and the crop destination on both paths.
	 */
	private File datingBackFile = null;
	LoginBroadcastReceiver loginReceiver;
	
	/**
	 * Set on the first resume that does real work. Any later resume then closes the screen, except
	 * for index 310, where it only blocks a second action sheet.
	 */
	boolean initialized = false;
	String pendingKey = "";
	LinearLayout weiboLayout = null;
	String selectedChannel = "";
	/**
	 * Holds 0 to 6 from the share buttons. It is stored before the delayed runnable is posted so
	 * the runnable can read it.
	 */
	int selectedShareType = 0;
	int defaultFlag = 1;
	/**
	 * Map lookups use the raw extra string while the switches use its parsed int, so a key must
	 * equal the extra text exactly. For example, "10" finds tinghekanActivity, but any other
	 * spelling of ten would find nothing.
	 */
	static HashMap activityClassNames;
	
	/**
	 * Built by openMenuTarget, by handleSelectedMenu for 308, or by the login receiver for 312.
	 * launchTargetIntent is the only consumer.
	 */
	Intent targetIntent;
	boolean layoutHidden = false;
	/**
	 * Null when the extra is absent. In that case the map lookup returns null and openMenuTarget
	 * closes the screen.
	 */
	String selectedMenuIdx = "";
	String pendingTag = "";
	int callFrom = 0;
	
	/**
	 * Receives the replies of every ApiRequest sent from this activity, as well as the messages
	 * from sendTypeMessage.
	 */
	public Handler handler = new DynamicMenuActionHandler(this);
	
	static{
		// Class names are assembled from two package roots. Indices 1–6 and 8 share one list
		// screen. Pairs that share a class are told apart elsewhere: 100/102 and 101/103 by the
		// request category, and 500/501 by the tradeType extra.
		String packageNameRoot = "com.star.mengxiang";
		String packageName = packageNameRoot + ".upgrade";
		String hbPackageName = packageNameRoot + ".hongbao";
		final String backClassName = packageName + ".MenuListActivity";
		
		activityClassNames = new HashMap();
		activityClassNames.put("1", backClassName);
		activityClassNames.put("2", backClassName);
		activityClassNames.put("3", backClassName);
		activityClassNames.put("4", backClassName);
		// The "_direct" keys can only be reached by a map lookup with that exact string; no
		// numeric switch case produces them.
		activityClassNames.put("4_direct", packageNameRoot + ".gamelistActivity");
		activityClassNames.put("5", backClassName);
		activityClassNames.put("6", backClassName);
		activityClassNames.put("6_direct", packageNameRoot + ".shenghuofuwuActivity");
		activityClassNames.put("7", packageNameRoot + ".mengxiangxueyuanActivity");
		activityClassNames.put("8", backClassName);
		activityClassNames.put("9", hbPackageName + ".hbMainActivity");
		activityClassNames.put("10", packageNameRoot + ".tinghekanActivity");
		activityClassNames.put("11", packageName + ".YaoqingManageActivity");
		activityClassNames.put("100", packageNameRoot + ".buyMDCActivity");
		activityClassNames.put("101", packageNameRoot + ".sellMDCActivity");
		activityClassNames.put("102", packageNameRoot + ".buyMDCActivity");
		activityClassNames.put("103", packageNameRoot + ".sellMDCActivity");
		activityClassNames.put("104", packageNameRoot + ".myTradeLogActivity");
		activityClassNames.put("105", packageNameRoot + ".myTradeSuccessLogActivity");
		activityClassNames.put("106", packageNameRoot + ".zhuanruActivity");
		activityClassNames.put("107", packageNameRoot + ".zhuanchuActivity");
		activityClassNames.put("108", packageNameRoot + ".extractMXGActivity");
		activityClassNames.put("109", packageNameRoot + ".extractMDCActivity");
		activityClassNames.put("110", packageNameRoot + ".wakuangjiluActivity");
		activityClassNames.put("111", packageNameRoot + ".myProductActivity");
		activityClassNames.put("150", packageNameRoot + ".qianbaoActivity");
		activityClassNames.put("151", packageNameRoot + ".chongzhiActivity");
		activityClassNames.put("152", packageNameRoot + ".withdrawMainActivity");
		activityClassNames.put("153", packageNameRoot + ".ZhanghaoXiangqingActivity");
		activityClassNames.put("200", packageNameRoot + ".SearchListActivity");
		activityClassNames.put("201", packageNameRoot + ".AddFriendActivity");
		// This is the only entry outside the two package roots, so its name is written out in
		// full.
		activityClassNames.put("202", "org.selrivo.baidumap.dabanActivity");
		activityClassNames.put("203", packageNameRoot + ".xiehouActivity");
		activityClassNames.put("204", packageName + ".ActionListActivity");
		activityClassNames.put("250", packageNameRoot + ".luckActivity");
		activityClassNames.put("251", packageNameRoot + ".YaoYaoActivity");
		activityClassNames.put("252", packageNameRoot + ".KaixiangziActivity");
		activityClassNames.put("253", packageNameRoot + ".iqtestStartActivity");
		activityClassNames.put("254", packageNameRoot + ".GoldMinerActivity");
		activityClassNames.put("255", packageNameRoot + ".elsbActivity");
		activityClassNames.put("256", packageNameRoot + ".matchFruitActivity");
		activityClassNames.put("257", packageNameRoot + ".fruitActivity");
		activityClassNames.put("300", packageNameRoot + ".AccountActivity");
		activityClassNames.put("301", packageNameRoot + ".PasswordActivity");
		activityClassNames.put("302", packageNameRoot + ".BindingActivity");
		activityClassNames.put("303", packageNameRoot + ".privateSettingActivity");
		activityClassNames.put("304", packageNameRoot + ".RecipientListActivity");
		activityClassNames.put("306", packageNameRoot + ".bangdingPosActivity");
		activityClassNames.put("307", packageNameRoot + ".#################");
		activityClassNames.put("308", packageNameRoot + ".screenLockSettingActivity");
		activityClassNames.put("309", packageNameRoot + ".AboutUsActivity");
		activityClassNames.put("310", packageNameRoot + ".#################");
		activityClassNames.put("311", packageNameRoot + ".#################");
		activityClassNames.put("312", packageNameRoot + ".UserNewTaskActivity");
		activityClassNames.put("350", packageNameRoot + ".checkinListActivity");
		activityClassNames.put("351", packageNameRoot + ".meiridakaActivity");
		activityClassNames.put("352", packageNameRoot + ".CaptureActivity");
		activityClassNames.put("353", packageName + ".YaoqingManageActivity");
		activityClassNames.put("354", packageNameRoot + ".meiriqiandaoActivity");
		activityClassNames.put("355", packageNameRoot + ".researchAllListActivity");
		activityClassNames.put("356", packageNameRoot + ".memberProductMainActivity");
		activityClassNames.put("400", packageNameRoot + ".mxhActivity");
		activityClassNames.put("401", packageNameRoot + ".tianshibangActivity");
		activityClassNames.put("402", packageNameRoot + ".RankingActivity");
		activityClassNames.put("500", packageNameRoot + ".jiaoyiTabActivity");
		activityClassNames.put("501", packageNameRoot + ".jiaoyiTabActivity");
		activityClassNames.put("502", packageNameRoot + ".dengluActivity");
		activityClassNames.put("503", packageNameRoot + ".introActivity");
		activityClassNames.put("504", packageNameRoot + ".chattingActivity");
		activityClassNames.put("505", packageNameRoot + ".exchangeMXDActivity");
		activityClassNames.put("506", packageNameRoot + ".wodeActivity");
		activityClassNames.put("507", packageNameRoot + ".SearchListActivity");
		activityClassNames.put("508", packageNameRoot + ".qrNameCardActivity");
		activityClassNames.put("509", packageName + ".updateCheckActivity");
		activityClassNames.put("510", packageName + ".##################");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_menu_action);
		// Registered before the login screen can be started from onResume. This way, a login
		// broadcast sent while that screen is on top still reaches this instance.
		registerLoginReceiver();
		
		progressLayout = (RelativeLayout)findViewById(R.id.section_progress);
		// Brought to the front so the spinner covers the share panel. It stays hidden until a
		// request is issued.
		progressLayout.bringToFront();
		progressLayout.setVisibility(View.GONE);
		
		weiboLayout = (LinearLayout)findViewById(R.id.weiboLayout);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.btnWeixin).setOnClickListener(this);
		findViewById(R.id.btnWeixintuan).setOnClickListener(this);
		findViewById(R.id.btnSina).setOnClickListener(this);
		findViewById(R.id.btnTengxun).setOnClickListener(this);
		findViewById(R.id.btnRenren).setOnClickListener(this);
		findViewById(R.id.btnKongjian).setOnClickListener(this);
		findViewById(R.id.btnHuizhangquan).setOnClickListener(this);
		
		Intent intent = getIntent();
		// Read once here. The login receiver may later overwrite it with "312".
		selectedMenuIdx = intent.getStringExtra("sel_menu_idx");
		callFrom = intent.getIntExtra("call_from", 0);
	}
	
	void registerLoginReceiver(){
		loginReceiver = new LoginBroadcastReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver,
				new IntentFilter("com.star.mengxiang.action.member.login"));
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// A view's height is only known after layout, so this runs at the first focus change
		// instead of in onCreate. For example, a 240 px panel gets a bottomMargin of -240 before
		// being hidden.
		if(!layoutHidden){
			layoutHidden = true;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)weiboLayout.getLayoutParams();
			lp.bottomMargin = weiboLayout.getHeight() * -1;
			weiboLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// For 307, 308 and 310 the resume stops here. Index 310 returns true even on later
		// resumes, so the finish branch below is never reached and the result handlers decide when
		// to close.
		if(handleSelectedMenu()) return;
		
		// The first resume opens the target or the login screen. Any later resume, such as
		// returning from a launched screen, closes this one.
		if(!initialized){
			initialized = true;
			if(AppUtils.isLoggedIn())
				openMenuTarget();
			else{
				// Not logged in: the login screen is opened with call_from 1. This screen stays
				// beneath it, and the login broadcast continues the flow.
				Intent myIntent = new Intent();
				myIntent.setClassName(getApplicationContext(), (String)activityClassNames.get("502"));
				myIntent.putExtra("call_from", 1);
				startActivity(myIntent);
			}
		}
		else finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		if(loginReceiver != null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any cancelled child closes the dispatcher, including the action sheet, the picker, the
		// camera, the crop screen or the recommended-picture list.
		if(resultCode != Activity.RESULT_OK){
			finish();
		}
		else{
			// Results 1 and 2 repeat the installed-app check for the two companion apps.
			if(requestCode == 1){ // gold miner
				launchGoldMiner();
			}
			else if(requestCode == 2){ // elsb
				launchElsb();
			}
			else if(requestCode == 421){
				// The selected value is one of the ids 1000–1003 handed to the action sheet in
				// showActionSheet.
				int selectedIndex = data.getIntExtra("selected", 0);
				
				if(selectedIndex == 1000){//拍照
					openCamera();
				}
				else if(selectedIndex == 1001){//选择本地图片
					openGallery();
				}
				else if(selectedIndex == 1002){
					// 1002 sends request 382 and shows the spinner. The screen stays open while
					// handler waits for the reply.
					ApiRequest apiRequest = new ApiRequest();
					apiRequest.request(context, 382, null, handler);
					if (null != progressLayout)
					{
						progressLayout.setVisibility(View.VISIBLE);
					}
				}
				else if(selectedIndex == 1003){//恢复默认设置
					// Reset: the saved background file is removed, and the change is announced
					// with the same action the crop path uses.
					File saveFile = new File(MyGlobal.imageDir, "dating_back.jpg");
					if (saveFile.exists()) {
						saveFile.delete();
					}
					Intent intent = new Intent("com.star.mengxiang.action.update.datingback");
					sendBroadcast(intent);
					finish();
				}
			}
			else if(requestCode == 5){//选择本地图片
		        // The chosen image is first copied into dating_back.jpg and then cropped in place
		        // onto itself. If the copy or open fails, the activity closes.
		        try{
		        	prepareDatingBackFile();
		        	Uri originalUri = data.getData();
		        	StreamUtil.copyToFile(getContentResolver().openInputStream(originalUri), datingBackFile);
		        	
		        	cropImage(datingBackFile.getPath(), datingBackFile.getPath());// final result will be set in case 6
		        	
		        } catch (Exception e) {  
		        	finish();
		        }
			}
			else if(requestCode == 4){ //照相
				try{
					// Camera path: the photo in tempPhotoFile is cropped into dating_back.jpg.
					// Exceptions here are swallowed, so the screen stays open instead of
					// finishing.
					prepareDatingBackFile();
		        	cropImage(tempPhotoFile.getPath(), datingBackFile.getPath());// final result will be set in case 6
		        } catch (Exception e) {  
		        }
			}
			else if(requestCode == 6){
				// CropImage returns the written path under "image-path". A null path returns
				// early, skipping the broadcast and super.onActivityResult.
				String ImagePath = data.getStringExtra("image-path");
				if(ImagePath == null) return;

				// The stored recommended-picture name is cleared because the custom crop now takes
				// its place.
				AppUtils.putPrefString(context, "picName", "");// 清空icon

				// The crop overwrites the same path each time. Entries under this file URI are
				// therefore dropped from both the memory and the disc cache, so the next load
				// reads the new image.
				String imageKey = Uri.fromFile(new File(ImagePath)).toString();

				MemoryCacheUtil.removeFromCache(imageKey, ImageLoader.getInstance().getMemoryCache());
				DiscCacheUtil.removeFromCache(imageKey, ImageLoader.getInstance().getDiscCache());

				// Sent as a system broadcast through sendBroadcast, unlike the login action, which
				// travels through LocalBroadcastManager.
				Intent intent = new Intent("com.star.mengxiang.action.update.datingback");
				sendBroadcast(intent);
				finish();
			}
			else if(requestCode == 507){
				// Result 507 carries the name of a chosen recommended picture. It is saved under
				// "picName" first and then loaded by name.
				String selectedPicName = data.getStringExtra("selectedPicName");
				if(selectedPicName == null) return;
				
				AppUtils.putPrefString(context, "picName", selectedPicName);// save picName
				loadPicture(selectedPicName);
			}
		}
		
		// Reached for every result except the two early returns on a null path or a null name.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void clearScreensaverCache(){
		// Deletes every row of the screensaver table through the shared helper.
		String sql = "DELETE FROM tb_screensaver";
		globals.shareHelper.execSql(sql);
	}
	
	boolean handleSelectedMenu(){
		boolean result = false;
		// The index is parsed once; only 307, 308 and 310 are handled here, and every other value
		// returns false.
		int menuIdx = AppUtils.parseIntSafe(selectedMenuIdx);
		
		switch(menuIdx){
		case 307: // 缓存清理
			// Both image-loader caches and the screensaver table are emptied before the toast, and
			// then the screen closes.
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiscCache();
			
			clearScreensaverCache();
			
			Toast.makeText(context, "清空缓存成功！", Toast.LENGTH_SHORT).show();
			finish();
			result = true;
			break;
		case 308: // 锁屏页样式设置
			targetIntent = new Intent();
			// 308 opens its screen straight away, without the login check that onResume applies to
			// other indices.
			targetIntent.setClassName(getApplicationContext(), (String)activityClassNames.get(selectedMenuIdx));
			launchTargetIntent();
			result = true;
			break;
		case 310: // 更换照屏
			// Returns true even when already initialized, so the action sheet is shown only once
			// per instance.
			result = true;
			if(initialized) break;
			initialized = true;
			initTempFile();
			showActionSheet();
			break;
		}
		
		return result;
	}
	
	public void initTempFile(){
		// Created once. It goes at the external storage root when that is mounted, otherwise in
		// the app's private files directory.
		if(tempPhotoFile == null){
	        //判断是否挂载了SD卡
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
						"mxh_temp.jpg");
			} else {
				tempPhotoFile = new File(getFilesDir(), "mxh_temp.jpg");
			}
		}
	}
	
	public void showActionSheet(){
    	Intent intent = new Intent(this, ActionSheetActivity.class);
    	ArrayList<ActionItem> actionList = new ArrayList<ActionItem>();
    	// These ids come back as the "selected" extra with request code 421.
    	actionList.add(new ActionItem(1000, "拍  照", 0));
    	actionList.add(new ActionItem(1001, "选择本地图片", 0));
    	actionList.add(new ActionItem(1002, "选择推荐图片", 0));
    	actionList.add(new ActionItem(1003, "恢复默认设置", 1));
        intent.putParcelableArrayListExtra("actionList", actionList);
        intent.putExtra("actionList", actionList);
        startActivityForResult(intent, 421);
    }
	
	//启动相机
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try{
			// The same mounted check as initTempFile. Without external storage, the provider's
			// content URI is passed instead of a file URI.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // check for sdcard
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, InternalStorageContentProvider.CONTENT_URI);
			}

			intent.putExtra("return-data", true);
			startActivityForResult(intent, 4);
		}
		catch(ActivityNotFoundException e){
			// No camera app can handle the capture intent, so the screen closes.
			finish();
		}
		
	}
	
	//启动Gallery
	private void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The picked image returns under request code 5, with its URI in the result data.
		startActivityForResult(intent, 5);
	}
	
	public void prepareDatingBackFile(){
		// Always the same file name, so each new background overwrites the previous one.
		datingBackFile = new File(MyGlobal.imageDir, "dating_back.jpg");
	}

	//启动编辑器
	private void cropImage(String imagePath, String destPath) {
    	Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", imagePath);
		intent.putExtra("dest-path", destPath);
		intent.putExtra("scale", true);
		// The crop ratio is emojiBaseSize to screenHeight. The result arrives under request code
		// 6.
		intent.putExtra("aspectX", globals.emojiBaseSize);
		intent.putExtra("aspectY", globals.screenHeight);
		intent.putExtra("originalEnabled", true);
		startActivityForResult(intent, 6);
    }

	//Load the selected picture
	private void loadPicture(String picName){
		String imagePath = AppUtils.buildImagePath(picName, globals.imageDir, 0);

		// Memory caching is off and disc caching is on. RGB_565 uses 2 bytes per pixel instead of
		// the 4 that ARGB_8888 needs.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_noimage)
		.showImageForEmptyUri(R.drawable.default_noimage)
		.showImageOnFail(R.drawable.default_noimage)
		.cacheInMemory(false)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		// The listener is given imagePath together with the loaded image.
		ImageLoader.getInstance().loadImage(imagePath, options, new DatingBackSaveListener(this, imagePath));
	}
	
	boolean requestMenuData(){
		// Stays true for every listed index. The default case sets it to false, which tells
		// openMenuTarget to launch from the class map instead.
		boolean result = true;
		
		int menuIdx = AppUtils.parseIntSafe(selectedMenuIdx);
		
		ApiRequest apiRequest = new ApiRequest();
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		
		switch(menuIdx){
		case 4:
			apiRequest.request(context, 7, null, handler);
			break;
		case 6:
			apiRequest.request(context, 329, null, handler);
			break;
		case 10: // 听和看
			// Index 10 resets the four paging flags, both member lists and both shared params
			// before request 13, so no state is left over from an earlier visit.
			globals.hasMore1 = true;
			globals.hasMore2 = true;
			globals.hasMore3 = true;
			globals.hasMore4 = true;
			
			globals.memberList.clear();
			globals.memberList2.clear();
			
			globals.firstParam = "1";
			globals.secondParam = "0";
			
			apiRequest.request(this, 13, null, handler);
			break;
		case 100: // 买入
			// 100/102 and 101/103 send the same request ids (428 and 429) and differ only in
			// category "0" or "1". The pair 108/109 uses 524 the same way.
			apiRequest.category = "0";
			apiRequest.request(context, 428, null, handler);
			break;
		case 101: // 卖出
			apiRequest.category = "0";
			apiRequest.request(context, 429, null, handler);
			break;
		case 102: // 买入
			apiRequest.category = "1";
			apiRequest.request(context, 428, null, handler);
			break;
		case 103: // 卖出
			apiRequest.category = "1";
			apiRequest.request(context, 429, null, handler);
			break;
		case 106: // 转入
			apiRequest.request(context, 439, null, handler);
			break;
		case 107: // 转出
			apiRequest.request(context, 440, null, handler);
			break;
		case 108:
			apiRequest.category = "1";
			apiRequest.request(context, 524, null, handler);
			break;	
		case 109:
			apiRequest.category = "0";
			apiRequest.request(context, 524, null, handler);
			break;	
		case 200:
			globals.firstParam = "1";
			apiRequest.request(this, 34, null, handler);
			break;
		case 203: // 邂逅
			apiRequest.request(this, 363, null, handler);
			break;
		// The five game indices listed here all send request 369.
		case 250:
		case 251:
		case 252:
		case 256:
		case 257:
			apiRequest.request(this, 369, null, handler);
			break;
		case 253:
			apiRequest.request(this, 250, null, handler);
			break;

		case 300: // 帐号管理
			apiRequest.request(context, 78, null, handler);
			break;			
		case 302: // 绑定
			apiRequest.request(context, 78, null, handler);
			break;			
		case 303: // 隐私
			apiRequest.request(context, 450, null, handler);
			break;	
		case 304:
			apiRequest.request(context, 28, null, handler);
			break;	
		case 351: // 每日打卡
			apiRequest.request(context, 321, null, handler);
			break;
		case 354: // 每日签到
			apiRequest.request(this, 375, null, handler);
			break;
		case 355: // 调查问卷
			globals.firstParam = "0";
			globals.secondParam = "1";
			apiRequest.request(this, 490, null, handler);
			break;
		case 401:
			globals.firstParam = "1";
			apiRequest.request(context, 328, null, handler);
			break;		
		case 402: // 排行榜
			globals.firstParam = "11";
			apiRequest.request(context, 122, null, handler);
			break;	
		case 503:
			apiRequest.request(this, 53, null, handler);
			break;
		case 504:
			globals.firstParam = "0";
			apiRequest.request(this, 476, null, handler);
			break;
		case 505:
			apiRequest.request(this, 551, null, handler);
			break;
		case 507:
			globals.pendingItems.clear();// 搜索前清空 
			globals.firstParam = "1";
			apiRequest.request(this, 46, null, handler);
			break;
		default:
			result = false;
		}
		
		// The spinner is shown only when a request was sent. The activity then stays open while
		// handler waits for the reply.
		if(result){
			if (null != progressLayout){
				progressLayout.setVisibility(View.VISIBLE);
			}
		}
		
		return result;
	}
	
	void openMenuTarget(){
		int menuIdx = AppUtils.parseIntSafe(selectedMenuIdx);
		// 254 and 255 skip both the data requests and the class map, because they start separate
		// apps.
		if(menuIdx == 254){ // gold miner
			launchGoldMiner();
		}
		else if(menuIdx == 255){// elsb
			launchElsb();
		}
		else if(!requestMenuData()){// additional data request while needed
			targetIntent = new Intent();
			// An index not in the map has no class name, so this screen closes without a launch.
			String targetClassName = (String)activityClassNames.get(selectedMenuIdx);
			if(targetClassName == null){
				finish();
				return;
			}
			targetIntent.setClassName(getApplicationContext(), targetClassName);
			switch(menuIdx){
				// Indices 104, 105 and 111 open a "show all" view, but of different activities.
				// The mapping for 111 points to myProductActivity, so the tradeType extra only
				// matters there if that class reads it.
				case 104:
					targetIntent.putExtra("tradeType", myTradeLogActivity.TRADE_TYPE_ALL);
					break;
				case 105:
				case 111:
					targetIntent.putExtra("tradeType", myTradeSuccessLogActivity.TRADE_TYPE_ALL);
					break;
				case 500:
					targetIntent.putExtra("tradeType", jiaoyiTabActivity.tradeTypeDefault);
					break;
				case 501:
					targetIntent.putExtra("tradeType", jiaoyiTabActivity.tradeTypeAlternate);
					break;
			}
			
			launchTargetIntent();
		}
	}
	
	void launchTargetIntent(){
		// A null intent re-runs the resume checks instead of launching anything.
		if(targetIntent == null){
			onResume();
		}
		else{
			try{
				startActivity(targetIntent);
			}
			catch(ActivityNotFoundException e){
				
			}
			// The screen closes whether or not the start succeeded, because
			// ActivityNotFoundException is ignored.
			finish();			
		}
	}
	
	void sendTypeMessage(int type){
		// The type is carried in the message's data Bundle under "type", not in msg.what.
		Message msg = handler.obtainMessage();
		Bundle dataBundle = new Bundle();
		dataBundle.putInt("type", type);
		msg.setData(dataBundle);
		handler.sendMessage(msg);
	}
	
	void launchGoldMiner(){
		final PackageManager packageMgr = getPackageManager();
        try {
            // getLaunchIntentForPackage returns null when the package is absent. Throwing here
            // sends that case into the same fallback as a lookup failure.
            final Intent appLaunchIntent = packageMgr.getLaunchIntentForPackage("com.star.smallfund.goldminer");
            if (appLaunchIntent == null)
                throw new PackageManager.NameNotFoundException();
            appLaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(appLaunchIntent);
            finish();
        } catch (final PackageManager.NameNotFoundException e) {
        	// Fallback: request 302 is sent with the spinner shown, and the activity stays open.
        	// Result code 1 later calls this method again.
        	ApiRequest apiRequest = new ApiRequest();
    		apiRequest.request(context, 302, null, handler);
    		if (null != progressLayout){
				progressLayout.setVisibility(View.VISIBLE);
			}
        }
	}
	
	void launchElsb(){
		final PackageManager packageMgr = getPackageManager();
        try {
            final Intent appLaunchIntent = packageMgr.getLaunchIntentForPackage("com.star.mengxiang.elsb");
            if (appLaunchIntent == null)
                throw new PackageManager.NameNotFoundException();
            appLaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(appLaunchIntent);
            finish();
        } catch (final PackageManager.NameNotFoundException e) {
        	ApiRequest apiRequest = new ApiRequest();
    		// The same fallback as the other companion app, using request 303. Result code 2 later
    		// calls this method again.
    		apiRequest.request(context, 303, null, handler);
    		if (null != progressLayout){
				progressLayout.setVisibility(View.VISIBLE);
			}
        }
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){	
		case R.id.btnCancel:
			// Cancel collapses the panel over 300 ms. CancelAnimationListener is notified of the
			// animation's progress.
			ExpandAnimation ad = new ExpandAnimation(weiboLayout, 300);
			ad.setAnimationListener(new CancelAnimationListener(this));
			weiboLayout.startAnimation(ad);
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnWeixin:
			// The share buttons map to types 0–6, in the order they are registered in onCreate.
			startShareAnimation(0);
			break;
		case R.id.btnWeixintuan:
			startShareAnimation(1);
			break;
		case R.id.btnSina:
			startShareAnimation(2);
			break;
		case R.id.btnTengxun:
			startShareAnimation(3);
			break;
		case R.id.btnRenren:
			startShareAnimation(4);
			break;
		case R.id.btnKongjian:
			startShareAnimation(5);
			break;
		case R.id.btnHuizhangquan:
			startShareAnimation(6);
			break;
		}
		
	}
	
	private void startShareAnimation(int shareType){
		selectedShareType = shareType;
		ExpandAnimation ad = new ExpandAnimation(weiboLayout, 300);
		weiboLayout.startAnimation(ad);
		// The delay is 600 ms, twice the 300 ms animation, so the runnable starts only after the
		// panel has finished moving.
		handler.postDelayed(new DynamicMenuStartRunnable(this), 300 * 2);
	}
	
	@SuppressWarnings("unchecked")
	public class LoginBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores broadcasts without an action, and broadcasts that arrive while the
			// activity's context field is null.
			if (intent == null || intent.getAction() == null || dynamicMenuActionActivity.this.context == null)
				return;
			String action = intent.getAction();

			if (action.equals("com.star.mengxiang.action.member.login")){ // 登录响应
				boolean isMemberRegister = intent.getBooleanExtra("isMemberRegister", false);
				if(isMemberRegister){
					// A new registration replaces the menu index with 312 and prebuilds its
					// intent, then sends request 78 with the spinner shown instead of launching
					// directly.
					selectedMenuIdx = "312";
					targetIntent = new Intent();
					targetIntent.setClassName(getApplicationContext(), (String)activityClassNames.get(selectedMenuIdx));

					ApiRequest apiRequest = new ApiRequest();
					apiRequest.request(dynamicMenuActionActivity.this.context, 78, null, handler);
					if (null != progressLayout){
						progressLayout.setVisibility(View.VISIBLE);
					}
				}
				else if(selectedMenuIdx.equals("502")){// 登录后焦点仍在登录界面，则关闭
					finish();
				}
				else
					openMenuTarget();
			}
		}
	}	
}
