/*
 * Presents one survey problem at a time from the shared problem list, collects a text,
 * single-choice, multiple-choice or photo answer, and submits it through ApiRequest with
 * requestHandler as the reply handler. onCreate reads the position and counts from the intent and
 * renders the question via showQuestion. When a time limit is set, it also starts a per-second
 * countdown through timerHandler, and countDown issues request 485 once time runs out. Photo
 * answers go through a chain of activity results: an action sheet (421) leads to the camera (2) or
 * the gallery (1), both lead to cropping (3), and the cropped path becomes uploadedPhotoPath for
 * request 484. The back and next buttons send only when getThread_flag is false, and they set it
 * before sending.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import org.selrivo.crop.InternalStorageContentProvider;
import org.selrivo.crop.StreamUtil;
import org.selrivo.items.ActionItem;
import org.selrivo.items.AnswerItem;
import org.selrivo.items.ProblemItem;

public class researchProblemActivity extends MyBaseActivity implements OnClickListener {

	RelativeLayout successLayout;
	TextView questionView, remainTimeView, titleView;
	LinearLayout type1Layout, type2Layout, type3Layout, type4Layout;
	EditText answerEdit;
	ImageView photoView;

	/**
	 * Taken from myglobal.resultValue4; zero or below means the survey is untimed, so no countdown
	 * starts and expiry never blocks answering.
	 */
	int timeLimitSeconds;
	/**
	 * Set when the countdown starts, cleared when it reaches zero or when the activity is
	 * destroyed.
	 */
	boolean timerRunning = false;
	/**
	 * Foreground flag: set in onCreate (timed case) and onResume, cleared in onPause.
	 */
	boolean resumed = false;
	/**
	 * tempPhotoFile receives camera output; answerPhotoFile is the fixed-path target that both the
	 * gallery copy and the crop write to.
	 */
	private File tempPhotoFile = null, answerPhotoFile = null;
	/**
	 * problemNo indexes myglobal.problemList; solvedCount offsets the displayed number and
	 * problemCount is the displayed total.
	 */
	int problemNo = 0, solvedCount = 0, problemCount = 0;
	/**
	 * Parallel lists rebuilt for each choice question, with one entry per option row at the same
	 * index: the row's icon, a 0/1 selected flag and the option's answer index.
	 */
	ArrayList<ImageView> checkIcons = new ArrayList<ImageView>();
	ArrayList<Integer> selectedFlags = new ArrayList<Integer>();
	ArrayList optionValues = new ArrayList();
	/**
	 * Path of the cropped photo for the current problem; empty means no photo yet, which blocks a
	 * photo answer from being sent.
	 */
	String uploadedPhotoPath = "";
	String researchIdx = "";
	/**
	 * Seconds left, seeded from myglobal.remainTime and sent as remainTime with each text or
	 * choice answer and when leaving via the back button.
	 */
	int remainSeconds = 0;
	Handler timerHandler = new ResearchProblemTimerHandler(this);
	public Handler requestHandler = new ResearchProblemHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.research_problem_activity);

		// Set events.
		RelativeLayout btnBack = (RelativeLayout) this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.tvTitle);
		Intent thisIntent = getIntent();
		// Current problem index plus the counts used for the title's problem number and total.
		problemNo = thisIntent.getIntExtra("no", 0);
		solvedCount = thisIntent.getIntExtra("solvedCount", 0);
		problemCount = thisIntent.getIntExtra("problemCount", 0);
		researchIdx = thisIntent.getStringExtra("researchIdx");
		remainSeconds = AppUtils.parseIntSafe(myglobal.remainTime);
		timeLimitSeconds = AppUtils.parseIntSafe(myglobal.resultValue4);

		Button btnNext = (Button) this.findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		btnNext = (Button) this.findViewById(R.id.btnListBack);
		btnNext.setOnClickListener(this);

		// Set wait box.
		waitingBox = (RelativeLayout) this.findViewById(R.id.section_progress);
		// Brought to front so the progress overlay draws above the question content while a
		// request runs.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		questionView = (TextView) this.findViewById(R.id.tvQuestion);
		remainTimeView = (TextView) this.findViewById(R.id.tvRemainTime);
		type1Layout = (LinearLayout) this.findViewById(R.id.loType1);
		type2Layout = (LinearLayout) this.findViewById(R.id.loType2);
		type3Layout = (LinearLayout) this.findViewById(R.id.loType3);
		type4Layout = (LinearLayout) this.findViewById(R.id.loType4);
		successLayout = (RelativeLayout) this.findViewById(R.id.loSuccess);
		answerEdit = (EditText) this.findViewById(R.id.etAnswer);
		photoView = (ImageView) this.findViewById(R.id.ivPhoto);
		photoView.setOnClickListener(this);

		successLayout.setVisibility(View.GONE);
		showQuestion();
		// The camera output file is prepared up front because takePhoto passes tempPhotoFile
		// straight into the camera intent.
		this.ensureTempFile();

		// Timed surveys show the first decremented value at once and queue message 1000 for one
		// second later, with the timer and resumed flags already set before that message can
		// arrive.
		if (timeLimitSeconds > 0) {
			this.countDown();
			timerRunning = true;
			resumed = true;
			Message timerMsg = Message.obtain();
			timerMsg.what = 1000;
			timerHandler.sendMessageDelayed(timerMsg, 1000);
		} else {
			remainTimeView.setText("时间无限");
		}
	}

	final void countDown() {
		// Decrements, then shows hh:mm:ss; e.g. 3725 becomes 3724, giving 3724 % 86400 / 3600 = 1
		// hour, 3724 % 3600 / 60 = 2 minutes and 124 % 60 = 4 seconds, shown as 01:02:04.
		remainSeconds--;
		if (remainSeconds > 0) {
			int hours = (remainSeconds % (60 * 60 * 24)) / (60 * 60);
			int mins = (remainSeconds % (60 * 60)) / 60;
			int secs = (remainSeconds % (60 * 60)) % 60;
			remainTimeView.setText(String.format("%02d:%02d:%02d", hours, mins, secs));
		} else {
			// Reached once the decremented value is zero or below (e.g. 1 becomes 0): the display
			// freezes at zero, the timer flag clears and request 485 is sent for researchIdx.
			remainTimeView.setText("00:00:00");
			timerRunning = false;
			myglobal.firstParam = researchIdx;
			new ApiRequest().request(mContext, 485, null, requestHandler);
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
		}
	}

	// 显示问题
	void showQuestion() {
		// Numbering continues after already-solved problems: with solvedCount 2 and problemNo 0
		// the title shows problem 3 of problemCount.
		titleView.setText("第" + (solvedCount + problemNo + 1) + "题/共" + problemCount + "题");

		// An out-of-range problemNo leaves the previous question and layouts in place and only
		// refreshes the title and the photo path.
		if (problemNo < myglobal.problemList.size()) {
			ProblemItem problem = (ProblemItem) myglobal.problemList.get(problemNo);
			questionView.setText((solvedCount + problemNo + 1) + ". " + problem.getQuestion());

			// One of the four answer layouts is made visible per answer type 0 to 3; any other
			// type changes no layout.
			if (problem.getAnswerType() == 0) { // Text answer.
				type1Layout.setVisibility(View.VISIBLE);
				type2Layout.setVisibility(View.GONE);
				type3Layout.setVisibility(View.GONE);
				type4Layout.setVisibility(View.GONE);
				answerEdit.setText("");
			} else if (problem.getAnswerType() == 1) { // Single choice.
				type1Layout.setVisibility(View.GONE);
				type2Layout.setVisibility(View.VISIBLE);
				type3Layout.setVisibility(View.GONE);
				type4Layout.setVisibility(View.GONE);
				// Old rows and the three parallel lists are cleared first, so row indices restart
				// at 0 and line up with the list positions.
				type2Layout.removeAllViews();
				checkIcons.clear();
				selectedFlags.clear();
				optionValues.clear();

				ArrayList answers = problem.getAnswers();
				if (answers != null && answers.size() > 0) {
					LayoutInflater inflater = (LayoutInflater) (getSystemService(Context.LAYOUT_INFLATER_SERVICE)); // 得到LayoutInflater
					LinearLayout answerLayout;
					for (int i = 0; i < answers.size(); i++) {
						answerLayout = (LinearLayout) inflater.inflate(
								R.layout.research_radio_item, null);
						LinearLayout checkBox = (LinearLayout) answerLayout
								.findViewById(R.id.loCheck);
						// The row index is stored as a string tag, so a click on the row
						// identifies its position in checkIcons, selectedFlags and optionValues.
						checkBox.setTag(Integer.toString(i));
						checkBox.setOnClickListener(new ResearchProblemSelectListener(
								this));
						TextView answerText = (TextView) answerLayout
								.findViewById(R.id.tvValue);
						ImageView iconImg = (ImageView) answerLayout
								.findViewById(R.id.ivIcon);
						iconImg.setImageResource(R.drawable.checkbox);
						checkIcons.add(iconImg);
						// Every option starts unselected.
						selectedFlags.add(0);
						optionValues.add(((AnswerItem) answers.get(i))
								.getAnswerIdx());
						answerText.setText(((AnswerItem) answers.get(i))
								.getAnswer());
						type2Layout.addView(answerLayout);
					}
				}
			} else if (problem.getAnswerType() == 2) { // Multi choice.
				type1Layout.setVisibility(View.GONE);
				type2Layout.setVisibility(View.GONE);
				type3Layout.setVisibility(View.VISIBLE);
				type4Layout.setVisibility(View.GONE);
				type3Layout.removeAllViews();
				checkIcons.clear();
				selectedFlags.clear();
				optionValues.clear();

				ArrayList answers = problem.getAnswers();
				if (answers != null && answers.size() > 0) {
					LayoutInflater inflater = (LayoutInflater) (getSystemService(Context.LAYOUT_INFLATER_SERVICE)); // 得到LayoutInflater
					LinearLayout answerLayout;
					for (int i = 0; i < answers.size(); i++) {
						// Same row building as single choice, but with the check-item layout, the
						// off-state icon and a toggle listener.
						answerLayout = (LinearLayout) inflater.inflate(
								R.layout.research_check_item, null);
						LinearLayout checkBox = (LinearLayout) answerLayout
								.findViewById(R.id.loCheck);
						checkBox.setTag(Integer.toString(i));
						checkBox.setOnClickListener(new ResearchProblemToggleListener(
								this));
						TextView answerText = (TextView) answerLayout
								.findViewById(R.id.tvValue);
						ImageView iconImg = (ImageView) answerLayout
								.findViewById(R.id.ivIcon);
						iconImg.setImageResource(R.drawable.btn_check_off_normal);
						checkIcons.add(iconImg);
						selectedFlags.add(0);
						optionValues.add(((AnswerItem) answers.get(i))
								.getAnswerIdx());
						answerText.setText(((AnswerItem) answers.get(i))
								.getAnswer());
						type3Layout.addView(answerLayout);
					}
				}
			} else if (problem.getAnswerType() == 3) { // Photo.
				type1Layout.setVisibility(View.GONE);
				type2Layout.setVisibility(View.GONE);
				type3Layout.setVisibility(View.GONE);
				type4Layout.setVisibility(View.VISIBLE);
				// Photo questions reset the preview to the capture hint; tapping it opens the
				// photo picker.
				photoView.setImageResource(R.drawable.camera_capture_hint);
			}
		}
		// Cleared for every question, so a photo cropped for an earlier problem cannot be sent for
		// this one.
		uploadedPhotoPath = "";
	}

	String getSelectedAnswers() {
		// Joins the answer indices of selected options with commas in row order, e.g. flags
		// [1,0,1] with values ["7","8","9"] give "7,9"; no selection gives an empty string.
		String ret = "";
		for (int i = 0; i < selectedFlags.size(); i++) {
			if (selectedFlags.get(i) == 1) {
				if (ret.equals(""))
					ret = (String) optionValues.get(i);
				else
					ret += "," + (String) optionValues.get(i);
			}
		}
		return ret;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// The back button does not finish directly; it reports remainTime with request 482,
			// and only when no request is pending.
			if (!this.getThread_flag()) {
				this.setThread_flag(true);
				myglobal.firstParam = researchIdx;
				RequestParams params = new RequestParams();
				params.put("remainTime", "" + remainSeconds);
				new ApiRequest().request(mContext, 482, params, requestHandler);
				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btnListBack:
			// Closes the screen at once without any request.
			finish();
			break;
		case R.id.ivPhoto:
			if (!this.getThread_flag()) {
				// Once a timed survey has run out (remainSeconds at or below 0), photo picking is
				// refused; untimed surveys are never blocked here.
				if (timeLimitSeconds > 0 && remainSeconds <= 0) {
					Toast.makeText(mContext, "调查已经结束了！", Toast.LENGTH_SHORT).show();
				} else {
					showPhotoPicker();
				}
			}
			break;
		case R.id.btnNext:
			// Expiry is checked before the thread flag, so the toast shows even while a request is
			// pending.
			if (timeLimitSeconds > 0 && remainSeconds <= 0) {
				Toast.makeText(mContext, "调查已经结束了！", Toast.LENGTH_SHORT).show();
			} else if (!this.getThread_flag() && problemNo < myglobal.problemList.size()) {
				ProblemItem problem = (ProblemItem) myglobal.problemList.get(problemNo);
				RequestParams params = new RequestParams();

				if (problem.getAnswerType() == 0) { // Text answer.
					// Validation failures break out of the switch before the thread flag is set,
					// so the user can correct the answer and retry.
					if (answerEdit.getText().toString().trim().equals("")) {
						Toast.makeText(mContext, "请输入答案！", Toast.LENGTH_SHORT).show();
						break;
					}

					params.put("answer", answerEdit.getText().toString().trim());
					params.put("remainTime", "" + remainSeconds);
				} else if (problem.getAnswerType() == 1) { // Single choice.
					String selected = this.getSelectedAnswers();
					if (selected.equals("")) {
						Toast.makeText(mContext, "请选择答案项！", Toast.LENGTH_SHORT).show();
						break;
					}

					params.put("answer", selected);
					params.put("remainTime", "" + remainSeconds);
				} else if (problem.getAnswerType() == 2) { // Multi choice.
					// Multiple choice is sent even with no option selected, as an empty answer
					// string.
					params.put("answer", this.getSelectedAnswers());
					params.put("remainTime", "" + remainSeconds);
				} else if (problem.getAnswerType() == 3) { // Photo.
					if (uploadedPhotoPath == null || uploadedPhotoPath.equals("")) {
						Toast.makeText(mContext, "请上传图片！", Toast.LENGTH_SHORT).show();
						break;
					}

					// Photo answers use request 484 with everything in the global slots, including
					// remainSeconds in fourthParam, and no RequestParams; the break below skips
					// the shared request 481.
					this.setThread_flag(true);
					myglobal.firstParam = uploadedPhotoPath;
					myglobal.secondParam = researchIdx;
					myglobal.thirdParam = problem.getProblemIdx();
					myglobal.fourthParam = remainSeconds;
					new ApiRequest().request(mContext, 484, null, requestHandler);
					if (waitingBox != null)
						waitingBox.setVisibility(View.VISIBLE);
					break;
				}

				// Text and choice answers share request 481, with researchIdx and the problem's
				// index in the global slots and the answer and remainTime in params.
				this.setThread_flag(true);
				myglobal.firstParam = researchIdx;
				myglobal.secondParam = problem.getProblemIdx();
				new ApiRequest().request(mContext, 481, params, requestHandler);
				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	public void showPhotoPicker() {
		// Offers the camera (id 1000) and the gallery (id 1001) through ActionSheetActivity under
		// request 421; onActivityResult maps the returned selected id back to takePhoto or
		// pickPhoto.
		Intent intent = new Intent(this, ActionSheetActivity.class);
		ArrayList<ActionItem> actions = new ArrayList<ActionItem>();
		ActionItem actionItem = new ActionItem(1000, "拍  照", 0);
		actions.add(actionItem);
		actionItem = new ActionItem(1001, "选择本地图片", 1);
		actions.add(actionItem);
		intent.putParcelableArrayListExtra("actionList", actions);
		intent.putExtra("actionList", actions);
		startActivityForResult(intent, 421);
	}

	// 剪切图片
	private void cropImage(String imgPath, String destPath) {
		// Asks CropImage for a 1:1 crop from imgPath into destPath under request 3; the image-path
		// extra of the result becomes uploadedPhotoPath.
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", imgPath);
		intent.putExtra("dest-path", destPath);
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("originalEnabled", true);
		startActivityForResult(intent, 3);
	}

	// 选择图片
	private void pickPhoto() {
		// Any image type may be picked; the result returns under request 1.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}

	// 拍照
	private void takePhoto() {
		Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// The camera writes to tempPhotoFile when external storage is mounted, otherwise to
			// the internal storage content provider URI; a missing camera app is reported by
			// toast.
			getImageByCamera.putExtra(
					MediaStore.EXTRA_OUTPUT,
					Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Uri
							.fromFile(tempPhotoFile)
							: InternalStorageContentProvider.CONTENT_URI);
			getImageByCamera.putExtra("return-data", true);
			startActivityForResult(getImageByCamera, 2);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, "无法打开相机！", Toast.LENGTH_SHORT).show();
		}
	}

	// 创建临时照片文件
	public void ensureTempFile() {
		// Created once and reused; both locations use the same file name, so each capture
		// overwrites the last one.
		if (tempPhotoFile == null) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
				tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "mxh_temp.jpg");
			else
				tempPhotoFile = new File(getFilesDir(), "mxh_temp.jpg");
		}
	}

	// 创建用户答案文件
	public void ensureAnswerFile() {
		// Always the same path under MyGlobal.imageDir, so each new answer photo replaces the
		// previous file.
		answerPhotoFile = new File(MyGlobal.imageDir, "research_answer.jpg");
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored, leaving any earlier photo in place.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case 421:
				// The default 0 matches neither action id, so nothing starts.
				int selected = data.getIntExtra("selected", 0);
				if (selected == 1000) {
					takePhoto();
				} else if (selected == 1001) {
					pickPhoto();
				}
				break;

			case 2:
				try {
					this.ensureAnswerFile();
					// Camera output is cropped from the temp file into the answer file.
					cropImage(tempPhotoFile.getPath(), answerPhotoFile.getPath());
				} catch (Exception e) {
				}
				break;

			case 1:
				try {
					this.ensureAnswerFile();
					// The picked image is first copied into the answer file, then cropped in place
					// over itself.
					StreamUtil.copyToFile(getContentResolver().openInputStream(data.getData()), answerPhotoFile);
					cropImage(answerPhotoFile.getPath(), answerPhotoFile.getPath());
				} catch (Exception e) {
					Toast.makeText(mContext, "图片读取失败！", Toast.LENGTH_SHORT).show();
				}
				break;

			case 3:
				String choosedImgInfo = null;
				choosedImgInfo = data.getStringExtra("image-path");
				// Cache entries for this file URI are evicted before display because the answer
				// file path never changes, and a cached copy would show the previous photo.
				if (choosedImgInfo != null) {
					uploadedPhotoPath = choosedImgInfo;
					String imageUri = Uri.fromFile(new File(choosedImgInfo)).toString();
					MemoryCacheUtil.removeFromCache(imageUri, imageLoader.getMemoryCache());
					DiscCacheUtil.removeFromCache(imageUri, imageLoader.getDiscCache());
					((UIBaseActivity) mContext).imageLoader.displayImage(imageUri, photoView, ((UIBaseActivity) mContext).optionsFile);
				}
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy, so the flag no longer reports a running countdown once
		// the screen is torn down.
		timerRunning = false;
		super.onDestroy();
	}
}
