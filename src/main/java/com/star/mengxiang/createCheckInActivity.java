/*
 * Runs a form for creating or editing a check-in entry. onCreate reads the call type and limits
 * from the launching Intent and copies the global check-in detail into checkinData. In create mode
 * it then fills defaults from stored preferences, and populateForm, prepareTempFile,
 * setupOptionButton and parseDateTimeFields run in that order. Taps reach onClick, which validates
 * the form and starts an ApiRequest whose reply goes to requestHandler, while pickers, cropping,
 * map and city screens report back through onActivityResult, which writes into checkinData and the
 * matching views. A thread flag from the base class is set before each request and checked before
 * the next, and the waiting overlay is shown whenever a request starts.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.baidumap.GetLocationActivity;
import org.selrivo.crop.CropImage;
import org.selrivo.crop.InternalStorageContentProvider;
import org.selrivo.crop.StreamUtil;
import org.selrivo.items.ActionItem;
import org.selrivo.items.CheckinDetail;
import org.selrivo.listview.HorizontalListView;
import org.selrivo.listview.HorizontalItemAdapter;

/**
 * The activity is its own click listener, so the back button, every form row, the post and option
 * buttons and the password dialog's two buttons are all told apart by view id in onClick.
 */
public class createCheckInActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * Read from the call_type extra, defaulting to TYPE_CREATE; most branches test for
	 * TYPE_CREATE, while the location, city and started-event locks test for TYPE_EDIT.
	 */
	public static int TYPE_CREATE = 0;
	public static int TYPE_EDIT = 1;
	
	/**
	 * Label i names rangeValues[i] metres, so both arrays must keep the same length and order; the
	 * range dialog shows these labels.
	 */
	final String[] rangeItems = { "10米", "50米", "100米", "200米", "500米" };
	final int[] rangeValues = { 10, 50, 100, 200, 500 };
	
	/**
	 * Labels indexed by the integer check-in type; populateForm only shows a label when the stored
	 * type is below this array's length.
	 */
	final String[] typeItems = { "周边游", "温泉", "亲子", "约会", "DIY&体验", "运动&户外", "主题节&市集", "音乐", "戏剧", "展览", "Brunch&下午茶", "讲座沙龙", "其他" };

	LinearLayout iconLayout, startDateLayout, endDateLayout, cityLayout, checkinTypeLayout, rangeLayout,
			startTimeLayout, endTimeLayout, mode1Layout, mode2Layout, permit1Layout, permit2Layout;

	ImageView iconImage, positionImage, mode1Check, mode2Check, permit1Check, permit2Check;
	TextView startDateText, endDateText, cityText, checkinTypeText, rangeText,
			startTimeText, endTimeText, pieceAmountText, percentText, pieceUnitText;
	EditText titleEdit, detailEdit, merchantEdit,remarkEdit, totalAmountEdit, maxCountEdit, 
			positionEdit;
	
	/**
	 * Picker seeds filled by parseDateTimeFields and read by onCreateDialog; months are 0-based,
	 * as Calendar returns them.
	 */
	int startYear, startMonth, startDay, startHour, startMinute, endYear, endMonth, endDay, endHour, endMinute;
	
	HorizontalListView imageList;
	HorizontalItemAdapter imageAdapter;
	
	/**
	 * Tells the crop result which image it is for: 0 is set when the cover row is tapped, and 1
	 * and 2 send different upload requests in onActivityResult.
	 */
	int pickAction = 0;
	// 拍照Files
	private File tempPhotoFile = null;
	/**
	 * Timestamped destination of the cropped image, replaced by preparePhotoFile before each crop.
	 */
	private File cropOutputFile = null;
	private String photoFileName = "";
	
	/**
	 * Dereferenced by the btn_confirm_ok and btn_confirm_no branches of onClick, so it must exist
	 * before either of those buttons can be tapped.
	 */
	ConfirmInputDialog passwordDialog = null;
	int callType = 0;
	String tempText = "";
	int selectedImageIndex = 0;
	String tempString = "";
	int dateTarget = 0;  // 0: 起始日期, 1: 结束日期
	int timeTarget = 0;  // 0: 起始时间, 1: 结束时间
	double minAmount = 0;  // 最小发起金额
	double percent = 0;   // 分成比例, 表示为百分比, 不是小数
	int minCount = 0;  // 最小人数
	String district = "";
	String street = "";
	
	/**
	 * Working draft of the entry: onCreate fills it, pickers and result handlers write into it,
	 * and submitCheckIn reads it together with the form text.
	 */
	CheckinDetail checkinData = new CheckinDetail();

	private DatePickerDialog.OnDateSetListener dateSetListener = new CheckInDateSetListener(this);

	private TimePickerDialog.OnTimeSetListener timeSetListener = new CheckInTimeSetListener(this);

	/**
	 * Receives the replies of every ApiRequest started in this activity; each request passes it as
	 * its last argument.
	 */
	Handler requestHandler = new CheckInMessageHandler(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the call fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_checkin_activity);
        
        RelativeLayout topBarBack;
		topBarBack = (RelativeLayout) findViewById(R.id.btnBack);
		topBarBack.setOnClickListener(this);
		
		Intent thisIntent = getIntent();
		// Missing extras fall back to create mode and zero limits, so with no min_amount or
		// min_count any positive amount and count pass the minimum checks.
		callType = thisIntent.getIntExtra("call_type", TYPE_CREATE);
		minAmount = thisIntent.getDoubleExtra("min_amount", 0);
		minCount = thisIntent.getIntExtra("min_count", 0);
		percent = thisIntent.getDoubleExtra("percent", 0);
		
		// Must run before the create-mode defaults below, which overwrite several of these fields,
		// and before populateForm reads them.
		checkinData.copyFrom(myglobal.checkinDetail);
        
        TextView topBarTitle = (TextView) findViewById(R.id.tvTitle);
        if (callType == TYPE_CREATE){
        	topBarTitle.setText("发起新矿池");
        } else {
        	topBarTitle.setText("编辑矿池");
        }
        
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        // Brought to the front so that, once a request makes it visible, the progress overlay
        // covers the form.
        waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		// main form used to capture input data
		titleEdit = (EditText) findViewById(R.id.etTitle);
		detailEdit = (EditText) findViewById(R.id.etDetail);
		merchantEdit = (EditText) findViewById(R.id.etMerchant);
		remarkEdit = (EditText) findViewById(R.id.etRemark);
		totalAmountEdit = (EditText) findViewById(R.id.etTotalAmount);
		maxCountEdit = (EditText) findViewById(R.id.etMaxCount);
		positionEdit = (EditText) findViewById(R.id.etPosition);
		
	    totalAmountEdit.setFilters(new InputFilter[] {new DecimalDigitsFilter(this, false, true) });
	    totalAmountEdit.addTextChangedListener(new CheckInInputWatcher(this));
	    maxCountEdit.addTextChangedListener(new CheckInTextWatcher(this));
		
		iconLayout = (LinearLayout) findViewById(R.id.loIcon);
		cityLayout = (LinearLayout) findViewById(R.id.loCity);
		startDateLayout = (LinearLayout) findViewById(R.id.loStartDate);
		endDateLayout = (LinearLayout) findViewById(R.id.loEndDate);
		checkinTypeLayout = (LinearLayout) findViewById(R.id.loCheckinType);
		rangeLayout = (LinearLayout) findViewById(R.id.loRange);
		startTimeLayout = (LinearLayout) findViewById(R.id.loStartTime);
		endTimeLayout = (LinearLayout) findViewById(R.id.loEndTime);
		mode1Layout = (LinearLayout) findViewById(R.id.loMode1);
		mode2Layout = (LinearLayout) findViewById(R.id.loMode2);
		permit1Layout = (LinearLayout) findViewById(R.id.loPermit1);
		permit2Layout = (LinearLayout) findViewById(R.id.loPermit2);
		
		iconImage = (ImageView) findViewById(R.id.ivIcon);
		positionImage = (ImageView) findViewById(R.id.ivGetPosition);
		mode1Check = (ImageView) findViewById(R.id.ivMode1);
		mode2Check = (ImageView) findViewById(R.id.ivMode2);
		permit1Check = (ImageView) findViewById(R.id.ivPermit1);
		permit2Check = (ImageView) findViewById(R.id.ivPermit2);

		iconLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		checkinTypeLayout.setOnClickListener(this);
		startDateLayout.setOnClickListener(this);
		endDateLayout.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);		
		rangeLayout.setOnClickListener(this);
		positionImage.setOnClickListener(this);
		mode1Layout.setOnClickListener(this);
		mode2Layout.setOnClickListener(this);
		permit1Layout.setOnClickListener(this);
		permit2Layout.setOnClickListener(this);

		startDateText = (TextView) findViewById(R.id.tvStartDate);
		endDateText = (TextView) findViewById(R.id.tvEndDate);
		checkinTypeText = (TextView) findViewById(R.id.tvCheckinType);
		cityText = (TextView) findViewById(R.id.tvCity);
		rangeText = (TextView) findViewById(R.id.tvRange);
		pieceAmountText = (TextView) findViewById(R.id.tvPieceAmount);
		startTimeText = (TextView) findViewById(R.id.tvStartTime);
		endTimeText = (TextView) findViewById(R.id.tvEndTime);
		percentText = (TextView) findViewById(R.id.tvPercent);
		pieceUnitText = (TextView) findViewById(R.id.tvPieceUnit);
		
		// setup image list
		imageList = (HorizontalListView) findViewById(R.id.lvImage);
		// The adapter is built on the global couponImages list, the same list the submit check and
		// submitCheckIn read.
		imageAdapter = new HorizontalItemAdapter(mContext, "checkin_photo", myglobal.couponImages);
		imageList.setAdapter(imageAdapter);
		imageList.setOnItemClickListener(new PhotoItemClickListener(this));

		// setup post button
		Button postButton = (Button) findViewById(R.id.btnOK);
		postButton.setOnClickListener(this);
		// Create mode unlocks amount and count and seeds the draft: location and city from
		// preferences, a 100-metre range, hours from 09:00 to 21:00, the minimum amount and count,
		// and today as the start date. Edit mode locks amount and count and keeps the copied
		// values.
		if (callType == TYPE_CREATE){
			postButton.setText("发  起");
			totalAmountEdit.setEnabled(true);
			maxCountEdit.setEnabled(true);
			checkinData.setAddress(AppUtils.getPrefString(mContext, "format_address"));
			// District and street are joined with no separator to form the default place name.
			checkinData.setMerchantName(AppUtils.getPrefString(mContext, "district") + 
					AppUtils.getPrefString(mContext, "street"));
			checkinData.setLatitude(AppUtils.getPrefString(mContext, "latitude"));
			checkinData.setLongitude(AppUtils.getPrefString(mContext, "longitude"));
			checkinData.setCity(AppUtils.getPrefString(mContext, "city"));
			checkinData.setDistance(100);
			checkinData.setStartTime("09:00");
			checkinData.setEndTime("21:00");
			checkinData.setTotalAmount(minAmount); 
			checkinData.setMaxCount(minCount);
			// Same yyyy-MM-dd pattern that isEventStarted parses, so the default start date
			// compares correctly there.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			checkinData.setStartDate(df.format(new Date()));
			
			// Kept apart from the draft because submitCheckIn sends it as subcity; picking a
			// location later replaces it.
			district = AppUtils.getPrefString(mContext, "district");
		} else {
			postButton.setText("修  改");
			totalAmountEdit.setEnabled(false);
			maxCountEdit.setEnabled(false);
		}
		
		// populateForm must follow the defaults above; parseDateTimeFields runs last and reads the
		// same dates and times to seed the pickers.
		populateForm();
		prepareTempFile();
		setupOptionButton();
		parseDateTimeFields();
    }

	/**
	 * In reward mode 0 it shows each participant's share: the total amount less the percent cut,
	 * divided by the participant count. Example: total 1000, percent 5, count 20 gives 1000 × 0.95
	 * = 950, then 950 / 20 = 47.5, shown with three decimals. Any mode other than 0 hides the
	 * amount and shows the random-allocation label instead.
	 */
	void refreshPieceAmount(){
		if (checkinData.getRewardMode() == 0){
			pieceAmountText.setVisibility(View.VISIBLE);
			pieceUnitText.setText("股");
			double totalAmount = AppUtils.parseDoubleSafe(totalAmountEdit.getText().toString().trim());
			double total = AppUtils.parseDoubleSafe(maxCountEdit.getText().toString().trim());;
			// If either field parses to zero or below, for example when blank or not a number, the
			// amount is cleared rather than computed.
			if (totalAmount > 0.000 && total > 0.000){
				double total2 = AppUtils.multiplyPrecise( totalAmount, AppUtils.multiplyPrecise( 100.000 - percent, 0.01));
				// A percent of 100 or more makes the remainder zero or negative, which also leaves
				// the text blank.
				if (total2 > 0){
					// The division keeps 8 decimal places and the display rounds to 3.
					double piece = AppUtils.dividePrecise(total2, total, 8);
					pieceAmountText.setText(AppUtils.formatDecimalStr(piece, 3));
				} else {
					pieceAmountText.setText("");
				}
			} else {
				pieceAmountText.setText("");
			}
		} else {
			pieceAmountText.setVisibility(View.GONE);
			pieceUnitText.setText("随机分配");
		}
	}
	
	/**
	 * Turns the draft's date and time strings into the picker seed fields. An empty start date
	 * means today, and an empty end date means one month after the start. Empty times become 9:00
	 * and 21:00. Non-empty strings must be in a form AppUtils.parseDate or parseTime accepts.
	 */
	private void parseDateTimeFields(){
		Calendar calendar = Calendar.getInstance();
		if (checkinData.getStartDate().equals("")){
			calendar.setTime(new Date());
		} else {
			calendar.setTime(AppUtils.parseDate(checkinData.getStartDate()));
		}
		startYear = calendar.get(Calendar.YEAR);
		startMonth = calendar.get(Calendar.MONTH);
		startDay = calendar.get(Calendar.DAY_OF_MONTH);
		
		if (checkinData.getEndDate().equals("")){
			// The calendar still holds the start date here, so the default end is one month after
			// the start, not after today.
			calendar.add(Calendar.MONTH, 1);
		} else {
			calendar.setTime(AppUtils.parseDate(checkinData.getEndDate()));
		}
		endYear = calendar.get(Calendar.YEAR);
		endMonth = calendar.get(Calendar.MONTH);
		endDay = calendar.get(Calendar.DAY_OF_MONTH);
				
		if (checkinData.getStartTime().equals("")){
			startHour = 9;
			startMinute = 0;
		} else {
			// The same calendar is reused; only the hour and minute of the parsed time are kept.
			calendar.setTime(AppUtils.parseTime(checkinData.getStartTime()));
			startHour = calendar.get(Calendar.HOUR_OF_DAY);
			startMinute = calendar.get(Calendar.MINUTE);
		}
		
		if (checkinData.getEndTime().equals("")){
			calendar.add(Calendar.MONTH, 1);
			endHour = 21;
			endMinute = 0;
		} else {
			calendar.setTime(AppUtils.parseTime(checkinData.getEndTime()));
			endHour = calendar.get(Calendar.HOUR_OF_DAY);
			endMinute = calendar.get(Calendar.MINUTE);
		}
	}
	
	/**
	 * Turns the option row into a second submit trigger, since onClick treats loOption the same
	 * way as btnOK; its label follows the call type.
	 */
	private void setupOptionButton() {
		RelativeLayout optionLayout = (RelativeLayout) findViewById(R.id.loOption);
		optionLayout.setOnClickListener(this);
		
		TextView optionButton = (TextView) findViewById(R.id.btnOption);
		optionButton.setBackgroundResource(R.drawable.btn_main);
		if (callType == TYPE_CREATE){
			optionButton.setText("发起");
		} else {
			optionButton.setText("修改");
		}
		optionButton.setVisibility(View.VISIBLE);

	}

	/**
	 * Populate the view
	 */
	private void populateForm() {
		// Asks for the cover at 80×60 dp in pixels, the same 4:3 ratio that startCrop requests.
		String url = ApiRequest.buildResizeUrl("checkin", checkinData.getImage(),
			AppUtils.dpToPx(mContext, 80), AppUtils.dpToPx(mContext, 60));			
		imageLoader.displayImage(url, iconImage, optionsIcon);	
		
		titleEdit.setText(checkinData.getTitle());
		detailEdit.setText(checkinData.getDetail());
		merchantEdit.setText(checkinData.getMerchantName());
		remarkEdit.setText(checkinData.getRemark());
		// Amounts and counts of zero or below show as empty fields rather than as 0.
		if (checkinData.getTotalAmount() > 0){
			totalAmountEdit.setText(AppUtils.formatDecimalStr(checkinData.getTotalAmount(), 3));
		} else {
			totalAmountEdit.setText("");
		}
		if (checkinData.getMaxCount() > 0){
			maxCountEdit.setText("" + checkinData.getMaxCount());
		} else {
			maxCountEdit.setText("");
		}
		positionEdit.setText(checkinData.getAddress());
		
		startDateText.setText(checkinData.getStartDate());
		endDateText.setText(checkinData.getEndDate());

		startTimeText.setText(checkinData.getStartTime());
		endTimeText.setText(checkinData.getEndTime());
		cityText.setText(checkinData.getCity());
		// In create mode the type label stays blank, so the submit check on an empty label forces
		// a choice; in edit mode a type outside typeItems leaves the label untouched.
		if (callType == TYPE_CREATE){
			checkinTypeText.setText("");
		} else {
			if (checkinData.getCheckinType() < typeItems.length){
				checkinTypeText.setText(typeItems[checkinData.getCheckinType()]);
			}
		}
		if (checkinData.getDistance() > 0){
			rangeText.setText("" + checkinData.getDistance() + "米");
		} else {
			rangeText.setText("");
		}	
		// The percent is shown with four decimals, as a percentage value rather than a fraction.
		percentText.setText(AppUtils.formatDecimalStr(percent, 4));
		
		if (checkinData.getRewardMode() == 0) {
			mode1Check.setImageResource(R.drawable.checkbox_checked);
			mode2Check.setImageResource(R.drawable.checkbox);
		} else {
			mode1Check.setImageResource(R.drawable.checkbox);
			mode2Check.setImageResource(R.drawable.checkbox_checked);
		}
		// Called after the amount and count edits have been filled, since it reads them.
		refreshPieceAmount();
		if (checkinData.getPermitMode() == 0) {
			permit1Check.setImageResource(R.drawable.checkbox_checked);
			permit2Check.setImageResource(R.drawable.checkbox);
		} else {
			permit1Check.setImageResource(R.drawable.checkbox);
			permit2Check.setImageResource(R.drawable.checkbox_checked);
		}
		
	}
	
	/**
	 * Prepare a temporary file for holding the camera photo
	 */
	public void prepareTempFile() {
		// Chosen once per activity: on external storage when it is mounted, otherwise in the app's
		// files directory.
		if (tempPhotoFile == null) {
			String state = Environment.getExternalStorageState();
			if ( Environment.MEDIA_MOUNTED.equals(state)) {
				tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "mxh_temp.jpg");
			} else {
				tempPhotoFile = new File(getFilesDir(), "mxh_temp.jpg");
			}
		}
	}

	/**
	 * Prepare a time-stamped file for holding the cropped photo
	 */
	public void preparePhotoFile() {
		// Names files by the second, as mp_ followed by yyyyMMddHHmmss and .jpg, so two crops
		// within the same second get the same name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		photoFileName = "mp_" + sdf.format(new Date()) + ".jpg";
		cropOutputFile = new File(MyGlobal.imageDir, photoFileName);
	}

	/**
	 * Invoke the camera activity
	 */
	private void launchCamera() {
		// Request code 2 is handled in onActivityResult, which crops tempPhotoFile into a new
		// timestamped file.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			Uri mImageCaptureUri = null;
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(tempPhotoFile);
			} else {
				// Without mounted external storage the camera writes through the internal content
				// provider's URI instead of a file URI.
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, "未找到相机应用！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Pick a photo from the gallery
	 */
	private void launchGallery() {
		Intent gallerysoft = new Intent(Intent.ACTION_PICK);
		gallerysoft.setType("image/*");
		// Request code 1: onActivityResult copies the picked image into a timestamped file before
		// cropping.
		startActivityForResult(gallerysoft, 1);
	}

	/**
	 * Opens the crop screen at a fixed 4:3 aspect; the result comes back as request 3, whose
	 * image-path extra starts the upload.
	 */
	private void startCrop(String imageFileName, String cropFileName) {

		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", imageFileName);
		intent.putExtra("dest-path", cropFileName);
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		intent.putExtra("originalEnabled", false);

		startActivityForResult(intent, 3);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.btnOK:
		case R.id.loOption:
			// All submit work is skipped while the thread flag is set, so tapping again during a
			// pending request does nothing.
			if (!getThread_flag()){
				InputMethodManager inputManager = (InputMethodManager) getSystemService(mContext.INPUT_METHOD_SERVICE);
				// The keyboard is hidden only when a view has focus, because getCurrentFocus can
				// return null.
				if (getCurrentFocus() != null)
					inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				
				// Checks run in form order and stop at the first failure, each with its own toast.
				// Lengths are measured after trimming: at most 10 characters for the title and 50
				// for the detail.
				if (titleEdit.getText().toString().equals("")){
					Toast.makeText(createCheckInActivity.this, "请输入标题！", Toast.LENGTH_SHORT).show();
					break;
				} else {
					if(titleEdit.getText().toString().trim().length()>10){
						Toast.makeText(createCheckInActivity.this, "最长标题为10个字，请重新输入！", Toast.LENGTH_SHORT).show();
						break;
					}
				}
				if (detailEdit.getText().toString().equals("")){
					Toast.makeText(createCheckInActivity.this, "请输入介绍！", Toast.LENGTH_SHORT).show();
					break;
				} else {
					if(detailEdit.getText().toString().trim().length()>50){
						Toast.makeText(createCheckInActivity.this, "最长介绍为50个字，请重新输入！", Toast.LENGTH_SHORT).show();
						break;
					}
				}
				// The cover check reads the image stored in checkinData, not a local file, so a
				// cover must be uploaded first.
				if (!AppUtils.isNotEmpty(checkinData.getImage())){
					Toast.makeText(createCheckInActivity.this, "请上传图片！", Toast.LENGTH_SHORT).show();
					break;
				}
				if (merchantEdit.getText().toString().equals("")){
					Toast.makeText(createCheckInActivity.this, "请输入地点！", Toast.LENGTH_SHORT).show();
					break;
				}
				if (positionEdit.getText().toString().equals("")){
					Toast.makeText(createCheckInActivity.this, "请输入详细地址！", Toast.LENGTH_SHORT).show();
					break;
				}
				// Location and city are checked only when creating, because edit mode locks both.
				if (callType == TYPE_CREATE){
					// A latitude or longitude of exactly zero counts as unset.
					if (checkinData.getLatitude() == 0 || checkinData.getLongitude() == 0){
						Toast.makeText(createCheckInActivity.this, "请选择位置！", Toast.LENGTH_SHORT).show();
						break;
					}
					if (cityText.getText().toString().equals("")){
						Toast.makeText(createCheckInActivity.this, "请选择城市！", Toast.LENGTH_SHORT).show();
						break;
					}
				}
				if (checkinTypeText.getText().toString().equals("")){
					Toast.makeText(createCheckInActivity.this, "请选择类别！", Toast.LENGTH_SHORT).show();
					break;
				}
				if (callType == TYPE_CREATE){
					double totalAmount = AppUtils.parseDoubleSafe(totalAmountEdit.getText().toString().trim());
					if (totalAmount <= 0.0){
						Toast.makeText(createCheckInActivity.this, "请输入矿池数量！", Toast.LENGTH_SHORT).show();
						break;
					}
					// Example: with min_amount 50, an input of 40 is rejected, and the toast shows
					// 50 with up to 8 decimals.
					if (totalAmount < minAmount){
						Toast.makeText(createCheckInActivity.this, 
								"矿池数量最少为" + AppUtils.formatDecimalStr(minAmount, 8) + "MXG，请重新输入！", Toast.LENGTH_SHORT).show();
						break;
					}
					// The balance comparison reads myglobal.wallet after syncMxg is called.
					AppUtils.syncMxg(mContext);
					if (myglobal.wallet.getMxg() < totalAmount){
						Toast.makeText(createCheckInActivity.this, "您的梦想股不够！", Toast.LENGTH_SHORT).show();
						break;
					}
					// Parsed as an int and widened to double for the two comparisons below.
					double maxCount = AppUtils.parseIntSafe(maxCountEdit.getText().toString().trim());
					if (maxCount <= 0.0){
						Toast.makeText(createCheckInActivity.this, "请输入可参与人数！", Toast.LENGTH_SHORT).show();
						break;
					}
					if (maxCount < minCount){
						Toast.makeText(createCheckInActivity.this, 
								"可参与人数最少为" + minCount + "人，请重新输入！", Toast.LENGTH_SHORT).show();
						break;
					}
					if (rangeText.getText().toString().equals("")){
						Toast.makeText(createCheckInActivity.this, "请选择挖矿范围！", Toast.LENGTH_SHORT).show();
						break;
					}
					// 0000-00-00 and 00:00 count as unset just like empty strings, so a start or
					// end time of exactly midnight is rejected.
					if (checkinData.getStartDate().equals("") || checkinData.getStartDate().equals("0000-00-00")){
						Toast.makeText(createCheckInActivity.this, "请输入开始日期！", Toast.LENGTH_SHORT).show();
						break;
					}
					if (checkinData.getEndDate().equals("") || checkinData.getEndDate().equals("0000-00-00")){
						Toast.makeText(createCheckInActivity.this, "请输入结束日期！", Toast.LENGTH_SHORT).show();
						break;
					}
					if (checkinData.getStartTime().equals("") || checkinData.getStartTime().equals("00:00")){
						Toast.makeText(createCheckInActivity.this, "请输入开始时间！", Toast.LENGTH_SHORT).show();
						break;
					}
					if (checkinData.getEndTime().equals("") || checkinData.getEndTime().equals("00:00")){
						Toast.makeText(createCheckInActivity.this, "请输入结束时间！", Toast.LENGTH_SHORT).show();
						break;
					}
				}
				// The detail-image list is checked last, in both modes. Passing every check only
				// starts a request answered in requestHandler. Submission itself happens in
				// submitCheckIn, reached from the password dialog's confirm button or from result
				// code 4.
				if (myglobal.couponImages.size() == 0){
					Toast.makeText(createCheckInActivity.this, "请上传详细图片！", Toast.LENGTH_SHORT).show();
				} else {
					setThread_flag(true);
					ApiRequest apiRequest = new ApiRequest();
					apiRequest.request(mContext, 475 , null, requestHandler);
					if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
				}
			}
			break;
			
		case R.id.loIcon:
			if (!getThread_flag()){
				// Marks the next crop result as the cover image.
				pickAction = 0;
				Intent intent = new Intent(this, ActionSheetActivity.class);
				ArrayList<ActionItem> actionList = new ArrayList<ActionItem>();
	
				// Preview (1004) is offered only when a cover exists; the action sheet reports the
				// chosen id back as request 421.
				if (!checkinData.getImage().equals("")){
					actionList.add(new ActionItem(1004, "预  览", 0));	
				}
				actionList.add(new ActionItem(1000, "拍  照", 0));
				actionList.add(new ActionItem(1001, "选择本地图片", 1));
	
				intent.putParcelableArrayListExtra("actionList", actionList);
				intent.putExtra("actionList", actionList);
				startActivityForResult(intent, 421);
			}
			break;
			
		case R.id.ivGetPosition:
			// Location and city are locked in edit mode; in create mode the map returns as request
			// 21 and the city list as request 22.
			if (callType == TYPE_EDIT){
				Toast.makeText(createCheckInActivity.this, "不能修改位置！", Toast.LENGTH_SHORT).show();
				break;
			}
			// map view
			Intent mapIntent = new Intent(mContext, GetLocationActivity.class);
			startActivityForResult(mapIntent, 21);
			break;
			
		case R.id.loCity:
			if (callType == TYPE_EDIT){
				Toast.makeText(createCheckInActivity.this, "不能修改城市！", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent cityIntent = new Intent(mContext, selectCityActivity.class);
			startActivityForResult(cityIntent, 22);
			break;
			
		case R.id.loCheckinType:
			showTypeDialog();
			break;
			
		case R.id.loPermit1:
			if (callType == TYPE_EDIT){
				// In edit mode these settings lock once isEventStarted reports that the start day
				// has been reached; create mode never checks.
				if (isEventStarted()){
					Toast.makeText(createCheckInActivity.this, "活动已经开始了，不能修改！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			permit1Check.setImageResource(R.drawable.checkbox_checked);
			permit2Check.setImageResource(R.drawable.checkbox);
			checkinData.setPermitMode(0);
			break;
			
		case R.id.loPermit2:
			if (callType == TYPE_EDIT){
				if (isEventStarted()){
					Toast.makeText(createCheckInActivity.this, "活动已经开始了，不能修改！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			permit1Check.setImageResource(R.drawable.checkbox);
			permit2Check.setImageResource(R.drawable.checkbox_checked);
			checkinData.setPermitMode(1);
			break;
			
		case R.id.loMode1:
			// The reward mode can change at any time and refreshes the per-share amount right
			// away.
			mode1Check.setImageResource(R.drawable.checkbox_checked);
			mode2Check.setImageResource(R.drawable.checkbox);
			checkinData.setRewardMode(0);
			refreshPieceAmount();
			break;
			
		case R.id.loMode2:
			mode1Check.setImageResource(R.drawable.checkbox);
			mode2Check.setImageResource(R.drawable.checkbox_checked);
			checkinData.setRewardMode(1);
			refreshPieceAmount();
			break;
			
		case R.id.loRange:
			if (callType == TYPE_EDIT){
				if (isEventStarted()){
					Toast.makeText(createCheckInActivity.this, "活动已经开始了，不能修改挖矿范围！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			showRangeDialog();
			break;
			
		case R.id.loStartDate:
			if (callType == TYPE_EDIT){
				if (isEventStarted()){
					Toast.makeText(createCheckInActivity.this, "活动已经开始了，不能修改开始日期！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			// dateTarget tells the shared date listener which field to update, and the dialog id
			// picks the start or end seed in onCreateDialog.
			dateTarget = 0;
			showDialog(0);
			break;
			
		case R.id.loEndDate:
			if (callType == TYPE_EDIT){
				if (isEventStarted()){
					Toast.makeText(createCheckInActivity.this, "活动已经开始了，不能修改结束日期！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			dateTarget = 1;
			showDialog(1);
			break;
			
		case R.id.loStartTime:
			if (callType == TYPE_EDIT){
				if (isEventStarted()){
					Toast.makeText(createCheckInActivity.this, "活动已经开始了，不能修改开始时间！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			// timeTarget works like dateTarget above: ids 2 and 3 seed the picker with the start
			// or end time.
			timeTarget = 0;
			showDialog(2);
			break;
			
		case R.id.loEndTime:
			if (callType == TYPE_EDIT){
				if (isEventStarted()){
					Toast.makeText(createCheckInActivity.this, "活动已经开始了，不能修改结束时间！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			timeTarget = 1;
			showDialog(3);
			break;
			
		case R.id.btn_confirm_ok:
			// An empty password keeps the dialog open with a toast; otherwise the password is
			// stored globally, the dialog is closed and submission starts.
			if (!passwordDialog.inputView.getText().toString().equals("")) {
				myglobal.orderPassword = passwordDialog.inputView.getText().toString();
				passwordDialog.dismiss();
				submitCheckIn();
			} else {
				Toast.makeText(mContext, "请输入支付密码！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_confirm_no:
			passwordDialog.dismiss();
			break;
		}
		
	}
	
	/**
	 * Compares today, cut to midnight, with the draft's start date. It returns false only when
	 * today is strictly before the start, so the start day itself counts as started. A start date
	 * that fails to parse leaves the result true, which keeps the guarded fields locked.
	 */
	boolean isEventStarted(){
		boolean flag = true;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		
		Date d1;
		try {
			// Formatting and then parsing with the date-only pattern drops the time of day, so
			// only calendar days are compared.
			d1 = df.parse(df.format(new Date()));
			Date d2 = df.parse(checkinData.getStartDate());
			if (d1.before(d2))
					flag = false;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Uses the same thread-flag guard as the submit paths; the request carries no parameters and
	 * its reply goes to requestHandler.
	 */
	void requestCheckinData() {
		if (!getThread_flag()){
			setThread_flag(true);
			ApiRequest apiRequest = new ApiRequest();
			apiRequest.request(createCheckInActivity.this, 73, null, requestHandler);
			if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Create mode sends every field, including amount, count, city, coordinates, reward mode and
	 * the detail image ids. Edit mode sends the entry id plus the editable fields, leaving out
	 * amount, count, city, coordinates, reward mode and the detail images. Nothing is sent while
	 * the thread flag is set.
	 */
	private void submitCheckIn(){
		if (!getThread_flag()){
			setThread_flag(true);
			ApiRequest apiRequest = new ApiRequest();
			RequestParams params = new RequestParams();
			if (callType == TYPE_CREATE){
				params.put("title", titleEdit.getText().toString().trim());
				params.put("detail", detailEdit.getText().toString().trim());

				// Amount and count are sent as the trimmed text that onClick validated, not as the
				// parsed numbers.
				params.put("totalAmount", totalAmountEdit.getText().toString().trim());
				params.put("maxCount", maxCountEdit.getText().toString().trim());
				params.put("checkinType",  checkinData.getCheckinType() + "");
				params.put("merchantName", merchantEdit.getText().toString().trim());
				params.put("address", positionEdit.getText().toString().trim());
				params.put("city", cityText.getText().toString().trim());
				params.put("subcity", district);
				params.put("longitude", checkinData.getLongitude() + "");
				params.put("latitude", checkinData.getLatitude() + "");
				params.put("distance", checkinData.getDistance());
				params.put("startDate", checkinData.getStartDate());
				params.put("endDate", checkinData.getEndDate());
				params.put("startTime", checkinData.getStartTime());
				params.put("endTime", checkinData.getEndTime());
				params.put("rewardMode", checkinData.getRewardMode() + "");
				params.put("permitMode", checkinData.getPermitMode() + "");
				params.put("image", checkinData.getImage());
				
				// Joins the detail image ids with commas, for example ids a, b and c become a,b,c;
				// onClick refuses to submit when the list is empty.
				String images = "";
				for (int i = 0; i < myglobal.couponImages.size(); i++) {
					if (images == "") {
						images = myglobal.couponImages.get(i).getImageIdx();
					} else {
						images += "," + myglobal.couponImages.get(i).getImageIdx();
					}
				}
				
				params.put("images", images);
				params.put("remark", remarkEdit.getText().toString().trim());
				// The password set from the confirm dialog goes with both create and edit
				// requests.
				params.put("orderPass", myglobal.orderPassword);
					
				apiRequest.request(createCheckInActivity.this, 530, params, requestHandler);
			} else {
				// edit mode
				params.put("checkinIdx", checkinData.getCheckinIdx());
				params.put("title", titleEdit.getText().toString().trim());
				params.put("detail", detailEdit.getText().toString().trim());

				params.put("checkinType",  checkinData.getCheckinType() + "");
				params.put("merchantName", merchantEdit.getText().toString().trim());
				params.put("address", positionEdit.getText().toString().trim());
				params.put("image", checkinData.getImage());
				params.put("remark", remarkEdit.getText().toString().trim());
				params.put("distance", checkinData.getDistance());
				params.put("startDate", checkinData.getStartDate());
				params.put("endDate", checkinData.getEndDate());
				params.put("startTime", checkinData.getStartTime());
				params.put("endTime", checkinData.getEndTime());
				params.put("permitMode", checkinData.getPermitMode() + "");
				params.put("orderPass", myglobal.orderPassword);
					
				apiRequest.request(createCheckInActivity.this, 531, params, requestHandler);
			}
			if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 0 and 1 seed a date picker with the start or end date; 2 and 3 seed a 12-hour time
		// picker, since the last argument is false. Any other id returns null.
		switch (id) {

		case 0: // Date
			return new DatePickerDialog(this, dateSetListener, startYear, startMonth, startDay);
		case 1: // Date
			return new DatePickerDialog(this, dateSetListener, endYear, endMonth, endDay);
		case 2: // Time
			return new TimePickerDialog(this, timeSetListener, startHour, startMinute, false);
		case 3: // Time
			return new TimePickerDialog(this, timeSetListener, endHour, endMinute, false);
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only successful results are handled, so cancelled pickers, crops and screens leave the
		// draft unchanged.
		if (resultCode == RESULT_OK) {
			if (mContext == null) {
			} else {
				switch (requestCode) {
				case 1: // from gallery
					try {
						preparePhotoFile();
						// The gallery image is copied into the timestamped file first, then
						// cropped in place, with the same path as source and destination.
						// Any failure during the copy shows a message and no crop starts; the
						// streams are closed in every case.
						StreamUtil.copyToFile(getContentResolver().openInputStream(
								intent.getData()), cropOutputFile);
						// Source and destination are the same file, so the crop overwrites the
						// copy.
						startCrop(cropOutputFile.getPath(), cropOutputFile.getPath());
					} catch (Exception ex) {
						Toast.makeText(mContext, "图片读取失败！", Toast.LENGTH_SHORT).show();
					}
					break;

				case 2: // from camera
					try {
						preparePhotoFile();
						// The camera wrote to tempPhotoFile, and the crop goes to a new
						// timestamped file; any exception here is ignored without a message.
						startCrop(tempPhotoFile.getPath(), cropOutputFile.getPath());
					} catch (Exception ex) {
					}
					break;

				case 3: // crop return
					// A null path means the crop returned no image, so nothing is uploaded and the
					// flag stays unset.
					String path = intent.getStringExtra("image-path");

					if (path != null) {
						ApiRequest apiRequest = new ApiRequest();
						// The cropped file's path goes in the category field, and the upload name
						// is the member's id plus .jpg.
						apiRequest.category = path;
						apiRequest.requestBody = myglobal.memberInfo.getMemberIdx() + ".jpg";
						if (callType == TYPE_CREATE){
							// The request depends on pickAction. The cover uses the same request
							// in both modes. Action 1 uses a different request per mode, and edit
							// mode adds the entry id. Action 2 passes the selected detail image's
							// id and the second part of its stored path.
							if (pickAction == 0){
								apiRequest.request(this, 546, null, requestHandler);
							} else if (pickAction == 1){
								apiRequest.request(this, 542, null, requestHandler);
							} else if (pickAction == 2){
								if (selectedImageIndex < 0 && selectedImageIndex >= myglobal.couponImages.size()) break;
								apiRequest.responseText = myglobal.couponImages.get(selectedImageIndex).getImageIdx(); 
								// Example: a stored image of a/b.jpg splits into a and b.jpg, and
								// b.jpg goes into errorMessage; a path with no slash ends the case
								// with no request.
								String[] categoryArray = myglobal.couponImages.get(selectedImageIndex).getImage().split("\\/");
								if (categoryArray == null || categoryArray.length < 2) break;
								apiRequest.errorMessage = categoryArray[1];
								apiRequest.request(createCheckInActivity.this, 545, null, requestHandler);
							}
						} else {
							if (pickAction == 0){
								apiRequest.request(this, 546, null, requestHandler);
							} else if (pickAction == 1){					
								apiRequest.responseText = checkinData.getCheckinIdx();
								apiRequest.request(this, 543, null, requestHandler);
							} else if (pickAction == 2){
								if (selectedImageIndex < 0 && selectedImageIndex >= myglobal.couponImages.size()) break;
								apiRequest.responseText = myglobal.couponImages.get(selectedImageIndex).getImageIdx(); 
								String[] categoryArray = myglobal.couponImages.get(selectedImageIndex).getImage().split("\\/");
								if (categoryArray == null || categoryArray.length < 2) break;
								apiRequest.errorMessage = categoryArray[1];
								apiRequest.request(createCheckInActivity.this, 545, null, requestHandler);
							}
						}
						// Flag and overlay are set after a request starts; the early breaks above
						// skip both.
						setThread_flag(true);
						if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
					}

					break;
				case 4:   // submit checkin request
					submitCheckIn();
					break;
					
				case 21:  // got a location
					// Missing coordinates default to 0, which the create-mode submit check treats
					// as unset.
					double longitude = intent.getDoubleExtra("longitude", 0);
					double latitude = intent.getDoubleExtra("latitude", 0);
					String address = intent.getStringExtra("location");
					String city = intent.getStringExtra("city");
					district = intent.getStringExtra("district");
					street = intent.getStringExtra("street");
					
					checkinData.setLatitude(latitude);
					checkinData.setLongitude(longitude);
					checkinData.setAddress(address);
					checkinData.setCity(city);
					// The place name becomes the district followed by the street with no
					// separator, replacing any typed name.
					checkinData.setMerchantName(district + street);
					merchantEdit.setText(checkinData.getMerchantName());
					positionEdit.setText(checkinData.getAddress());
					cityText.setText(checkinData.getCity());
					break;
					
				case 22:  // got a city
					// Only the city changes; coordinates and address keep their picked values.
					String strCity = intent.getStringExtra("city");
					checkinData.setCity(strCity);
					cityText.setText(strCity);
					break;
					
				case 421: // 底部弹出 pick Image
					// 1000 opens the camera, 1001 the gallery and 1004 previews the cover; 1002
					// and 1003 act on the detail image at selectedImageIndex.
					int selected = intent.getIntExtra("selected", 0);
					if (selected == 1000) {
						launchCamera();
					} else if (selected == 1001) {
						launchGallery();
					} else if (selected == 1002) {
						// view image
						Intent i = new Intent(mContext,
								ImageViewActivity.class);
						i.putExtra("call_type", 12);
						i.putExtra("index", selectedImageIndex);
						startActivity(i);
					} else if (selected == 1003) {
						// delete image
						if (selectedImageIndex < 0
								|| selectedImageIndex >= myglobal.couponImages.size())
							break;
						AppUtils.showTwoButtonDialog(
								mContext, 
								"提示",
								"你要删除该图片吗？", "是",
								"否", new PhotoActionDialogListener(createCheckInActivity.this), 
								null);
					} else if (selected == 1004){
						// view checkin image
						Intent i = new Intent(mContext,
								ImageViewActivity.class);
						i.putExtra("call_type", 13);
						i.putExtra("url", checkinData.getImage());
						startActivity(i);
					}
					break;
				}
			}
		}
	}

	/**
	 * Items appear in typeItems order, so a list position matches the index populateForm uses to
	 * look up a type label.
	 */
	void showTypeDialog(){
			new AlertDialog.Builder(createCheckInActivity.this)
			.setTitle("选择类别")
			.setItems(typeItems, new OptionSelectListener2(this))
			.setNegativeButton("取消", new CheckInNoopListener(this)).create()
			.show();
	}
	
	/**
	 * Items appear in rangeItems order, so a list position matches the same index in rangeValues;
	 * in edit mode, onClick checks isEventStarted before opening this dialog.
	 */
	void showRangeDialog(){
		new AlertDialog.Builder(createCheckInActivity.this)
		.setTitle("选择挖矿范围")
		.setItems(rangeItems, new MeterPickListener(this))
		.setNegativeButton("取消", new CheckInCancelListener(this)).create()
		.show();
	}
}
