/*
 * Lets a signed-in member pick one of six charge options and pay through Alipay or Tenpay, chosen
 * by the "call_type" intent extra. onCreate wires the buttons, sets the title and hints for the
 * chosen channel, marks the first option, and loads the product list once into a static array.
 * Tapping the charge layout on the Alipay path builds a quoted, RSA-signed parameter string from
 * products[selectedIndex] and hands it to an AliPayThread. On the Tenpay path it builds a signed
 * request URL, fetches a token_id on a background AsyncTask, then passes that token to the Tenpay
 * service helper. selectedIndex, callType, tokenId and the static products array are the state
 * these steps share.
 */
package com.star.mengxiang;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tenpay.android.service.TenpayServiceHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.selrivo.ApiRequest;
import org.selrivo.MyGlobal;
import org.selrivo.alipay.SignUtils;
import org.selrivo.tenpay.HttpHelper;
import org.selrivo.tenpay.TenpayUtil;
import org.selrivo.tenpay.XmlUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class zhifuActivity extends MyBaseActivity implements View.OnClickListener {
	
	static String appName = "梦想汇";

	TextView descView1, descView2;
	int selectedIndex = 0;
	/**
	 * Index i here, in chargeCheckIds and in chargeCheckViews refers to the same option. Tenpay
	 * charges these amounts directly, while Alipay takes its fee from products[i].totalFee, so the
	 * two lists must be kept in step by hand.
	 */
	int[] chargeAmounts = new int[] {30,50,100,200,500,1000}; 
	int[] chargeCheckIds = { R.id.chkCharge1, R.id.chkCharge2, R.id.chkCharge3, R.id.chkCharge4, R.id.chkCharge5, R.id.chkCharge6 };
	ImageView[] chargeCheckViews = new ImageView[6];
	
	int callType = 0;    //0是支付宝，1是财付通

	private ProgressDialog waitDialog = null;
	int payResult = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhifu_activity);
	
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		
		Intent intent = getIntent();
		// A missing extra gives 0, so Alipay is the default; any value other than 0 or 1 leaves
		// the title unset and makes the charge button do nothing.
		callType = intent.getIntExtra("call_type", 0);
		if (callType == 0) {
			tvTitle.setText("支付宝充值");
		} else if (callType == 1) {
			tvTitle.setText("财付通充值");
		}
		
		Button btnCharge1 = (Button) findViewById(R.id.btnCharge1);
		btnCharge1.setOnClickListener(this);
		Button btnCharge2 = (Button) findViewById(R.id.btnCharge2);
		btnCharge2.setOnClickListener(this);
		Button btnCharge3 = (Button) findViewById(R.id.btnCharge3);
		btnCharge3.setOnClickListener(this);
		Button btnCharge4 = (Button) findViewById(R.id.btnCharge4);
		btnCharge4.setOnClickListener(this);
		Button btnCharge5 = (Button) findViewById(R.id.btnCharge5);
		btnCharge5.setOnClickListener(this);
		Button btnCharge6 = (Button) findViewById(R.id.btnCharge6);
		btnCharge6.setOnClickListener(this);
		
		descView1 = (TextView) findViewById(R.id.tvDesc1);
		descView2 = (TextView) findViewById(R.id.tvDesc2);
		if (callType == 0) {
			descView1.setText("1、系统将根据您的版本智能免费获取支付宝安全插件");
			descView2.setText("2、支付宝官方插件是由支付宝公司提供，请放心使用");
		} else if (callType == 1) {
			descView1.setText("1、系统将根据您的版本智能免费获取财付通安全插件");
			descView2.setText("2、财付通官方插件是由支付宝公司提供，请放心使用");
		}
		
		RelativeLayout loOption = (RelativeLayout) findViewById(R.id.loOption);
		loOption.setOnClickListener(this);
		TextView btnOk = (TextView)findViewById(R.id.btnOption);
		btnOk.setBackgroundResource(R.drawable.btn_main);		
		btnOk.setText("立即充值");
		btnOk.setVisibility(View.VISIBLE);
		
		//fetch charge check views
		for (int i = 0; i < 6; i++) {
			chargeCheckViews[i] = (ImageView) findViewById(chargeCheckIds[i]);
		}
		selectChargeItem(0);
		
		loadProducts();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.loOption:
			//点击立即充值
			if (callType == 0) {
				startAlipayPayment(selectedIndex);
			} else if (callType == 1) {
				startTenpayOrder(chargeAmounts[selectedIndex]);
			}
			break;
		case R.id.btnCharge1:
			selectChargeItem(0);
			break;
		case R.id.btnCharge2:
			selectChargeItem(1);
			break;
		case R.id.btnCharge3:
			selectChargeItem(2);
			break;
		case R.id.btnCharge4:
			selectChargeItem(3);
			break;
		case R.id.btnCharge5:
			selectChargeItem(4);
			break;
		case R.id.btnCharge6:
			selectChargeItem(5);
			break;
		}
	}
	
	/**
	 * Shows the check mark for index and hides the other five with GONE, then records the choice;
	 * index must be 0 to 5.
	 */
	private void selectChargeItem(int index) {
		for (int i = 0; i < 6; i++) {
			if (i == index) {
				chargeCheckViews[i].setVisibility(View.VISIBLE);
			} else {
				chargeCheckViews[i].setVisibility(View.GONE);
			}
		}
		selectedIndex = index;
	}
	
	
	 private BroadcastReceiver receiver = new AlipayInstallReceiver(this);
	 
	 
	 Handler uiHandler = new ResultToastHandler(this);
	 /**
	  * Joins a timestamp precise to the second with the member index. For timestamp T and member
	  * 42, Alipay gives "1"+T+"42" and Tenpay gives "42"+T. Any callType other than 1 uses the
	  * Alipay form, and two orders from one member within the same second get the same number.
	  */
	 String buildOutTradeNo() {
		 String outTradeNo = (new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()))
         .format(new Date());
		 String ordrId = "";
		 if (callType == 0) {
			 ordrId = "1" + outTradeNo + myglobal.memberInfo.getMemberIdx();
		 } else if (callType == 1) {
			 ordrId = myglobal.memberInfo.getMemberIdx() + outTradeNo;
		 } else {
			 ordrId = "1" + outTradeNo + myglobal.memberInfo.getMemberIdx();
		 }
		 return ordrId;
	 }
	public static class Product {
		public String subject;
		public String body;
		public String totalFee;
	}
	
	/**
	 * Static, so it is filled once per process and shared by every instance; loadProducts skips
	 * loading while it is non-null.
	 */
	public static Product[] products;
    // 商户PID
    public static final String PARTNER = "YOUR_PARTNER_ID";
    // 商户收款账号
    public static final String SELLER = "YOUR_PARTNER_ID";
    // 商户私钥，pkcs8格式
	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
    
    //创建订单
    final void startAlipayPayment(int index) {

		try {
			// Despite its name, orderId holds the whole unsigned parameter string, and that exact
			// string is what gets signed.
			String orderId = buildAlipayParams(index);
			String sign = sign(orderId);
			// The signature is URL-encoded before it is appended, and sign and sign_type come
			// after the signed part, so they are not covered by the signature.
			sign = URLEncoder.encode(sign, "UTF-8");
			
			final String orderInfoEncoded = orderId + "&sign=" + "\"" + sign + "\""
					+ "&" + getSignType();
		
			//start pay
			AliPayThread payThread = new AliPayThread(this, orderInfoEncoded);
			payThread.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(mContext, "调用远程服务失败！", Toast.LENGTH_SHORT).show();
		}
    }
    
    /**
     * Wraps each value in double quotes and joins the pairs with &. index must be within products;
     * if the XML load failed, products is null and this throws, which startAlipayPayment turns
     * into a toast.
     */
    String buildAlipayParams(int index) {
    	 // 订单
     	String orderInfo = "";
     	// 合作商户ID
         orderInfo += "partner=" + "\"" + PARTNER + "\"";
         // 卖家支付宝账号
         orderInfo += "&seller=" + "\"" + SELLER + "\"";
         // 商户网站唯一订单号
         orderInfo += "&out_trade_no=" + "\"" + buildOutTradeNo() + "\"";
         // 商品名称
         orderInfo += "&subject=" + "\"" + products[index].subject + "\"";
      	// 商品详情
         orderInfo += "&body=" + "\"" + products[index].body + "\"";
         // 商品金额
         orderInfo += "&total_fee=" + "\"" + products[index].totalFee + "\"";
         // 服务器异步通知页面路径
 	     String url = ApiRequest.ydhApiUrl + "PaymentCheck/1/" + myglobal.memberInfo.getMemberIdx();
 	     // The notify URL ends in the member index, which ties the server-side notification to
 	     // this member.
 	     orderInfo += "&notify_url=" + "\"" + url + "\"";
 	    return orderInfo; 
    }
    
	    private String sign(String content) {
	        return SignUtils.sign(content, RSA_PRIVATE);
	    }
	    
	    private String getSignType() {
	        return "sign_type=\"RSA\"";
	    }
	    
	    private void loadProducts() {
			if (products == null) {
				//load chargeItems from xml file
				XmlResourceParser parser = getResources().getXml(R.xml.products);
				ArrayList<Product> tmpList = new ArrayList<Product>();
				try {
					// Walks the pull-parser events until END_DOCUMENT and acts only on start tags
					// named "product", compared case-insensitively.
					for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
						if (type == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("product")) {
							Product item = new Product();
							// Attributes are read by position, not by name, so each product
							// element must list subject, body and fee in that order.
							item.subject = parser.getAttributeValue(0);
							item.body = parser.getAttributeValue(1);
							item.totalFee = parser.getAttributeValue(2);		
							tmpList.add(item);
						}
					}
					// The array is assigned only after the whole document parses; on an exception
					// products stays null and the next onCreate tries again.
					products = new Product[tmpList.size()];
					tmpList.toArray(products);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	    
	    //==============财付通充值==================
	    String bargainorId = "YOUR_BARGAINOR_ID";
	    String tenpayKey = "YOUR_TENPAY_KEY";
		/**
		 * Builds the query string in a fixed order, signs exactly that string with tenpayKey, and
		 * appends the signature last.
		 */
		protected void startTenpayOrder(int amount) {
			String outTradeNo = buildOutTradeNo();
			StringBuffer sb = new StringBuffer();
			
			sb.append("ver=2.0");
			sb.append("&sale_plat=211");		
			sb.append("&charset=1");
			sb.append("&bank_type=0");
			sb.append("&desc=");
			// Only desc is URI-encoded; the callback and notify URLs and the other values go in as
			// they are.
			sb.append(Uri.encode("梦想汇充值"));
			sb.append("&bargainor_id=" + bargainorId);
			sb.append("&sp_billno=" + outTradeNo);
			sb.append("&total_fee=" + amount);
			String calbackUrl = ApiRequest.baseUrl + "/tenpay/callback";
			String notifyUrl = ApiRequest.baseUrl + "/tenpay/notify";
			sb.append("&callback_url=" + calbackUrl);
			sb.append("&notify_url=" + notifyUrl);
			sb.append("&attach=");		
		
			String sign = TenpayUtil.sign(tenpayKey, sb.toString());
			String requestUrl = "http://cl.tenpay.com/cgi-bin/wappayv2.0/wappay_init.cgi?";
			String requestValue = sb.toString();
			requestUrl += requestValue + "&sign=" + sign;
			// The dialog opened here is closed in handleResult whether or not a token came back.
			showProgress("正在奋力加载中...");
			new TokenFetchTask().execute(requestUrl);
		}
		 private ProgressDialog progressDialog;
		 public void showProgress(String message) {
			 // A new dialog is created only when none is showing, so repeated taps don't stack
			 // dialogs.
			 if (progressDialog == null || !progressDialog.isShowing()) {
		        progressDialog = new ProgressDialog(this);
		        if (progressDialog != null) {
		            progressDialog.setMessage(message);
		            progressDialog.setIndeterminate(true);
		            progressDialog.setCancelable(false);
		            progressDialog.show();
		        }
			 }
	    }
		 
		public void hideProgress() {
		    if (progressDialog != null) {
		        progressDialog.dismiss();
		    }
		}
		String tokenId;
		
		/**
		 * The HTTP request runs on a worker thread; the result comes back on the UI thread through
		 * onPostExecute.
		 */
		private class TokenFetchTask extends AsyncTask<String, String, String> {
			
			@Override
			protected String doInBackground(String... params) {
				return requestToken(params);
			}
			
			@Override
			protected void onPostExecute(String result) {
				handleResult(result);	    
			}
			
			@Override
			protected void onProgressUpdate(String... values) {
				handleProgress(values);
			}
			
			/**
			 * Returns null unless the status is 200, the body is present and the XML parses; a
			 * response without token_id also yields null.
			 */
			protected String requestToken(String ... params) {
				String reqUrl = params[0];
				HttpHelper httpHelper = new HttpHelper(zhifuActivity.this);
				Bundle resultBundle = httpHelper.request(reqUrl);		
				int httpStatusCode = resultBundle.getInt("http_status");		
				if (httpStatusCode == 200) {
					byte[] body = resultBundle.getByteArray("http_body");
					if (body != null) {
						// Decodes the body with the platform default charset.
						String result = new String(body);
						HashMap<String, Object> retValue;
						try {
							retValue = XmlUtil.parse(result);
							Object tokenId = retValue.get("token_id");
							return (String)tokenId;
						} catch (XmlUtil.ParseException e) {
							e.printStackTrace();
						}		
					}
				}		
				return null;
			}
			
			protected void handleProgress(String... values) {
			
				
			}
			
			/**
			 * Stores the token in the activity field that payWithTenpayService reads, so the
			 * assignment must come before that call.
			 */
			protected void handleResult(String result) {
				super.onPostExecute(result);
				hideProgress();		
				if (result != null) {
					tokenId = result;
					payWithTenpayService();					
				} else {
					Toast.makeText(zhifuActivity.this, "生成订单失败，请检查请求参数再重试吧！", Toast.LENGTH_LONG).show();
				}
			}
		}
		
		 protected Handler payHandler = new PayResultHandler2(this);
		protected void payWithTenpayService() {
			// A token shorter than 32 characters is rejected before the helper is created.
			if (tokenId == null || tokenId.length() < 32) {
				Toast.makeText(this, "订单号为空或位数不对，请检查输入的订单号！", Toast.LENGTH_SHORT).show();
				return;
			}		
			TenpayServiceHelper tenpayServiceHelper = new TenpayServiceHelper(this);
			tenpayServiceHelper.setLogEnabled(true);
			// When the helper reports the service missing, it starts the install from
			// MyGlobal.tenpayServiceApk and no payment is attempted; the member has to tap charge
			// again afterwards.
			if (!tenpayServiceHelper.isTenpayServiceInstalled(9)) {
				InstallCancelListener cancelListener = new InstallCancelListener(this);
				String fileName = MyGlobal.tenpayServiceApk;
				tenpayServiceHelper.installTenpayService(cancelListener, fileName);
				return;
			}
			//start pay	
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("token_id", tokenId);
			params.put("bargainor_id", bargainorId);
			// The payment result is delivered to payHandler; 100 is passed to the helper as given.
			tenpayServiceHelper.pay(params, payHandler, 100);
		 }
		
	
}
