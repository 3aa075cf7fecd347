/*
 * Shows the member's invitation reward figures and lets them share their invite code. onResume
 * fires a request through ApiRequest with the activity's handler each time the screen is shown.
 * parseInfo reads the JSON held in infoJson into the text views and into the reward strings that
 * share() and onClick use. infoJson is kept in the saved-state bundle, so a recreated activity can
 * fill its views before a new request is made. The share panel and the QR panel are overlays that
 * onClick, share() and onBackPressed show and hide.
 */
package com.star.mengxiang.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.star.mengxiang.AddFriendTXLActivity;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;
import org.selrivo.ApiRequest;
import org.selrivo.MyGlobal;
import org.selrivo.AppUtils;

public class YaoqingManageActivity extends MyBaseActivity {
	TextView rewardText;
	TextView rewardTypeText;
	TextView totalYaoqingRewardText;
	TextView totalYaoqingCntText;
	TextView todayRewardText;
	TextView totalRewardText;
	TextView explainText;
	String[] shareChannels = { Wechat.NAME, WechatMoments.NAME, "ShortMessage",
			QQ.NAME, QZone.NAME,
			"LinkInfo"};
	String infoJson = "";
	String newTaskReward = "";
	String rewardType = "";
	String totalYaoqingReward = "";
	String defCode = "";
	String allNewTaskRewards="";

