package com.valvozo.yjzf.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.valvozo.yjzf.data.Constants;
import com.valvozo.yjzf.data.PayInfo;
import com.valvozo.yjzf.util.CryptoUtils;
import com.valvozo.yjzf.xml.EpaymentXMLData;
import com.valvozo.yjzf.xml.EpaymentXMLHandler;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.selrivo.ApiRequest;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Base of the card-payment screens. It keeps the order (payInfo) and the settings, sends the
 * action named by payInfo's doAction with the fields added through AddHashMap to the POS service
 * (ApiRequest code 1500), and hands the parsed reply to handleResult, or a failure to onError.
 */
public abstract class BaseActivity extends Activity {
	protected SharedPreferences mSettings;
	// 订单数据对象
	protected PayInfo payInfo = null;
	// 最近一次应答的数据
	protected EpaymentXMLData mEXMLData = null;
	// Set while a request is out; cleared when its reply comes, before handleResult runs.
	protected boolean isRunning = false;
	private HashMap<String, String> requestMap = new HashMap<String, String>();
	private ProgressDialog waitDialog = null;

	private Handler responseHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (waitDialog != null && waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
			String content = msg.getData().getString("content");
			if (msg.getData().getInt("state") != 0) {
				isRunning = false;
				onError("-1", getString(R.string.msg_error_net_no_response), mEXMLData);
				return;
			}
			EpaymentXMLData xmlData = parseXML(content);
			if (xmlData == null) {
				isRunning = false;
				onError("-1", getString(R.string.msg_error), mEXMLData);
				return;
			}
			mEXMLData = xmlData;
			isRunning = false;
			// 交易日志号已送达服务器：保存，下次交易时更新
			if (payInfo.getTransLogNo() != null) {
				mSettings.edit().putLong("TRANS_LOG_NO", Long.parseLong(payInfo.getTransLogNo())).commit();
				CryptoUtils.getInstance().setTransLogUpdate(true);
			}
			handleResult(xmlData.getResultValue(), xmlData.getResultMessage(), xmlData, content);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSettings = getSharedPreferences("SETTINGINFOS", Context.MODE_PRIVATE);
	}

	/**
	 * 处理服务器应答
	 */
	protected abstract void handleResult(String resultCode, String resultMsg,
			EpaymentXMLData xmlData, String source);

	/**
	 * 处理请求失败或应答无法解析
	 */
	public void onError(String errorCode, String errorMsg, EpaymentXMLData xmlData) {
		showToastInfo(this, errorMsg, Toast.LENGTH_SHORT);
	}

	protected void showToastInfo(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	/**
	 * 订单数据对象不存在时创建，并填入保存的绑定手机号、手机imei和本机ip
	 */
	protected void initNetwork() {
		if (payInfo == null) {
			payInfo = new PayInfo();
		}
		payInfo.setPhoneNum(mSettings.getString("BINDPHONENUM", ""));
		payInfo.setIMEI(mSettings.getString("imei", ""));
		payInfo.setIPAddress(mSettings.getString("ip_address", ""));
	}

	/**
	 * 添加请求参数
	 */
	protected void AddHashMap(String key, String value) {
		requestMap.put(key, value);
	}

	/**
	 * 发送请求：操作为payInfo的doAction，参数为AddHashMap添加的各项，等待时显示waitMsg
	 */
	protected void startAction(String waitMsg, boolean cancelable) {
		if (isRunning) {
			return;
		}
		isRunning = true;
		RequestParams params = new RequestParams();
		params.put("application", payInfo.getDoAction());
		params.put("mobileSerialNum", payInfo.getIMEI());
		params.put("ipAddress", payInfo.getIPAddress());
		params.put("transLogNo", payInfo.getTransLogNo());
		params.put("sign", Constants.SDK_SIGN_KEY);
		for (Map.Entry<String, String> entry : requestMap.entrySet()) {
			params.put(entry.getKey(), entry.getValue());
		}
		requestMap.clear();
		waitDialog = ProgressDialog.show(this, null, waitMsg, true, cancelable);
		new ApiRequest().request(this, 1500, params, responseHandler);
	}

	/**
	 * 解析应答，无法解析时返回null
	 */
	private EpaymentXMLData parseXML(String xml) {
		if (xml == null || xml.trim().equals("")) {
			return null;
		}
		EpaymentXMLHandler handler = new EpaymentXMLHandler();
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// EpaymentXMLHandler compares localName
			spf.setNamespaceAware(true);
			XMLReader xr = spf.newSAXParser().getXMLReader();
			xr.setContentHandler(handler);
			xr.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
		return handler.mEXMLData;
	}

	/**
	 * 清理资源
	 */
	protected void clear() {
		requestMap.clear();
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		waitDialog = null;
	}
}
