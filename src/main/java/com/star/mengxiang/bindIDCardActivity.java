/*
 * Collects a real name, an ID card number and three cropped photos (hand-held, card front, card
 * back), checks them locally and sends the name and number as API request 522, whose reply goes to
 * BindIdCardHandler. Tapping a photo opens an action sheet (request 421), then the camera (2) or a
 * gallery pick (1), then a crop (3) that writes card_portrait1, 2 or 3.jpg under
 * MyGlobal.imageDir. selectedPhotoIndex carries the chosen slot across these round trips. After
 * verification the reward path runs rewardVerifiedCard, an animation (222), rewardAndFinish,
 * possibly a second animation (21), and finishes with RESULT_OK.
 */
package com.star.mengxiang;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.crop.CropImage;
import org.selrivo.crop.InternalStorageContentProvider;
import org.selrivo.crop.StreamUtil;
import org.selrivo.idcard.IdCardUtil;
import org.selrivo.items.ActionItem;

public class bindIDCardActivity extends MyBaseActivity implements View.OnClickListener {
	
	ImageView photoView1;
	ImageView photoView2;
	ImageView photoView3;
	
	EditText realNameInput;
	EditText cardNumberInput;
	
	String realName;
	String cardNumber;
	String cardNumberEncrypted;
	String cardNumberDigest;
	
	/**
	 * Camera capture target in the app's files directory, created once by initTempPhotoFile during
	 * onCreate.
	 */
	private File tempPhotoFile = null;
	/**
	 * Destination of the current crop; prepareCropOutputFile picks it from selectedPhotoIndex just
	 * before each crop starts.
	 */
	private File cropOutputFile = null;
	
	/**
	 * 0 is the hand-held photo, 1 the card front, 2 the back; set when a photo is tapped and read
	 * again when the crop result returns, so it must stay unchanged in between.
	 */
	int selectedPhotoIndex = 0;
	
	Bitmap placeholderBitmap = null;
	
	String phoneNumber = "";
	
