/*
 * Runs a card payment screen: it connects a card reader, drives the reader's check-card and EMV
 * steps through listener callbacks, and gathers card data and a PIN into the PayInfo received from
 * the calling screen before opening HandSignActivity. The confirm button starts card detection,
 * and onReturnCheckCardResult then picks either the chip flow (startEmv, then the amount, time,
 * application, PIN and online callbacks) or the magnetic stripe flow (password panel). Reader
 * callbacks post messages to updateUI so that view changes go through the handler. The reader
 * controller is a static field on MyBaseEmvswipeLister, shared with connectSwiper, and PayInfo is
 * the shared record that each step fills in.
 */
package com.valvozo.yjzf.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bbpos.emvswipe.EmvSwipeController;
import com.bbpos.emvswipe.EmvSwipeController.CheckCardResult;
import com.bbpos.emvswipe.EmvSwipeController.DisplayText;
import com.bbpos.emvswipe.EmvSwipeController.Error;
import com.bbpos.emvswipe.EmvSwipeController.TransactionResult;
import com.bbpos.emvswipe.EmvSwipeController.TransactionType;
import com.valvozo.yjzf.data.Constants;
import com.valvozo.yjzf.data.PayInfo;
import com.valvozo.yjzf.encode.MoneyEncoder;
import com.valvozo.yjzf.swiper.CMySwiperStateListener;
import com.valvozo.yjzf.swiper.MyBaseEmvswipeLister;
import com.valvozo.yjzf.util.CryptoUtils;
import com.valvozo.yjzf.util.Util;
import com.valvozo.yjzf.util.YjzfCardSdkManager;
import com.valvozo.yjzf.xml.EpaymentXMLData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public class CommonPayConfirmActivity extends BaseActivity implements
		CMySwiperStateListener {
	private Button btn_confirm, btn_fahui;
	private TextView tv_title;
	private Button btn_ok;
	private EditText et_password;
	private RelativeLayout rel_pass;
	private ButtonOnClickListener btn_clickListener = null;
	/**
	 * Single progress dialog reused across steps; it is replaced by a new non-cancelable dialog in
	 * showProgressDialog and dismissed by error, PIN and TLV handling.
	 */
	ProgressDialog dialog1; // 等待框
	RelativeLayout rel_swiper;

	public void onError(String errorCode, String errorMessage,
			EpaymentXMLData epaymentXMLData) {
		showToastInfo(this, errorMessage, Toast.LENGTH_SHORT);
		return;
	};

	/**
	 * Message 10 means a magnetic stripe card was read, so the swipe panel and progress dialog
	 * give way to the password panel. Message 11 carries a text in obj to show as progress. Other
	 * codes, such as the 9 posted by onReturnEmvCardNumber, match no branch and do nothing here.
	 */
	public Handler updateUI = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 10) {
				showCardIdLayout(true);
				rel_swiper.setVisibility(View.GONE);
				if (dialog1 != null && dialog1.isShowing()) {
					dialog1.dismiss();
				}
				showInputPassword();
			} else if (msg.what == 11) {
				showProgressDialog((String) msg.obj);
			}
		}
	};

	final void showCardIdLayout(boolean value) {

	}

	/**
	 * Result code 128 from the launched signing screen is passed back to this screen's caller with
	 * the same data, and this screen closes. Any other result leaves the screen open.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 128) {
			setResult(128, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are looked up by resource name under the app package rather than
		// through generated R constants.
		setContentView(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME,
				"layout", "common_pay_confirm"));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog1 = new ProgressDialog(this);
		rel_swiper = (RelativeLayout) findViewById(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "id", "rel_swiper"));
		rel_pass = (RelativeLayout) findViewById(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "id", "rel_pass"));
		btn_clickListener = new ButtonOnClickListener();
		btn_ok = (Button) findViewById(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "id", "btn_ok"));
		btn_confirm = (Button) findViewById(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "id", "btn_confirm"));
		tv_title = (TextView) findViewById(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "id", "tv_title"));
		tv_title.setText("刷卡支付");
		btn_fahui = (Button) findViewById(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "id", "btn_fahui"));
		btn_fahui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});

		btn_ok.setOnClickListener(btn_clickListener);
		btn_confirm.setOnClickListener(btn_clickListener);
		// Without a payInfo extra, no reader connection is made and the screen stays idle.
		// NoDeviceInfo always returns false, so a present payInfo always leads to connectSwiper.
		payInfo = (PayInfo) getIntent().getSerializableExtra("payInfo");
		initNetwork();
		if (payInfo != null) {
			if (NoDeviceInfo()) {
				finish();
			} else {
				connectSwiper();
			}
		}

	}

	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen returns to the foreground it goes back to its start state: the
		// swipe panel is hidden and the start button is shown again.
		rel_swiper.setVisibility(View.GONE);
		btn_ok.setVisibility(View.VISIBLE);
		// The shared flag is true only between onResume and onStop, while this screen is in the
		// foreground.
		YjzfCardSdkManager.isUser = true;
	}

	/**
	 * Shows the password panel and clears any earlier entry. The click listener is attached here
	 * again because et_password is only looked up at this point, and the confirm handler reads it.
	 */
	void showInputPassword() {
		rel_pass.setVisibility(View.VISIBLE);
		et_password = (EditText) findViewById(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "id", "etppw_pwd"));
		et_password.setText("");
		Button btn_confirm = (Button) findViewById(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "id", "btn_confirm"));
		btn_confirm.setOnClickListener(btn_clickListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (rel_pass != null)
			rel_pass.setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		YjzfCardSdkManager.isUser = false;
	}

	/**
	 * When showMsg equals the "please swipe" string resource, the swipe panel is shown instead of
	 * a dialog. Any other text replaces the progress dialog with a new indeterminate one that the
	 * user cannot cancel. Exceptions are printed and otherwise ignored.
	 */
	final void showProgressDialog(String showMsg) {

		try {
			if (rel_swiper != null
					&& rel_swiper.getVisibility() == View.VISIBLE)
				rel_swiper.setVisibility(View.GONE);
			if (dialog1 != null && dialog1.isShowing()) {
				dialog1.dismiss();
			}
			if (getResources().getString(
					Util.getResourseIdByName(Constants.APP_PACKAGE_NAME,
							"string", "hint_msg_please_swiper"))
					.equals(showMsg))
				rel_swiper.setVisibility(View.VISIBLE);
			else
				dialog1 = ProgressDialog.show(CommonPayConfirmActivity.this,
						null, showMsg, true, false, new OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {

							}
						});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 连接刷机
	public void connectSwiper() {

		// Hands this activity to the shared reader helper as both context and state listener, so
		// the reader callbacks below arrive here.
		MyBaseEmvswipeLister.getInstall().getInstallEmvseipe(this, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One listener serves both buttons and tells them apart by comparing resource ids looked up by
	 * name.
	 */
	class ButtonOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == Util.getResourseIdByName(
					Constants.APP_PACKAGE_NAME, "id", "btn_ok")) {
				sendEnmiverStart();
			} else if (v.getId() == Util.getResourseIdByName(
					Constants.APP_PACKAGE_NAME, "id", "btn_confirm")) {
				int length = et_password.getText().toString().length();
				// An empty password or exactly six characters is accepted; any other length shows
				// a toast and stays on the screen. The card id is set to the order id before the
				// signing screen opens with request code 0, whose result is handled in
				// onActivityResult.
				if (length == 0 || length == 6) {
					payInfo.setCardPwd(et_password.getText().toString());
					payInfo.setCardId(payInfo.getOrderId());
					Intent intent = new Intent(CommonPayConfirmActivity.this,
							HandSignActivity.class);
					intent.putExtra("payInfo", payInfo);
					startActivityForResult(intent, 0);
				} else {
					showToastInfo(CommonPayConfirmActivity.this, "请输入有效银行卡密码",
							Toast.LENGTH_SHORT);
				}
			}
		};
	}

	/**
	 * Starts card detection only when the shared controller exists. The reader gets a 40 second
	 * wait, the order id bytes as hex, and the transaction log number bytes as hex. Any exception
	 * is swallowed, so a failure leaves the screen as it was.
	 */
	private void sendEnmiverStart() {
		try {
			if (MyBaseEmvswipeLister.emvSwipeController != null) {
				String str = getResources().getString(
						Util.getResourseIdByName(Constants.APP_PACKAGE_NAME,
								"string", "hint_msg_connecting"));
				updateUI.sendMessage(updateUI.obtainMessage(
						11, str));
				// 确认刷卡命令
				Hashtable<String, String> getData = new Hashtable<String, String>();
				getData.put("checkCardTimeout", "40");
				getData.put("orderID", CryptoUtils.getInstance().toHexString(
						payInfo.getOrderId().getBytes(), ""));
				getData.put("randomNumber", CryptoUtils.getInstance()
						.toHexString(getTransLogNo(), ""));
				MyBaseEmvswipeLister.emvSwipeController.checkCard(getData);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Turns pairs of characters into bytes, high nibble first. For example "1f" gives 1 and 15, so
	 * the byte is 15 | 1<<4 = 0x1F. With an odd length the last character is dropped because the
	 * count is length/2. Null, empty or blank input returns an empty array.
	 */
	public byte[] HexToBin(String s) {
		byte[] abyte0;
		if (s == null || s.trim().length() == 0) {
			abyte0 = new byte[0];
			return abyte0;
		}
		s = s.trim().toLowerCase();
		// matches tests the whole string, so this check returns an empty array only when the
		// trimmed input is a single character that is neither a hex digit nor whitespace.
		if (s.matches("[^0-9a-f\\s]")) {
			abyte0 = new byte[0];
			return abyte0;
		}
		abyte0 = new byte[s.length() / 2];
		int i = 0;
		for (int j = 0; i < s.length() / 2; i++) {
			int k = s.charAt(j);
			j++;
			int l = s.charAt(j);
			int i1;
			int j1;
			// characters outside 0-9/a-f keep their raw char value
			if (k < '0' || k > '9') {
				if (k >= 'a' && k <= 'f')
					i1 = k - 97 + 10;
				else
					i1 = k;
			} else {
				i1 = k - 48;
			}
			if (l < '0' || l > '9') {
				if (l >= 'a' && l <= 'f')
					j1 = l - 97 + 10;
				else
					j1 = l;
			} else {
				j1 = l - 48;
			}
			abyte0[i] = (byte) (j1 | i1 << 4);
			j++;
		}

		return abyte0;
	}

	/**
	 * Converts the current transaction log number to bytes for the reader and stores the same hex
	 * string on payInfo, so the server request can carry the number sent to the card.
	 */
	private byte[] getTransLogNo() {
		byte[] out = HexToBin(CryptoUtils.getInstance().getTransLogNo());
		for (int i = 0; i < out.length; i++) {
			CryptoUtils.getInstance().setTransLogUpdate(false);
		}
		payInfo.setTransLogNo(CryptoUtils.getInstance().getTransLogNo());
		return out;
	}

	private String deleMoneySymbol(String money) {

		money = MoneyEncoder.decodeFormat(money);
		if (money.contains("\uffe5")) {
			money = money.replace("\uffe5", "");
		}
		if (money.contains(",")) {
			money = money.replaceAll(",", "");
		}
		return money;
	}

	/**
	 * Shows a message in an alert while the activity is not finishing; pressing OK resets the
	 * screen through initStateView so the user can press start again.
	 */
	private void startShuaka(String em) {
		try {
			if (!isFinishing()) {
				new AlertDialog.Builder(
						CommonPayConfirmActivity.this)
						.setTitle("提示")
						.setIcon(
								Util.getResourseIdByName(
										Constants.APP_PACKAGE_NAME, "drawable",
										"icon_success"))
						.setMessage(em)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										try {
											initStateView();
										} catch (Exception e) {
										}
									}
								}).show();

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns to the start state: the start button is visible, and the swipe panel and progress
	 * dialog are hidden.
	 */
	final void initStateView() {
		btn_ok.setVisibility(View.VISIBLE);
		rel_swiper.setVisibility(View.GONE);
		dialog1.dismiss();
	}

	private boolean NoDeviceInfo() {
		return false;
	}

	@Override
	public void onDevicePlugged() {
	}

	@Override
	protected void handleResult(String result, String fbCommod,
			EpaymentXMLData xmlData, String stoken) {
	}

	@Override
	public void onDeviceUnplugged() {
		try {
			if (!isFinishing()) {
				// Unplugging the reader shows an alert whose only button closes the screen.
				new AlertDialog.Builder(CommonPayConfirmActivity.this)
						.setTitle("提示")
						.setIcon(
								Util.getResourseIdByName(
										Constants.APP_PACKAGE_NAME, "drawable",
										"icon_success"))
						.setMessage("未检测到矿机插入")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										finish();
									}
								}).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps each reader error to a message and shows it with a timeout prefix through startShuaka.
	 * An error not listed here leaves message empty, so only the prefix is shown. The progress
	 * dialog is dismissed first so that the alert is not hidden behind it.
	 */
	@Override
	public void onError(Error errorState) {
		if (dialog1 != null && dialog1.isShowing()) {
			dialog1.dismiss();
		}
		String message = "";
		if (errorState == Error.CMD_NOT_AVAILABLE) {
			message = "命令不可用";
		} else if (errorState == Error.TIMEOUT) {
			message = "请重新点击刷卡";
		} else if (errorState == Error.DEVICE_RESET) {
			message = "已重置";
		} else if (errorState == Error.UNKNOWN) {
			message = "未知的错误";
		} else if (errorState == Error.DEVICE_BUSY) {
			message = "矿机忙碌";
		} else if (errorState == Error.INPUT_OUT_OF_RANGE) {
			message = "超出范围的输入";
		} else if (errorState == Error.INPUT_INVALID_FORMAT) {
			message = "输入格式无效。";
		} else if (errorState == Error.INPUT_ZERO_VALUES) {
			message = "输入是零值。";
		} else if (errorState == Error.INPUT_INVALID) {
			message = "输入无效。";
		} else if (errorState == Error.CASHBACK_NOT_SUPPORTED) {
			message = "不支持提款";
		} else if (errorState == Error.CRC_ERROR) {
			message = "CRC错误";
		} else if (errorState == Error.COMM_ERROR) {
			message = "通讯错误";
		}
		String em = "连接超时：" + message;
		startShuaka(em);
	}

	@Override
	public void onRequestDisplayText(DisplayText displayText) {
		// The card reader asking for the card to be removed ends this screen.
		if (displayText == DisplayText.REMOVE_CARD) {
			finish();
		}
	}

	@Override
	public void onRequestFinalConfirm() {
		// The final confirmation is always accepted without asking the user.
		if (MyBaseEmvswipeLister.emvSwipeController != null) {
			MyBaseEmvswipeLister.emvSwipeController
					.sendFinalConfirmResult(true);
		}
	}

	@Override
	public void onRequestOnlineProcess(String tlv) {
		// The reader's online-process request carries TLV data, and that data becomes the card
		// number for the signing step.
		addFcDataString(tlv);
	}

	@Override
	public void onRequestSelectApplication(ArrayList appList) {
		if (MyBaseEmvswipeLister.emvSwipeController != null) {
			// The first application on the card is always chosen; the list itself is not read.
			MyBaseEmvswipeLister.emvSwipeController.selectApplication(0);
		}
	}

	@Override
	public void onRequestSetAmount() {
		// Balance and card number queries send a nominal amount of "0.01", while other actions
		// send the order amount with its symbols removed. Both use the same currency code argument
		// and the goods transaction type.
		if (payInfo.getDoAction().equals("BankCardBalance")
				|| payInfo.getDoAction().equals("BankCardNum")) {
			MyBaseEmvswipeLister.emvSwipeController.setAmount("0.01", "", "156",
					TransactionType.GOODS);

		} else {
			MyBaseEmvswipeLister.emvSwipeController.setAmount(
					deleMoneySymbol(payInfo.getTransactAmount()), "", "156",
					TransactionType.GOODS);
		}
	}

	@Override
	public void onRequestTerminalTime() {
		// 获取当前交易时间
		if (MyBaseEmvswipeLister.emvSwipeController != null) {
			// The reader wants the time as twelve digits: two each for year, month, day, hour,
			// minute and second.
			SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
			Date curDate = Calendar.getInstance().getTime();
			String curTime = formatter.format(curDate);
			MyBaseEmvswipeLister.emvSwipeController.sendTerminalTime(curTime);
		}
	}

	@Override
	public void onReturnKsn(Hashtable<java.lang.String, java.lang.String> ksn) {
	}

	@Override
	public void onReturnTransactionResult(TransactionResult transactionResult) {
		// Only a declined result closes the screen; other results leave it as it is.
		if (transactionResult == TransactionResult.DECLINED) {
			finish();
		}
	}

	@Override
	public void onReturnCheckCardResult(CheckCardResult checkCardResult,
			Hashtable<String, String> decodeData) {
		CommonPayConfirmActivity.this.checkCardResultData(checkCardResult,
				decodeData);
	}

	@Override
	public void onWaitingForCard() {
		// The start button is hidden while the reader waits. The posted text equals the swipe
		// hint, so showProgressDialog shows the swipe panel instead of a dialog.
		btn_ok.setVisibility(View.GONE);
		String str = getResources().getString(
				Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "string",
						"hint_msg_please_swiper"));
		updateUI.sendMessage(updateUI.obtainMessage(
				11, str));
	}

	@Override
	public void onReturnAutoConfigResult(boolean success, String firmwareVersion) {
	}

	@Override
	public void onReturnEmvCardNumber(String result) {
		// Only card number queries pass the number on, using message code 9.
		if (payInfo.getDoAction().equals("BankCardNum"))
			updateUI.sendMessage(updateUI.obtainMessage(
					9, result));
	}

	@Override
	public void onReturnAutoConfigProgress(double percentage) {
	}

	/**
	 * Keeps only the finalMessage value from the decoded TLV, so sorting the keys does not change
	 * the result. Missing finalMessage leaves the builder empty and the card number becomes just
	 * "FC". The signing screen opens only for merchant id "0020000001"; other merchants stay on
	 * this screen.
	 */
	private void addFcDataString(String data) {
		StringBuilder sb = new StringBuilder();
		Hashtable<String, String> decodeData = EmvSwipeController
				.decodeTlv(data);

		// Picks the finalMessage out of the decoded TLV data
		Object[] keys = decodeData.keySet().toArray();
		Arrays.sort(keys);
		for (Object key : keys) {
			String value = decodeData.get(key);
			if (key.equals("finalMessage")) {
				sb.append(value);
			}
		}
		dialog1.dismiss();
		// "FC" marks data from the chip flow, while the magnetic stripe path uses "FF".
		payInfo.setCardNum("FC" + sb.toString());
		payInfo.setCardId(payInfo.getOrderId());
		if (payInfo.getMerchantId().equals("0020000001")) {
			Intent intent = new Intent(CommonPayConfirmActivity.this,
					HandSignActivity.class);
			intent.putExtra("payInfo", payInfo);
			startActivityForResult(intent, 0);
		}
	}

	private void checkCardResultData(CheckCardResult checkCardResult,
			Hashtable<String, String> decodeData) {
		// A NONE result is ignored. A chip card either reads just its number (for a card number
		// query) or starts the full EMV flow. The not-chip, bad swipe, no response and use-chip
		// cases show an alert. A magnetic stripe card moves on to the password panel.
		if (checkCardResult != CheckCardResult.NONE) {
			if (checkCardResult == CheckCardResult.ICC) {
				if (payInfo.getDoAction().equals("BankCardNum")) {
					MyBaseEmvswipeLister.emvSwipeController
							.getEmvCardNumber();
				} else {
					String str = getResources()
							.getString(
									Util.getResourseIdByName(
											Constants.APP_PACKAGE_NAME,
											"string",
											"hint_msg_connecting"));
					updateUI.sendMessage(updateUI.obtainMessage(
							11, str));
					// 开始EMV 刷卡流程
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyMMddHHmmss");
					Date curDate = Calendar.getInstance().getTime();
					String curTime = formatter.format(curDate);

					// Each EMV step gets its own timeout, in the same string form as checkCard
					// uses. The orderID and randomNumber use the same encoding as in
					// sendEnmiverStart, and getTransLogNo again records the log number on payInfo.
					Hashtable<String, String> getData = new Hashtable<String, String>();
					getData.put("terminalTime", curTime);
					getData.put("checkCardTimeout", "40");
					getData.put("setAmountTimeout", "30");
					getData.put("selectApplicationTimeout", "30");
					getData.put("finalConfirmTimeout", "30");
					getData.put("onlineProcessTimeout", "30");
					getData.put("orderID", CryptoUtils.getInstance()
							.toHexString(payInfo.getOrderId().getBytes(),
									""));
					getData.put("randomNumber", CryptoUtils.getInstance()
							.toHexString(getTransLogNo(), ""));
					MyBaseEmvswipeLister.emvSwipeController
							.startEmv(getData);

				}
			} else if (checkCardResult == CheckCardResult.NOT_ICC) {
				startShuaka("不是正确的ICC卡请按开始再试一次");
			} else if (checkCardResult == CheckCardResult.BAD_SWIPE) {
				startShuaka("刷卡不良，请再次尝试");
			}
			// 判断是否根据刷卡结果识别为磁条卡交易 若为磁条卡交 则根据流程返回解卡后各类数据
			else if (checkCardResult == CheckCardResult.MCR) {
				String finalMessage = decodeData.get("finalMessage");
				String maskedPAN = decodeData.get("maskedPAN");
				String serviceCode = decodeData.get("serviceCode");
				// The stripe data is stored with an "FF" prefix. Message 10 then switches the UI
				// to the password panel on the handler.
				payInfo.setCardNum("FF" + finalMessage);
				updateUI.sendMessage(updateUI.obtainMessage(
						10, null));

			} else if (checkCardResult == CheckCardResult.NO_RESPONSE) {
				startShuaka("刷卡或插卡不正常请按开始再试一次");
			} else if (checkCardResult == CheckCardResult.TRACK2_ONLY
					|| checkCardResult == CheckCardResult.NFC_TRACK2) {
				// track-2-only results are ignored
			} else if (checkCardResult == CheckCardResult.USE_ICC_CARD) {
				startShuaka("请使用ICC卡");
			}
		}
	}

	@Override
	public void onRequestPinEntry() {
		// 从这里输入用户密码，我们只输入了简单数字。可以自定义任意形式
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "layout", "pin_dialog"));// 调用Android
																		// ui文件获取自定密码输入框
		dialog.setTitle("请输入密码");

		EditText input = (EditText) dialog.findViewById(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "id", "pinEditText"));
		// The input type limits entry to a masked number pad.
		input.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		dialog.findViewById(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "id", "confirmButton"))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialog1 != null && dialog1.isShowing()) {
							dialog1.dismiss();
						}
						EditText input = (EditText) dialog
								.findViewById(Util.getResourseIdByName(
										Constants.APP_PACKAGE_NAME, "id",
										"pinEditText"));// 调用Android ui文件获取自定密码输入框
						String pin = input.getText().toString();// 获取用户输入的密码
						// The PIN is stored on payInfo before its length is checked. Only a
						// six-digit entry is sent to the reader and closes the dialog, which is
						// then followed by a processing message.
						payInfo.setCardPwd(pin);
						if (pin.length() == 6) {
							MyBaseEmvswipeLister.emvSwipeController
									.sendPinEntryResult(pin);
							dialog.dismiss();
							updateUI.sendMessage(updateUI.obtainMessage(
									11, "数据处理中..."));
						} else {
							showToastInfo(CommonPayConfirmActivity.this,
									"请输入正确密码", Toast.LENGTH_SHORT);
						}
					}
				});

		dialog.findViewById(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "id", "bypassButton"))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Skipping the PIN tells the reader to bypass PIN entry and then closes
						// this screen.
						MyBaseEmvswipeLister.emvSwipeController
								.bypassPinEntry();
						finish();
					}
				});

		dialog.show();
	}

	@Override
	public void onNoDeviceDetected() {
		try {
			// With no reader detected, the screen shows the same alert as for unplugging, and its
			// OK button closes the screen.
			if (!isFinishing()) {
				new AlertDialog.Builder(CommonPayConfirmActivity.this)
						.setTitle("提示")
						.setIcon(
								Util.getResourseIdByName(
										Constants.APP_PACKAGE_NAME, "drawable",
										"icon_success"))
						.setMessage("未检测到矿机插入")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										finish();
									}
								}).show();
			}
		} catch (Exception e) {
		}
	}
}
