/*
 * Shows a doubi red packet the user sent and who has received it. initViews fills the header from
 * the "hongbao_info" extra and fixes unitText from its money type; requestDetail then asks for
 * code 808 with the packet's productIdx. refreshTalkList rebuilds one row per recipient from
 * detailItem.persons and sets the status title and refund hint. The thread flag blocks a duplicate
 * request while waitingBox is shown.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.HbLogItem;
import org.selrivo.items.HbPersonItem;

public class hbSendDoubiDetailActivity extends MyBaseActivity implements View.OnClickListener {

	LinearLayout talkList;

	TextView statusTitleView;

	TextView statusHintView;

	TextView mainNameView;
	TextView mainAmountView;
	TextView mainContentView;
	TextView mainDateView;

	TextView serialView;

	ImageView mainLogoView;
	ImageView mainDownView;

	HbLogItem hongbaoItem;

	HbLogItem detailItem;

	String replyContent = "";

	/**
	 * Chosen once in initViews from hongbaoItem.moneyType and appended to every amount in
	 * refreshTalkList. It stays "" for a type outside 0..2.
	 */
	String unitText = "";

	public Handler handler = new SendDoubiDetailHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.hb_send_doubi_detail);

		detailItem = new HbLogItem();

		Intent intent = getIntent();
		hongbaoItem = intent.getParcelableExtra("hongbao_info");

		initViews();

		requestDetail();
	}

	private void initViews() {

		// 初始化 进度条
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		// 通栏
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.title_hongbao_41);

		talkList = (LinearLayout) findViewById(R.id.secTalk);

		statusTitleView = (TextView) findViewById(R.id.tvStatusTitle);
		statusTitleView.setText("");

		statusHintView = (TextView) findViewById(R.id.tvStatusHint);

		serialView = (TextView) findViewById(R.id.tvSerial);
		// The serial comes from the intent summary and is not refreshed from the server detail.
		serialView.setText("红包编号 : " + hongbaoItem.serialNum);

		mainLogoView = (ImageView) findViewById(R.id.ivTalkMainLogo);
		mainDownView = (ImageView) findViewById(R.id.ivTalkMainDown);
		// Image 초기화
		mainNameView = (TextView) findViewById(R.id.tvTalkMainName);

		// The sender shown here is always the current user, so the avatar uses the global member
		// index.
		String fname = ApiRequest.buildImageUrl(4, myglobal.memberInfo.getMemberIdx(), (int) mContext.getResources().getDimension(
				R.dimen.memberIconSize), (int) mContext.getResources().getDimension(R.dimen.memberIconSize), 4);

		imageLoader.displayImage(fname, mainLogoView, ((UIBaseActivity) mContext).optionsPortrait);

		// 为字符串长度赋给一个变量
		String preName = "我发的";
		// start is the length of the prefix, so the colored span begins right after it.
		int start = preName.length();
		int end = 0;

		// currencyRewardLevels is indexed before moneyType is checked, so moneyType must be a
		// valid index of that array.
		String moneyAmount = AppUtils.trimTrailingZeros(hongbaoItem.tAmount,
				AppUtils.currencyRewardLevels[hongbaoItem.moneyType]);
		end = moneyAmount.length();
		if (hongbaoItem.moneyType == 0)
			unitText = getString(R.string.money_unit_rmb);
		else if (hongbaoItem.moneyType == 1)
			unitText = getString(R.string.money_unit_mdc);
		else if (hongbaoItem.moneyType == 2)
			unitText = getString(R.string.money_unit_mxg);

		String newName = "我发的" + moneyAmount + unitText + "红包";
		SpannableStringBuilder style = new SpannableStringBuilder(newName);
		// 添加前景字体颜色属性
		ForegroundColorSpan foregroundSpan = null;
		foregroundSpan = new ForegroundColorSpan((int) getResources().getColor(R.color.hongbao_red));
		
		// Only the amount is colored. For example, the prefix has length 3 and an amount of "12.5"
		// has length 4, so the span covers 3 to 7 and leaves the unit and trailing text plain.
		style.setSpan(foregroundSpan, start, start + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		mainNameView.setText(style);

		mainAmountView = (TextView) findViewById(R.id.tvTalkMainAmount);
		// The amount is shown inside the colored title, so the separate amount view is cleared.
		mainAmountView.setText("");

		mainContentView = (TextView) findViewById(R.id.tvTalkMainContent);
		mainContentView.setText(hongbaoItem.content);

		mainDateView = (TextView) findViewById(R.id.tvTalkMainDate);
		mainDateView.setText(hongbaoItem.sendDateText);
	}

	void requestDetail() {
		if (getThread_flag() == false) {
			setThread_flag(true);

			ApiRequest apiReq = new ApiRequest();
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("productIdx", hongbaoItem.productIdx);
			apiReq.request(this, 808, params, handler);

			if (waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}

	// 当有几个人接收时就显示几个listitem
	void refreshTalkList() {
		ImageView tvLastdown = null;

		// Old rows are cleared first, so repeated calls do not duplicate recipients.
		talkList.removeAllViews();

		View mView = null;

		// 获取动态布局
		LayoutInflater inflater = null;

		ImageView tvLogo = null;
		ImageView tvDown = null;
		TextView tvName = null;

		TextView tvContent = null;
		TextView tvAmount = null;
		TextView tvDate = null;

		int recv_cnt = 0;

		for (int i = 0; i < detailItem.persons.size(); i++) {

			HbPersonItem recvedItem = (HbPersonItem) detailItem.persons.get(i);
			Double amountD = AppUtils.parseDoubleSafe(recvedItem.aAmount);

			// For an expired packet (status 2), the loop stops at the first recipient with a zero
			// amount, and no later one is shown. For example, amounts 3, 0, 2 give one row and
			// recv_cnt 1.
			if (detailItem.status == 2 && Double.compare(amountD, 0) == 0) {
				break;
			}
			recv_cnt++;

			inflater = getLayoutInflater();
			mView = inflater.inflate(R.layout.list_item_hb_talk, null);

			tvLogo = (ImageView) mView.findViewById(R.id.ivTalkLogo);
			tvDown = (ImageView) mView.findViewById(R.id.ivTalkDown);
			tvName = (TextView) mView.findViewById(R.id.tvTalkName);

			tvContent = (TextView) mView.findViewById(R.id.tvTalkContent);
			tvAmount = (TextView) mView.findViewById(R.id.tvTalkAmount);
			tvDate = (TextView) mView.findViewById(R.id.tvTalkDate);

			String fname = ApiRequest.buildImageUrl(4, recvedItem.memberIdx, (int) mContext.getResources()
					.getDimension(R.dimen.memberIconSize), (int) mContext.getResources().getDimension(
					R.dimen.memberIconSize), 4);
			imageLoader.displayImage(fname, tvLogo, ((UIBaseActivity) mContext).optionsPortrait);

			tvName.setText(recvedItem.memberName);
			// An unopened share shows the assigned tAmount with a waiting label; an opened one
			// shows the actual aAmount and receive date.
			if (recvedItem.status == 0)// unread
			{
				tvAmount.setText(AppUtils.trimTrailingZeros(recvedItem.tAmount,
						AppUtils.currencyRewardLevels[detailItem.moneyType])
						+ unitText);
				tvDate.setText("等拆开");
			} else {
				tvAmount.setText(AppUtils.trimTrailingZeros(recvedItem.aAmount,
						AppUtils.currencyRewardLevels[detailItem.moneyType])
						+ unitText);
				tvDate.setText(recvedItem.recvDateText);
			}

			// respContent must not be null; an empty reply hides the content line of the row.
			if (recvedItem.respContent.equals("")) {
				tvContent.setVisibility(View.GONE);
			} else {
				tvContent.setText(recvedItem.respContent);
				tvContent.setVisibility(View.VISIBLE);
			}

			// Every row shows its down arrow; the last one is hidden after the loop, so arrows
			// appear only between rows.
			tvDown.setVisibility(View.VISIBLE);

			talkList.addView(mView);
			tvLastdown = tvDown;
		}

		// 上次向down信号不显示
		if (tvLastdown != null) {
			tvLastdown.setVisibility(View.INVISIBLE);
		}

		// Talk现状 显示
		if (detailItem.status != 2)// 仅过期之外
		{
			String strTitle = "";
			if (recv_cnt == 0) {
				strTitle = "还在继续传";
				mainDownView.setVisibility(View.GONE);
			} else {
				strTitle = "这个红包传过" + recv_cnt + "个朋友";
			}
			statusTitleView.setText(strTitle);
		} else {
			statusHintView.setVisibility(View.VISIBLE);
			// An expired packet also shows a hint with rAmount, trimmed by the detail's money-type
			// precision, plus the unit.
			statusHintView.setText(String.format("红包现金%s%s，将退回你的账号",
					AppUtils.trimTrailingZeros(detailItem.rAmount,
							AppUtils.currencyRewardLevels[detailItem.moneyType]), unitText));

			String strTitle = "";
			if (recv_cnt == 0) {
				strTitle = "这个红包传过的朋友没有";
				mainDownView.setVisibility(View.GONE);
			} else {
				strTitle = "这个红包传过" + recv_cnt + "个朋友";
			}
			statusTitleView.setText(strTitle);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack: {
			finish();
			break;
		}
		case R.id.tvSend: {
			openSendActivity();
			finish();
			break;
		}
		}
	}

	/**
	 * callType 1 sends the mode screen to the friends list rather than the send screen.
	 */
	void openSendActivity() {
		Intent intent = new Intent(mContext, hbReqModeActivity.class);
		intent.putExtra("callType", 1);
		startActivity(intent);
	}

}
