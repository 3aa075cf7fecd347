/*
 * Lets the user file a review request for binding a phone (call_type 0) or, for any other value,
 * an email, passed in as the "phoneNumber" extra. The user enters a real name, a contact phone and
 * a remark, and supplies a document photo. Tapping the photo opens ActionSheetActivity (421),
 * whose choice leads to the camera (2) or the gallery (1); either result goes through CropImage
 * (3) into bind_portrait.jpg under MyGlobal.imageDir. Submitting validates the fields and the
 * photo, then sends request 517 through ApiRequest with resultHandler. While the thread flag is
 * set, further submit taps do nothing.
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
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.crop.CropImage;
import org.selrivo.crop.StreamUtil;
import org.selrivo.crop.InternalStorageContentProvider;
import org.selrivo.items.ActionItem;

public class modifyPhoneRequestActivity extends MyBaseActivity implements
	View.OnClickListener {
	
	ImageView userAvatar;
	EditText realNameEdit;
	EditText phoneNumberEdit;
	EditText remarkEdit;
	
	/**
	 * tempPhotoFile is the camera-side working file and is deleted after each crop result;
	 * bindPhotoFile holds the cropped image.
	 */
	private File tempPhotoFile = null;
	private File bindPhotoFile = null;
	Bitmap photoBitmap = null;
	String phoneNumber = "";
	
	/**
	 * Becomes true only after a crop returns a path; submission is refused until then.
	 */
	boolean photoSelected = false;
	/**
	 * 0 means phone binding; any other value gives the email title, and the value is sent as
	 * bindType.
	 */
	int bindType = 0;
	
	/**
	 * Created with the activity and passed to ApiRequest as the receiver for request 517.
	 */
	private Handler resultHandler = new ModifyPhoneRequestHandler(this);
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_phone_request_activity);

		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		
		// bindInfo in the request is this extra, not the contact number typed into the form.
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		bindType = getIntent().getIntExtra("call_type", 0);
		
		if(bindType == 0)
			tvTitle.setText("手机绑定审核");
		else
			tvTitle.setText("邮箱绑定审核");
		
		userAvatar = (ImageView)findViewById(R.id.ivPhoto);	
		userAvatar.setOnClickListener(this);
		
		realNameEdit = (EditText)findViewById(R.id.etRealName);
		phoneNumberEdit = (EditText)findViewById(R.id.etPhone2);
		remarkEdit = (EditText)findViewById(R.id.etRemark);
		
		RelativeLayout loOption = (RelativeLayout) findViewById(R.id.loOption);
		loOption.setOnClickListener(this);
	    TextView tvOption = (TextView) findViewById(R.id.btnOption);
		tvOption.setBackgroundResource(R.drawable.btn_main);
		tvOption.setText("提交");
		tvOption.setVisibility(View.VISIBLE);
		
		// Progress overlay brought above the form and hidden until a request is sent.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		Button buttonOK = (Button)findViewById(R.id.btnOK);
		buttonOK.setOnClickListener(this);
		
		// Only builds the File object; nothing is written to disk here.
		ensureTempFile();
	}	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
		    break;
		    
		case R.id.loOption:
		// The title-bar option and the OK button submit the same way.
		case R.id.btnOK:
			// Checks run in order, and the first failure shows its toast and stops: an empty name
			// is reported even when the phone field is also empty.
			if (realNameEdit.getText().toString().trim().length()<1) 
	        {  
				Toast.makeText(this, "请输入真实姓名！", Toast.LENGTH_SHORT).show();
			    break;
	        }
			
			if (phoneNumberEdit.getText().toString().trim().length()<1) 
	        {  
				Toast.makeText(this, "请输入联系手机号码！", Toast.LENGTH_SHORT).show();
			    break;
	        }
			
			// Format is checked on the trimmed text after the emptiness check, so blank input
			// never reaches isPhoneNumber.
			if (!AppUtils.isPhoneNumber(phoneNumberEdit.getText().toString().trim())) 
			{
				Toast.makeText(mContext, "请输入正确的手机号码。", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if (!photoSelected) 
	        {  
				Toast.makeText(this, "请选择证件图片！", Toast.LENGTH_SHORT).show();
			    break;
	        }
			
			// The same path prepareBindFile uses for the cropped image.
			myglobal.bindPhotoPath = MyGlobal.imageDir+"bind_portrait.jpg";
			View focusView = getCurrentFocus();
			// The keyboard is hidden only if a view holds focus, since getCurrentFocus can return
			// null.
			if (focusView != null)
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusView.getWindowToken(), 0);
			
			// The flag is set before the request is issued.
			if (!(getThread_flag())) 
			{
				setThread_flag(true);
				RequestParams params = new RequestParams();
				params.put("realName", realNameEdit.getText().toString().trim());
				// Global copy of the bind type kept as a string, matching the bindType parameter.
				myglobal.bindPhotoId=""+bindType;
				params.put("bindType", ""+bindType);
				params.put("bindInfo", phoneNumber);
				params.put("phoneNumber2", phoneNumberEdit.getText().toString().trim());
				params.put("remark", remarkEdit.getText().toString().trim());
				ApiRequest apiRequest = new ApiRequest();
				apiRequest.request(this, 517, params, resultHandler);
				if (this.waitingBox!=null) 
					this.waitingBox.setVisibility(View.VISIBLE);
	        }
		    
		    break;
			
		case R.id.ivPhoto:			
			showPhotoChooser();
			break;
						
		default:
			break;
		}
	}
	
	
	public void clearEditFocus()
	{
		realNameEdit.clearFocus();
		phoneNumberEdit.clearFocus();
		remarkEdit.clearFocus();
	}
	
	
	public void showPhotoChooser()
	{
		clearEditFocus();
		Intent intentAction = new Intent(this, ActionSheetActivity.class);
		ArrayList<ActionItem> actionList = new ArrayList<ActionItem>();
		// Only action 1000 (camera) is offered; onActivityResult maps 1000 to the camera and 1001
		// to the gallery picker.
		actionList.add(new ActionItem(1000, "拍  照", 0));
		intentAction.putParcelableArrayListExtra("actionList", actionList);
		intentAction.putExtra("actionList", actionList);
		startActivityForResult(intentAction, 421);
	}
	
	
	public void ensureTempFile() {
		if (tempPhotoFile == null) {	
			// Lives in app-private storage as mxh_temp.jpg, and the null check keeps repeated
			// calls from replacing it.
			tempPhotoFile = new File(getFilesDir(), "mxh_temp.jpg");
		}
	}

	
	public void prepareBindFile() {
		// Rebuilt on each call from MyGlobal.imageDir; the name matches bindPhotoPath set on
		// submit.
		bindPhotoFile = new File(MyGlobal.imageDir, "bind_portrait.jpg");
	}

	
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// Camera output is directed at the app's content provider URI, and the result comes
			// back as request 2.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, InternalStorageContentProvider.CONTENT_URI);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "未找到相机应用！", Toast.LENGTH_SHORT).show();
		}
	}

	
	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}
	
	
	private void cropPhoto(String sourcePath, String destPath) {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", sourcePath);
		intent.putExtra("dest-path", destPath);
		intent.putExtra("scale", true);
		// Equal aspect values request a square crop.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("originalEnabled", false);
		startActivityForResult(intent, 3);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Runs before the result-code check, so the temp file is removed even when cropping is
		// cancelled.
		if (requestCode == 3 && tempPhotoFile != null)
			tempPhotoFile.delete();

		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			case 1:
				try {
					prepareBindFile();

					// The picked image is copied into bindPhotoFile and cropped in place; any
					// failure, including null data, ends in the read-failure toast.
					StreamUtil.copyToFile(getContentResolver().openInputStream(data.getData()), bindPhotoFile);

					cropPhoto(bindPhotoFile.getPath(), bindPhotoFile.getPath());
				} catch (Exception e) {
					Toast.makeText(this, "图片读取失败！", Toast.LENGTH_SHORT).show();
				}
				
				break;

			case 2:
				try {
					prepareBindFile();
					// Crops from the temp file into bindPhotoFile; the temp file is deleted when
					// this crop returns.
					cropPhoto(tempPhotoFile.getPath(), bindPhotoFile.getPath());
				} catch (Exception e) {}
				
				break;

			case 3:
				// Path of the cropped image returned by CropImage; a null path leaves
				// photoSelected unchanged.
				String path = data.getStringExtra("image-path");
				if (path != null) {
					{
						photoSelected = true;
						
						// Drop stale cached copies so the freshly cropped image is shown
						String uri = Uri.fromFile(new File(path)).toString();
						MemoryCacheUtil.removeFromCache(uri, imageLoader.getMemoryCache());
						DiscCacheUtil.removeFromCache(uri, imageLoader.getDiscCache());
						((UIBaseActivity) mContext).imageLoader.displayImage(uri, userAvatar,((UIBaseActivity) mContext).optionsFile);
					}					
				}

				break;

			case 421:
				{
					// A missing selection reads as 0 and matches neither action.
					int nAction = data.getIntExtra("selected", 0);
					if (nAction==1000) 
					{
						takePhoto();
					}
					else if (nAction==1001) 
					{
						pickPhoto();
					}
				}
				
				break;

			default:
				break;
			}
		}
	}	
	

}
