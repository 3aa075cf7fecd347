/*
 * Shows seven fixed recharge amounts, marks the chosen one, and displays the amount, the deduction
 * rate and the net coins after that rate. The OK button records the chosen index in pendingIndex
 * and sends a server request. Replies arrive through callbackHandler. submitOrder needs a
 * non-blank orderNo and a loaded products array: it builds a quoted key=value order string from
 * products[pendingIndex], signs it with Rsa, and hands the signed string to ZhifubaoPayThread. The
 * static products array is parsed from res/xml/products.xml once and shared by every instance.
 */
package com.star.mengxiang;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.alipay.Rsa;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class zhifubaoActivity extends MyBaseActivity implements OnClickListener {

	static String label = "梦想汇";

	TextView coinText, rateText, realCoinText;

	int selectedIndex = 0;
	/**
	 * Indexed by the selection 0..6, in parallel with checkBoxIds and checkMarks; the loops
	 * hard-code 7, so all three arrays must keep that length.
	 */
	int[] chargeAmounts = { 10, 20, 50, 100, 500, 1000, 5000 };
	int[] checkBoxIds = { R.id.chkCharge1, R.id.chkCharge2, R.id.chkCharge3,
			R.id.chkCharge4, R.id.chkCharge5, R.id.chkCharge6, R.id.chkCharge7 };
	ImageView[] checkMarks = new ImageView[7];
	/**
	 * Deduction rate read from the "percent" extra, 0 when absent; updateSelection subtracts it as
	 * a percentage of the amount.
	 */
	float percent = 0f;
	String adminIndex = "";
	private int unusedIndex = -1;
	/**
	 * Holds the index captured by startRecharge, because the server reply comes back later and
	 * submitOrder must still know which product to bill; -1 until a recharge starts.
	 */
	private int pendingIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhifubao_activity);

		percent = getIntent().getFloatExtra("percent", 0f);
		// getStringExtra returns null when the extra is missing, so adminIndex can be null here.
		adminIndex = getIntent().getStringExtra("adminIdx");

		// Setup header bar
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.tvTitle);
		tv.setText("支付宝充值");

		// Set click listeners	
		((LinearLayout)findViewById(R.id.btnCharge1)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btnCharge2)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btnCharge3)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btnCharge4)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btnCharge5)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btnCharge6)).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.btnCharge7)).setOnClickListener(this);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// Brought to front so the progress overlay draws over the form, then hidden until a
		// request is in flight.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		// Set tvCoin
		coinText = (TextView) findViewById(R.id.tvCoin);
		rateText = (TextView) findViewById(R.id.tvChargeRate);
		realCoinText = (TextView) findViewById(R.id.tvRealCoin);

		RelativeLayout btnAlipay = (RelativeLayout) findViewById(R.id.loOption);
		btnAlipay.setOnClickListener(this);
		TextView btnOpt = (TextView) findViewById(R.id.btnOption);
		btnOpt.setBackgroundResource(R.drawable.btn_main);
		btnOpt.setText("联系助理");
		btnOpt.setVisibility(View.VISIBLE);

		// OK button
		Button okButton = (Button) findViewById(R.id.btnOK);
		okButton.setOnClickListener(this);

		// Initialize select state
		for (int i = 0; i < 7; i++)
			checkMarks[i] = (ImageView) findViewById(checkBoxIds[i]);
		// Preselects the first amount so the coin, rate and net fields are filled before any tap.
		updateSelection(0);

		loadProducts();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		case R.id.btnOK:
			if (selectedIndex < 0 && selectedIndex >= 7)
				break;
			startRecharge(selectedIndex);
			break;

		case R.id.loOption:
			// The shared busy flag stops repeated taps from sending a second request while one is
			// pending.
			if (getThread_flag()) return;
			setThread_flag(true);

			myglobal.pickedMessageList.clear();
			myglobal.firstParam = adminIndex;
			myglobal.secondParam = "-1";
			myglobal.thirdParam = "0";
			new ApiRequest().request(mContext, 47, null, callbackHandler);
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
			break;

		case R.id.btnCharge1:
			updateSelection(0);
			break;
		case R.id.btnCharge2:
			updateSelection(1);
			break;
		case R.id.btnCharge3:
			updateSelection(2);
			break;
		case R.id.btnCharge4:
			updateSelection(3);
			break;
		case R.id.btnCharge5:
			updateSelection(4);
			break;
		case R.id.btnCharge6:
			updateSelection(5);
			break;
		case R.id.btnCharge7:
			updateSelection(6);
			break;
		default:
			break;
		}
	}

	private void updateSelection(int indx) {

		if (indx >= 0 || indx < 7) {
			for (int i = 0; i < 7; i++) {
				if (i == indx)
					checkMarks[i].setVisibility(View.VISIBLE);
				else
					checkMarks[i].setVisibility(View.GONE);
			}
		} else
			return;

		selectedIndex = indx;

		coinText.setText(chargeAmounts[indx] + "");
		rateText.setText(percent + "");
		// percent is a float, so the division is not integer division; e.g. amount 100 with
		// percent 5 gives 100 * (95 / 100f) = 95.0, shown as "95.0".
		realCoinText.setText(chargeAmounts[indx] * ((100 - percent) / 100) + "");
	}

	private void startRecharge(int chargeIndex) {

		if (getThread_flag()) return;
		setThread_flag(true);

		// Stored so the asynchronous reply path can bill the same amount the user picked.
		pendingIndex = chargeIndex;

		RequestParams params = new RequestParams();
		params.put("portalIdx", "2");
		new ApiRequest().request(mContext, 523, params, callbackHandler);
		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
	}

	// receives the results of the server requests
	public Handler callbackHandler = new ZhifubaoMessageHandler(this);

	Handler messageHandler = new ZhifubaoResultHandler(this);

	String orderNo = "";

	void submitOrder () {

		
		// Without an order number from the server there is nothing to pay, so it returns silently.
		if (AppUtils.isBlank(orderNo))
			return;

		try {
			// prepare the order info. pass in all required params.
			String orderInfo = buildOrderInfo(pendingIndex);

			// start the pay. sign the order info.
			String sign = Rsa.sign(orderInfo, "YOUR_RSA_PRIVATE_KEY");
			// The signature is encoded because a Base64 signature can contain +, / and =, which
			// would break the query-style string; the one-argument encode uses the platform
			// default charset.
			sign = URLEncoder.encode(sign);
			// Appended after signing, so the signature covers only the order fields and not itself
			// or sign_type.
			orderInfo += "&sign=\"" + sign + "\"&" + getSignType();

			// start the pay
			final String payInfo = orderInfo;
			// Payment runs on its own thread, keeping the blocking pay call off the UI thread.
			ZhifubaoPayThread payThread = new ZhifubaoPayThread(this, payInfo);
			payThread.start();

		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(this, "调用远程服务失败！", Toast.LENGTH_SHORT).show();
		}
	}

	
	
	/**
	 * Static, so it is parsed once per process and reused by later instances; it stays null if
	 * parsing failed.
	 */
	public static Product[] products;

	public static class Product {

		public String subject;

		public String body;

		public String totalFee;
	}

	// create the order info.
	private String buildOrderInfo(int index) {

		// Each field is written as key="value" and joined with &, e.g. partner="...".
		// products[index] must exist, or the access throws.
		StringBuilder orderInfo = new StringBuilder();

		// Partner ID
		orderInfo.append("partner=\"").append("YOUR_ALIPAY_PARTNER_ID").append("\"");

		// Order No
		orderInfo.append("&out_trade_no=\"").append(orderNo).append("\"");

		// Subject
		orderInfo.append("&subject=\"").append(products[index].subject).append("\"");

		// Description
		orderInfo.append("&body=\"").append(products[index].body).append("\"");

		// Price
		orderInfo.append("&total_fee=\"").append(products[index].totalFee).append("\"");

		// Redirect URL. Here is the server url to send data to for notification
		String callbackUrl = ApiRequest.chargeApiUrl + "ChargeRMB/2";
		// Encoded before quoting so its own : and / do not clash with the surrounding string.
		String encodedUrl = URLEncoder.encode(callbackUrl);
		orderInfo.append("&notify_url=\"").append(encodedUrl).append("\"");
		// Service
		orderInfo.append("&service=\"mobile.securitypay.pay\"");

		// 字符集，默认utf-8
		orderInfo.append("&_input_charset=\"UTF-8\"");

		orderInfo.append("&return_url=\"").append(
				URLEncoder.encode("http://m.alipay.com")).append("\"");

		// 支付类型，默认为1（商品购买）
		orderInfo.append("&payment_type=\"1\"");

		// 商户网站使用的收款账号
		orderInfo.append("&seller_id=\"").append("YOUR_ALIPAY_PARTNER_ID").append("\"");

		orderInfo.append("&it_b_pay=\"1m");

		// Closes the it_b_pay value opened on the previous append, giving it_b_pay="1m".
		orderInfo.append("\"");

		return new String(orderInfo);
	}

	// get the order info sign type
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	private void loadProducts() {

		// Parses only when nothing is cached. If an exception is thrown, products stays null and
		// the next call tries again.
		if (products == null) {
			Product product;

			// products from res/xml/products.xml
			XmlResourceParser parser = getResources().getXml(R.xml.products);
			ArrayList<Product> productList = new ArrayList<Product>();
			try {
				for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser
						.next())
					if (e == XmlPullParser.START_TAG
							&& parser.getName().equalsIgnoreCase("product")) {
						product = new Product();
						// Attributes are read by position, so each product element must list
						// subject, body and total fee in that order.
						product.subject = parser.getAttributeValue(0);
						product.body = parser.getAttributeValue(1);
						product.totalFee = parser.getAttributeValue(2);
						productList.add(product);
					}
				products = new Product[productList.size()];
				productList.toArray(products);

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
} // class end
