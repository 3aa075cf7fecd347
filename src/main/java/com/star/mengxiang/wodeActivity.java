/*
 * Shows the signed-in member's own profile page: avatar, background, signature, level progress,
 * wallet figures, badges, medals, recent activity thumbnails and a QR name card, all read from the
 * shared `myglobal` state. Taps either open other screens directly or send an `ApiRequest` with a
 * numeric operation code, whose response goes to `handler`. Changing the avatar or background is a
 * chain of activity results: action sheet (421), then camera (2) or gallery (1), then crop (3),
 * then an upload request. `isLogoSelector` carries the choice between avatar and background
 * through that chain. A broadcast receiver, registered in `onCreate` and removed in `onDestroy`,
 * redraws the profile or message counts when other screens announce changes.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.upgrade.ActionPersonListActivity;
import com.star.mengxiang.upgrade.MedalListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.baidumap.LocationOverlayActivity;
import org.selrivo.baidumap.dabanActivity;
import org.selrivo.crop.CropImage;
import org.selrivo.crop.StreamUtil;
import org.selrivo.crop.InternalStorageContentProvider;
import org.selrivo.ImageGalleryAdapter;
import org.selrivo.gallery.OneFlingGallery;
import org.selrivo.items.ActionItem;

/**
 * A single click listener serves every tappable view and dispatches on the view id in `onClick`.
 */
public class wodeActivity extends MyBaseActivity implements View.OnClickListener {

	TextView positionText;
	TextView nameText, memberIdxText, percentText, 
			 douText, meiliText, haoyouText, xiaoxiText, signText, 
			 levelNameText, haoyouTipText, msgTipText, mxgText, userTotalText;
	ProgressBar levelProgress;
	ImageView genderIcon, authIcon, vipIcon, 
			  otherIcon, nameCardImage, phoneIcon, emailIcon, totalIcon, 
			  meiliTipIcon, userLogo, userBg;
	LinearLayout medalsLayout;
	
	/**
	 * Registered in `onCreate` and unregistered in `onDestroy`, so each instance registers exactly
	 * once.
	 */
	private MyBroadcastReceiver receiver;  

	/**
	 * `tempPhotoFile` is chosen once in `initTempFile` and receives camera output. `portraitFile`
	 * is rebuilt by `initPortraitFile` before each gallery pick or capture and is both the crop
	 * source and the crop destination.
	 */
	private File tempPhotoFile = null, portraitFile = null;
	/**
	 * `currentPosition` is the gallery index restored when request 500 returns.
	 */
	int mode, currentPosition = 0;
	OneFlingGallery gallery = null;
	ImageView galleryImage;
	private ImageGalleryAdapter galleryAdapter = null;
	
	/**
	 * Raw JSON from medal request 870, parsed by `showMedals`. It is kept in saved instance state
	 * so that recreating the activity redraws medals without asking the server again.
	 */
	String userMedalInfo = "";
	String pendingInfo = "";
	
	/**
	 * `isLogoSelector` is true when the picked image is meant for the avatar and false for the
	 * background. It decides which action-sheet ids apply, the crop aspect and the upload
	 * operation, so it must survive recreation while the camera or gallery is open.
	 */
	boolean isLogoSelector = false, fromDynamic = false;
	
