/*
 * Collects a name, an ID number and a cropped square portrait, then sends the name and ID through
 * ApiRequest, with the response going to a RealNameVerifyMessageHandler. The portrait comes from a
 * chain of activity results. The action sheet (421) leads to the camera (2) or the gallery (1),
 * and both feed the crop screen (3). Only a successful crop sets hasPhoto. onClick refuses to
 * submit until the name, the ID and hasPhoto are all present, and the thread flag keeps a second
 * request from being sent while it is set.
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
import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.MyGlobal;
import org.selrivo.crop.CropImage;
import org.selrivo.crop.InternalStorageContentProvider;
import org.selrivo.items.ActionItem;

public class realNameVerifyActivity extends MyBaseActivity implements View.OnClickListener{
EditText nameEdit;
EditText idEdit;
ImageView photoView;
/**
 * Camera output file in the app's files directory. It is created once by ensureTempFile in
 * onCreate, before any camera result can reach onActivityResult.
 */
private File tempFile = null; 
/**
 * Destination of every crop. ensurePortraitFile rebuilds it before each gallery or camera result,
 * always at the same path, so each new portrait overwrites the previous one.
 */
private File portraitFile = null;
Bitmap	portrait   = null;
/**
 * Set only when the crop screen returns a path and never reset here. Submission is refused while
 * it is false.
 */
