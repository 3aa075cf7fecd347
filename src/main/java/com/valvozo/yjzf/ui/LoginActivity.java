/*
 * Test screen that starts the card payment SDK with fixed order values and shows the result it
 * sends back. The login button builds an order number from the current time and calls startPaySdk
 * with this activity. The other button calls isUseEmvswipeIng and shows a busy message when it
 * returns true. onActivityResult decodes the "yjzfdata" extra of a 128 result into the message
 * view.
 */
package com.valvozo.yjzf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvozo.yjzf.util.YjzfCardSdkManager;
import com.valvozo.yjzf.xml.EpaymentXMLData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LoginActivity extends BaseActivity {


	// 将返回的数据
	public static String data = "";
    private TextView tv_msg;
	private ButtonOnClickListener listener_btn = null;
	private Button btn_ksn;
	private Button btn_login;

	public YjzfCardSdkManager yjzfCardSdkManager = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only result code 128 with an intent carries the payment result. The value is URL-decoded
		// as UTF-8 for display, while the console line prints it undecoded. A missing extra would
		// make decode throw on null.
		if(128==resultCode && null!=intent){
			String result = intent.getExtras().getString("yjzfdata");			
            try {
            	tv_msg.setText("支付结果:" + URLDecoder.decode(result, "UTF-8"));
            	System.out.println("支付结果2:" + new String(result.getBytes(),"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		listener_btn = new ButtonOnClickListener();
		btn_ksn = (Button) findViewById(R.id.btn_ksn);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_msg = (TextView) findViewById(R.id.tv_msg);

		btn_login.setOnClickListener(listener_btn);
		btn_ksn.setOnClickListener(listener_btn);
		
		yjzfCardSdkManager = YjzfCardSdkManager.getInstallSdkManager();
	}

	class ButtonOnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			
			if (v.getId() == R.id.btn_login) {
				// 测试
				Calendar c = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				// The pattern yyyyMMddHHmmss gives 14 digits; appending "00" makes a 16-character
				// order number that changes each second.
				String date = sdf.format(c.getTime());
				yjzfCardSdkManager.startPaySdk("13000000000", date + "00", "testuser", "000000001000", "signsignsign",LoginActivity.this);
			} else if (v.getId() == R.id.btn_ksn) {
				boolean b = yjzfCardSdkManager.isUseEmvswipeIng();
				// Nothing is shown when this returns false, so the message view keeps its previous
				// text.
				if(b)
					tv_msg.setText("设备忙碌中。。。。。");
			}
		}
	}

	@Override
	protected void onDestroy() {

		listener_btn = null;

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();

		
	}

	@Override
	protected void handleResult(String order, String retCode, EpaymentXMLData resultInfo,String retMsg) {
		
	}

}