	/**
	 * Every `ApiRequest` sent from this screen is given this handler to receive its response.
	 */
	public Handler handler = new WodeMessageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before `setContentView`, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.wode_activity);
		
		Intent intent = getIntent();
		// When true, tapping the activity section finishes this screen instead of opening the
		// activity list.
		fromDynamic = intent.getBooleanExtra("isFromDynamic", false); 
		
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView headID = (TextView) findViewById(R.id.tvTitle);
		headID.setText("我的");
		
		medalsLayout = (LinearLayout)findViewById(R.id.secMedals);
		medalsLayout.setOnClickListener(this);
		
		positionText	 =	(TextView)findViewById(R.id.tvPosition);
		nameText  	 	 =	(TextView)findViewById(R.id.tvName);
		memberIdxText  	 =	(TextView)findViewById(R.id.tvMemberIdx);
		percentText 	 = 	(TextView)findViewById(R.id.tvPercent);
		douText  	 	 =	(TextView)findViewById(R.id.tvDou);
		meiliText  	 	 =	(TextView)findViewById(R.id.tvMeili);
		haoyouText 	 	 = 	(TextView)findViewById(R.id.tvHaoyou);
		xiaoxiText 	 	 = 	(TextView)findViewById(R.id.tvXiaoxi);
		levelNameText    =  (TextView)findViewById(R.id.tvLevelName);
		haoyouTipText 	 = 	(TextView)findViewById(R.id.tvHaoyouTip);
		msgTipText 	 	 =  (TextView)findViewById(R.id.tvMsgTip);
		mxgText 	 	 =  (TextView)findViewById(R.id.tvMXG);
		userTotalText    =  (TextView)findViewById(R.id.tvUserTotal);
		
		// The progress overlay is brought above its siblings so it covers the page, and stays
		// hidden until a request is sent.
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		genderIcon	 	 =	(ImageView)findViewById(R.id.iconGender);
		authIcon	 	 =  (ImageView)findViewById(R.id.iconAuth);
		vipIcon			 =  (ImageView)findViewById(R.id.iconVip);
		otherIcon		 =  (ImageView)findViewById(R.id.iconOther);
		nameCardImage	 =	(ImageView)findViewById(R.id.qrNameCard);
		phoneIcon		 =	(ImageView)findViewById(R.id.iconPhone);
		emailIcon		 =	(ImageView)findViewById(R.id.iconEMail);
		totalIcon		 =	(ImageView)findViewById(R.id.iconTotal);
		meiliTipIcon	 =	(ImageView)findViewById(R.id.ivMeiliTip);
		userLogo		 =	(ImageView)findViewById(R.id.ivUserLogo);
		userLogo.setOnClickListener(this);
		userBg		 	 =	(ImageView)findViewById(R.id.ivUserBg);
		userBg.setOnClickListener(this);
		findViewById(R.id.loDynamicInfo).setOnClickListener(this);
		
		signText = (TextView)findViewById(R.id.tvSign);
		signText.setOnClickListener(this);
		
		LinearLayout loQianbao		= (LinearLayout) findViewById(R.id.loQianbao);
		LinearLayout loMDC 			= (LinearLayout) findViewById(R.id.loMDC);
		LinearLayout loHongbao 		= (LinearLayout) findViewById(R.id.loHongbao);
		LinearLayout loHaoyou 		= (LinearLayout) findViewById(R.id.loHaoyou);
		LinearLayout loXiaoxi 		= (LinearLayout) findViewById(R.id.loXiaoxi);
		LinearLayout loDaban 		= (LinearLayout) findViewById(R.id.loDaban);
		LinearLayout loXiehou 		= (LinearLayout) findViewById(R.id.loXiehou);
		loQianbao.setOnClickListener(this);
		loMDC.setOnClickListener(this);
		loHongbao.setOnClickListener(this);
		loHaoyou.setOnClickListener(this);
		loXiaoxi.setOnClickListener(this);
		loDaban.setOnClickListener(this);
		loXiehou.setOnClickListener(this);
		
		LinearLayout loInfo = (LinearLayout) findViewById(R.id.loInfo);
		loInfo.setOnClickListener(this);
		
		LinearLayout loLevel = (LinearLayout) findViewById(R.id.loLevel);
		loLevel.setOnClickListener(this);
		
		LinearLayout loMeili = (LinearLayout) findViewById(R.id.loMeili);
		loMeili.setOnClickListener(this);
		
		LinearLayout loMXG = (LinearLayout) findViewById(R.id.loMXG);
		loMXG.setOnClickListener(this);
		
		LinearLayout loMedal = (LinearLayout) findViewById(R.id.loMedal);
		loMedal.setOnClickListener(this);
		
		View loLocation = findViewById(R.id.loLocation);
		loLocation.setOnClickListener(this);
        findViewById(R.id.ivUserLocTip).setOnClickListener(this);
		
        nameCardImage.setOnClickListener(this);
        
		AppUtils.syncNuts(mContext);		
        
		levelProgress = (ProgressBar) findViewById(R.id.pbLevel);
		levelProgress.setIndeterminate(false);

		gallery = (OneFlingGallery) findViewById(R.id.gallery);
		galleryImage = (ImageView) findViewById(R.id.ivGallery);

		// The gallery and its placeholder image share the size stored in global settings, so
		// switching between them does not move the layout.
		gallery.setLayoutParams(new LinearLayout.LayoutParams(myglobal.galleryWidth, myglobal.galleryHeight));
		galleryImage.setLayoutParams(new LinearLayout.LayoutParams(myglobal.galleryWidth, myglobal.galleryHeight));

		// The placeholder image is visible and the gallery is hidden.
		gallery.setVisibility(View.GONE);
		galleryImage.setVisibility(View.VISIBLE);

		// Done before any camera launch, so `startCamera` always has an output file.
		initTempFile();
		
		refreshUserInfo();
		// With null, `showActionInfo` changes no view. The activity section keeps its layout
		// defaults until `saveActionInfo` supplies JSON.
		showActionInfo(null);

		// These two action strings must match the ones tested in `MyBroadcastReceiver.onReceive`.
		IntentFilter recFilter =new IntentFilter();
		recFilter.addAction("com.star.mengxiang.action.RedrawMoneyActivity");
		recFilter.addAction("com.star.mengxiang.action.RedrawMessageCount");

		receiver=new MyBroadcastReceiver();
		registerReceiver(receiver, recFilter);
		
		String qrUrl = ApiRequest.buildMemberQrUrl(myglobal.memberInfo.getMemberIdx(), 3, 1);
		this.imageLoader.displayImage(qrUrl, nameCardImage, this.optionsNone);		
		
		// Medals are fetched from the server only on first creation. On recreation the saved JSON
		// is redrawn directly.
		if(savedInstanceState==null){
			
			this.requestMedalInfo();
		
		}else{
			
			userMedalInfo = savedInstanceState.getString("userMedalInfo");
			showMedals();
		
		}
	}
	
	/**
	 * Sends operation 870 with no parameters and shows the progress overlay while the response is
	 * awaited by `handler`.
	 */
	private void requestMedalInfo(){

		new ApiRequest().request(this, 870, null, handler);
		
		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Clears the medal strip, then adds one 40dp square image per entry of the `result` array in
	 * `userMedalInfo`, loading each from its `imgPath`. Because the views are removed first, a
	 * `ParseException` leaves the strip empty rather than showing stale medals.
	 */
	final void showMedals(){
		
		medalsLayout.removeAllViews();
		
		try {
			JSONObject medalJson = (JSONObject)JSONValue.parseWithException(userMedalInfo);
 			JSONArray medalList = (JSONArray) medalJson.get("result");
			// One params object is shared by every medal view, since all medals have the same
			// size.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(this, 40.0F), AppUtils.dpToPx(this, 40.0F));
			
			for(int i=0;i<medalList.size();i++){
				JSONObject medal = (JSONObject)medalList.get(i);
				String id 		 = AppUtils.toStringSafe(medal.get("imgPath"));
				ImageView img = new ImageView(this);
				img.setLayoutParams(params);
				// Padding is in raw pixels, not dp.
				img.setPadding(8, 8, 8, 8);
				String imageUrl = ApiRequest.buildImageUrl(27, id, 0, 0, 27);
				ImageLoader.getInstance().displayImage(imageUrl, img, ((UIBaseActivity)mContext).optionsMenu);
				medalsLayout.addView(img);
				
			}
 		} catch (ParseException e1) {
 		}
		
	}	

	/**
	 * Binds the gallery to `myglobal.recordEntryList` under the `portrait` key. Selection, click
	 * and touch are handled by listener objects that hold this activity.
	 */
	final void setupGallery () {
		galleryAdapter = new ImageGalleryAdapter(this, "portrait", myglobal.recordEntryList);
		gallery.setAdapter(galleryAdapter);
		
		gallery.setOnItemSelectedListener(new WodeItemSelectedListener(this));
		gallery.setOnItemClickListener(new WodeItemClickListener(this));
		gallery.setOnTouchListener(new WodeTouchListener(this));
	}
	
	/**
	 * The null check lets this be called before `onCreate` has bound `signText`.
	 */
	public void refreshSign(){
		if(this.signText!=null)
			this.signText.setText(myglobal.memberInfo.getSignature());

	}
	
	/**
	 * Copies member, grade and wallet values from `myglobal` into every profile view and badge. It
	 * runs on create and again whenever the `RedrawMoneyActivity` broadcast arrives, so it must
	 * rely only on global state and not on anything local to this screen.
	 */
	final void refreshUserInfo(){
		
		if(this.mContext!=null){
			String avatarUrl = ApiRequest.buildImageUrl(4, myglobal.memberInfo.getMemberIdx(), (int) mContext.getResources().getDimension(R.dimen.memberIconSize2), (int) mContext.getResources().getDimension(R.dimen.memberIconSize2), 4);
			this.imageLoader.displayImage(avatarUrl, this.userLogo, this.optionsPortrait);
			String backUrl = ApiRequest.buildImageUrl(26, myglobal.memberInfo.getImgBack(), 0, 0, 26);
			this.imageLoader.displayImage(backUrl, this.userBg,this.optionsUserBack);
			
			memberIdxText.setText(myglobal.memberInfo.getMemberIdx());
			nameText.setText(myglobal.memberInfo.getMemberName());
			signText.setText(myglobal.memberInfo.getSignature());
			// An empty signature is replaced by a hint inviting the user to tap and edit it.
			if (myglobal.memberInfo.getSignature().equals("")) {
				signText.setText("点击这里编辑签名");
			}
			
			AppUtils.syncNuts(mContext);							
			
			levelNameText.setText(myglobal.gradeInfo.getCurrentGradeName());
			douText.setText(AppUtils.formatSmartDecimal(myglobal.wallet.getNuts()));
			mxgText.setText(AppUtils.formatSmartDecimal(myglobal.wallet.getMxg()));
			userTotalText.setText("￥" + AppUtils.formatSmartDecimal(myglobal.wallet.getTotalRmb()));
			meiliText.setText(String.valueOf(myglobal.memberInfo.getAttraction()));
			
			// Progress is measured within the current grade. For example, with integral 1500,
			// current grade at 1000 and next grade at 2000, the bar shows 500 of a maximum of 1000
			// and the label reads "1500".
			setLevelProgress((int) (myglobal.wallet.getIntegral() - myglobal.gradeInfo.getCurrentGradeIntegral()), (int) (myglobal.gradeInfo.getNextGradeIntegral() - myglobal.gradeInfo.getCurrentGradeIntegral()), 
					String.valueOf(myglobal.wallet.getIntegral()));
			
			// 性别或个性图标
			if (myglobal.memberInfo.isMale()) {
				genderIcon.setImageResource(R.drawable.icon_sex_man);
				meiliTipIcon.setImageResource(R.drawable.icon_meili_man);
			} else {
				genderIcon.setImageResource(R.drawable.icon_sex_woman);
				meiliTipIcon.setImageResource(R.drawable.icon_meili_woman);
			}
			
			// Only card status 3 shows the verified icon.
			if (myglobal.memberInfo.getCardStatus() == 3) {
				authIcon.setVisibility(View.VISIBLE);
			} else {
				authIcon.setVisibility(View.GONE);
			}
			
			// The VIP icon is made visible first, then hidden again unless the grade is 1, 2 or 3,
			// each of which has its own drawable.
			vipIcon.setVisibility(View.VISIBLE);
			if (myglobal.memberInfo.getVipGrade() == 1) {
				vipIcon.setImageResource(R.drawable.honor_vip1);
			} else if (myglobal.memberInfo.getVipGrade() == 2) {
				vipIcon.setImageResource(R.drawable.honor_vip2);
			} else if (myglobal.memberInfo.getVipGrade() == 3) {
				vipIcon.setImageResource(R.drawable.honor_vip3);
			} else {
				vipIcon.setVisibility(View.GONE);
			}
			
			if (myglobal.memberInfo.isTianshi()) {
				otherIcon.setVisibility(View.VISIBLE);
			} else {
				otherIcon.setVisibility(View.GONE);
			}
			
			if (!myglobal.memberInfo.getPhoneNumber().equals("")) {
				phoneIcon.setVisibility(View.VISIBLE);
			} else {
				phoneIcon.setVisibility(View.GONE);
			}
			
			if (!myglobal.memberInfo.getEmailAddress().equals("")) {
				emailIcon.setVisibility(View.VISIBLE);
			} else {
				emailIcon.setVisibility(View.GONE);
			}

			// The combined icon needs all three conditions at once: card status 3, a phone number
			// and an email address.
			if (myglobal.memberInfo.getCardStatus() == 3 && !myglobal.memberInfo.getPhoneNumber().equals("") 
					&& !myglobal.memberInfo.getEmailAddress().equals("")) {
				totalIcon.setVisibility(View.VISIBLE);
			} else {
				totalIcon.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Parses JSON such as `{"actionCount":..,"actionImages":[...]}`, writes the count and fills up
	 * to three thumbnail slots. Slots past the end of the array, or all slots when the array is
	 * absent, become INVISIBLE, so they keep their space. For example, two images fill slots 1 and
	 * 2 and blank slot 3.
	 */
	void showActionInfo(String info) {
		String itemIdxString = null,
			   imageUrl = null;
		if (info != null) {
			TextView loDyna = (TextView) findViewById(R.id.tvUserDynCount);
			try {
				JSONObject actionJson = (JSONObject)JSONValue.parseWithException(info);
				loDyna.setText(AppUtils.toStringSafe(actionJson.get("actionCount")));
				JSONArray actionImages = (JSONArray) actionJson.get("actionImages");
				int ivID[] = new int[]{R.id.ivDynamic1, R.id.ivDynamic2, R.id.ivDynamic3};
				for (int i=0; i<3; i++) {
					JSONObject actionImage = null;
					if (actionImages != null) {
						if (actionImages.size() >= (i + 1)) {
							actionImage = (JSONObject)actionImages.get(i);
						} else {
							findViewById(ivID[i]).setVisibility(View.INVISIBLE);
							continue;
						}
					} else {
						findViewById(ivID[i]).setVisibility(View.INVISIBLE);
						continue;
					}
					findViewById(ivID[i]).setVisibility(View.VISIBLE);
					itemIdxString 	= AppUtils.toStringSafe(actionImage.get("relativeIdx"));
					String id 		= AppUtils.toStringSafe(actionImage.get("imagePath"));
					int typeVal		= AppUtils.objectToInt(actionImage.get("typeVal"));
					int imgid = (int) getResources().getDimension(R.dimen.actionSmallImage);
					// For type 1 the image path may hold several comma-separated paths, and only
					// the first is shown.
					if (typeVal == 1) {
						id = id.split(",")[0];
					}
					// Type 9 uses a local drawable instead of loading a URL.
					if(typeVal==9){
						((ImageView)findViewById(ivID[i])).setImageResource(R.drawable.icon_hb_new);						
						
					}else{
						imageUrl = ApiRequest.buildImageUrlForType(itemIdxString, id, typeVal, imgid, imgid);	
						this.imageLoader.displayImage(imageUrl, ((ImageView)findViewById(ivID[i])), optionsIcon);

					}
				}
				// The "next" arrow is shown only when at least one image exists.
				if (actionImages == null || (actionImages != null && actionImages.size() == 0)) {
					findViewById(R.id.idActionNext).setVisibility(View.GONE);
				} else {
					findViewById(R.id.idActionNext).setVisibility(View.VISIBLE);
				}
			} catch (ParseException e1) {
				// On malformed JSON the count becomes "0" and the arrow is hidden, but thumbnails
				// from an earlier call are left as they were.
				findViewById(R.id.idActionNext).setVisibility(View.GONE);
				loDyna.setText("0");
			}
		}
	}
	
	/**
	 * Null input is ignored, and an empty string becomes `{}` so that it parses. The JSON is
	 * stored under a key that includes the member id, which keeps different accounts on the same
	 * device apart. `commit` writes synchronously before the section is redrawn.
	 */
	void saveActionInfo(String info) {
		if (info == null) {
			return;
		}
		if (info.equals("")) {
			info = "{}";
		} 
		
		SharedPreferences pref = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString("action_info" + myglobal.memberInfo.getMemberIdx(), info);
		editor.commit();

		showActionInfo(info);
	}
	
	/**
	 * Updates the global member record and persists the profile before redrawing, so other screens
	 * reading `myglobal` see the new background key.
	 */
	void setUserBackground (String value) {
		myglobal.memberInfo.setImgBack(value);
		AppUtils.saveUserProfile(this);
		
		String backUrl = ApiRequest.buildImageUrl(26, myglobal.memberInfo.getImgBack(), 0, 0, 26);
		this.imageLoader.displayImage(backUrl, this.userBg,this.optionsUserBack);
		
	}
	
	/**
	 * Deletes the disk-cached avatar for both sizes that are requested: the `memberIconSize2` one
	 * used by `refreshUserInfo` and the `emojiBaseSize` one. The next load then fetches the new
	 * image from the server. The base class is then asked to redraw its own copy of the logo.
	 */
	void clearUserLogoCache () {
		int imgid = (int)(mContext.getResources().getDimension(R.dimen.memberIconSize2));
		String avatarUrl=ApiRequest.buildImageUrl(4, myglobal.memberInfo.getMemberIdx(), imgid, imgid, 4);		
		File avatarFile=imageLoader.getDiscCache().get(avatarUrl);		
		if(avatarFile.exists()) avatarFile.delete();
		
		avatarUrl=ApiRequest.buildImageUrl(4, myglobal.memberInfo.getMemberIdx(), this.myglobal.emojiBaseSize, this.myglobal.emojiBaseSize, 4);		
		avatarFile=imageLoader.getDiscCache().get(avatarUrl);
		if(avatarFile.exists()) avatarFile.delete();
		this.imageLoader.displayImage(avatarUrl, this.userLogo, this.optionsPortrait);
		
		super.redrawLeftUserLogo();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack :		// 返回
				finish();
				break;
				
			case R.id.loInfo :		// 我的资料
				// Buttons that send a request share the thread flag. A tap is ignored while the
				// flag is true, and the flag is set before sending so that a quick second tap
				// cannot start a duplicate request.
				if (!getThread_flag()) {
					setThread_flag(true);
					new ApiRequest().request(this, 78, null, handler);
					if (waitingBox != null)
						waitingBox.setVisibility(View.VISIBLE);
				}
				break;
				
			case R.id.ivUserBg:
				// The flag is set before the sheet opens, because `onActivityResult` reads it when
				// the sheet returns.
				isLogoSelector = false;
				showActionSheet(false);
				break;
				
			// Opens a non-cancelable prompt prefilled with the current signature. The listeners
			// receive the `EditText` so that the entered text can be read when a button is
			// pressed.
			case R.id.tvSign:

				LayoutInflater inflater = LayoutInflater.from(mContext);
				final View textEntryView = inflater.inflate(R.layout.prompt, null);

		        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		        alertDialogBuilder.setView(textEntryView);
		        
				((TextView)textEntryView.findViewById(R.id.tvTitle)).setText("请输入签名：");
				EditText etValue = ((EditText)textEntryView.findViewById(R.id.etValue));
				etValue.setText(myglobal.memberInfo.getSignature());
				
		        alertDialogBuilder
		            .setCancelable(false)
		            .setPositiveButton("取消",
		                    new WodeDialogCancelListener(this))
		            .setNegativeButton("确定",
		                    new SignatureDialogListener(this, etValue));
		        AlertDialog alertDialog = alertDialogBuilder.create();
		        alertDialog.show();
				
				break;

			case R.id.ivUserLogo:
				isLogoSelector = true;
				showActionSheet(true);
				break;
								
			case R.id.loLevel:
				Intent i = new Intent(mContext, jingyanActivity.class);
				// Launched for result 2001, which `onActivityResult` checks before the `RESULT_OK`
				// gate.
				startActivityForResult(i, 2001);
				break;
				
			case R.id.secMedals:
			case R.id.loMedal:
				Intent intent = new Intent(mContext, MedalListActivity.class);
				// Sent as a byte, so the receiving screen must read it with `getByteExtra`; other
				// typed getters return the default.
				intent.putExtra("call_type", (byte)0);
				startActivity(intent);
				break;

			case R.id.loLocation:
            case R.id.ivUserLocTip:
                Intent locationIntent = new Intent(mContext, LocationOverlayActivity.class);
                // Opens the map with call type 1 and the last known coordinates held in
                // `myglobal.locationData`.
                locationIntent.putExtra("call_type", 1);
                locationIntent.putExtra("latitude", myglobal.locationData.latitude);
                locationIntent.putExtra("longitude", myglobal.locationData.longitude);
                startActivity(locationIntent);
				break;
			
			case R.id.loDynamicInfo:

				// When this screen was launched with `isFromDynamic`, finishing it returns to the
				// previous screen instead of stacking another list on top.
				if(fromDynamic){
					
					this.finish();
					
				}else{

					Intent dynamicIntent = new Intent(this,ActionPersonListActivity.class);
					dynamicIntent.putExtra("memberIdx", myglobal.memberInfo.getMemberIdx());
					startActivity(dynamicIntent);					
				}

				break;
				
			case R.id.qrNameCard:
				startActivity(new Intent(this, qrNameCardActivity.class));	
				
				break;
					
			case R.id.loMeili:		// 魅力值
				if (!getThread_flag()) {
					setThread_flag(true);
					// `myglobal.firstParam` is the shared channel for request parameters. Here "1"
					// goes with operation 373.
					myglobal.firstParam = "1";
					new ApiRequest().request(this, 373, null, handler);
					if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
				}
				break;
				
			case R.id.loMDC:
			case R.id.loMXG:
				startActivity(new Intent (mContext, ZhanghaoXiangqingActivity.class));
				break;
				
			case R.id.loQianbao:
				startActivity(new Intent (mContext, qianbaoActivity.class));
				break;
			
			case R.id.loHongbao:
				if (!getThread_flag()) {
					setThread_flag(true);
					new ApiRequest().request(this, 802, null, handler);
					if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.loHaoyou :	// 我的好友
				if (!getThread_flag()) {
					setThread_flag(true);
					myglobal.firstParam = "1";
					new ApiRequest().request(this, 34, null, handler);
					if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
				}
				break;
				
			case R.id.loXiaoxi:		// 消息
				if (!getThread_flag()) {
					setThread_flag(true);
					// The cached message list is emptied before request 46 so that entries from an
					// earlier load are not kept.
					myglobal.messageList.clear();
					myglobal.firstParam = "1";
					new ApiRequest().request(this, 46, null, handler);
					if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
				}
				break;
				
			case R.id.loDaban :
				startActivity(new Intent (mContext, dabanActivity.class));
				break;
							
			case R.id.loXiehou :
				if (!getThread_flag()) {
					setThread_flag(true);
					new ApiRequest().request(this, 363, null, handler);
					if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
				}
				break;

				default :
					break;
				}
	}
	
	/**
	 * For the avatar the sheet receives only a flag, and its reply is matched against the
	 * `ActionSheetActivity` selector ids. For the background it receives two items, 1000 for the
	 * camera and 1001 for the gallery. Both replies arrive as request 421.
	 */
	public void showActionSheet (boolean isLogoSelector) {
		Intent intent = new Intent (this, ActionSheetActivity.class);

		if (isLogoSelector) {
			intent.putExtra("isLogoSelector", true);
		} else {
			ArrayList<ActionItem> actionList = new ArrayList<ActionItem>();
			actionList.add(new ActionItem(1000, "拍  照", 0));
			actionList.add(new ActionItem(1001, "选择本地图片", 1));
			intent.putParcelableArrayListExtra("actionList", actionList);
			intent.putExtra("actionList", actionList);
		}
		
		startActivityForResult(intent, 421);
	}
	
	/**
	 * Runs only while the file is unset. It prefers external storage when it is mounted and
	 * otherwise falls back to the app's private files directory.
	 */
	public void initTempFile () {
		if (tempPhotoFile == null) {
			String status = Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "mxh_temp.jpg");
			} else {
				tempPhotoFile = new File(getFilesDir(), "mxh_temp.jpg");
			}
		}
	}
	
	/**
	 * The file name includes the current entry count, for example `person_portrait3.jpg` when the
	 * list holds three entries.
	 */
	public void initPortraitFile () {
		portraitFile = new File(MyGlobal.imageDir, "person_portrait" + myglobal.recordEntryList.size() + ".jpg");
	}
	
	/**
	 * The camera writes to the temp file when external storage is mounted. Otherwise it writes
	 * through the content provider URI, since another app cannot write directly into this app's
	 * private directory. A missing camera app produces a toast instead of a crash.
	 */
	private void startCamera () {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			String status = Environment.getExternalStorageState();
			Uri uri = status.equals(Environment.MEDIA_MOUNTED) ? Uri.fromFile(tempPhotoFile) : 
				InternalStorageContentProvider.CONTENT_URI;
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "未找到相机应用！", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void pickImage () {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 1);	
	}
	
	/**
	 * Uses a 1:1 aspect for the avatar. For the background the aspect is 320 by `320 *
	 * memberUserBg / emojiBaseSize`. For example, a background height of 180 px and a base size of
	 * 360 give 320:160, which is 2:1. The crop result returns as request 3.
	 */
	private void cropImage (String source, String target, boolean isLogoSelector) {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", source);
		intent.putExtra("dest-path", target);
		
		intent.putExtra
		 		("scale", true);
		if (isLogoSelector) {
			intent.putExtra("aspectX", 1);
		    intent.putExtra("aspectY", 1);
		} else {
			intent.putExtra("aspectX", 320);
			intent.putExtra("aspectY", (int)(320 * getResources().getDimension(R.dimen.memberUserBg) / myglobal.emojiBaseSize));
		}
		startActivityForResult(intent, 3);  
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Handled before the `RESULT_OK` check, so it runs however the gallery viewer closed. The
		// counter shows `size - 1` entries. For example, with size 4 and position 1 it reads "2 /
		// 3". A position past the end resets to 0, and the counter hides when no entries remain.
		if (requestCode == 500) {
			galleryAdapter.notifyDataSetChanged();
			
			if (currentPosition < (myglobal.recordEntryList.size() - 1)) {
				gallery.setSelection(currentPosition);
				positionText.setText((currentPosition + 1) + " / " + (myglobal.recordEntryList.size() - 1));
			} else {
				
				currentPosition = 0;
				
				gallery.setSelection(0);
				if (myglobal.recordEntryList.size() > 1) {
					positionText.setText("1 / " + (myglobal.recordEntryList.size() - 1));
				} else {
					positionText.setVisibility(View.GONE);
				}
			}
		} else if (requestCode == 2001) {
			if (resultCode == RESULT_OK && data != null) {
				data.getIntExtra("ret_data", 0);
			}
		}
		

		
		// Every later step needs `RESULT_OK`, so cancelling the sheet, camera, gallery or crop
		// ends the chain.
		if (resultCode != RESULT_OK) 
			return;
        
        switch (requestCode) {
         
        case 1 :
        	// 取图库图片
        	try {
        		// The picked content is copied into `portraitFile` and then cropped in place, with
        		// the same path as source and destination. Any failure while reading or copying
        		// shows a toast.
        		initPortraitFile();
				StreamUtil.copyToFile(getContentResolver().openInputStream(data.getData()), portraitFile);
				cropImage(portraitFile.getPath(), portraitFile.getPath(), this.isLogoSelector);
			} catch (Exception e1) {
				Toast.makeText(this, "图片读取失败！", Toast.LENGTH_SHORT).show();
			} 
			break;
					
		case 2 :
			// 拍照
			try {
				// The camera wrote to `tempPhotoFile`, and the crop output goes to a fresh
				// `portraitFile`. Exceptions here are ignored without notice.
				initPortraitFile();
				cropImage(tempPhotoFile.getPath(), portraitFile.getPath(), this.isLogoSelector);
			} catch (Exception e1) {
			}
			break;

        case 3:  // 图片截取返回
        	
        	// The cropped path is sent as `firstParam`, with operation 823 for the avatar and 822
        	// for the background. If another request holds the thread flag, the crop is not
        	// uploaded.
        	String path = data.getStringExtra("image-path");
        	if (path != null && !getThread_flag()) {
        		setThread_flag(true);
		        ApiRequest request = new ApiRequest();
		        myglobal.firstParam = path;
		        if(this.isLogoSelector){
		        	request.request(this, 823, null, handler);		
		        }else{
		        	request.request(this, 822, null, handler);					
		        }		        
		        if (waitingBox != null) 
		        	waitingBox.setVisibility(View.VISIBLE);
        	}
        	
        	break;
        	
        	case 421:
        		
        		// The meaning of the selected id depends on `isLogoSelector`. For the avatar,
        		// selector 1 shows the current image full screen, selector 3 opens the gallery and
        		// selector 2 opens the camera. For the background, 1000 opens the camera and 1001
        		// opens the gallery.
        		int id = data.getIntExtra("selected", 0);
        					
			    if(this.isLogoSelector){
			    	if(id==ActionSheetActivity.selector1Id){
			    		
			    		String imageUrl=ApiRequest.buildImageUrl(4, myglobal.memberInfo.getMemberIdx(), this.myglobal.emojiBaseSize, this.myglobal.emojiBaseSize, 4);
			    		
			    		Intent imageIntent = new Intent(mContext, ImageViewActivity.class);
			    		imageIntent.putExtra("call_type", 14);
			    		imageIntent.putExtra("image_url", imageUrl);
			    		startActivity(imageIntent);
			    		overridePendingTransition(R.anim.pop_in,0);
			    		
				    
			    	}else if(id==ActionSheetActivity.selector3Id){
						pickImage();

			    	}else if(id==ActionSheetActivity.selector2Id){
						startCamera();
			    	}
			    

			    }else{
			    	
				
					if (id == 1000) {
						startCamera();
					} else if (id == 1001) {
						pickImage();
					}
					
					
		    	}

        		break;
       
		}
		
	}
	
	/**
	 * A non-static inner class so that it can reach this activity's views. It ignores broadcasts
	 * once `mContext` is null.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {  
		
		@Override
		public void onReceive(Context context1, Intent intent) {
			
			if (intent != null 
					&& intent.getAction() != null
						&& mContext !=null) {
				if (intent.getAction().equals("com.star.mengxiang.action.RedrawMoneyActivity")) {
					refreshUserInfo();					
				} else if (intent.getAction().equals("com.star.mengxiang.action.RedrawMessageCount")) {
					refreshMessageCount();
				}
			}
		}
	}					
	
	@Override
	protected void onDestroy() {
		// Pairs with `registerReceiver` in `onCreate`. Skipping it would leak the receiver along
		// with the activity it references.
		unregisterReceiver(receiver);
		
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		
		// Saves the picker target and the medal JSON. `onCreate` reads the medals back, and
		// `onRestoreInstanceState` reads the flag.
		outState.putBoolean("isLogoSelector", this.isLogoSelector);
		outState.putString("userMedalInfo", this.userMedalInfo);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		
		// Restores the target before the pending camera, gallery or crop result is delivered to
		// the recreated activity.
		isLogoSelector = savedInstanceState.getBoolean("isLogoSelector");

	}

	/**
	 * The maximum is set before the progress value so that the value is not clamped to an old
	 * maximum. The secondary bar is cleared, and the label shows the raw integral passed as
	 * `currentNut`.
	 */
	private void setLevelProgress(int currentExp, int nextExp, String currentNut) {
		levelProgress.setMax(nextExp);
		levelProgress.setProgress(currentExp);
		levelProgress.setSecondaryProgress(0);
		
		percentText.setText(currentNut);
	}
	
	/**
	 * The message count is the size of `pendingMessages`. The friend badge appears when
	 * `newFriendCount` parses to a positive number, and the message badge appears when any message
	 * is pending.
	 */
	private void refreshMessageCount() {
		xiaoxiText.setText(Integer.toString(myglobal.pendingMessages.size()));

		if (AppUtils.parseIntSafe(myglobal.newFriendCount) > 0) {
			haoyouTipText.setVisibility(View.VISIBLE);
		} else {
			haoyouTipText.setVisibility(View.GONE);
		}
		if (myglobal.pendingMessages.size() > 0) {
			msgTipText.setVisibility(View.VISIBLE);
		} else {
			msgTipText.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		
		// Sets the thread flag and requests operation 821 on every resume. Until the flag is
		// cleared, taps guarded by it are ignored.
		setThread_flag(true);
		
		new ApiRequest().request(this, 821, null, handler);
		
		super.onResume();
	}
	
	@Override
	protected void onPause () {
		
		super.onPause();
		
	}
	
}