	/**
	 * Each flag is set only when a crop result arrives for its slot; submitting requires all
	 * three.
	 */
	boolean hasHandheldPhoto = false;
	boolean hasFrontPhoto = false;
	boolean hasBackPhoto = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The second argument is false only when the stored preference string equals "1".
		setContentView(R.layout.bind_idcard_request_activity,AppUtils.getPrefString(mContext, "mxh_user_task_activity_first_show").equals("1")?false:true);
		RelativeLayout btnBack = (RelativeLayout)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);		
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);	
		Intent intent=this.getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
		tvTitle.setText("实名认证");
		//photos
		photoView1 = (ImageView) findViewById(R.id.ivPhoto1);	
		photoView1.setOnClickListener(this);
		photoView2 = (ImageView) findViewById(R.id.ivPhoto2);	
		photoView2.setOnClickListener(this);
		photoView3 = (ImageView) findViewById(R.id.ivPhoto3);	
		photoView3.setOnClickListener(this);
		//inputs
		realNameInput = (EditText) findViewById(R.id.etRealName);		
		cardNumberInput = (EditText) findViewById(R.id.etCardNumber);	
		//buttons
		RelativeLayout loOption = (RelativeLayout)findViewById(R.id.loOption);
		loOption.setOnClickListener(this);
		TextView btnOption = (TextView) findViewById(R.id.btnOption);
		btnOption.setBackgroundResource(R.drawable.btn_main);
		btnOption.setText("提交");
		btnOption.setVisibility(View.VISIBLE);
		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		Button btnOK = (Button)findViewById(R.id.btnOK);	
		btnOK.setOnClickListener(this);
    	Button btnSample = (Button)findViewById(R.id.btnSample);	
    	btnSample.setOnClickListener(this);
    	
    	// Must run before any camera capture, because request 2's result crops from tempPhotoFile.
    	initTempPhotoFile();
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		// The title-bar option and the OK button both submit; each failed check shows a toast and
		// breaks out before any request is sent.
		case R.id.loOption:
		case R.id.btnOK:
			
			// The flag is set just before the request, so repeated taps are ignored while it stays
			// set.
			if(this.getThread_flag())return;
			if (realNameInput.getText().toString().trim().length() < 1) {
				Toast.makeText(mContext, "请输入姓名！", Toast.LENGTH_SHORT).show();	
				break;
			}
			// The trimmed name must have 1 to 4 characters, all CJK-type; for example "张三" passes,
			// while "Tom" or a five-character name is rejected.
			if (realNameInput.getText().toString().trim().length() >= 5
					|| (!this.isChineseName(realNameInput.getText().toString().trim()))) {
				Toast.makeText(mContext, "请输入正确的姓名！", Toast.LENGTH_SHORT).show();	
				break;
			}
			if (cardNumberInput.getText().toString().trim().length() < 1) {
				Toast.makeText(mContext, "请输入身份证号码！", Toast.LENGTH_SHORT).show();	
				break;
			}
			((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
			IdCardUtil myAES = new IdCardUtil();
			try{
				// validate returns an error message, or null/empty when the number is acceptable;
				// a ParseException from it gets a generic message instead.
				String ret = myAES.validate(cardNumberInput.getText().toString().trim().toLowerCase());
				if(ret!=null&&!ret.equals("")){
					Toast.makeText(mContext,ret,Toast.LENGTH_SHORT).show();
					break;
				}
			}catch(ParseException e){
				Toast.makeText(mContext,"请输入正确的身份证号码！",Toast.LENGTH_SHORT).show();	
				break;
			}
			if(!hasHandheldPhoto){
				Toast.makeText(this, "请选择手持身份证照片！", Toast.LENGTH_SHORT).show();
				break;
			}
			// Each global photo path is assigned only after its own flag is checked, so a submit
			// that stops at a later photo has already set the earlier paths.
			myglobal.bindPhotoPath = MyGlobal.imageDir+ "card_portrait1.jpg";
			
			
			if(!hasFrontPhoto){
				Toast.makeText(this, "请选择身份证正面图片！", Toast.LENGTH_SHORT).show();
				break;
			}
			myglobal.firstIdCardPhoto = MyGlobal.imageDir+ "card_portrait2.jpg";
			
			if(!hasBackPhoto){
				Toast.makeText(this, "请选择身份证后面图片！", Toast.LENGTH_SHORT).show();
				break;
			}
			myglobal.secondIdCardPhoto = MyGlobal.imageDir+ "card_portrait3.jpg";
				
			this.setThread_flag(true);
			realName = realNameInput.getText().toString().trim();
			cardNumber = cardNumberInput.getText().toString().trim();
			// The encrypted and digested forms are kept in fields, while the request parameters
			// below carry the trimmed name and number.
			cardNumberEncrypted = myAES.encrypt(cardNumberInput.getText().toString().trim());
			cardNumberDigest = myAES.digest(cardNumberInput.getText().toString().trim());
			RequestParams requestParams = new RequestParams();
			requestParams.put("realName",realNameInput.getText().toString().trim());
			requestParams.put("cardNumber",cardNumberInput.getText().toString().trim());
			// The overlay is shown only after the request is issued; the response handler for code
			// 522 takes over from here.
			new ApiRequest().request(this, 522, requestParams, responseHandler);
			if(waitingBox!=null)
				waitingBox.setVisibility(View.VISIBLE);
			
			break;	
		case R.id.btnSample:
			Intent intent = new Intent(mContext, IDCardSamplePictureActivity.class);
			startActivity(intent);
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.ivPhoto1:
			showPhotoSourceDialog(0);
			break;
		case R.id.ivPhoto2:
			showPhotoSourceDialog(1);
			break;
		case R.id.ivPhoto3:
			showPhotoSourceDialog(2);		
			break;
		default:
			break;
		}
	}
	
	/**
	 * With no reward, or a reward value not above zero, it confirms with a toast and finishes with
	 * RESULT_OK. Otherwise it starts the money animation with request 222, whose return calls
	 * rewardAndFinish.
	 */
	final void rewardVerifiedCard(){
		if(!myglobal.newTaskReward.isRewarded()||!(AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards())>0)){//没有奖励，不显示鼓励提示和动画
			Toast.makeText(mContext, "身份证验证通过了！", Toast.LENGTH_SHORT).show();				
			setResult(RESULT_OK);
			finish();
			return;
		}						
		String kind = myglobal.newTaskReward.getRewardType()+"";
		String coin = myglobal.newTaskReward.getRewards()+"";
		if(AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards())>0){ 		
			Intent intent = new Intent(mContext, MoneyAnimateActivity.class);
			intent.putExtra("kind", kind);
			intent.putExtra("coin", coin);
			startActivityForResult(intent,222);
		}
	}
	
	private void rewardAndFinish()
	{        
		// Finishes at once unless a reward exists, getCompletingInfo equals "1" and the completion
		// reward parses above zero; only then is the second animation considered.
		if(!myglobal.newTaskReward.isRewarded()||!(myglobal.newTaskReward.getCompletingInfo().equals("1"))||!(AppUtils.parseFloatSafe(myglobal.newTaskReward.getCompRewards())>0)) {
			setResult(RESULT_OK);
			finish();
			return;
		}
			
		//alert with animate
		String kind = myglobal.newTaskReward.getRewardType()+"";
		String coin = myglobal.newTaskReward.getCompRewards()+"";
			
		// This tests getRewards(), not getCompRewards(); if it is zero or less, no animation starts and
		// the screen stays open.
		if(AppUtils.parseFloatSafe(myglobal.newTaskReward.getRewards())>0){ 		
			Intent intent = new Intent(mContext, MoneyAnimateActivity.class);
			intent.putExtra("kind", kind);
			intent.putExtra("coin", coin);
			startActivityForResult(intent,21);
		}
	}
	
	public void clearInputFocus(){
		realNameInput.clearFocus();
		cardNumberInput.clearFocus();
	}
	
	/**
	 * Records the slot before opening the action sheet, because the sheet, camera and crop results
	 * all read selectedPhotoIndex later.
	 */
	public void showPhotoSourceDialog(int index) {
		
		selectedPhotoIndex = index;
		clearInputFocus();
		Intent actionIntent = new Intent(this,ActionSheetActivity.class);
		List<ActionItem> aL = new ArrayList<ActionItem>();
		aL.add(new ActionItem(1000,"拍  照",0));
		actionIntent.putParcelableArrayListExtra("actionList", (ArrayList<ActionItem>)aL);
		actionIntent.putExtra("actionList", (ArrayList<ActionItem>)aL);
		startActivityForResult(actionIntent,421);
	}

	/**
	 * Uses the app's private files directory; runs once, because the file is kept after the first
	 * call.
	 */
	public void initTempPhotoFile() {	
		if (tempPhotoFile == null)
			tempPhotoFile = new File(this.getFilesDir(), "mxh_temp.jpg");
	}
	
	/**
	 * An index other than 0, 1 or 2 leaves cropOutputFile as it was.
	 */
	public void prepareCropOutputFile(){
		if(selectedPhotoIndex == 0)
			cropOutputFile = new File(MyGlobal.imageDir, "card_portrait1.jpg");
		else if(selectedPhotoIndex == 1)
			cropOutputFile = new File(MyGlobal.imageDir, "card_portrait2.jpg");
		else if(selectedPhotoIndex == 2)
			cropOutputFile = new File(MyGlobal.imageDir, "card_portrait3.jpg");
	}
	
	private void launchCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);	
		try {
			// The camera writes through the content provider, so its output lands in tempPhotoFile
			// in the private files directory.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, InternalStorageContentProvider.CONTENT_URI);

			intent.putExtra("return-data", true);
			startActivityForResult(intent,2);
		}catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, "未找到相机应用！", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * The picked image's URI comes back to onActivityResult under request code 1.
	 */
	private void launchGalleryPicker() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent,1);
	}
	
	/**
	 * The hand-held photo is cropped square (1:1); the card sides use 250:160, a 25:16 ratio
	 * matching a card's landscape shape. The crop result returns under request code 3.
	 */
	private void cropPhoto(String imgPath, String destPath) {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", imgPath);
        intent.putExtra("dest-path", destPath);
        intent.putExtra("scale", true);
        if(selectedPhotoIndex == 0)
        {
        	intent.putExtra("aspectX", 1);
        	intent.putExtra("aspectY", 1);
        }
        else
        {
        	intent.putExtra("aspectX", 250);
        	intent.putExtra("aspectY", 160);
        }
        intent.putExtra("originalEnabled", false);
        startActivityForResult(intent,3);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);	
		// Requests 21 and 222 are handled before the result code is checked, so the reward chain
		// continues even if the animation screen returns a result other than OK.
		if(requestCode == 21) {//gift animation finished
			setResult(RESULT_OK);
			finish();
			return;
		} else if(requestCode == 222) { // gift after verify card
			rewardAndFinish();
			return;
		}
		
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 421:
				// A missing "selected" extra yields 0, which matches neither option, so nothing is
				// launched.
				int selected = intent.getIntExtra("selected", 0);	
				if(selected == 1000){//camera
					launchCamera();
				}
				else if(selected == 1001){//gallery
					launchGalleryPicker();
				}
				
				break;	
			case 1:
				try{
					prepareCropOutputFile();
					// The picked image is first copied into the slot's file, then cropped in
					// place, because source and destination paths are the same.
					StreamUtil.copyToFile(getContentResolver().openInputStream(intent.getData()),cropOutputFile);
					cropPhoto(cropOutputFile.getPath(),cropOutputFile.getPath());
				}catch(Exception e){
					Toast.makeText(mContext, "图片读取失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				try{
					prepareCropOutputFile();
					// The camera output in tempPhotoFile is cropped into the slot's file, so the
					// temp file is reused for every capture.
					cropPhoto(tempPhotoFile.getPath(),cropOutputFile.getPath());
				}catch(Exception e){}
				break;
			case 3:
				String cropOucputPath = intent.getStringExtra("image-path");
				// Without a returned path, no flag is set and the preview is not updated.
				if (cropOucputPath == null) break;
				
				String uri = Uri.fromFile(new File(cropOucputPath)).toString(); 
                // The cropped file reuses the same path every time, so cached copies under that
                // URI are removed first; otherwise the image loader could show the previous photo.
                MemoryCacheUtil.removeFromCache(uri, this.imageLoader.getMemoryCache());
                DiscCacheUtil.removeFromCache(uri,this.imageLoader.getDiscCache());				
				if(selectedPhotoIndex==0){
					hasHandheldPhoto = true;
					((UIBaseActivity)this.mContext).imageLoader.displayImage(uri, photoView1, ((UIBaseActivity)this.mContext).optionsFile);
				}else  if(selectedPhotoIndex==1){
					hasFrontPhoto = true;
					((UIBaseActivity)this.mContext).imageLoader.displayImage(uri, photoView2, ((UIBaseActivity)this.mContext).optionsFile);
				}else if(selectedPhotoIndex==2){
					hasBackPhoto= true;
					((UIBaseActivity)this.mContext).imageLoader.displayImage(uri,photoView3, ((UIBaseActivity)this.mContext).optionsFile);
				}				
				break;
			default:
				break;
			}
		}		

	}
	
    /**
     * Initialised when the activity is constructed, before onCreate, so it exists before any
     * submit can use it.
     */
    private Handler responseHandler = new BindIdCardHandler(this);
    
    //////////////////////////////////////////////////////////////////////////
    public boolean isCjkCharacter(char c){
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);        
        if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS    
                ||ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS    
                ||ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A    
                ||ub == Character.UnicodeBlock.GENERAL_PUNCTUATION    
                ||ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION    
                ||ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS){
        	return true;
        }
        return false;
    }  
   
    /**
     * Returns false at the first character outside those blocks; an empty string returns true, but
     * onClick rejects empty names before calling this.
     */
    public  boolean isChineseName(String name) {  
        boolean result = false;  
        char[] _name = name.toCharArray();   
        for (int i=0; i<name.length(); i++) {    
        	if (!isCjkCharacter(_name[i])) {   
                return result;  
        	}  
        }   
        result = true;  
        return result;  
    }
}
