package com.valvozo.yjzf.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvozo.yjzf.data.Constants;
import com.valvozo.yjzf.data.PayInfo;
import com.valvozo.yjzf.encode.MoneyEncoder;
import com.valvozo.yjzf.util.Util;
import com.valvozo.yjzf.xml.EpaymentXMLData;

/**
 * 签购单界面：显示支付成功后的交易信息和签名。关闭时以结果码128把支付结果(yjzfXml)交回调用方
 */
public class ShowSalesSlipActivity extends BaseActivity {
	private TextView tv_title;
	private Button btn_fahui;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "layout", "sales_slip"));
		Intent intent = new Intent();
		intent.putExtra("yjzfdata", getIntent().getStringExtra("yjzfXml"));
		setResult(128, intent);

		tv_title = (TextView) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "id", "tv_title"));
		tv_title.setText("签购单");
		btn_fahui = (Button) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "id", "btn_fahui"));
		btn_fahui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		payInfo = (PayInfo) getIntent().getSerializableExtra("payInfo");
		if (payInfo != null) {
			setText("branchId", payInfo.getTermId());
			setText("systemId", payInfo.getSystemId());
			setText("tv_trans_method", payInfo.getTranType());
			setText("tv_pay_account", payInfo.getCardNumId());
			setText("tv_date", payInfo.getTranDate() + " " + payInfo.getTranTime());
			setText("tv_account", MoneyEncoder.decodeFormat(payInfo.getTransactAmount()));
		}
		byte[] bitmap = getIntent().getByteArrayExtra("bitmap");
		if (bitmap != null) {
			ImageView img_signature = (ImageView) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "id", "img_signature"));
			img_signature.setImageBitmap(BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length));
		}
	}

	private void setText(String id, String text) {
		((TextView) findViewById(Util.getResourseIdByName(Constants.APP_PACKAGE_NAME, "id", id))).setText(text);
	}

	@Override
	protected void handleResult(String resultCode, String resultMsg,
			EpaymentXMLData xmlData, String source) {
	}
}
