/*
 * Scans QR codes with ZBar, either from live camera frames or from an image picked from the
 * gallery, then routes each decoded string by its link pattern and by the selected bottom tab.
 * Depending on the match it opens another activity, sends a numbered ApiRequest whose reply goes
 * to requestHandler, returns a code to the calling activity, or resumes scanning. onResume builds
 * a CameraPreview wired to previewCb and autoFocusCB, and each completed focus schedules the next
 * one and arms a single-frame decode. A successful decode stops the preview and sets stopDecode,
 * and resumePreview restarts scanning only in that state. cameraValid is shared by all the camera
 * callbacks and is cleared whenever the preview stops or the camera is released.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.upgrade.YaoqingManageActivity;

import java.io.InputStream;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.selrivo.ApiRequest;
import org.selrivo.qrcode.CameraPreview;

/**
 * 扫一扫页面。随意扫描后，如果与qianbao相关将转到/跳回钱包页面，与project相关转到/跳回
 * 项目页面。
 */
public class CaptureActivity extends MyBaseActivity implements View.OnClickListener {

	// 在onResume的时候重载一次摄像头以及摄像头预览服务相关变量。
	private FrameLayout cameraWrapper;
	LinearLayout qrCodeTab;
	LinearLayout tinghekanTab;
	LinearLayout mxhTab;
	LinearLayout buyTab;
	LinearLayout bottomLayout;
	/**
	 * Only selectTab changes these icons: the selected tab gets its highlighted drawable and the
	 * other three get their normal one.
	 */
	ImageView qrCodeIcon, tinghekanIcon, mxhIcon, buyIcon;
	TextView qianbaoText, mingpianText;
	ImageView scanLine;
	RelativeLayout windowLayout;
	/**
	 * One ZBar scanner serves both the camera path and the gallery path; onCreate configures it
	 * before any frame arrives.
	 */
	ImageScanner scanner;
	private SoundPool soundPool;
	/**
	 * Valid as soon as load() returns, but playBeep only plays it once the sound flag shows that
	 * loading finished.
	 */
	private int soundId;
	Camera camera;
	private CameraPreview cameraWrapperSurface;
	/**
	 * Set only by the SoundPool load-complete listener; until then playBeep is silent.
	 */
	boolean sound = false;
	/**
	 * projectIndex holds the id cut from the last matched link, or the whole 36-character string
	 * on the buy tab. extra holds the text after the first slash for story, school, group and
	 * autologin links, and the other branches leave it unchanged.
	 */
	String projectIndex = "", extra = "";
	/**
	 * mode records which link kind handleScanResult last acted on. currentTab is the selected tab
	 * index, 0 to 3, and decides which link kinds are accepted.
	 */
	int mode = 0, currentTab = 0;;
	/**
	 * startAnimation makes the scan-line animation start once. stopDecode marks that a decode
	 * stopped the preview and is required by resumePreview. cameraValid gates the autofocus loop.
	 */
	boolean startAnimation = false, stopDecode = false, cameraValid = true;
	/*
	 * 用于控制从别的activity进入本activity时，是否将扫描到的内容作为返回结果送回上级activity。
	 */
	boolean returnMode = false;

	/**
	 * Created in onCreate; it runs the delayed doAutoFocus repeats on the thread that created the
	 * activity.
	 */
	Handler mainHandler;