	/**
	 * Passed to every ApiRequest call and to the share dialog.
	 */
	public Handler handler = new YaoqingManageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_yaoqing_manage);
		initViews();
		// Only a recreated activity has a bundle, and only then are the views filled from the
		// saved JSON before the request is made.
		if (savedInstanceState != null) {
			infoJson = savedInstanceState.getString("yaoqingInfo");
			parseInfo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen comes to the foreground, so the figures are fetched again
		// after returning from another screen.
		requestData();
	}

	private void initViews() {
		// The progress overlay sits on top of the layout and stays hidden until requestData starts
		// a request.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(RelativeLayout.GONE);

		((TextView) findViewById(R.id.tvTitle)).setText("邀请");
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.secSelector1).setOnClickListener(this);
		findViewById(R.id.secSelector2).setOnClickListener(this);
		findViewById(R.id.secSelector3).setOnClickListener(this);
		findViewById(R.id.secSelector4).setOnClickListener(this);
		findViewById(R.id.secSelector5).setOnClickListener(this);
		findViewById(R.id.secSelector6).setOnClickListener(this);
		findViewById(R.id.secSelector7).setOnClickListener(this);
		findViewById(R.id.secShareYaoqing).setOnClickListener(this);

		findViewById(R.id.secQrCode).setOnClickListener(this);
		findViewById(R.id.ivYaoqingQrcode).setOnLongClickListener(
				new YaoqingManageLongClickListener(this));

		rewardText = (TextView) findViewById(R.id.tvReward);
		rewardTypeText = (TextView) findViewById(R.id.tvRewardType);
		totalYaoqingRewardText = (TextView) findViewById(R.id.tvTotalYaoqingReward);
		totalYaoqingCntText = (TextView) findViewById(R.id.tvTotalYaoqingCnt);
		todayRewardText = (TextView) findViewById(R.id.tvTodayReward);
		totalRewardText = (TextView) findViewById(R.id.tvTotalReward);
		explainText = (TextView) findViewById(R.id.tvYaoqingExplain);

		findViewById(R.id.secYaoqingInfo).setOnClickListener(this);
		findViewById(R.id.btnYaoqing).setOnClickListener(this);

		// The QR image is built from the member index, so it is the same for each call and is
		// loaded once here, not on each resume.
		String qrcodeurl = ApiRequest.buildQrCodeUrl(
				myglobal.memberInfo.getMemberIdx(), 5, 0, "0");
		imageLoader.displayImage(qrcodeurl,
				(ImageView) findViewById(R.id.ivYaoqingQrcode), optionsBanner);
	}

	private void requestData() {
		// The shared thread flag stops a second request from starting while it is set, so quick
		// resumes do not stack requests.
		if (!getThread_flag()) {
			setThread_flag(true);
			ApiRequest request = new ApiRequest();
			request.request(mContext, 868, null, handler);
			if (waitingBox != null)
				waitingBox.setVisibility(RelativeLayout.VISIBLE);
		}
	}

	/**
	 * Any ParseException leaves the views and the reward strings as they were. curRewardType must
	 * parse to an index that is valid for both currencyNames and currencyRewardLevelsAlt.
	 */
	final void parseInfo() {
		try {
			JSONObject jo = (JSONObject) JSONValue.parseWithException(infoJson);
			rewardType = AppUtils.toStringSafe(jo.get("curRewardType"));
			// Type "2" shows the tvRewardType1 label and does not look up a currency name. Any
			// other type, for example "1", shows currencyNames[1] in tvRewardType.
			if(rewardType.equals("2")){
				findViewById(R.id.tvRewardType1).setVisibility(View.VISIBLE);
				findViewById(R.id.tvRewardType).setVisibility(View.GONE);
			}else{
				findViewById(R.id.tvRewardType1).setVisibility(View.GONE);
				findViewById(R.id.tvRewardType).setVisibility(View.VISIBLE);
				rewardTypeText.setText(AppUtils.currencyNames[AppUtils.parseIntSafe(rewardType)]);
			}
			// The current reward's precision comes from currencyRewardLevelsAlt for its own reward
			// type. The totals below always use 2.
			rewardText.setText(AppUtils.trimTrailingZeros(AppUtils.toStringSafe(jo
					.get("curReward")), AppUtils.currencyRewardLevelsAlt[AppUtils
					.parseIntSafe(rewardType)]));
			totalYaoqingReward = AppUtils.toStringSafe(jo.get("totalYaoqingReward"));
			totalYaoqingRewardText.setText(AppUtils.trimTrailingZeros(totalYaoqingReward, 2));
			totalYaoqingCntText.setText(AppUtils.toStringSafe(jo.get("totalYaoqingCnt")));
			String totalReward = AppUtils.toStringSafe(jo.get("totalReward"));
			totalRewardText.setText(AppUtils.trimTrailingZeros(totalReward, 2));
			String todayReward = AppUtils.toStringSafe(jo.get("todayReward"));
			todayRewardText.setText(AppUtils.trimTrailingZeros(todayReward, 2));

			newTaskReward = AppUtils.toStringSafe(jo.get("curNewTaskReward"));
			allNewTaskRewards = AppUtils.toStringSafe(jo.get("allNewTaskRewards"));
			String medalRewards = AppUtils.toStringSafe(jo.get("medalRewards"));
			// The rule text always uses currency index 2, whatever curRewardType is.
			explainText
					.setText("邀请奖励规则：\n您的好友注册后填写您的邀请码("+myglobal.memberInfo.getMemberIdx()+")并完成新手任务，TA可获得"
							+ AppUtils.trimTrailingZeros(allNewTaskRewards,
									AppUtils.currencyRewardLevelsAlt[2]) + AppUtils.currencyNames[2]
									+ "，您可获得" + AppUtils.trimTrailingZeros(
											newTaskReward,
											AppUtils.currencyRewardLevelsAlt[2]) + AppUtils.currencyNames[2]
													+ "，如果TA继续完成点亮勋章任务，您将继续获得至少"+ AppUtils.trimTrailingZeros(
													medalRewards,
													AppUtils.currencyRewardLevelsAlt[2]) + AppUtils.currencyNames[2]+
													"，还有TA的每一次充值您将都可以获得手续费的分成收益哦！");

			defCode = AppUtils.toStringSafe(jo.get("defCode"));
		} catch (ParseException e) {
		}
	}

	/**
	 * "ShortMessage" and "LinkInfo" are handled here. Any other channel name goes to the share
	 * dialog.
	 */
	void share(String channel) {
		String content = "注册时填写我的邀请码:" + myglobal.memberInfo.getMemberIdx() + "，即可得 "
				+ AppUtils.trimTrailingZeros(allNewTaskRewards,
						AppUtils.currencyRewardLevelsAlt[2]) + "元现金奖励哦!";
		if (channel.equals("ShortMessage")) {
			// Only the SMS text adds the registration address, which ends with the member index.
			String content1 = "注册时填写我的邀请码:" + myglobal.memberInfo.getMemberIdx() + "，即可得"
					+ AppUtils.trimTrailingZeros(allNewTaskRewards,
							AppUtils.currencyRewardLevelsAlt[2]) + "元现金奖励哦!"
					+ " 注册地址：\n" + ApiRequest.baseUrl + "mdc_api/yaoqingIntro/"
					+ myglobal.memberInfo.getMemberIdx();

			Intent intent = new Intent(this, AddFriendTXLActivity.class);
			// call_type 1 and sms_content are read by AddFriendTXLActivity.
			intent.putExtra("call_type", 1);
			intent.putExtra(
					"sms_content",
					"让时间和行为转化为收入，每年白赚上千元！不用真的可惜了。\n" + content1);
			startActivity(intent);
		} else if (channel.equals("LinkInfo")) {
			AppUtils.copyToClipboard(mContext,
					"让时间和行为转化为收入，每年白赚上千元！不用真的可惜了。\n" + content);
			Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
		} else {
			// The share link is yaoqingIntroUrl with the member index appended.
			MyGlobal.showShareDialogWithContent(mContext, false, channel, "让时间和行为转化为收入，每年白赚上千元！不用真的可惜了。",content,
					ApiRequest.yaoqingIntroUrl + myglobal.memberInfo.getMemberIdx(),
					"http://static.app.example/images/icon.png", handler);
			
		}
		// The panel is hidden after every channel, including the SMS one that opens another
		// activity.
		findViewById(R.id.secShareYaoqing).setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Close an open overlay first; only leave when none was shown
		boolean needConsume = false;
		if (findViewById(R.id.secShareYaoqing).isShown()) {
			findViewById(R.id.secShareYaoqing).setVisibility(View.GONE);
			needConsume = true;
		}
		if (findViewById(R.id.secQrCode).isShown()) {
			findViewById(R.id.secQrCode).setVisibility(View.GONE);
			needConsume = true;
		}
		// One back press closes both overlays if both are showing.
		if (!needConsume)
			finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.secYaoqingInfo: {
			Intent intent = new Intent(this, YaoqingLogActivity.class);
			// The raw server string is passed, not the trimmed text shown on screen.
			intent.putExtra("totalReward", totalYaoqingReward);
			startActivity(intent);
			break;
		}
		case R.id.btnYaoqing:
			findViewById(R.id.secShareYaoqing).setVisibility(View.VISIBLE);
			break;
		// Tapping the share panel itself dismisses it, the same way a back press does.
		case R.id.secShareYaoqing:
			findViewById(R.id.secShareYaoqing).setVisibility(View.GONE);
			break;
		case R.id.secSelector1:
			share(Wechat.NAME);
			break;
		case R.id.secSelector2:
			share(WechatMoments.NAME);
			break;
		case R.id.secSelector3:
			share("ShortMessage");
			break;
		case R.id.secSelector4:
			share(QQ.NAME);
			break;
		case R.id.secSelector5:
			share(QZone.NAME);
			break;
		case R.id.secSelector6:
			share("LinkInfo");
			break;
		// Swaps the share panel for the QR panel so that only one overlay is visible.
		case R.id.secSelector7:
			findViewById(R.id.secShareYaoqing).setVisibility(View.GONE);
			findViewById(R.id.secQrCode).setVisibility(View.VISIBLE);
			break;
		case R.id.secQrCode:
			findViewById(R.id.secQrCode).setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// A null value is saved as an empty string.
		outState.putString("yaoqingInfo", infoJson == null ? "" : infoJson);
		super.onSaveInstanceState(outState);
	}
}
