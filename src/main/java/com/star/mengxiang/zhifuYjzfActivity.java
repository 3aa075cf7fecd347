/*
 * Runs the card-reader recharge screen: the user picks one of eight fixed amounts, the screen
 * shows that amount after the platform rate, and the attached reader's KSN is stored as the device
 * number. Pressing OK needs a device number and a phone number, copies the chosen index into
 * pendingIndex, sets the shared busy flag and sends request 497 with pos_no to responseHandler.
 * startPay joins the phone, the given signData, the prefix and the amount code, RSA-signs that
 * text and hands every part to the payment SDK. onActivityResult pulls respDesc and orderId from
 * the SDK's reply and shows them in a dialog.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.bbpos.emvswipe.EmvSwipeController;
import com.valvozo.yjzf.swiper.CMySwiperStateListener;
import com.valvozo.yjzf.swiper.MyBaseEmvswipeLister;
import com.valvozo.yjzf.util.YjzfCardSdkManager;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.security.RsaSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 刷卡充值界面
 * 
 */
public class zhifuYjzfActivity extends MyBaseActivity implements
		View.OnClickListener, CMySwiperStateListener {
	TextView coinView, chargeRateView, realCoinView;
	LinearLayout phoneLayout;
	EditText phoneInput;

	String tag = "zhifuYjzfActivity";

	/**
	 * Index into the parallel arrays below, set only by selectChargeOption; onCreate starts it at
	 * option 0.
	 */
	int selectedIndex = 0;
	/**
	 * Amounts shown to the user, in the same order as chargeCodes, chargeViewIds and the
	 * btnCharge1 to btnCharge8 buttons.
	 */
	int[] chargeAmounts = { 10, 50, 100, 500, 1000, 5000, 10000, 50000 };
	/**
	 * Twelve-digit amount codes sent to the SDK; each is the matching chargeAmounts entry times
	 * 100, zero-padded, so 10 becomes 000000001000 and 50000 becomes 000005000000.
	 */
	String[] chargeCodes = {
			"000000001000", "000000005000", "000000010000", "000000050000",
			"000000100000", "000000500000", "000001000000", "000005000000" };

	int[] chargeViewIds = { R.id.chkCharge1, R.id.chkCharge2, R.id.chkCharge3,
			R.id.chkCharge4, R.id.chkCharge5, R.id.chkCharge6, R.id.chkCharge7,
			R.id.chkCharge8 };
	/**
	 * Check-mark images filled from chargeViewIds in onCreate; selectChargeOption leaves exactly
	 * one of them visible.
	 */
	ImageView[] chargeIcons = new ImageView[8];
	/**
	 * Rate in percent from the launching intent, 0 if absent, used for both the rate text and the
	 * real-amount formula.
	 */
	float percent = 0;
	String adminIdx = "";

	/**
	 * Snapshot of selectedIndex taken when OK sends its request, so startPay signs the requested
	 * amount even if the user taps another one while waiting; at -1 startPay does nothing.
	 */
	private int pendingIndex = -1;

	/**
	 * Stays empty until onReturnKsn gets a non-empty KSN, and OK refuses to go on while it is
	 * empty.
	 */
	String posNo = ""; // 设备号
	String phone = ""; // 手机号
	String prefix = "mxh"; // 支付时传入的固定前缀

	public YjzfCardSdkManager sdkManager = null;

	/**
	 * Receives the replies of both ApiRequest calls made in onClick.
	 */
	public Handler responseHandler = new YjzfMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 消掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhifuyjzf_activity);

		// adminIdx is null if the intent lacks it and is passed on unchanged to
		// myglobal.firstParam.
		percent = this.getIntent().getFloatExtra("percent", 0);
		adminIdx = this.getIntent().getStringExtra("adminIdx");

		// 顶部按钮
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("银联矿机刷卡充值");

		LinearLayout chargeBtn1 = (LinearLayout) findViewById(R.id.btnCharge1);
		chargeBtn1.setOnClickListener(this);

		LinearLayout chargeBtn2 = (LinearLayout) findViewById(R.id.btnCharge2);
		chargeBtn2.setOnClickListener(this);

		LinearLayout chargeBtn3 = (LinearLayout) findViewById(R.id.btnCharge3);
		chargeBtn3.setOnClickListener(this);

		LinearLayout chargeBtn4 = (LinearLayout) findViewById(R.id.btnCharge4);
		chargeBtn4.setOnClickListener(this);

		LinearLayout chargeBtn5 = (LinearLayout) findViewById(R.id.btnCharge5);
		chargeBtn5.setOnClickListener(this);

		LinearLayout chargeBtn6 = (LinearLayout) findViewById(R.id.btnCharge6);
		chargeBtn6.setOnClickListener(this);

		LinearLayout chargeBtn7 = (LinearLayout) findViewById(R.id.btnCharge7);
		chargeBtn7.setOnClickListener(this);

		LinearLayout chargeBtn8 = (LinearLayout) findViewById(R.id.btnCharge8);
		chargeBtn8.setOnClickListener(this);

		// 手机号
		phoneLayout = (LinearLayout) findViewById(R.id.loPhone);
		phoneInput = (EditText) findViewById(R.id.etPhoneNumber);
		// The phone field is shown only when the member profile has no phone number, the same test
		// OK applies later.
		if (AppUtils.isNotEmpty(myglobal.memberInfo.getPhoneNumber())) {
			phoneLayout.setVisibility(View.GONE);
		} else {
			phoneLayout.setVisibility(View.VISIBLE);
		}

		// Init wait dialog
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// bringToFront keeps the progress overlay above the rest of the layout once onClick shows
		// it.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		coinView = (TextView) findViewById(R.id.tvCoin);
		chargeRateView = (TextView) findViewById(R.id.tvChargeRate);
		realCoinView = (TextView) findViewById(R.id.tvRealCoin);

		// social button
		RelativeLayout loSocial = (RelativeLayout) findViewById(R.id.loOption);
		loSocial.setOnClickListener(this);

		// Option button
		TextView btnOption = (TextView) findViewById(R.id.btnOption);
		btnOption.setBackgroundResource(R.drawable.btn_main);
		btnOption.setText("联系助理");
		btnOption.setVisibility(View.VISIBLE);

		Button submit = (Button) findViewById(R.id.btnOK);
		submit.setOnClickListener(this);

		// Must run before selectChargeOption(0), which toggles these views.
		for (int i = 0; i < 8; i++) {
			chargeIcons[i] = (ImageView) findViewById(chargeViewIds[i]);
		}

		// default one
		selectChargeOption(0);

		// 支通读卡机需要扩展到onCreate(),onDestroy()
        sdkManager = YjzfCardSdkManager.getInstallSdkManager();
       
        // The reader is started only if the SDK manager exists and is not already using the
        // swiper.
        if(sdkManager != null){
            if(!sdkManager.isUseEmvswipeIng()){
                startCardReader();
            }
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCharge1: {
			selectChargeOption(0);
		}
			break;
		case R.id.btnCharge2: {
			selectChargeOption(1);
		}
			break;
		case R.id.btnCharge3: {
			selectChargeOption(2);
		}
			break;
		case R.id.btnCharge4: {
			selectChargeOption(3);
		}
			break;
		case R.id.btnCharge5: {
			selectChargeOption(4);
		}
			break;
		case R.id.btnCharge6: {
			selectChargeOption(5);
		}
			break;
		case R.id.btnCharge7: {
			selectChargeOption(6);
		}
			break;
		case R.id.btnCharge8: {
			selectChargeOption(7);
		}
			break;
		case R.id.btnBack: {
			finish();
		}
			break;
		case R.id.btnOK: {
			if ((selectedIndex < 0) && (selectedIndex >= 8)) {

				break;
			}

			// posNo is set only in onReturnKsn, so a reader that never reported its KSN blocks
			// payment here.
			if (posNo.equals("")) {
				Toast.makeText(mContext, "银联矿机未插入或未连接成功！",
						Toast.LENGTH_SHORT).show();
			} else {

				// Without a stored phone number the typed one must be non-empty and pass
				// AppUtils.isPhoneNumber; on failure the busy flag is cleared and nothing is sent.
				if (!AppUtils.isNotEmpty(myglobal.memberInfo.getPhoneNumber())) {
					if (phoneInput.getText().toString().trim().length() < 1) {
						Toast.makeText(mContext, "请输入联系手机号码！",
								Toast.LENGTH_SHORT).show();

						this.setThread_flag(false);
						break;
					} else if (!AppUtils.isPhoneNumber(phoneInput.getText()
							.toString().trim())) {
						Toast.makeText(mContext, "请输入正确的手机号码。",
								Toast.LENGTH_SHORT).show();
						this.setThread_flag(false);
						break;
					}

					phone = phoneInput.getText().toString().trim();
				} else {
					phone = myglobal.memberInfo.getPhoneNumber();
				}

				// The busy flag keeps a second tap from sending a duplicate request while one is
				// outstanding; this method does not clear it after sending.
				if (getThread_flag() == false) {

					setThread_flag(true);

					pendingIndex = selectedIndex;

					RequestParams rps = new RequestParams();
					// Only the device number and the fixed portalIdx value 3 go out here; the
					// amount stays behind in pendingIndex for startPay.
					rps.put("pos_no", posNo);
					rps.put("portalIdx", "3");

					ApiRequest apiR = new ApiRequest();
					apiR.request(mContext, 497, rps,
							responseHandler);

					if (waitingBox != null)
						waitingBox.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
			break;
		case R.id.loOption: {
			if (getThread_flag() == false) {
				setThread_flag(true);

				// The contact request reads its arguments from these global fields, so they are
				// reset before request 47 is sent without parameters.
				myglobal.pickedMessageList.clear();
				myglobal.firstParam = adminIdx;
				myglobal.secondParam = "-1";
				myglobal.thirdParam = "0";
				ApiRequest apiR = new ApiRequest();
				apiR.request(mContext, 47, null, responseHandler);

				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			}
		}
			break;
		}
	}

	/**
	 * Marks one option, stores it in selectedIndex and fills the amount, rate and real-amount
	 * views.
	 */
	private void selectChargeOption(int nIdxOpt) {
		if ((0 <= nIdxOpt) || (nIdxOpt < 8)) {
			for (int i = 0; i < 8; i++) {
				if (i == nIdxOpt) {
					chargeIcons[i].setVisibility(View.VISIBLE);
				} else {
					chargeIcons[i].setVisibility(View.GONE);
				}
			}

			// The real amount is amount times (100 - percent) / 100 in float, so 100 at a rate of
			// 5 shows 95.0.
			selectedIndex = nIdxOpt;
			// 充值额
			coinView.setText(chargeAmounts[nIdxOpt] + "");

			// 平台费率
			chargeRateView.setText(percent + "");

			// Real amount
			realCoinView.setText((chargeAmounts[nIdxOpt])
					* ((100 - percent) / 100) + "");
		} else
			return;
	}

	// 调用sdk前置方法
	final void startPay(String signData) {

		// Proceeds only when a request has recorded an index from 0 to 7 and signData is
		// non-empty; otherwise the call is ignored.
		if ((pendingIndex >= 0) && (pendingIndex < 8)
				&& AppUtils.isNotEmpty(signData)) {

			// The signed text is phone, then signData, then prefix, then amount code; for index 2
			// it ends with mxh000000010000, and the same four values go to startPaySdk beside the
			// signature.
			StringBuffer sb = new StringBuffer();
			sb.append(phone) // 手机号
					.append(signData)
					.append(prefix).append(chargeCodes[pendingIndex]);

			String sign = null;
			// A signing or SDK exception is only printed, so the screen shows no message on
			// failure.
			try {
				sign = RsaSigner.sign(sb.toString().getBytes(),
						"YOUR_RSA_PRIVATE_KEY");

				/**
				 * 调用支付SDK方法
				 */
				sdkManager.startPaySdk(phone, signData, prefix,
						chargeCodes[pendingIndex], sign, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 支付回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 128 is handled; any other result goes straight to the base class.
		if (128 == resultCode) {

			if (data != null) {
				Bundle b = data.getExtras();
				// The yjzfdata extra is tag-delimited text read by the two parse methods below.
				String str = b.getString("yjzfdata");

				if (str != null) {

					String mResultMsg = "";

					try {
						// The description is URL-decoded as UTF-8; if decoding throws, mResultMsg
						// stays empty and the result line shows nothing.
						mResultMsg = URLDecoder.decode(parseRespDesc(str),
								"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					String orderId = parseOrderId(str);

					StringBuffer sb = new StringBuffer();
					sb.append("充值过程如有任何问题请联系汇长助理").append("<br>").append("<br>");
					sb.append("支付结果：").append(mResultMsg).append("<br>");
					// The order line is added only when an orderId was found.
					if (orderId != null && !orderId.equals("")) {
						sb.append("订单编号：").append(orderId).append("<br>");
					}

					/**
					 * 弹出支付结果对话框
					 */
					if (mContext != null) {
						new AlertDialog.Builder(mContext)
								.setTitle("支付结果").setMessage(Html.fromHtml(sb.toString()))
								.setPositiveButton("确定", null).show();
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns the text between the first <orderId> and the first </orderId>; for
	 * "<orderId>A1</orderId>" content starts at 0 + 9 = 9 and ends at 11, giving "A1". A missing
	 * tag, empty content or an end tag before the start tag yields "".
	 */
	public String parseOrderId(String xml) {

		String result = "";
		final String beginTag = "<orderId>";
		final String endTag = "</orderId>";

		int indxStrart = xml.indexOf(beginTag);
		if (indxStrart < 0) {
			return result;
		}

		int indxEnd = xml.indexOf(endTag);
		if (indxEnd < 0) {
			return result;
		}

		if (indxStrart + beginTag.length() < indxEnd) {

			result = xml.substring(indxStrart + beginTag.length(), indxEnd);

			return result;
		}

		return result;
	}

	/**
	 * Same extraction for respDesc; its opening tag is 10 characters, so content starts 10 past
	 * it.
	 */
	public String parseRespDesc(String xml) {

		String result = "";
		final String beginTag = "<respDesc>";
		final String endTag = "</respDesc>";

		int indxStrart = xml.indexOf(beginTag);
		if (indxStrart < 0) {
			return result;
		}

		int indxEnd = xml.indexOf(endTag);
		if (indxEnd < 0) {
			return result;
		}

		if (indxStrart + beginTag.length() < indxEnd) {

			result = xml.substring(indxStrart + beginTag.length(), indxEnd);

			return result;
		}

		return result;
	}

	@Override
	protected void onDestroy() {
		// The controller is a static shared through MyBaseEmvswipeLister, so only its audio is
		// stopped and the instance is kept for the next start.
		if (MyBaseEmvswipeLister.emvSwipeController != null) {
			MyBaseEmvswipeLister.emvSwipeController.stopAudio();
		}

		super.onDestroy();
	}

	/**
	 * 支付读卡器方法
	 */
	private void startCardReader() {

		try {

			// The first call creates the controller with this activity as listener; later calls
			// reuse it and restart its audio.
			if (MyBaseEmvswipeLister.emvSwipeController == null) {

				MyBaseEmvswipeLister.getInstall().getInstallEmvseipe(
						getApplicationContext(), this);

			} else {
				MyBaseEmvswipeLister.emvSwipeController.startAudio();

				// 读卡器已存在时延时1秒再执行后续处理
				new android.os.Handler().postDelayed(
						new EmvInstallRunnable(this), 1000);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReturnAutoConfigProgress(double arg0) {

	}

	@Override
	public void onReturnAutoConfigResult(boolean arg0, String arg1) {

	}

	@Override
	public void onDeviceUnplugged() {

	}

	@Override
	public void onWaitingForCard() {

	}

	@Override
	public void onReturnEmvCardNumber(String arg0) {

	}

	@Override
	public void onReturnKsn(Hashtable<String, String> returnKsn) {

		// 设备号ksn,获取失败，为空
		String emvKsn = returnKsn.get("emvKsn") == null ? "" : returnKsn
				.get("emvKsn");
		// A missing or empty emvKsn clears posNo, which keeps OK from sending a request.
		if (AppUtils.isNotEmpty(emvKsn)) {
			posNo = emvKsn;
		} else {
			posNo = "";
		}

	}

	@Override
	public void onRequestFinalConfirm() {

	}

	@Override
	public void onReturnCheckCardResult(EmvSwipeController.CheckCardResult arg0,
			Hashtable<String, String> arg1) {

	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> arg0) {

	}

	@Override
	public void onRequestTerminalTime() {

	}

	@Override
	public void onReturnTransactionResult(EmvSwipeController.TransactionResult arg0) {

	}

	@Override
	public void onRequestOnlineProcess(String arg0) {

	}

	@Override
	public void onRequestDisplayText(EmvSwipeController.DisplayText arg0) {

	}

	@Override
	public void onRequestPinEntry() {

	}

	@Override
	public void onRequestSetAmount() {

	}

	// 连接读卡器
	@Override
	public void onDevicePlugged() {

		// Requests the KSN from the reader; this class stores a KSN only in onReturnKsn.
		if (MyBaseEmvswipeLister.emvSwipeController != null) {
			MyBaseEmvswipeLister.emvSwipeController.getKsn();
		}
	}

	/**
	 * Every listed error code returns without action and unlisted codes reach the end the same
	 * way, so reader errors are never shown to the user.
	 */
	@Override
	public void onError(EmvSwipeController.Error error) {

		// 命令不可用
		if (error == EmvSwipeController.Error.CMD_NOT_AVAILABLE) {
			return;
		}

		// 读卡超时
		if (error == EmvSwipeController.Error.TIMEOUT) {
			return;
		}

		// 设备重置
		if (error == EmvSwipeController.Error.DEVICE_RESET) {
			return;
		}

		if (error == EmvSwipeController.Error.UNKNOWN) {
			return;
		}

		if (error == EmvSwipeController.Error.DEVICE_BUSY) {
			return;
		}

		if (error == EmvSwipeController.Error.INPUT_OUT_OF_RANGE) {
			return;
		}

		if (error == EmvSwipeController.Error.INPUT_INVALID_FORMAT) {
			return;
		}

		if (error == EmvSwipeController.Error.INPUT_ZERO_VALUES) {
			return;
		}

		if (error == EmvSwipeController.Error.INPUT_INVALID) {
			return;
		}

		if (error == EmvSwipeController.Error.CASHBACK_NOT_SUPPORTED) {
			return;
		}

		if (error == EmvSwipeController.Error.CRC_ERROR) {

			return;
		}

		// 表示通讯异常
		if (error == EmvSwipeController.Error.COMM_ERROR) {
			return;
		}
	}

	// 读卡器未检测到
	@Override
	public void onNoDeviceDetected() {

	}

}