	/**
	 * Receives what == 0 messages from sendResultMessage, carrying the text under "RESULT", so
	 * gallery results pass through the same handleScanResult routing as camera results.
	 */
	private Handler zbarDecodeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle data = (Bundle) msg.getData();
				String scanResult = data.getString("RESULT");
				handleScanResult(scanResult);
				break;
			default:
				break;
			}
		}
	};

	// 持续扫描二维码，以及调用摄像头进行聚焦的实现:

	Runnable doAutoFocus = new Runnable() {
		@Override
		public void run() {
			// Both checks are needed because the camera can be released between scheduling and
			// running; a release or a stopped preview ends the focus loop here.
			if (cameraValid && camera != null)
				camera.autoFocus(autoFocusCB);
		}
	};

	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// The preview size is read on every frame so the ZBar image dimensions match the
			// buffer that was actually delivered.
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();

			// Y800 is an 8-bit grayscale format, so ZBar reads the first width*height bytes of the
			// frame as luminance.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);

			int result = scanner.scanImage(barcode);

			// A nonzero return from scanImage means ZBar reported symbols for this frame.
			if (result != 0) {
				// 找到二维码后停止预览，待resumePreview()时再继续扫描
				cameraValid = false;
				stopDecode = true;
				// With cameraValid false and the callback cleared, autoFocusCB will not re-arm and
				// no further frames are decoded. stopDecode lets resumePreview restart the preview
				// later.
				camera.setPreviewCallback(null);
				camera.stopPreview();
				SymbolSet syms = scanner.getResults();
				// Only the first symbol is routed; the break ignores any others found in the same
				// frame.
				for (Symbol sym : syms) {
					handleScanResult(sym.getData());
					break;
				}
			}
		}
	};

	// android api callback，摄像头完成自动聚焦功能后的callback，此时即可进行扫描了。
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// Runs whether or not focusing succeeded. Each cycle decodes exactly one frame through
			// the one-shot callback and queues the next focus 1500 ms later, giving roughly one
			// decode attempt per 1.5 s plus the focus time.
			if (cameraValid) {
				mainHandler.postDelayed(doAutoFocus, 1500);
				camera.setOneShotPreviewCallback(previewCb);
			}
		}
	};

	/**
	 * Every ApiRequest sent from this activity hands its reply to this handler, which is built
	 * with a reference to the activity.
	 */
	Handler requestHandler = new ResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 添加左上角退出按钮
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("扫一扫");

		// The isReturn extra turns on returnMode, which hides the bottom tabs below and makes
		// wallet links return their code to the caller.
		returnMode = getIntent().getBooleanExtra("isReturn", false);

		// 加载扫描提示音
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				sound = true;

			}
		});
		soundId = soundPool.load(this, R.raw.qrcode_found, 1);

		mainHandler = new Handler();
		// Can leave camera null, because getCameraInstance swallows open failures; onResume and
		// resumePreview try to open it again.
		if (camera == null)
			camera = getCameraInstance();

		scanner = new ImageScanner();
		// A density of 3 on both axes makes ZBar scan every third row and column, which trades
		// some accuracy for speed on each frame.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);

		scanLine = (ImageView) findViewById(R.id.qr_line);
		windowLayout = (RelativeLayout) findViewById(R.id.winLayout);

		qrCodeTab = (LinearLayout) findViewById(R.id.loQRCode);
		tinghekanTab = (LinearLayout) findViewById(R.id.loTinghekan);
		mxhTab = (LinearLayout) findViewById(R.id.loMxh);
		buyTab = (LinearLayout) findViewById(R.id.loBuy);
		bottomLayout = (LinearLayout) findViewById(R.id.loBottom);

		qrCodeTab.setOnClickListener(this);
		tinghekanTab.setOnClickListener(this);
		mxhTab.setOnClickListener(this);
		buyTab.setOnClickListener(this);

		qrCodeIcon = (ImageView) findViewById(R.id.ivQRCode);
		tinghekanIcon = (ImageView) findViewById(R.id.ivTinghekan);
		mxhIcon = (ImageView) findViewById(R.id.ivMxh);
		buyIcon = (ImageView) findViewById(R.id.ivBuy);

		qianbaoText = (TextView) findViewById(R.id.tvQRQianbao);
		mingpianText = (TextView) findViewById(R.id.tvQRMingpian);

		qianbaoText.setOnClickListener(this);
		mingpianText.setOnClickListener(this);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// Brought to front so that, when shown during a pending request, it covers the camera
		// preview and the tabs.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		// Tab 0 is the default and the only tab that accepts every link kind.
		selectTab(0);

		if (returnMode)
			bottomLayout.setVisibility(View.GONE);
		else
			bottomLayout.setVisibility(View.VISIBLE);

		setupOptionButton();
	}

	@Override
	// 窗口首次获得焦点时启动扫描线动画。
	public void onWindowFocusChanged(boolean hasFocus) {
		// Layout heights are known only once the window has focus, so startScanAnimation is
		// deferred to here; the flag makes it run only on the first call.
		if (!startAnimation) {
			startAnimation = true;
			startScanAnimation();
			super.onWindowFocusChanged(hasFocus);
		}
	}

	/**
	 * 显示右上角的相册按钮
	 */
	private void setupOptionButton() {
		RelativeLayout loOption = (RelativeLayout) findViewById(R.id.loOption);
		// Tapping the area opens the gallery picker through the loOption case in onClick.
		loOption.setOnClickListener(this);

		TextView btnOption = (TextView) findViewById(R.id.btnOption);
		btnOption.setVisibility(View.VISIBLE);
		btnOption.setBackgroundResource(R.drawable.album_icon);
		// The text is cleared so that only the album drawable shows.
		btnOption.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// The camera is released before finishing so it is freed immediately rather than only
			// when onPause runs.
			releaseCamera();
			finish();
			break;
		case R.id.tvQRQianbao:
			// 上一个请求还未返回时不重复发起请求。
			if (!getThread_flag()) {
				setThread_flag(true);
				ApiRequest req = new ApiRequest();
				// The request is sent with no parameters; its reply goes to requestHandler.
				req.request(mContext, 439, null,
						requestHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tvQRMingpian:
			Intent intent = new Intent(CaptureActivity.this,
					qrNameCardActivity.class);
			startActivity(intent);
			releaseCamera();
			finish();
			break;
		case R.id.loQRCode:
			// The tab indices do not follow the case order: loQRCode is 0, loMxh is 1, loBuy is 2
			// and loTinghekan is 3.
			selectTab(0);
			break;
		case R.id.loTinghekan:
			selectTab(3);
			break;
		case R.id.loMxh:
			selectTab(1);
			break;
		case R.id.loBuy:
			selectTab(2);
			break;
		case R.id.loOption:
			// The camera is released before another app takes the screen; onActivityResult and
			// onResume reopen it.
			releaseCamera();
			openImagePicker();
			break;
		default:
			break;
		}
	}

	void selectTab(int index) {
		// An index outside 0 to 3 still updates currentTab but leaves every icon unchanged.
		currentTab = index;

		if (index == 0) {
			qrCodeIcon.setImageResource(R.drawable.saoyisl);
			tinghekanIcon.setImageResource(R.drawable.thka);
			mxhIcon.setImageResource(R.drawable.mxha);
			buyIcon.setImageResource(R.drawable.ysga);
		} else if (index == 1) {
			qrCodeIcon.setImageResource(R.drawable.saoyisa);
			tinghekanIcon.setImageResource(R.drawable.thka);
			mxhIcon.setImageResource(R.drawable.mxhl);
			buyIcon.setImageResource(R.drawable.ysga);
		} else if (index == 2) {
			qrCodeIcon.setImageResource(R.drawable.saoyisa);
			tinghekanIcon.setImageResource(R.drawable.thka);
			mxhIcon.setImageResource(R.drawable.mxha);
			buyIcon.setImageResource(R.drawable.ysgl);
		} else if (index == 3) {
			qrCodeIcon.setImageResource(R.drawable.saoyisa);
			tinghekanIcon.setImageResource(R.drawable.thl);
			mxhIcon.setImageResource(R.drawable.mxha);
			buyIcon.setImageResource(R.drawable.ysga);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reopens the camera that onPause released, and sets cameraValid so the focus loop can run
		// again.
		if (camera == null)
			camera = getCameraInstance();
		cameraValid = true;

		cameraWrapper = (FrameLayout) findViewById(R.id.cameraPreview);
		// Removing the old surface keeps a single preview bound to the current camera instance.
		cameraWrapper.removeAllViews();
		cameraWrapperSurface = new CameraPreview(this, camera, previewCb,
				autoFocusCB);
		cameraWrapper.addView(cameraWrapperSurface);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releases the camera whenever the activity leaves the foreground, so other apps can open
		// it.
		releaseCamera();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the loaded beep sample along with its pool.
		soundPool.release();
	}

	/*
	 * 处理扫描结果，按链接类型分别处理。
	 */
	void handleScanResult(String result) {
		// 在购买选项卡下扫出36位且不含"."的串时，当作会员卡号处理
		if (currentTab == 2 && result != null && result.length() == 36
				&& result.indexOf(".") < 0) {
			// For example, a 36-character string with no dot scanned on tab 2 is stored whole and
			// sent with request 440.
			projectIndex = result;
			ApiRequest req = new ApiRequest();
			req.request(mContext, 440, null,
					requestHandler);

			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
		} else if (result.startsWith("http://")
				|| result.startsWith("https://") || result.startsWith("www")) {
			if (!result.startsWith("http://")
					&& !result.startsWith("https://"))
				result = "http://" + result;
			// The beep plays for every link-form result before routing, including links that only
			// lead to resumePreview.
			playBeep();

			// Branch order matters. A link containing "/phone_api/html5_project/" also contains
			// "_api/html5_project/", so on tabs 0 and 1 it is caught here and opens mxhActivity.
			// On tab 2 it falls through to the next branch and sends request 21, and on tab 3 it
			// ends in resumePreview.
			if (result.indexOf("/phone_api/html5_project/") >= 0
					&& (currentTab == 0 || currentTab == 1)) {
				mode = 1;
				// Everything after the marker is kept, including any further path or query text.
				projectIndex = result.substring(result
						.indexOf("/phone_api/html5_project/")
						+ "/phone_api/html5_project/".length());

				Intent intent = new Intent(mContext, mxhActivity.class);
				intent.putExtra("projectIdx", projectIndex);
				startActivity(intent);
				releaseCamera();
				finish();
			} else if (result.indexOf("_api/html5_project/") >= 0
					&& (currentTab == 0 || currentTab == 2)) {
				// 针对项目二维码，取出其id并发起请求。
				mode = 0;
				int index = result.indexOf("_api/html5_project/");
				projectIndex = result.substring(index
						+ "_api/html5_project/".length());

				// The id is placed in myglobal.firstParam before request 21 is sent; no parameters
				// are passed to the request itself.
				myglobal.firstParam = projectIndex;
				ApiRequest req = new ApiRequest();
				req.request(this, 21, null,
						requestHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			} else if (result.indexOf("_api/CheckAppDown") >= 0
					&& currentTab == 0) {
				// No id is taken from this link; the activity simply opens chongzhiActivity.
				Intent intent = new Intent(mContext, chongzhiActivity.class);
				startActivity(intent);
				releaseCamera();
				finish();
			} else if (result.indexOf("_api/html5_video/") >= 0
					&& (currentTab == 0 || currentTab == 3)) {
				// 针对视频二维码，取出其id并发起请求。
				mode = 3;
				projectIndex = result.substring(result
						.indexOf("_api/html5_video/")
						+ "_api/html5_video/".length());

				myglobal.firstParam = projectIndex;
				ApiRequest req = new ApiRequest();
				req.request(this, 14, null,
						requestHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			} else if (result.indexOf("_api/html5_checkin/") >= 0
					&& currentTab == 0) {
				// 针对签到二维码
				mode = 12;
				projectIndex = result.substring(result
						.indexOf("_api/html5_checkin/")
						+ "_api/html5_checkin/".length());

				ApiRequest req = new ApiRequest();
				// Unlike the other branches, the check-in id goes on the request's category field
				// with a fixed requestBody of "2", not in myglobal.
				req.category = projectIndex;
				req.requestBody = "2";
				req.request(mContext, 533, null,
						requestHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			} else if (result.indexOf("_api/html5_friend/") >= 0
					&& currentTab == 0) {
				// 针对好友二维码，取出其id并发起请求。
				mode = 4;
				projectIndex = result.substring(result
						.indexOf("_api/html5_friend/")
						+ "_api/html5_friend/".length());

				myglobal.firstParam = projectIndex;
				ApiRequest req = new ApiRequest();
				req.request(mContext, 38, null,
						requestHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			} else if (result.indexOf("_api/html5_story/") >= 0
					&& (currentTab == 0 || currentTab == 3)) {
				// 针对故事二维码，取出id及其后的附加部分并发起请求。
				mode = 5;
				projectIndex = result.substring(result
						.indexOf("_api/html5_story/")
						+ "_api/html5_story/".length());
				// The id is split at the first slash. For example, "12/ab" gives projectIndex "12"
				// and extra "ab", while "12" gives extra "". A leading slash (index 0) keeps the
				// whole string as the id.
				int index = projectIndex.indexOf("/");
				if (index > 0) {
					extra = projectIndex.substring(index + 1);
					projectIndex = projectIndex.substring(0, index);
				} else
					extra = "";

				myglobal.firstParam = projectIndex;
				ApiRequest req = new ApiRequest();
				req.request(mContext, 112, null,
						requestHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			} else if (result.indexOf("_api/html5_school/") >= 0
					&& (currentTab == 0 || currentTab == 3)) {
				// 针对学校二维码，取出id及其后的附加部分并发起请求。
				mode = 6;
				projectIndex = result.substring(result
						.indexOf("_api/html5_school/")
						+ "_api/html5_school/".length());
				int index = projectIndex.indexOf("/");
				if (index > 0) {
					extra = projectIndex.substring(index + 1);
					projectIndex = projectIndex.substring(0, index);
				} else
					extra = "";

				myglobal.firstParam = projectIndex;
				ApiRequest req = new ApiRequest();
				req.request(mContext, 335, null,
						requestHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			} else if (result.indexOf("_api/html5_timelimit/") >= 0
					&& (currentTab == 0 || currentTab == 2)) {
				// 针对“限时”二维码，取出其id并发起请求。
				mode = 7;
				projectIndex = result.substring(result
						.indexOf("_api/html5_timelimit/")
						+ "_api/html5_timelimit/".length());

				myglobal.firstParam = projectIndex;
				ApiRequest req = new ApiRequest();
				req.request(this, 338, null,
						requestHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			} else if (result.indexOf("_api/html5_groupbuy/") >= 0
					&& (currentTab == 0 || currentTab == 2)) {
				// 针对“团购”二维码，取出其id并发起请求。
				mode = 8;
				projectIndex = result.substring(result
						.indexOf("_api/html5_groupbuy/")
						+ "_api/html5_groupbuy/".length());

				myglobal.firstParam = projectIndex;
				ApiRequest req = new ApiRequest();
				req.request(this, 340, null,
						requestHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			} else if (result.indexOf("_api/html5_auction/") >= 0
					&& (currentTab == 0 || currentTab == 2)) {
				// 针对“拍卖”二维码，取出其id并发起请求。
				mode = 9;
				projectIndex = result.substring(result
						.indexOf("_api/html5_auction/")
						+ "_api/html5_auction/".length());

				myglobal.firstParam = projectIndex;
				ApiRequest req = new ApiRequest();
				req.request(this, 342, null,
						requestHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			} else if (result.indexOf("_api/html5_group/") >= 0
					&& currentTab == 0) {
				// 针对群组二维码，取出id和其后的code并发起请求。
				mode = 10;
				projectIndex = result.substring(result
						.indexOf("_api/html5_group/")
						+ "_api/html5_group/".length());
				int index = projectIndex.indexOf("/");
				if (index > 0) {
					extra = projectIndex.substring(index + 1);
					projectIndex = projectIndex.substring(0, index);
				} else
					extra = "";

				// The group branch puts the part after the slash in firstParam and the id in
				// secondParam. This order is the reverse of the autologin branch.
				myglobal.firstParam = extra;
				myglobal.secondParam = projectIndex;
				ApiRequest req = new ApiRequest();
				req.request(mContext, 460, null,
						requestHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			} else if (result.indexOf("_api/html5_qianbao/") >= 0
					&& (currentTab == 0 || currentTab == 2)) {
				// 针对钱包二维码，找出其中的code,发起请求进行处理。
				projectIndex = result.substring(result
						.indexOf("_api/html5_qianbao/")
						+ "_api/html5_qianbao/".length());
				// 如果是返回模式，直接把code返回调用者
				if (returnMode) {
					// The code goes back to the caller through setResult. finish() leads to
					// onPause, which releases the camera.
					Intent intent = new Intent();
					intent.putExtra("code", projectIndex);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					ApiRequest req = new ApiRequest();
					// On the wallet path, request 440 is sent without setting mode or firstParam,
					// unlike the other project-style branches.
					req.request(mContext, 440, null,
							requestHandler);

					if (waitingBox != null)
						waitingBox.setVisibility(View.VISIBLE);
				}
			} else if (result.indexOf("_api/html5_autologin/") >= 0
					&& currentTab == 0) {
				// 针对自动登录二维码
				mode = 11;
				projectIndex = result.substring(result
						.indexOf("_api/html5_autologin/")
						+ "_api/html5_autologin/".length());
				int index = projectIndex.indexOf("/");
				if (index > 0) {
					extra = projectIndex.substring(index + 1);
					projectIndex = projectIndex.substring(0, index);
				} else
					extra = "";

				myglobal.firstParam = projectIndex;
				myglobal.secondParam = extra;
				ApiRequest req = new ApiRequest();
				req.request(mContext, 509, null,
						requestHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			} else if (result.indexOf("_api/yaoqingIntro/") >= 0
					&& currentTab == 0) {
				mode = 13;
				// 针对邀请介绍二维码
				projectIndex = result.substring(result
						.indexOf("_api/yaoqingIntro/")
						+ "_api/yaoqingIntro/".length());

				Intent intent = new Intent(mContext,
						YaoqingManageActivity.class);
				// The extracted projectIndex is not attached; YaoqingManageActivity opens with no
				// extras.
				startActivity(intent);
				finish();
			} else if (currentTab == 0) {
				// 针对扫描到不属于我们自己项目链的二维码，直接用webviewActivity打开这个网址的内容
				myglobal.urlHistory.clear();
				// Only reached on tab 0; any other link opens in WebViewActivity with call_type 0.
				Intent intent = new Intent(CaptureActivity.this,
						WebViewActivity.class);
				intent.putExtra("page_url", result);
				intent.putExtra("call_type", 0);
				startActivity(intent);
				releaseCamera();
				finish();
			} else
				resumePreview();
		} else if (currentTab == 0) {
			// On tab 0 a result that is not a link is shown in a dialog, and scanning resumes only
			// when the user confirms.
			AlertDialog adlg = new AlertDialog.Builder(this)
					.setMessage("扫描结果是" + result)
					.setPositiveButton("确认",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									resumePreview();
								}
							}).create();
			adlg.show();
		} else
			resumePreview();
	}

	/*
	 * 进行开启相机工作。
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			// Camera.open() opens the first back-facing camera. Any exception, such as the camera
			// being in use or permission being denied, is swallowed and null is returned, so
			// callers must null-check.
			c = Camera.open();
		} catch (Exception e) {
		}
		return c;
	}

	/*
	 * 停止预览并释放摄像头。
	 */
	final void releaseCamera() {
		if (camera != null) {
			// cameraValid is cleared first so that a pending doAutoFocus or autoFocusCB stops
			// rescheduling. Setting the field to null afterwards lets the next getCameraInstance
			// reopen the camera, and makes repeated calls, such as a back tap followed by onPause,
			// do nothing.
			cameraValid = false;
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 重新打开摄像头，并在已停止解码时恢复预览和扫描。
	 */
	void resumePreview() {
		if (camera == null)
			camera = getCameraInstance();

		// Preview restarts only after a decode stopped it. If camera stays null because open
		// failed, nothing is restarted.
		if (camera != null && !cameraValid && stopDecode) {
			stopDecode = false;
			// cameraValid stays false here, so autoFocusCB will not reschedule. Frames are instead
			// decoded through the repeating preview callback set on this line.
			camera.setPreviewCallback(previewCb);
			camera.startPreview();
			camera.autoFocus(autoFocusCB);
		}
	}

	/*
	 * 将解析结果发送给解码结果handler处理。
	 */
	final void sendResultMessage(String result) {
		Bundle bundle = new Bundle();

		bundle.putString("RESULT", result);
		Message m = new Message();
		m.setData(bundle);
		m.what = 0;
		// Posting defers routing to the handler's looper instead of running handleScanResult
		// inside onActivityResult.
		zbarDecodeHandler.sendMessage(m);
	}

	/*
	 * 播放扫描提示音
	 */
	private void playBeep() {
		AudioManager audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		float audioMaxVolumn = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 当前音量
		float volumnCurrent = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// 音量百分比
		float volumnRatio = volumnCurrent / audioMaxVolumn;
		// The beep follows the music volume. For example, current volume 6 out of a maximum of 15
		// gives a ratio of 0.4 on both channels, played once at normal rate.
		if (sound) {
			soundPool.play(soundId, volumnRatio, // 左声道音量
					volumnRatio, // 右声道音量
					10, // 优先级
					0, // 循环模式
					1); // 播放速度
		}
	}

	/**
	 * 扫描动画
	 */
	void startScanAnimation() {
		// The height is read after layout, which is why onWindowFocusChanged calls this method.
		float height = windowLayout.getHeight();
		// The line moves from 0 down to the full window height in absolute pixels. For example,
		// with a 600 px window it travels 600 px every 5 s, then restarts from the top
		// indefinitely with easing at both ends.
		TranslateAnimation transAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1 * height);
		transAnimation.setDuration(5000);
		transAnimation.setRepeatCount(Animation.INFINITE);
		transAnimation
				.setInterpolator(new AccelerateDecelerateInterpolator());
		scanLine.startAnimation(transAnimation);
	}

	/**
	 * method to call image gallery
	 */
	private void openImagePicker() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 1 is the case that onActivityResult decodes.
		startActivityForResult(intent, 1);
	}

	/**
	 * 处理从相册选取图片的结果，并识别其中的二维码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)// 未成功选择图片时恢复预览
			resumePreview();
		else {
			switch (requestCode) {
			case 1:
				Bitmap bmp = null;
				try {
					// The stream is closed in the finally block even when decodeStream throws.
					InputStream in = getContentResolver().openInputStream(
							data.getData());
					try {
						bmp = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					// If the image cannot be decoded, bmp is null and getWidth throws; the generic
					// catch below prints the exception and nothing else happens.
					int imageWidth = bmp.getWidth();
					int imageHeight = bmp.getHeight();
					// One int per pixel. For example, a 1000×800 image needs 800,000 ints, about
					// 3.2 MB, which is why OutOfMemoryError is caught separately.
					int[] pixels = new int[imageWidth * imageHeight];
					bmp.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth,
							imageHeight);
					// RGB4 takes the packed ARGB ints from getPixels, and convert("Y800") turns
					// them into the grayscale format the scanner reads.
					Image barcode = new Image(imageWidth, imageHeight, "RGB4");
					barcode.setData(pixels);
					int result = scanner.scanImage(barcode.convert("Y800"));
					if (result != 0) {
						String symData = "";
						SymbolSet syms = scanner.getResults();
						// Unlike the camera path, this loop keeps the data of the last symbol in
						// the set.
						for (Symbol sym : syms) {
							symData = sym.getData();
							// stopDecode is set so that resumePreview, reached through routing,
							// can restart the camera preview.
							stopDecode = true;
						}
						sendResultMessage(symData);
					}

					if (bmp != null) {
						// Recycling frees the bitmap's pixel memory right away instead of waiting
						// for garbage collection.
						bmp.recycle();
					}

				} catch (OutOfMemoryError er) {
					er.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			default:
				break;
			}

		}
	}
}