boolean hasPhoto = false;
private Handler handler = new RealNameVerifyMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.realname_verify_activity);
		
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.btnBack);
		rl.setOnClickListener(this);
		
		TextView tv = (TextView) findViewById(R.id.tvTitle);
		tv.setText("实名验证");
		
		photoView = (ImageView) findViewById(R.id.ivPhoto);
		photoView.setOnClickListener(this);
		
		nameEdit = (EditText) findViewById(R.id.etName);
		idEdit   = (EditText) findViewById(R.id.etVerify);
		
		// The option area and the btnOK button lead to the same submit branch in onClick.
		rl = (RelativeLayout) findViewById(R.id.loOption);
		rl.setOnClickListener(this);
		
		tv = (TextView) findViewById(R.id.btnOption);
			
		tv.setBackgroundResource(R.drawable.btn_main);
		tv.setText("提交");
		tv.setVisibility(View.VISIBLE);
			
		// The progress overlay starts hidden and is shown only after a request has been sent.
		waitingBox =   (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		Button btn = (Button) findViewById(R.id.btnOK);
		btn.setOnClickListener(this);
		
		tv = (TextView) findViewById(R.id.tvRemark);
		tv.setText(myglobal.realNameRemark);
		
		ensureTempFile();
	}

	@Override
	public void onClick(View view){
		switch(view.getId()){
			case R.id.btnBack:
				finish();
				break;
			case R.id.ivPhoto:
				showPhotoChoice();
				break;
			case R.id.loOption:
			case R.id.btnOK:
				// Checks run in order: name, then ID, then photo. Whitespace-only input counts as
				// empty; the name is sent trimmed, the ID as typed.
				if (nameEdit.getText().toString().trim().length() < 1){
					Toast.makeText(this, "请输入姓名！", Toast.LENGTH_SHORT).show();
				}
				else if (idEdit.getText().toString().trim().length() < 1){
					Toast.makeText(this, "请输入身份证号码！", Toast.LENGTH_SHORT).show();
				}				
				else if (!hasPhoto){
					Toast.makeText(this, "请选择图片！", Toast.LENGTH_SHORT).show();
				}
				else{
					// Records the portrait path globally; it names the same file that
					// ensurePortraitFile points at.
					myglobal.memberCardPhotoPath = MyGlobal.imageDir + "realname_portrait.jpg";
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// getCurrentFocus returns null when no view holds focus, so the keyboard is
					// hidden only if something has it.
					if (getCurrentFocus() != null)
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					
					// The flag is set before the request goes out, so repeated taps send nothing
					// while it stays true.
					if(!getThread_flag()){
						setThread_flag(true);
					
						ApiRequest request = new ApiRequest();
						RequestParams params = new RequestParams();
						params.put("realName",nameEdit.getText().toString().trim());
						params.put("cardNumber",idEdit.getText().toString());
						
						// 253: real-name verification request
						request.request(this, 253, params, handler);
						if(waitingBox != null){
							waitingBox.setVisibility(View.VISIBLE);
						}					
					}
				}
				break;
		}
	}
	
	public void clearInputFocus(){
		nameEdit.clearFocus();
		idEdit.clearFocus();
	}
	
	public void showPhotoChoice(){
		Intent intent;
		clearInputFocus();
		intent = new Intent(this, ActionSheetActivity.class);
		ArrayList<ActionItem> sheetList = new ArrayList<ActionItem>();
		// Item ids 1000 and 1001 come back as the "selected" extra under request code 421, where
		// onActivityResult starts the camera or the gallery.
		sheetList.add(new ActionItem(1000, "拍  照", 0));
		sheetList.add(new ActionItem(1001, "选择本地图片", 1));
		
		intent.putParcelableArrayListExtra("actionList",sheetList);
		intent.putExtra("actionList", sheetList);
		startActivityForResult(intent, 421);
	}
	
	/**
	 * Uses the app's files directory. The file is picked once and kept for the activity's
	 * lifetime.
	 */
	public void ensureTempFile() {
		if (tempFile == null) {
			tempFile = new File(getFilesDir(), "mxh_temp.jpg");
		}
	}
	
	/**
	 * Called on each gallery or camera result; it always points at the same file under
	 * MyGlobal.imageDir.
	 */
	public void ensurePortraitFile() {
		portraitFile = new File(MyGlobal.imageDir, "realname_portrait.jpg");
	}
	
	private void startCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// The camera writes through the content provider, so its output lands in tempFile in
			// the app's files directory.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, InternalStorageContentProvider.CONTENT_URI);
			intent.putExtra("return-data", true);
			// Request code 2. On success, onActivityResult crops tempFile into portraitFile.
			startActivityForResult(intent,  2);	
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "未找到相机应用！", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 1. On success, onActivityResult copies the picked content into portraitFile
		// before cropping, because cropImage takes file paths, not a content Uri.
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Opens the crop screen with a fixed 1:1 aspect, and the result arrives under request code 3.
	 * Source and destination may be the same path: in the gallery case the copied file is cropped
	 * in place.
	 */
	private void cropImage(String srcImagePath, String destImagePath) {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", srcImagePath);
	    intent.putExtra("dest-path", destImagePath);
	    intent.putExtra("scale", true);
	    intent.putExtra("aspectX", 1); // 1,1
	    intent.putExtra("aspectY", 1); // 1,1
	    intent.putExtra("originalEnabled", true);
	    startActivityForResult(intent, 3);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results of every request code are ignored, so the current photo and hasPhoto
		// stay as they were.
		if (resultCode == RESULT_OK) {
		    switch (requestCode) {
		    	case 1: // picked from gallery
		    		try {
		    			ensurePortraitFile();
		    			// If the picked content cannot be opened or copied, the toast is shown and
		    			// no crop is started.
		    			org.selrivo.crop.StreamUtil.copyToFile(getContentResolver().openInputStream(data.getData()), portraitFile);
		    			cropImage(portraitFile.getPath(), portraitFile.getPath());
		    		} catch (Exception e){
		    			Toast.makeText(this, "图片读取失败！", Toast.LENGTH_SHORT).show();
		    		}
		    		break;
		    	case 2: // taken by camera
		    		try {
		    			ensurePortraitFile();
		    			cropImage(tempFile.getPath(), portraitFile.getPath());
		    		} catch (Exception e){
		    		}
		    		break;
		    	case 3: // cropped
		    		// The path the crop screen returned; null leaves hasPhoto and the shown image
		    		// unchanged.
		    		String path = data.getStringExtra("image-path");
		    		if (path != null) {
				        hasPhoto = true;
				        String strUri = Uri.fromFile(new File(path)).toString();
				        // The portrait is always written to the same file, so its URI never
				        // changes. Removing it from both caches makes the loader read the new
				        // image instead of a cached old one.
				        MemoryCacheUtil.removeFromCache(strUri, imageLoader.getMemoryCache());
				        DiscCacheUtil.removeFromCache(strUri, imageLoader.getDiscCache());
				        ((UIBaseActivity) mContext).imageLoader.displayImage(strUri, photoView, ((UIBaseActivity) mContext).optionsFile);
				    }
		    		
		    		break;
		    	case 421: // action sheet choice
		    		int selected;	    		
		    		// Defaults to 0 when the extra is missing, which matches neither choice, so
		    		// nothing starts.
		    		selected = data.getIntExtra("selected",0);
		    		
		    		if (selected == 1000){
		    			startCamera();
		    		}
		    		else if(selected == 1001){
		    			pickFromGallery();
		    		}	    		
		    		break;
		    }
		   
		}
	}
}
