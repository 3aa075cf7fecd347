/*
 * Receives order XML from another app in the "yjzfdata" extra and parses it with SAX into an order
 * record. It then stores the bound phone number, the device IMEI and an IPv4 address in
 * preferences, fills the inherited payInfo, and starts CommonPayActivity for a result. Location
 * updates start in onCreate and stop in onDestroy. When the payment screen returns result code
 * 128, its intent is handed back to the caller. Any return to the foreground closes this activity
 * through the onRestart and onResume pair.
 */
package com.valvozo.yjzf.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valvozo.yjzf.data.Constants;
import com.valvozo.yjzf.util.CryptoUtils;
import com.valvozo.yjzf.util.MyLocationListenner;
import com.valvozo.yjzf.util.Util;
import com.valvozo.yjzf.xml.EpaymentXMLData;
import com.valvozo.yjzf.xml.EpaymentYjzfData;
import com.valvozo.yjzf.xml.EpaymentYjzfHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 三方系统启动该Activity 传递支付信息给支付系统
 */
public class InitActivity extends BaseActivity {
	public LocationClient mLocationClient = null;
	private TextView tv_hint_yjzf_init;

	private static final int PICK_CONTACT_SUBACTIVITY = 2;
	/**
	 * Set once the activity has been stopped and brought back. onResume then finishes, so coming
	 * back from the payment screen or from another app closes this screen.
	 */
	private boolean mRestarted = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PICK_CONTACT_SUBACTIVITY:
			// 该请求的返回不做处理
			break;
		default:
			// Request code 0 comes from moveToSelectInit. Code 128 from the payment flow is
			// forwarded with its intent, so the launching app receives the payment result. Any
			// other code leaves the activity to be closed by onResume.
			if (128 == resultCode) {
				setResult(128, data);
				finish();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 重新回到前台时直接关闭
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		mRestarted = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a 128 result has already called finish. The
		// isFinishing check keeps it from finishing twice.
		if (mRestarted && !this.isFinishing()) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME,
				"layout", "im_pay"));
		setLoction();
		Intent intentData = this.getIntent();
		String data = intentData.getStringExtra("yjzfdata");
		tv_hint_yjzf_init = (TextView) findViewById(Util.getResourseIdByName(
				Constants.APP_PACKAGE_NAME, "id", "tv_hint_yjzf_init"));
		// Restores the transaction log counter saved under TRANS_LOG_NO, starting from 0 when none
		// is stored.
		CryptoUtils.getInstance().setTransLogNo(
				mSettings.getLong("TRANS_LOG_NO", 0));
		initNetwork();

		// Only an empty string is rejected here. A missing extra (null) reaches getStringStream,
		// which returns null; parsing an InputSource with no stream then fails, ParseXML returns
		// null, and the same toast is shown in the other branch.
		if (data != null && data.equals("")) {
			showToastInfo(this, "非法数据请重新验证", 0);
		} else {
			EpaymentYjzfData mEpaymentYjzfData = ParseXML(getStringStream(data));
			if (mEpaymentYjzfData == null) {
				showToastInfo(this, "非法数据请重新验证", 0);
			} else {
				moveToSelectInit(mEpaymentYjzfData);
			}
		}

	}

	/**
	 * 保存绑定手机号、手机imei和本机ip
	 * 
	 * @param epaymentYjzfData
	 */
	private void addIMIEandPhone(EpaymentYjzfData epaymentYjzfData) {
		mSettings.edit()
				.putString("BINDPHONENUM",
						epaymentYjzfData.getPhone()).commit();
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		// Reloads the SETTINGINFOS preferences into mSettings before the IMEI and IP writes. The
		// phone number above was written through the earlier mSettings reference.
		mSettings = this.getSharedPreferences("SETTINGINFOS",
				Context.MODE_PRIVATE);
		// 将手机imei存入
		mSettings.edit()
				.putString("imei", telephonyManager.getDeviceId()).commit();
		if (getPsdnIp() != null)
			mSettings.edit()
					.putString("ip_address", getPsdnIp()).commit();
	}

	/**
	 * Walks every network interface and returns the first non-loopback IPv4 address as text. Both
	 * an exception and the no-match case yield an empty string rather than null.
	 */
	public static String getPsdnIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		return "";
	}

	@Override
	protected void onDestroy() {
		// 清理资源
		clear();
		// mLocationClient stays null only if construction in setLoction threw; otherwise the
		// periodic location updates are stopped here.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * 填写订单信息并跳转到支付界面
	 * 
	 * @param epaymentYjzfData
	 */
	private void moveToSelectInit(EpaymentYjzfData epaymentYjzfData) {
		addIMIEandPhone(epaymentYjzfData);
		initNetwork();
		this.payInfo.setDoAction("SubmitOrder");
		this.payInfo.setProductType("当面付");
		this.payInfo.setOrderId(epaymentYjzfData.getOrderid());
		this.payInfo.setTransactAmount(epaymentYjzfData.getMoney());
		this.payInfo.setMerchantId("0020000001");
		this.payInfo.setProductId("0000000000");
		this.payInfo.setOrderDesc(epaymentYjzfData.getPhone());
		this.payInfo.setComment("电费");
		this.payInfo.setDoAction("RequestOrder");
		// The real amount starts equal to the order amount taken from the money field of the XML.
		payInfo.setRealAmt(payInfo.getTransactAmount());
		isRunning = false;
		Intent intent = new Intent(InitActivity.this, CommonPayActivity.class);
		intent.putExtra("payInfo", this.payInfo);
		startActivityForResult(intent, 0);
	}

	/**
	 * 判断字符串是不是为空如果为空返回null，否则返回数据流
	 * 
	 * @param resultString
	 * @return
	 */
	private InputStream getStringStream(String resultString) {
		// Blank or whitespace-only input gives null. Otherwise getBytes encodes with the platform
		// default charset, and those bytes are what the parser reads.
		if (resultString == null || resultString.trim().equals("")) {
			return null;
		}
		ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(
				resultString.getBytes());
		return tInputStringStream;
	}

	/**
	 * xml转化
	 * 
	 * @param in
	 * @return
	 */
	public EpaymentYjzfData ParseXML(InputStream in) {
		EpaymentYjzfHandler mEqrpayChunkHandlerHandler = new EpaymentYjzfHandler();
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp;

			sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// 不解析外部实体
			try {
				// Turning off external general and parameter entities keeps the parser from
				// loading content referenced outside the received XML. A parser that rejects these
				// features is still used, with its defaults.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception featureException) {
			}
			xr.setContentHandler(mEqrpayChunkHandlerHandler);
			InputSource tInputSource = new InputSource(in);
			xr.parse(tInputSource);
		} catch (Exception e) {
			return null;
		}
		// The handler fills mEXMLData during parsing. Any exception from the factory, the parser
		// or the input returns null instead, which onCreate treats like invalid data.
		return mEqrpayChunkHandlerHandler.mEXMLData;
	}

	/**
	 * 开启百度定位
	 */
	private void setLoction() {
		try {
			// 1， 通过LocationClient的API创建实例client。
			// 3， 通过registerLocationListner接口，实现BDLocationListener，并注册实现的实例。
			mLocationClient = new LocationClient(this.getApplicationContext()); // 声明LocationClient类

			MyLocationListenner mMyLocationListenner = new MyLocationListenner();
			mLocationClient.registerLocationListener(mMyLocationListenner); // 注册监听函数
			LocationClientOption option = new LocationClientOption();
			option.setAddrType("all");// 返回的定位结果包含地址信息
			option.setPoiExtraInfo(true);// 返回POI的附加信息

			option.setProdName(this.getResources()
					.getString(R.string.app_name));// 设置产品线名称
			option.setOpenGps(true); // 打开gps
			// Requests a location update every 1000 ms until onDestroy stops the client.
			option.setScanSpan(1000);
			option.setPoiDistance(500);
			option.disableCache(true);// 禁止启用缓存定位
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
			option.setPoiNumber(3); // 最多返回POI个数

			mLocationClient.setLocOption(option);
			mLocationClient.start();

		} catch (Exception e) {
			// A failure while setting up location is only printed, and the payment flow continues
			// without it.
			e.printStackTrace();

		}

	}

	@Override
	protected void handleResult(String order, String retCode,
			EpaymentXMLData resultInfo, String retMsg) {

	}

}
