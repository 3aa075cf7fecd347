/*
 * Captures a handwritten signature and drives a two-step server exchange from it. onCreate reads
 * the PayInfo extra and mounts a PaintView; the Next button snapshots its bitmap, sets the action
 * to signature upload and starts the request. handleResult tells the two replies apart by
 * payInfo's doAction. After the upload reply it switches to card pay and starts again; after the
 * pay reply it shows success, which opens ShowSalesSlipActivity, or a failure dialog. isSign, set
 * by the drawing view and read by the Next button, gates the upload, and result code 128 carries
 * the XML outcome back to the caller.
 */
package com.valvozo.yjzf.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvozo.yjzf.data.Constants;
import com.valvozo.yjzf.data.LocationInfo;
import com.valvozo.yjzf.data.PayInfo;
import com.valvozo.yjzf.encode.MoneyEncoder;
import com.valvozo.yjzf.util.CryptoUtils;
import com.valvozo.yjzf.util.Util;
import com.valvozo.yjzf.xml.EpaymentXMLData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlSerializer;

/**
 * 手写签名界面
 */
public class HandSignActivity extends BaseActivity {
	// 画笔颜色
	static final int BRUSH_COLOR = Color.BLACK;
	// 背景颜色
	static final int BACKGROUND_COLOR = Color.WHITE;
	private TextView tv_amount;
	private TextView tv_title;
	private ProgressDialog mProDialog;
	// 返回、清空、下一步按钮
	private Button btn_fahui, btn_clean, btn_next;
	// 操作类型的点击事件封装
	private ButtonOnClickListener btn_listener = null;
	/**
	 * Becomes true only on a finger move in PaintView, so a single tap does not count as signing;
	 * the clear button resets it, and Next refuses to upload while it is false.
	 */
	private boolean isSign = false;
	/**
	 * Static, so a location set before this screen opens is kept; onCreate only fills in "0","0"
	 * when nothing was set, and its lon/lat are sent with the signature upload.
	 */
	public static LocationInfo cityLocationInfo = null;

