/*
 * Shares a created group red packet: its link can go to four social platforms, be posted to the
 * in-app circle (request 833), or be copied to the clipboard. The option button's label doubles as
 * state. While it reads "取消", back or cancel opens a confirmation dialog (case 9, code 20) whose
 * OK finishes the screen. After showFinished it reads "完成" and back finishes directly. Once a
 * platform share has started, each resume schedules ShareResetRunnable after 3000 ms.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

public class hbSendShareActivity extends MyBaseActivity implements OnClickListener {
	
	/**
	 * Order matters: onClick picks entries 0 to 3 for WeChat, Moments, QQ and QZone.
	 */
	String[] shareTargets = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME};
	
	TextView optionButton;
	boolean shareStarted = false;
	/**
	 * Platform sharing requires this to be non-null, non-empty and not "0".
	 */
	String productIdx = "0";
	String amount = "0";
	String moneyType = "";
	String content = "";
	String senderIdx = "";
	int callType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hb_send_share);
		
		callType = getIntent().getIntExtra("call_type", 0);
		
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		productIdx = getIntent().getStringExtra("productIdx");
		amount = getIntent().getStringExtra("amount");
		content = getIntent().getStringExtra("content");
		moneyType = getIntent().getStringExtra("moneyType");
		// From here the field holds the unit's display name rather than the numeric type.
		moneyType = AppUtils.getMoneyUnitName(this, AppUtils.parseIntSafe(moneyType));
		
		senderIdx = getIntent().getStringExtra("senderIdx");
		// A missing sender becomes empty, so shareTo with callType 1 never formats null.
		senderIdx = senderIdx == null ? "" : senderIdx;
		
		this.initOptionButton();
		this.initTitleBar();
	}
	
	private void initTitleBar() {
		RelativeLayout secBack = (RelativeLayout) findViewById(R.id.btnBack);
		secBack.setOnClickListener(this);
		TextView reqTitle = (TextView) findViewById(R.id.tvTitle);
		reqTitle.setText(R.string.title_hongbao_70);
		// Call type 1 hides the circle option.
		if (callType == 1) {
			findViewById(R.id.secShareCircle).setVisibility(View.GONE);
		}
	}
	
	private void initOptionButton() {
		RelativeLayout optionView = (RelativeLayout) findViewById(R.id.loOption);
		optionView.setOnClickListener(this);
		optionButton = (TextView) findViewById(R.id.btnOption);
		optionButton.setBackgroundResource(R.drawable.btn_main);
		optionButton.setText("取消");
		optionButton.setVisibility(View.VISIBLE);
	}
	
	void handleBack() {
		// The label text is the only record of whether sharing has finished.
		if (optionButton.getText().toString().equals("取消")) {
			Intent i = new Intent(this, hbDlgActivity.class);
			i.putExtra("show_case", 9);
			this.startActivityForResult(i, 20);
		} else {
			this.finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loOption:
		case R.id.btnBack:
			handleBack();
			break;
		case R.id.secShareWx:
			shareTo(shareTargets[0]);
			break;
		case R.id.secShareWxCircle:
			shareTo(shareTargets[1]);
			break;
		case R.id.secShareQQ:
			shareTo(shareTargets[2]);
			break;
		case R.id.secShareQZone:
			shareTo(shareTargets[3]);
			break;
		case R.id.secShareCircle:
			this.shareToCircle();
			break;
		case R.id.secShareCopyLink:
			// Copying the link does not check productIdx, unlike shareTo.
			String linkURL = ApiRequest.hongbaoShareUrl+"/"+productIdx;
			AppUtils.copyToClipboard(mContext, linkURL);
			Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	private void shareToCircle() {
		if (!this.getThread_flag()) {
			this.setThread_flag(true);
			// Uses the member index alone when the name is blank, otherwise "index(name)", for
			// example "123(A)".
			String shareUserName = myglobal.memberInfo.getMemberName().trim().equals("") ? myglobal.memberInfo.getMemberIdx() : myglobal.memberInfo.getMemberIdx()+"("+myglobal.memberInfo.getMemberName()+")";
			String shareContent = String.format("点击领取来自%s分享的红包，%s", shareUserName, content);
			ApiRequest vr = new ApiRequest();
			RequestParams requestData = new RequestParams();
			requestData.put("title", getString(R.string.title_hongbao_share_title_1));
			requestData.put("content", shareContent);
			requestData.put("relativeIdx", productIdx);
			vr.request(mContext, 833, requestData, handler);
			if (waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press on its way down goes to handleBack and is consumed here.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			handleBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	/**
	 * The sharer shown is the current member for call type 0, senderIdx for type 1, and empty
	 * otherwise. shareStarted is set before the dialog opens so onResume can react on return.
	 * Without a usable productIdx, the "不能发群红包" message goes to runAsyncTask instead of sharing.
	 */
	void shareTo(String platform) {
		if (productIdx != null && !productIdx.equals("") && !productIdx.equals("0")) {
			shareStarted = true;
			String who = "";
			if (callType == 0) {
				who = myglobal.memberInfo.getMemberName().trim().equals("") ? myglobal.memberInfo.getMemberIdx() : myglobal.memberInfo.getMemberIdx()+"("+myglobal.memberInfo.getMemberName()+")";
			} else if (callType == 1) {
				who = senderIdx;
			}
			String shareContent = String.format("点击领取来自%s分享的红包，%s", who, content);
			String shareUrl = ApiRequest.hongbaoShareUrl+"/"+productIdx;
			MyGlobal.showShareDialogWithImage(mContext, false, platform, getString(R.string.title_hongbao_share_title_1), shareContent, shareUrl, ApiRequest.hongbaoShareMarkUrl, handler);
		} else {
			AppUtils.runAsyncTask("不能发群红包", this);
		}
	}
	
	public Handler handler = new SendShareHandler(this);
	
	/**
	 * Switching the label to "完成" makes later back presses finish without confirmation. The dialog
	 * opens under code 30.
	 */
	void showFinished() {
		optionButton.setText("完成");
		Intent i = new Intent(this, hbDlgActivity.class);
		i.putExtra("show_case", 7);
		this.startActivityForResult(i, 30);
	}
	
	@Override
	protected void onResume() {
		// shareStarted is not cleared in this method, so every resume after the first share
		// schedules another delayed reset.
		if (shareStarted) {
			new Handler().postDelayed(new ShareResetRunnable(this), 3000);
		}
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Code 30 marks this activity's result OK without finishing it, and code 20 (confirmed
			// cancel) finishes it.
			if (requestCode == 30) {
				setResult(RESULT_OK);
			} else if (requestCode == 20) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
