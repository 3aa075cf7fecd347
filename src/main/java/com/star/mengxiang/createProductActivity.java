/*
 * Edits the product held in myglobal.productItem and its detail image list
 * myglobal.productImageList, as a new listing or as an edit depending on the call_type extra.
 * Pickers, option dialogs and the location screen write straight into productItem. Images go from
 * an action sheet (request 421) to the camera (2) or gallery (1), then to the cropper (3), and the
 * cropped file is uploaded with request 392, 393 or 394. Every ApiRequest here replies to
 * resultHandler, and the base activity's thread flag is set first so taps made during a pending
 * request are ignored.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.baidumap.GetLocationActivity;
import org.selrivo.crop.CropImage;
import org.selrivo.crop.StreamUtil;
import org.selrivo.crop.InternalStorageContentProvider;
import org.selrivo.items.ActionItem;
import org.selrivo.listview.HorizontalListView;
import org.selrivo.listview.HorizontalItemAdapter;

public class createProductActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * These are the values of the call_type extra. Only equality with CALL_TYPE_CREATE is tested,
	 * so any other value is handled as an edit.
	 */
	static public int CALL_TYPE_CREATE =0;
	static public int CALL_TYPE_EDIT = 1;

	/**
	 * Sets which image the next cropped picture is for: 0 is the main image (1:1 crop, request
	 * 392), 1 adds a detail image (4:3, request 393), and 2 replaces the detail image at
	 * imageIndex (4:3, request 394).
	 */
	int 	pictureMode = 0;
	
    /**
     * Fixed-name camera target chosen once by prepareCameraFile, so each new shot overwrites the
     * previous one.
     */
    private File cameraTempFile = null;
    /**
     * Timestamped file in MyGlobal.imageDir that the cropper reads or writes; createCroppedFile
     * replaces it for each pick or shot.
     */
    private File croppedFile    = null;
    private String photoFileName="";

    /**
     * The option arrays are indexed by the stored code. The dialogs save the tapped position, and
     * fillFormFromProduct maps codes back to text, so reordering entries changes what saved codes
     * mean.
     */
    final String []saleRangeOptions = 
    		new String[]{"任意范围可拍","同城可拍","10公里内可拍"};
    final String []productTypeOptions = 
    		new String[]{
    			"护肤、彩妆、香水、个人护理",
    			"箱包、配件、首饰、小物品",
    			"衣服、鞋帽",
    			"家居日用、家用电器、家居家纺",
    			"手机、相机、笔记本、数码电器",
    			"图书音像、文体乐器、工作学习",
    			"餐饭美食、体闲娱乐、吃喝玩乐",
    			"母婴用品、玩具、小朋友相关",
    			"烟酒、保健品、吃货的小零食",
    			"优惠卡券、票务、虚拟品、服务",
    			"其他分类"};
    final String []deliveryTypeOptions = 
    		new String[]{"买家自取", "卖家送货", "卖家包邮", "快递到付"};
	
	LinearLayout iconLayout,productTypeLayout,startDateLayout,endDateLayout,positionLayout,
	sendTypeLayout,rangeLayout;
	ImageView 	 iconView;
	TextView 	 productTypeView,startDateView,endDateView,positionView,
	sendTypeView,rangeView;
	
	int callType =0;
	
	EditText nameInput,descInput,priceInput;
	HorizontalListView imageList;
	HorizontalItemAdapter imageAdapter;
	
	String			productId = "";
	/**
	 * Holds the path of a detail image being deleted so it can be passed on as
	 * myglobal.firstParam.
	 */
	String 			deletedImagePath = "";
	/**
	 * Position of the detail image last tapped, read by the view, delete and replace paths.
	 */
	int 			imageIndex =0;
	/**
	 * Old path of a replaced detail image, sent as myglobal.secondParam with request 394.
	 */
	String			replacedImagePath = "";
	/**
	 * Seeds for the date pickers, with zero-based months as Calendar and DatePickerDialog use
	 * them; initDateFields and dateSetListener keep these in step with the product's date strings.
	 */
	int 			startYear,startMonth,startDay;
	int 			endYear,endMonth,endDay;
	/**
	 * A value of 0 sends the next picked date to the start date, and 1 sends it to the end date.
	 */
	int 			dateTarget = 0;
	boolean			publishCounted=false;
	/**
	 * Comes from the started extra; when true, the price field is disabled and both date rows
	 * ignore taps.
	 */
	boolean			isStarted = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // This call has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_product_activity);

        RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        
        Intent it = getIntent();
        
        callType = it.getIntExtra("call_type", CALL_TYPE_CREATE);
        // This is null when the intent carries no productIdx extra.
        productId = it.getStringExtra("productIdx");
        isStarted= it.getBooleanExtra("started", false);
        
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (callType ==CALL_TYPE_CREATE) {
        	tvTitle.setText("发布新宝贝");
        }
        else 
        	tvTitle.setText("编辑宝贝");
        
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// Kept above sibling views and hidden until a request starts.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		nameInput = (EditText) findViewById(R.id.etName);
		descInput = (EditText) findViewById(R.id.etDesc);
		priceInput = (EditText) findViewById(R.id.etStartPrice);
		priceInput.setFilters(new InputFilter[]{new DecimalInputFilter(this, Boolean.FALSE, Boolean.TRUE)});
		
		iconLayout = (LinearLayout) findViewById(R.id.loIcon);
		productTypeLayout = (LinearLayout) findViewById(R.id.loProductType);
		startDateLayout = (LinearLayout) findViewById(R.id.loStartDate);
		endDateLayout = (LinearLayout) findViewById(R.id.loEndDate);
		positionLayout =(LinearLayout) findViewById(R.id.loPosition);
		sendTypeLayout = (LinearLayout) findViewById(R.id.loSendType);
		rangeLayout = (LinearLayout) findViewById(R.id.loRange);
		
		iconLayout.setOnClickListener(this);
		productTypeLayout.setOnClickListener(this);
		startDateLayout.setOnClickListener(this);
		endDateLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		sendTypeLayout.setOnClickListener(this);
		rangeLayout.setOnClickListener(this);
		
		iconView = (ImageView) findViewById(R.id.ivIcon);
		productTypeView = (TextView) findViewById(R.id.tvProductType);
		startDateView = (TextView) findViewById(R.id.tvStartDate);
		endDateView = (TextView) findViewById(R.id.tvEndDate);
		positionView = (TextView) findViewById(R.id.tvPosition);
		sendTypeView = (TextView) findViewById(R.id.tvSendType);
		rangeView = (TextView) findViewById(R.id.tvRange);
		
		if (isStarted){
			//当拍卖已经开始时，不能更改开始时间和开始价格
			priceInput.setEnabled(false);
		}else
			priceInput.setEnabled(true);

		imageList = (HorizontalListView) findViewById(R.id.lvImage);
		imageAdapter = new HorizontalItemAdapter(
				mContext,"mproduct_photo",myglobal.productImageList);
		imageList.setAdapter(imageAdapter);
		imageList.setOnItemClickListener(
        		new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					      if (position>=0 ) {
			    			imageIndex =position;
			    			Intent itt = new Intent(mContext,ActionSheetActivity.class);
			    			ArrayList<ActionItem> mActionList = new ArrayList<ActionItem>();
			    	        mActionList.add(new ActionItem(1000, "拍  照", 0));
			    	        mActionList.add(new ActionItem(1001, "选择本地图片",1));
			    	        mActionList.add(new ActionItem(1002, "查看图片",2));
			    	        mActionList.add(new ActionItem(1003, "删除图片",3));
			    	        
			    	        itt.putParcelableArrayListExtra("actionList",
			    	                (ArrayList<? extends Parcelable>) mActionList);
			    			itt.putExtra("actionList",mActionList);
			    			// The chosen action returns through onActivityResult case 421.
			    			startActivityForResult(itt,421);
			    			// Setting the mode after the launch still works because the result
			    			// arrives later. A position equal to the list size (one past the last
			    			// image) means adding, mode 1, and any other position means replacing,
			    			// mode 2. With three images, position 3 adds and position 1 replaces.
			    			pictureMode = position == myglobal.productImageList.size() ? 1 : 2;
					      }
						
					}
				});
		
		Button btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);
		if (callType ==CALL_TYPE_CREATE) {
        	btnOK.setText("发  布");
        }
        else 
        	btnOK.setText("保  存");
		
	      
        // The views must be bound above before fillFormFromProduct writes into them.
        fillFormFromProduct();
        prepareCameraFile();
        
        initOptionButton();
        initDateFields();

	}
	
	/**
	 * Seeds the picker fields. The start is the product's start date, or today when that is empty.
	 * The end is the product's end date, or, when that is empty, one month after the start just
	 * computed, because c still holds the start. A start on the 15th of month M therefore gives an
	 * end on the 15th of month M+1.
	 */
	private void initDateFields() {
		Calendar c = Calendar.getInstance();
		if (myglobal.productItem.getSaleStartDate().equals("")){
			c.setTime(new Date());
		}else
			c.setTime(AppUtils.parseDate(myglobal.productItem.getSaleStartDate()));

		startYear   = c.get(Calendar.YEAR);
		startMonth  = c.get(Calendar.MONTH);
		startDay    = c.get(Calendar.DAY_OF_MONTH);
		// end date
		if (myglobal.productItem.getSaleEndDate().equals("")){
			c.add(Calendar.MONTH, +1);
		}else
			c.setTime(AppUtils.parseDate(myglobal.productItem.getSaleEndDate()));
		
		endYear   = c.get(Calendar.YEAR);
		endMonth  = c.get(Calendar.MONTH);
		endDay    = c.get(Calendar.DAY_OF_MONTH);

	}
	
	/**
	 * Sets up loOption, a second submit control that onClick handles the same way as btnOK.
	 */
	private void initOptionButton(){
    	RelativeLayout loOption = (RelativeLayout) findViewById(R.id.loOption);
    	loOption.setOnClickListener(this);
    	
    	TextView tvOption = (TextView) findViewById(R.id.btnOption);
    	tvOption.setBackgroundResource(R.drawable.btn_main);
    	if (callType ==CALL_TYPE_CREATE) {
        	tvOption.setText("发布");
        }
        else 
        	tvOption.setText("保存");
    	tvOption.setVisibility(View.VISIBLE);
    }
	
	

	/**
	 * Copies productItem into the views. A code outside its option array shows as empty text
	 * instead of throwing, so a productType of 11 or -1 leaves the type row blank.
	 */
	private void fillFormFromProduct() {
		
		String imgUrl = ApiRequest.buildResizeUrl("mproduct", myglobal.productItem.getMainImage(), 
				(int)mContext.getResources().getDimension(R.dimen.productSize), 0);
		imageLoader.displayImage(imgUrl, iconView,optionsIcon);
		
		nameInput.setText(myglobal.productItem.getProductName());
		descInput.setText(myglobal.productItem.getProductRemark());
		priceInput.setText(AppUtils.formatNumber( myglobal.productItem.getStartPrice() )+"");

		String productTypeText ="";
		if (myglobal.productItem.getProductType()>=0 &&myglobal.productItem.getProductType()<productTypeOptions.length){
			productTypeText = productTypeOptions[ myglobal.productItem.getProductType()];
		}
		productTypeView.setText( productTypeText);
		startDateView.setText(myglobal.productItem.getSaleStartDate());
		endDateView.setText(myglobal.productItem.getSaleEndDate());
		positionView.setText( myglobal.productItem.getLocation());
		
		String deliveryText ="";
		if (myglobal.productItem.getDeliveryType()>=0 &&myglobal.productItem.getDeliveryType()<deliveryTypeOptions.length){
			deliveryText = deliveryTypeOptions[ myglobal.productItem.getDeliveryType()];
		}
		sendTypeView.setText( deliveryText );
		
		String saleRangeText = "";
		if (myglobal.productItem.getSaleRange()>=0 &&myglobal.productItem.getSaleRange()<saleRangeOptions.length){
			saleRangeText = saleRangeOptions[ myglobal.productItem.getSaleRange()];
		}
		rangeView.setText( saleRangeText);
		
	}

	/**
	 * Picks the camera output file once, on external storage when it is mounted and in the app's
	 * files directory otherwise. Later calls keep that first choice.
	 */
	public void prepareCameraFile() {
        if (cameraTempFile==null) {
	        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	            cameraTempFile = new File(Environment.getExternalStorageDirectory(), "mxh_temp.jpg");
	        } else {
	            cameraTempFile = new File(getFilesDir(),"mxh_temp.jpg");
	        }}
	}

	/**
	 * Builds a new target named mp_ plus a 14-digit timestamp at one-second resolution plus .jpg.
	 * Two picks within the same second therefore share one file.
	 */
	public void createCroppedFile(){
        photoFileName ="";
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = dateFormat.format(new Date());
        photoFileName +="mp_" + timestamp;
        photoFileName +=".jpg";
        
		croppedFile = new File(MyGlobal.imageDir,photoFileName);
	}
	
	/**
	 * Launches the camera. It writes into cameraTempFile when external storage is mounted and into
	 * the internal content provider's URI otherwise, and the result returns as request 2.
	 */
	private void openCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            String state = Environment.getExternalStorageState();
        	Uri mImageCaptureUri;
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(cameraTempFile);
            }
            else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
        	Toast.makeText(this, "找不到相机应用！", Toast.LENGTH_SHORT).show();
        }
	}
	
	private void openGallery()
    {
        // The picked image's URI comes back in the result data of request 1.
        Intent i = new     Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, 1);    //Open Gallery
    }
	
	/**
	 * Opens the cropper on srcPath and has it write to destPath. It uses 1:1 for the main image
	 * (mode 0) and 4:3 for detail images, and the output path returns as request 3.
	 */
	private void startCrop(String srcPath, String destPath) {
		Intent it = new Intent(this, CropImage.class);
		it.putExtra("image-path", srcPath);
		it.putExtra("dest-path", destPath);
        it.putExtra("scale", true);
		
		if (pictureMode ==0){
	        it.putExtra("aspectX", 1);
	        it.putExtra("aspectY", 1);
	        it.putExtra("originalEnabled", false);
		}else{
	        it.putExtra("aspectX", 4);
	        it.putExtra("aspectY", 3);
	        it.putExtra("originalEnabled", false);
		}
        startActivityForResult(it, 3);
	}
	
	/**
	 * All submit, picture and date actions funnel through here, and each row's id picks its picker
	 * or dialog.
	 */
	@Override
	public void onClick(View v) {
    	switch(v.getId())
    	{
    	case R.id.btnBack:
    		finish();
    		break;

    	case R.id.btnOK:
    	case R.id.loOption:
    		// Ignored while any request is pending.
    		if (!getThread_flag()){
    			setThread_flag(true);
            	ApiRequest apiRq = new ApiRequest();
            	// Request 475 runs first; its handler then calls submitProduct.
            	apiRq.request(mContext,475, null,resultHandler);

    			if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
    		}
    		break;
    	case R.id.loIcon:
    		if (!getThread_flag()){
    			// Switches to main-image mode. The preview entry is offered only when the product
    			// already has a main image.
    			pictureMode =0;
    			Intent itt = new Intent(this,ActionSheetActivity.class);
    			ArrayList<ActionItem> mActionList = new ArrayList<ActionItem>();

				if (! myglobal.productItem.getMainImage().equals("")){
	    	        mActionList.add(new ActionItem(1004, "预  览", 0));
				}
    	        mActionList.add(new ActionItem(1000, "拍  照", 0));
    	        mActionList.add(new ActionItem(1001, "选择本地图片",1));
    	        
    	        itt.putParcelableArrayListExtra("actionList",
    	                (ArrayList<? extends Parcelable>) mActionList);
    			itt.putExtra("actionList",mActionList);
    			startActivityForResult(itt,421);
    		}
    		break;
    	case R.id.loRange:
    		showSaleRangeDialog();
    		break;
    	case R.id.loStartDate:
    		// Both dates are locked once the sale has started.
    		if (!isStarted){
    			dateTarget =0;
	    		// showDialog creates each dialog once through onCreateDialog and then reuses it,
	    		// so the seed dates apply only to its first showing.
	    		showDialog(0);
    		}
    		break;
    	case R.id.loEndDate:
    		if (!isStarted){
    			dateTarget =1;
	    		showDialog(1);
    		}
    		break;
    	case R.id.loProductType:
    		showProductTypeDialog();
    		break;
    	case R.id.loPosition:
	        Intent itt = new Intent(mContext,GetLocationActivity.class);
	        // The chosen place returns as request 21.
	        startActivityForResult(itt,21);

    		break;
    	case R.id.loSendType:
    		showDeliveryTypeDialog();
    		break;
    	}

	}

	/**
	 * Stores a picked date in the field that dateTarget names, joining year, month and day with
	 * AppUtils.SPLITTER and no zero padding. The picker's zero-based month is shifted by one, so
	 * month index 2 and day 5 give the year, SPLITTER, "3", SPLITTER, "5".
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener =
			new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
	        
			String dateStr = year+AppUtils.SPLITTER+(monthOfYear+1)+AppUtils.SPLITTER+dayOfMonth;
			if (dateTarget == 0) { // start date
				startYear=year;
				startMonth=monthOfYear;
				startDay=dayOfMonth;
				myglobal.productItem.setSaleStartDate(dateStr);
			}else{
				endYear=year;
				endMonth=monthOfYear;
				endDay=dayOfMonth;
				myglobal.productItem.setSaleEndDate(dateStr);
			}
			// Both views are refreshed, so the date that was not picked still shows its stored
			// value.
			startDateView.setText(myglobal.productItem.getSaleStartDate());
			endDateView.setText(myglobal.productItem.getSaleEndDate());
		}
	};
	
	/**
	 * Checks the form in a fixed order and shows only the first failing check's toast. When every
	 * check passes, it sends request 390 with the form fields. Name and description are checked
	 * for emptiness only, without trimming.
	 */
	final void submitProduct(){
		if (nameInput.getText().toString().equals("")) {
        	Toast.makeText(this, "请输入宝贝名称！", Toast.LENGTH_SHORT).show(); 
        }else
		if (descInput.getText().toString().equals("")) {
        	Toast.makeText(this, "请输入宝贝描述！", Toast.LENGTH_SHORT).show(); 
        }else
        if (priceInput.getText().toString().equals("")|| 
        	AppUtils.parseDoubleSafe(priceInput.getText().toString())==0) {
        	Toast.makeText(this, "请输入开始价格！", Toast.LENGTH_SHORT).show(); 
        }else
        if (AppUtils.parseDoubleSafe(priceInput.getText().toString().trim())<0.001) {
        	Toast.makeText(this, "最小价格为0.001 枚，请重新输入！", Toast.LENGTH_SHORT).show(); 
        }else
        
  		if (myglobal.productItem.getSaleStartDate().equals("")) {
        	Toast.makeText(this, "请输入开始日期！", Toast.LENGTH_SHORT).show(); 
        }else
        if (myglobal.productItem.getSaleEndDate().equals("")) {
        	Toast.makeText(this, "请输入结束日期！", Toast.LENGTH_SHORT).show(); 
        }else
  		if (myglobal.productItem.getLatitude()==0 ||myglobal.productItem.getLongitude()==0) {
        	Toast.makeText(this, "请输入地址！", Toast.LENGTH_SHORT).show(); 
        }else
        if (myglobal.productItem.getMainImage().equals("")) {
        	Toast.makeText(this, "请上传图标！", Toast.LENGTH_SHORT).show(); 
        }else
        if (myglobal.productImageList.size()==0) {
        	Toast.makeText(this, "请上传详细图片！", Toast.LENGTH_SHORT).show(); 
        }else
		if (!getThread_flag()){
			setThread_flag(true);
			
			// Hides the keyboard only when some view has focus, because the window token comes
			// from that view.
			InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null)
            	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

    		// The product id travels in myglobal.firstParam rather than in params.
    		myglobal.firstParam=myglobal.productItem.getProductIdx();

        	ApiRequest apiRq = new ApiRequest();
        	
        	RequestParams params = new RequestParams();
        	params.put("productName", nameInput.getText().toString());
        	params.put("productRemark", descInput.getText().toString());
        	params.put("startPrice", AppUtils.padDecimals(priceInput.getText().toString(), 3));
        	params.put("longitude", myglobal.productItem.getLongitude()+"");
        	params.put("latitude", myglobal.productItem.getLatitude()+"");
        	params.put("location", myglobal.productItem.getLocation());
        	params.put("saleStartDate", myglobal.productItem.getSaleStartDate());
        	params.put("saleEndDate", myglobal.productItem.getSaleEndDate());
        	params.put("saleRange", myglobal.productItem.getSaleRange()+"");
        	params.put("deliveryType", myglobal.productItem.getDeliveryType()+"");
        	params.put("productType", myglobal.productItem.getProductType()+"");
        	
        	apiRq.request(this,390, params,resultHandler);
        	if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
		}
	}


    /**
     * Builds the date picker for dialog id 0 (start) or 1 (end) from the seed fields. Any other id
     * yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dlg = null;
        switch (id) {
        case 0:// For start date
            dlg = new DatePickerDialog(this,
                        dateSetListener,
                        startYear, startMonth, startDay);
            break;
        case 1:// For end date
            dlg = new DatePickerDialog(this,
                        dateSetListener,
                        endYear, endMonth, endDay);
            break;
        }
        return dlg;
    }
	
	
	/**
	 * Continues the flows started by onClick and the image list, keyed by request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled or failed result changes nothing.
		if (resultCode != RESULT_OK) return;
	    
	    switch (requestCode) {
	      // For a gallery pick, the image is copied into a new croppedFile, and the cropper then
	      // overwrites it in place. Any exception, such as one from missing result data, deletes
	      // the partial copy and shows a read error.
	      case 1: {// pick picture case
	    	try{
				createCroppedFile();
				
				StreamUtil.copyToFile(getContentResolver().openInputStream(intent.getData()), croppedFile);
	
				startCrop(croppedFile.getPath(), croppedFile.getPath());
	    	}catch(Exception e){
	    		if (croppedFile!=null) croppedFile.delete();
	    		Toast.makeText(this, "不能读取图片！", Toast.LENGTH_SHORT).show();
	    		
	    	}

	        break;
	      }// case 1
	      // For a camera shot, the picture is cropped from cameraTempFile into a new croppedFile.
	      // Exceptions are dropped without a message.
	      case 2: {// take picture case
			try{
				createCroppedFile();

		        startCrop(cameraTempFile.getPath(), croppedFile.getPath());
	    	}catch(Exception e){
	    		
	    	}
	        break;
	      }// case 2
	      // For a cropper result, the local file URI is shown or listed at once. The upload
	      // request carries the local path in firstParam and the product id in thirdParam.
	      case 3: {
	        String outputFilePath = intent.getStringExtra("image-path");
	        if (outputFilePath != null) {
	        	String imgUrl = Uri.fromFile(new File(outputFilePath)) 
	        			.toString();
	    		myglobal.firstParam=outputFilePath;
	    		myglobal.thirdParam=myglobal.productItem.getProductIdx();
	    		
	    		setThread_flag(true);
	        	ApiRequest apiRq = new ApiRequest();
	    		
	        	if (pictureMode==0){// main image of product
	        		imageLoader.displayImage(imgUrl, iconView,optionsIcon);
	    			// The upload name joins member id and product id, so member 7 and product 12
	    			// give 7_12.jpg. pageHandler's success branches delete that same name from
	    			// MyGlobal.imageDir.
	    			myglobal.secondParam = myglobal.memberInfo.getMemberIdx()+"_"+myglobal.productItem.getProductIdx()+".jpg";
	            	apiRq.request(this,392, null,resultHandler);
	        		
	        	}else
	        	if (pictureMode==1){// add picture case
	        		myglobal.productImageList.add(imgUrl);
	        		imageAdapter.notifyDataSetChanged();
	    			myglobal.secondParam = myglobal.memberInfo.getMemberIdx()+"_"+myglobal.productItem.getProductIdx()+".jpg";
	            	apiRq.request(this,393, null,resultHandler);
	        	}else
	        	if (pictureMode==2){
	        		// When the index is out of range, the replacement, the request and the waiting
	        		// box are all skipped.
	        		if (imageIndex>=0 && imageIndex<myglobal.productImageList.size())	{
	        			replacedImagePath = myglobal.productImageList.get(imageIndex);
	        			myglobal.productImageList.set(imageIndex, imgUrl);
	        			imageAdapter.notifyDataSetChanged();
	        			// For a replacement, secondParam holds the old image path rather than a
	        			// built file name.
	        			myglobal.secondParam = replacedImagePath;
		            	apiRq.request(this,394, null,resultHandler);
	        		}else
	        			break;
	        	}
	        	if (waitingBox!=null) waitingBox.setVisibility(View.VISIBLE);
	    	}
	        break;
	      }// case 3
	      // Location result. Missing coordinates default to 0, and submitProduct treats a latitude
	      // or longitude of exactly 0 as no address.
	      case 21: 
	    	  double longitude = intent.getDoubleExtra("longitude", 0);
	    	  double latitude = intent.getDoubleExtra("latitude", 0);
	    	  String location = intent.getStringExtra("location");

	    	  myglobal.productItem.setLatitude(latitude);
	    	  myglobal.productItem.setLongitude(longitude);
	    	  myglobal.productItem.setLocation(location);
	    	  positionView.setText( myglobal.productItem.getLocation());
	    	  break;
	      
	      case 421: 
		      {
		    	  // These codes match the ActionItem ids built for the sheet. A missing selection
		    	  // reads as 0 and matches none of them.
		    	  int selected = intent.getIntExtra("selected", 0);
		    	  if (selected==1000) {
		    		  	openCamera();
		    	  }else
	    		  if (selected==1001) {
		    		  openGallery();
	    		  }else
		    		  if (selected==1002) {
				    		Intent itt = new Intent(mContext,ImageViewActivity.class);
				    		itt.putExtra("call_type",9);
				    		itt.putExtra("index", imageIndex);
				    		startActivity(itt);
			    	  }else
			    		  if (selected==1003) {
			    			  // Deletion waits for the confirm dialog's first button, and the
			    			  // second button has no listener.
			    			  if (imageIndex>=0 && imageIndex<myglobal.productImageList.size()) {
					    			AppUtils.showTwoButtonDialog(mContext, "提示", "你要删除该图片吗？"
					    				      ,"是", "否" ,new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface arg0, int arg1) {
													// Removes the entry locally first, then sends
													// request 395 with the removed path in firstParam.
													deletedImagePath = myglobal.productImageList.get(imageIndex);
													myglobal.productImageList.remove(imageIndex);
									        		imageAdapter.notifyDataSetChanged();
									    			myglobal.firstParam = deletedImagePath;
									            	ApiRequest apiRq = new ApiRequest();
									            	apiRq.request(mContext,395, null,resultHandler);
												}
											}, null);
					    				  
			    			  }
			    	  }else
			    		  if (selected==1004) {
					    		Intent itt = new Intent(mContext,ImageViewActivity.class);
					    		itt.putExtra("call_type",10);
					    		itt.putExtra("url", myglobal.productItem.getMainImage());
					    		startActivity(itt);
				    	  }
			      }
		      break;
	      
	    }// switch
	}

    /**
     * Each option dialog saves the tapped position as the product's code and shows its text, and
     * cancel just closes the dialog.
     */
    void showSaleRangeDialog(){
        new AlertDialog.Builder(this)
        .setTitle("选择竞拍范围")
        .setItems(saleRangeOptions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				myglobal.productItem.setSaleRange(which);
				rangeView.setText(saleRangeOptions[which]);
			}
		})
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.create().show();

        
    }

    /**
     * The product type codes run from 0 to 10, following the order of the 11 entries.
     */
    void showProductTypeDialog(){
        new AlertDialog.Builder(this)
        .setTitle("选择宝贝类别")
        .setItems(productTypeOptions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				myglobal.productItem.setProductType(which);
				productTypeView.setText(productTypeOptions[which]);
			}
		})
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.create().show();
    }
    
    /**
     * The delivery codes run from 0 to 3, in deliveryTypeOptions order.
     */
    void showDeliveryTypeDialog(){
        new AlertDialog.Builder(this)
        .setTitle("选择交付方式")
        .setItems(deliveryTypeOptions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				myglobal.productItem.setDeliveryType(which);
				sendTypeView.setText(deliveryTypeOptions[which]);
			}
		})
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.create().show();
    }
    
    /**
     * Every ApiRequest sent from this activity passes this handler to receive its reply.
     */
    Handler resultHandler = new ProductResultHandler(this);

    /**
     * Reads type, state and content from the message bundle. State 1 shows a network error toast,
     * state 2 a receive error toast, and state 0 runs the success branch.
     */
    Handler pageHandler = new Handler() {
    	
    	public void handleMessage(Message msg) {
          	int mstype = msg.getData().getInt("type");
        	int state = msg.getData().getInt("state");
        	String content = msg.getData().getString("content");
        	switch(mstype){
        	case 475: 
        		if (waitingBox!=null) waitingBox.setVisibility(View.GONE);
        		setThread_flag(false);
         	   
	   		if (state==1){
	   			Toast toast = Toast.makeText(getApplicationContext(),
	   					"网络错误请检查网络设置。",
	   					Toast.LENGTH_SHORT);
	   			toast.show();// 显示toast   
	   			return;   			
	    		}else
	    			if (state==2){
	   			Toast toast = Toast.makeText(getApplicationContext(),
	 	    					"不能收取数据！",
	 	    					Toast.LENGTH_SHORT);
	 	    		toast.show();// 显示toast   
	 	    		return;
	 	    	}else
	    	   if (state==0){

	 	    	   // On success for 475, a new product with join flag 0 opens the product list
	 	    	   // only when bJumpMode is 1. A new product with any other join flag opens the
	 	    	   // join screen when bJumpMode is 1, and the main screen otherwise. An edit
	 	    	   // always returns to the product list.
	 	    	   if (callType ==CALL_TYPE_CREATE) {
				   		if (myglobal.productItem.getJoinFlag()==0){
					   		if (myglobal.bJumpMode ==1) {
					   			Intent itt = new Intent (mContext,myProductActivity.class);
					   			startActivity(itt);
					   			myglobal.bJumpMode =0;
					   		}
				   		}else{
				    		if (myglobal.bJumpMode ==1) {
						   		Intent itt = new Intent (mContext,productJoinActivity.class);
							   	Bundle bundle = new Bundle();
							   	// The global firstParam is reused as the created product's id
							   	// before it is handed to the join screen.
							   	myglobal.productItem.setProductIdx(myglobal.firstParam);
							   	bundle.putSerializable("productItem", (Serializable) myglobal.productItem);
							   	itt.putExtras(bundle);
						   		startActivity(itt);
						   		myglobal.bJumpMode =0;
					    	}
					   		else
					   			startActivity(new Intent(mContext,mainActivity.class));
				    	}
	 	    	   }else{
			   			startActivity(new Intent(mContext,myProductActivity.class));
				    	}
	    	   	} 
            	break;
        	case 390: 
        	case 392: 
        	case 393: 
        		if (waitingBox!=null) waitingBox.setVisibility(View.GONE);
        		setThread_flag(false);
         	   
	   		if (state==1){
	   			Toast toast = Toast.makeText(getApplicationContext(),
	   					"网络错误请检查网络设置。",
	   					Toast.LENGTH_SHORT);
	   			toast.show();// 显示toast   
	   			return;   			
	    		}else
	    			if (state==2){
	   			Toast toast = Toast.makeText(getApplicationContext(),
	 	    					"不能收取数据！",
	 	    					Toast.LENGTH_SHORT);
	 	    		toast.show();// 显示toast   
	 	    		return;
	 	    	}else
	    	   if (state==0){

	 	    	   myglobal.bJumpMode =0;
	 	    	   
	 	    	   // A successful submit in create mode records aJumpMode as 3.
	 	    	   if (mstype ==390) {
		    		   if (callType ==CALL_TYPE_CREATE) 
	 	    		   myglobal.aJumpMode =3;
	 	    	   }
	 	    	   
			    	// After a submit, a new product with join flag 0 opens the product list, and
			    	// an edit also returns to the product list.
			    	if (mstype ==390) {
			    		if (callType ==CALL_TYPE_CREATE) {
					   		if (myglobal.productItem.getJoinFlag()==0){
					   			 startActivity(new Intent(mContext,myProductActivity.class));
					   		}
					   		else{
					    		if (myglobal.bJumpMode ==1) {
							   		Intent itt = new Intent(mContext,productJoinActivity.class);
								   	Bundle bundle = new Bundle();
								   	bundle.putSerializable("productItem", (Serializable) myglobal.productItem);
								   	itt.putExtras(bundle);
							   		startActivity(itt);
							   		myglobal.bJumpMode =0;
							   		finish();
						    	}
					   		else
					    		startActivity(new Intent(mContext,mainActivity.class));
					    	}
		    		   }else
   	 	    			   startActivity(new Intent(mContext,myProductActivity.class));
		    	   }else
		    		   if (mstype ==392){// main image ok  
				    	   try{
				    		   String tn = myglobal.memberInfo.getMemberIdx()+"_"+myglobal.productItem.getProductIdx();
							    File file = new File(MyGlobal.imageDir,tn+".jpg");
							    if (file!=null) file.delete();
				    	   }catch(Exception e){
				    		   
				    	   }
				    	   myglobal.productItem.setMainImage(myglobal.requestFileName);// set image url
				    	   
				    	   
				       	}else
				       	if (mstype ==393) {// picture image ok
					    	 try{
					    		   String tn = myglobal.memberInfo.getMemberIdx()+"_"+myglobal.productItem.getProductIdx();
								    File file = new File(MyGlobal.imageDir,tn+".jpg");
								    if (file!=null) file.delete();
					    	   }catch(Exception e){
					    		   
					    	   }
					     } 

	    	   	} 
            	break;
        	case 394: 
        	case 395: 
        		// Replace and delete replies clear the thread flag. Only state 2 shows a toast,
        		// and success removes the local upload copy.
        		setThread_flag(false);
         	   
        		if (state==2){
   			Toast toast = Toast.makeText(getApplicationContext(),
 	    					"不能收取数据！",
 	    					Toast.LENGTH_SHORT);
 	    		toast.show();// 显示toast   
 	    		return;
        		}else
        			if (state==0){
	    	    	   try{
	    	    		   String tn = myglobal.memberInfo.getMemberIdx()+"_"+myglobal.productItem.getProductIdx();
	    				   File file = new File(MyGlobal.imageDir,tn+".jpg");
	    				   if (file!=null) file.delete();
	    	    	   }catch(Exception e){
	    	    		   
	    	    	   }
        			}
        		break;
        	}
    	}
    	

    };
}