	/**
	 * 处理加载异常或加载失败
	 */
	@Override
	public void onError(final String errorCode, final String errorMsg,
			EpaymentXMLData mEXMLData) {
			// The dialog cannot be cancelled and swallows the search key, so OK is the only way
			// out; OK returns code 128 with the XML built from this error and closes the screen.
			AlertDialog alert = new AlertDialog.Builder(HandSignActivity.this)
			.setTitle(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "string", "hint_info"))
			.setIcon(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "drawable", "icon_failed"))
			.setMessage(errorMsg)
			.setPositiveButton(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "string", "button_ok"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface,
						int i) {
					Intent intent = new Intent();
					intent.putExtra("yjzfdata", xmlRetrunData(errorCode,errorMsg));
					setResult(128, intent);
					finish();
				}
			}).show();
			alert.setCancelable(false);
			alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int arg1,
						KeyEvent arg2) {
					if (arg1 == KeyEvent.KEYCODE_SEARCH) {
						return true;
					} else {
						return false;
					}
				}
			});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 128 from the slip screen, started with request code 0, is handed to this screen's
		// caller unchanged, and this screen closes too, so the outcome reaches the original
		// caller.
		if (resultCode == 128) {
			setResult(128, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "layout", "hand_sign"));
		if(cityLocationInfo==null){
			cityLocationInfo = new LocationInfo("0","0");
		}
		tv_amount = (TextView) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "id", "tv_amount"));
		tv_title = (TextView) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "id", "tv_title"));
		btn_fahui = (Button) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "id", "btn_fahui"));
		btn_fahui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// If the extra is missing or has no amount, onResume closes the screen right after
		// creation.
		payInfo = (PayInfo) getIntent().getSerializableExtra("payInfo");
		if (payInfo != null) {

			tv_amount.setText("金额:" + MoneyEncoder.decodeFormat(payInfo.getTransactAmount()));
			tv_title.setText("签名");
		}
		initNetwork();

		btn_listener = new ButtonOnClickListener();
		// The view is built with the application context, but init reads the display size from
		// this activity's window manager.
		mView = new PaintView(getApplication().getApplicationContext());
		FrameLayout tablet_view = (FrameLayout) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "id", "tablet_view"));
		tablet_view.addView(mView);
		mView.requestFocus();
		btn_clean = (Button) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "id", "btn_rubbish"));
		btn_next = (Button) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "id", "btn_next"));
		btn_clean.setOnClickListener(btn_listener);
		btn_next.setOnClickListener(btn_listener);
	}

	@Override
	protected void onDestroy() {
		// bitmap is the same object PaintView draws into, so recycling it here frees the signature
		// image; it is null if Next was never pressed.
		if(bitmap!=null&&!bitmap.isRecycled())
		{
        	bitmap.recycle();
		}
        bitmap=null;
        System.gc();
        super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (payInfo == null
				|| payInfo.getTransactAmount() == null) {
			finish();
		}
	}
	/**
	 * Snapshot taken when Next is pressed; it is the view's own cache bitmap, not a copy.
	 */
	Bitmap bitmap;
	@Override
	protected void handleResult(final String errorCode, final String errorMsg,
			final EpaymentXMLData mEXMLData, String source) {
		// doAction is set to the upload action by the Next button, so a reply while it still holds
		// that value belongs to the upload and leads straight into the card-pay request.
		if (payInfo.getDoAction().equals("YJSDKUserSignatureUpload")) {
			isRunning = false;
			 payInfo.setDoAction("YJSDKCardPay"); 
			AddHashMap("mobileNo", payInfo.getPhoneNum());
            AddHashMap("cardInfo", payInfo.getCardNum());
            AddHashMap("cardPassword", payInfo.getCardPwd());
            AddHashMap("merchantId", payInfo.getMerchantId());
            AddHashMap("productId", payInfo.getProductId());
            // The stored amount is re-encoded into the posting format for orderAmt.
            AddHashMap("orderAmt", MoneyEncoder.encodeToPost(payInfo.getTransactAmount()));
            AddHashMap("orderId", payInfo.getOrderId());
			startAction(
					getResources().getString(
							Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "string", "msg_wait_to_pay")),
					false);
		} else {
			// 支付结果返回码
			if (mEXMLData == null) {
				// No parsed reply at all is shown through the generic error dialog.
				onError(errorCode, errorMsg, mEXMLData);
			} else if (mEXMLData != null) {
				if (mEXMLData.getResultValue() == null) {
					payFailView(mEXMLData, source);

				} else if (mEXMLData.getResultValue().equals("0000")) {
					// 签购单信息取自当前界面保存的结果数据
					parseSalesSlipe(this.mEXMLData.getPrintInfo());
					AlertDialog alert = new AlertDialog.Builder(
							HandSignActivity.this)
							.setTitle(
									Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "string", "hint_info"))
							.setIcon(
									Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "drawable", "icon_success"))
							.setMessage(
									Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "string", "msg_success_pay"))
							.setPositiveButton(
									Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "string", "button_ok"),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
											Intent intent = new Intent(
													HandSignActivity.this,
													ShowSalesSlipActivity.class);
											// The signature is compressed to JPEG again here, so
											// the slip screen gets bytes rather than the Bitmap.
											intent.putExtra("bitmap",
													getBitmapByte(bitmap));
											intent.putExtra("payInfo", payInfo);
											intent.putExtra("yjzfXml",
													xmlRetrunData(errorCode,errorMsg));
											startActivityForResult(intent, 0);
										}
									}).show();

					alert.setCancelable(false);
					alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface arg0, int arg1,
								KeyEvent arg2) {
							if (arg1 == KeyEvent.KEYCODE_SEARCH) {
								return true;
							} else {
								return false;
							}
						}

					});
				} else {
					payFailView(mEXMLData, source);
				}
			}
			// The reply is cleared right after the dialog is shown; this is why payFailView copies
			// the result value and message into finals before its OK handler runs.
			if (mEXMLData != null) {
				mEXMLData.cleanValue();
			}
		}
	}

	/**
	 * printInfo is a comma-separated list whose entries start with a two-character id; only id
	 * "00" entries are read, split on spaces, with the first token as label and the last as value.
	 * Example: "00终端编号 12345678" gives id "00", fields ["终端编号","12345678"], so termId becomes
	 * "12345678". Unknown labels are ignored.
	 */
	private void parseSalesSlipe(String printInfo) {
		if (printInfo == null || printInfo.equals("")) {
			return;
		}
		String infos[] = printInfo.split(",");
		for (String info : infos) {
			String id = info.substring(0, 2);
			String value = info.substring(2, info.length());
			if (id.equals("00")) {
				String field[] = value.split(" ");
				if (field[0].equals("终端编号")) {
					payInfo.setTermId(field[field.length - 1]);
				} else if (field[0].equals("交易流水号")) {
					payInfo.setSystemId(field[field.length - 1]);
				} else if (field[0].equals("日期")) {
					payInfo.setTranDate(field[field.length - 1]);
				} else if (field[0].equals("时间")) {
					payInfo.setTranTime(field[field.length - 1]);
				} else if (field[0].equals("持卡人卡号")) {
					payInfo.setCardNumId(field[field.length - 1]);
				} else if (field[0].equals("交易类型")) {
					payInfo.setTranType(field[field.length - 1]);
				}
			}
		}

	}

	private void payFailView(final EpaymentXMLData mEXMLData, String source) {
		// Captured now because handleResult calls cleanValue on this object as soon as the dialog
		// is shown, before the user can press OK.
		final String resultValue = mEXMLData.getResultValue(), resultMessage = mEXMLData.getResultMessage();
		AlertDialog alert = new AlertDialog.Builder(HandSignActivity.this)
				.setTitle(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "string", "hint_info"))
				.setIcon(
						Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "drawable", "icon_failed"))
				.setMessage(mEXMLData.getResultMessage())
				.setNegativeButton(
						Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "string", "button_ok"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialogInterface, int i) {
								Intent intent = new Intent();
								intent.putExtra("yjzfdata", xmlRetrunData(resultValue,resultMessage));
								setResult(128, intent);
								finish();
							}
						}).show();
		alert.setCancelable(false);
		alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg1 == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * android 中如何把图片转换成byte数组
	 */
	public byte[] getBitmapByte(Bitmap bitmap) {
		// JPEG at quality 100 into memory; closing a ByteArrayOutputStream does not discard its
		// contents, so toByteArray still returns the full image.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/**
	 * byte[] 转换成 十六进制 字符串
	 */
	public String bytesToHexString(byte[] contentInByte) {
		StringBuilder sb = new StringBuilder("");
		if (contentInByte != null && contentInByte.length > 0) {
			for (int i = 0; i < contentInByte.length; i++) {
				// Masking with 0xFF turns a negative byte into 0..255, and single digits are
				// padded: byte -1 gives "ff", byte 10 gives "0a". A null or empty array returns
				// null instead of "".
				String hex = Integer.toHexString(contentInByte[i] & 0xFF);
				if (hex.length() < 2) {
					sb.append(0);
				}
				sb.append(hex);
			}
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * Produces <mxhPay><respCode/><respDesc/><orderid/></mxhPay> with no XML declaration, since
	 * startDocument is never called. respDesc is URL-encoded as UTF-8, so spaces become "+" and
	 * Chinese text becomes %XX escapes. Any exception yields an empty string.
	 */
	final String xmlRetrunData(String resultCold, String resultMsg) {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startTag(null, "mxhPay");// 开头
			serializer.startTag(null, "respCode");
			serializer.text(resultCold);
			serializer.endTag(null, "respCode");
			serializer.startTag(null, "respDesc");
			serializer.text(URLEncoder.encode(resultMsg,"UTF-8"));
			serializer.endTag(null, "respDesc");
			serializer.startTag(null, "orderid");
			serializer.text(payInfo.getOrderId());
			serializer.endTag(null, "orderid");
			serializer.endTag(null, "mxhPay");// 结束
			serializer.flush();
			return writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	class ButtonOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Ids are resolved by resource name on every click rather than cached.
			if (v.getId() == Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "id", "btn_rubbish")) {
				mView.clear();
				isSign = false;
			} else if (v.getId() == Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "id", "btn_next")) {
				if (!isSign) {
					String msg = getResources().getString(
							Util
									.getResourseIdByName(Constants.APP_PACKAGE_NAME, "string",
											"msg_error_sign_first"));
					showToastInfo(HandSignActivity.this, msg, Toast.LENGTH_SHORT);
				} else {
					// Held by reference; the same bitmap is compressed again below for each
					// parameter that needs it.
					bitmap = mView.getCachebBitmap();
					payInfo.setDoAction("YJSDKUserSignatureUpload");
					AddHashMap("mobileNo", payInfo.getPhoneNum());
					AddHashMap("longitude", cityLocationInfo.getLon());
					AddHashMap("latitude", cityLocationInfo.getLat());
					AddHashMap("merchantId", payInfo.getMerchantId());
					AddHashMap("orderId", payInfo.getOrderId());
					// signPicAscii carries the JPEG as hex text, twice the byte count in
					// characters; picSign is CryptoUtils' digest of the same bytes.
					AddHashMap("signPicAscii", bytesToHexString(
							getBitmapByte(bitmap)));
					AddHashMap("picSign", CryptoUtils.getInstance()
							.EncodeDigest(getBitmapByte(bitmap)));
					startAction(getResources().getString(
									Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "string",
											"msg_wait_to_load")), false);
				}
			}
		}
	}

	PaintView mView;

	/**
	 * Strokes in progress live in path and are drawn over the cached bitmap; on finger up the path
	 * is committed into the cache and reset, so the cache bitmap alone holds the finished
	 * signature that gets uploaded.
	 */
	class PaintView extends View {
		private Paint paint;
		private Canvas cacheCanvas;
		private Bitmap cachebBitmap;
		private Path path;

		public Bitmap getCachebBitmap() {
			return cachebBitmap;
		}

		public PaintView(Context context) {
			super(context);
			init();

		}

		private void init() {
			WindowManager wm = HandSignActivity.this.getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStrokeWidth(6f);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(BRUSH_COLOR);
			path = new Path();
			// Sized to the full display width and 80% of its height; RGB_565 has no alpha, and the
			// white fill gives the uploaded JPEG its white background.
			cachebBitmap = Bitmap.createBitmap(width, (int) (height * 0.8),
					Bitmap.Config.RGB_565);
			cacheCanvas = new Canvas(cachebBitmap);
			// 设置画布颜色
			cacheCanvas.drawColor(BACKGROUND_COLOR);

		}

		/**
		 * The full-canvas paint and drawColor both wipe the cache to white; the brush is set back
		 * to black so later strokes draw normally.
		 */
		public void clear() {
			if (cacheCanvas != null) {
				paint.setColor(Color.WHITE);
				cacheCanvas.drawPaint(paint);
				paint.setColor(Color.BLACK);
				cacheCanvas.drawColor(BACKGROUND_COLOR);
				invalidate();
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(cachebBitmap, 0, 0, null);
			canvas.drawPath(path, paint);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// The cache only ever grows: on a 1080x1920 display the cache is 1080x1536, so a
			// 1080x1500 view returns here unchanged. A larger view gets a new bitmap of the larger
			// size in each dimension, with the old content copied at the origin.
			int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;
			int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;
			if (curW >= w && curH >= h) {
				return;
			}
			if (curW < w)
				curW = w;
			if (curH < h)
				curH = h;
			Bitmap newBitmap = Bitmap
					.createBitmap(curW, curH, Bitmap.Config.RGB_565);
			Canvas newCanvas = new Canvas();
			newCanvas.setBitmap(newBitmap);
			if (cachebBitmap != null)
				newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
			else if (cachebBitmap != null && !cachebBitmap.isRecycled()) {
				System.gc();
			}
			// Replacing both fields keeps cacheCanvas drawing into the bitmap that getCachebBitmap
			// returns.
			cachebBitmap = newBitmap;
			cacheCanvas = newCanvas;

		}

		float cur_x, cur_y;

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			// Down starts a new sub-path at the touch point without setting isSign.
			case MotionEvent.ACTION_DOWN:
				cur_x = x;
				cur_y = y;
				path.moveTo(cur_x, cur_y);
				break;
			case MotionEvent.ACTION_MOVE:
				isSign = true;
				// The previous point is the control point and the current point the end, which
				// smooths the line between touch samples.
				path.quadTo(cur_x, cur_y, x, y);
				cur_x = x;
				cur_y = y;
				break;
			case MotionEvent.ACTION_UP:
				// Committing on finger up moves the finished stroke into the cache, so clearing
				// the path does not erase it.
				cacheCanvas.drawPath(path, paint);
				path.reset();
				break;
			}
			// Redraw on every event so the live path appears as the finger moves; returning true
			// keeps the move and up events coming after down.
			invalidate();
			return true;
		}

	}
}
