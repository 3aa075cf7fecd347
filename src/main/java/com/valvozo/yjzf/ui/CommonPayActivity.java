/*
 * Shows a payment confirmation screen for the order in the "payInfo" intent extra, with its order
 * id and formatted amount. The confirm button opens CommonPayConfirmActivity for a result, passing
 * the same order. The other button just closes the screen. If that screen returns result code 128,
 * the code and data go back to this screen's caller and this screen finishes, so the code moves up
 * the activity stack. Views and the layout are found by name through Util.getResourseIdByName, not
 * through generated resource ids.
 */
package com.valvozo.yjzf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvozo.yjzf.data.Constants;
import com.valvozo.yjzf.data.PayInfo;
import com.valvozo.yjzf.encode.MoneyEncoder;
import com.valvozo.yjzf.util.Util;
import com.valvozo.yjzf.xml.EpaymentXMLData;

public class CommonPayActivity extends BaseActivity {
	private Button btn_ok,btn_fahui;
	private TextView tv_method;//订单号
	private TextView tv_amount;
	private TextView tv_title;

	@Override
	protected void handleResult(String cmdCode, String retCode, EpaymentXMLData xmldata, String msg) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onError(String cmdCode, String retCode, EpaymentXMLData xmldata) {

		// Network errors show retCode itself as a short toast.
		showToastInfo(CommonPayActivity.this, retCode,Toast.LENGTH_SHORT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 128 is passed upward; RESULT_OK and any other code leave this screen open so
		// the user can retry or go back.
		if(resultCode != RESULT_OK){
			if (resultCode == 128){
				setResult(128, data);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME,"layout", "common_money_ok"));
		//订单数据对象
		payInfo =(PayInfo)getIntent().getSerializableExtra("payInfo");
		initNetwork();
		btn_ok = (Button) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME,"id","btn_ok"));
		tv_method = (TextView) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME,"id","tv_method"));
		tv_amount = (TextView) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME,"id","tv_amount"));
		tv_title = (TextView) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME,"id","tv_title"));
		btn_fahui = (Button) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME,"id","btn_fahui"));
		tv_title.setText("支付确认");
		//商户订单号
		if(payInfo!=null){
			tv_method.setText(payInfo.getOrderId());
			tv_amount.setText(MoneyEncoder.decodeFormat(payInfo.getTransactAmount()));
		}
		//交易金额
		if(payInfo!=null){
			tv_amount.setText(MoneyEncoder.decodeFormat(payInfo.getTransactAmount()));
		}
		btn_fahui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommonPayActivity.this,CommonPayConfirmActivity.class);
				intent.putExtra("payInfo",payInfo);
				// Request code 0; onActivityResult does not check it and reacts only to the result
				// code.
				startActivityForResult(intent,0);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Base-class cleanup runs before the framework's own teardown.
		clear();
		super.onDestroy();
	}


}
