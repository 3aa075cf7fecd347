/*
 * Lets the user choose between the doubi and cash red-packet kinds and routes the choice by
 * callType. With callType 0, the receivers, single receiver and request indexes from the incoming
 * intent are forwarded to hbSendXianjinActivity together with a product type. Any other callType
 * opens hbPengyouActivity with that product type as call_type instead. The title-bar option button
 * shares the help link through gridShareActivity.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.gridShareActivity;

import org.selrivo.ApiRequest;

import java.util.ArrayList;

public class hbReqModeActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * Raw list read from the string-array extra and forwarded unchanged. It may be null when the
	 * caller did not supply it.
	 */
	ArrayList receivers;
	String requestIdxs = "";
	String oneReceiver = "";
	/**
	 * Stays 0 when the extra is absent. The two detail screens in this package pass 1.
	 */
	int callType = 0;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.hb_req_mode);

		Intent intent = getIntent();
		receivers = intent.getStringArrayListExtra("hb_receivers");
		requestIdxs = intent.getStringExtra("requestIdxs");

		oneReceiver = intent.getStringExtra("hb_one_receiver");
		callType = intent.getIntExtra("callType", 0);

		initOptionView();
		initTitleBar();
	}

	private void initOptionView() {
		RelativeLayout loay = (RelativeLayout) findViewById(R.id.loOption);
		loay.setOnClickListener(this);

		TextView optv = (TextView) findViewById(R.id.btnOption);
		optv.setVisibility(View.GONE);

		ImageView opiv = (ImageView) findViewById(R.id.ivOption);
		// Transparent background and small padding turn the generic option slot into a share icon.
		opiv.setBackgroundColor(getResources().getColor(R.color.transparent));
		opiv.setPadding(5, 5, 5, 5);
		opiv.setImageResource(R.drawable.share);
		opiv.setVisibility(View.VISIBLE);

	}

	private void initTitleBar() {
		// 통칸막이
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.title_hongbao_55);
	}

	private void openSendActivity(int productType) {
		Intent intent = new Intent(this, hbSendXianjinActivity.class);

		// Each extra is forwarded as received, null included.
		intent.putExtra("hb_receivers", receivers);
		intent.putExtra("hb_one_receiver", oneReceiver);
		intent.putExtra("product_type", productType);
		intent.putExtra("request_idx", requestIdxs);

		startActivity(intent);
	}

	private void openFriendsActivity(int callType) {
		Intent intent = new Intent(this, hbPengyouActivity.class);

		intent.putExtra("call_type", callType);

		startActivity(intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack: {
			finish();
			break;
		}
		// Doubi maps to product type 2 and cash to type 1. For example, callType 1 with a doubi
		// tap opens hbPengyouActivity with call_type 2.
		case R.id.secDoubiMode: {
			if (callType == 0) {
				openSendActivity(2);
			} else {
				openFriendsActivity(2);
			}
			break;
		}
		case R.id.secXianjinMode: {
			if (callType == 0) {
				openSendActivity(1);
			} else {
				openFriendsActivity(1);
			}
			break;
		}
		case R.id.loOption: {
			Intent intent = new Intent(mContext, gridShareActivity.class);

			intent.putExtra("title", getString(R.string.title_hongbao_share_title));
			intent.putExtra("content", getString(R.string.title_hongbao_share_content));
			intent.putExtra("imageURL", ApiRequest.hongbaoShareMarkUrl);
			intent.putExtra("linkURL", ApiRequest.hongbaoHelpUrl);
			intent.putExtra("call_type", gridShareActivity.TYPE_CHECKIN_ALT);

			startActivity(intent);
			break;
		}
		}
	}

}
