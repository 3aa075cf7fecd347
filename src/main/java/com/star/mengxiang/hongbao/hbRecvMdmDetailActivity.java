/*
 * Shows a received free-order red packet. onCreate fills the header from the intent's summary and
 * requests details once with request 808. showDetail then switches among the unclaimed, claimed
 * and expired views by logItem.status. The receive and reply buttons both post request 809 with
 * the packet total, using isResp 0 and 1; share saves the body as a PNG and uploads it with
 * request 876. The requests share the base class's thread flag, so a request made while another is
 * pending is dropped.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.gridShareActivity;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.HbLogItem;

/**
 *
 * 免单红包详细界面
 *
 */
public class hbRecvMdmDetailActivity extends MyBaseActivity implements
		OnClickListener {

	LinearLayout mainSection1, mainSection2;
	RelativeLayout yilingqiSection;
	TextView nameView, dateView, amountView, serialView, yiguoqiView;
	EditText contentInput;
	ImageView headerLogo, myLogo;
	HbLogItem logItem, hongbaoInfo;
	String responseText = "";

	/**
	 * Receives the results of requests 808, 809 and 876 made by this screen.
	 */
	public Handler handler = new RecvMdmDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hb_recv_mdm_detail);

		logItem = new HbLogItem();
		// initViews reads hongbaoInfo immediately, so the caller must pass the hongbao_info extra;
		// logItem starts empty until the detail result fills it.
		hongbaoInfo = (HbLogItem) getIntent().getParcelableExtra(
				"hongbao_info");

		initViews();

		// Details are fetched only here, once per creation, so returning to this screen does not
		// refresh them.
		requestDetail();
	}

	private void initViews() {
		// The body stays invisible until showDetail runs.
		findViewById(R.id.secMainBody).setVisibility(View.INVISIBLE);

		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		((RelativeLayout) findViewById(R.id.btnBack))
				.setOnClickListener(this);
		((TextView) findViewById(R.id.tvTitle))
				.setText(R.string.title_hongbao_41);

		mainSection1 = (LinearLayout) findViewById(R.id.secMain1);
		mainSection2 = (LinearLayout) findViewById(R.id.secMain2);
		yilingqiSection = (RelativeLayout)findViewById(R.id.secYilingqi);
		
		serialView = (TextView) findViewById(R.id.tvSerial);
		yiguoqiView = (TextView) findViewById(R.id.tvYiguoqi);
		nameView = (TextView) findViewById(R.id.tvName);
		dateView = (TextView) findViewById(R.id.tvDate);
		contentInput = (EditText) findViewById(R.id.etContent);

		headerLogo = (ImageView) findViewById(R.id.ivMemberLogo);

		String headerUrl = ApiRequest.buildImageUrl(4, hongbaoInfo.memberIdx,(int)mContext.getResources().getDimension(R.dimen.memberIconSize),
				(int)mContext.getResources().getDimension(R.dimen.memberIconSize), 4);
		imageLoader.displayImage(headerUrl, headerLogo,(((UIBaseActivity)mContext).optionsPortrait));

		nameView.setText(getString(R.string.title_hongbao_37)
				+ hongbaoInfo.memberName + getString(R.string.tl_of)
				+ getString(R.string.title_hongbao_39));
		dateView.setText(hongbaoInfo.sendDateText);

		amountView = (TextView) findViewById(R.id.tvAmount);

		myLogo = (ImageView) findViewById(R.id.ivMyLogo);

		// myLogo shows the current user's portrait, taken from myglobal rather than from the
		// packet.
		headerUrl = ApiRequest.buildImageUrl(4, myglobal.memberInfo.getMemberIdx(),(int)mContext.getResources().getDimension(R.dimen.memberIconSize),
				(int)mContext.getResources().getDimension(R.dimen.memberIconSize), 4);
		imageLoader.displayImage(headerUrl, myLogo,(((UIBaseActivity)mContext).optionsPortrait));
	}

	// 服务器请求 : 详细信息
	void requestDetail() {
		if (!getThread_flag()) {
			setThread_flag(true);

			ApiRequest conn = new ApiRequest();
			RequestParams param = new RequestParams();

			param.put("productIdx", hongbaoInfo.productIdx);

			conn.request(this, 808, param,
					this.handler);

			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Redraws the sender portrait, title and date from logItem, replacing the intent-based values
	 * set in initViews, and then picks a section by status. A status other than 0, 1 or 2 changes
	 * only the header and the serial.
	 */
	void showDetail() {
		findViewById(R.id.secMainBody).setVisibility(View.VISIBLE);

		String headerUrl = ApiRequest.buildImageUrl(4, logItem.memberIdx,(int)mContext.getResources().getDimension(R.dimen.memberIconSize),
				(int)mContext.getResources().getDimension(R.dimen.memberIconSize), 4);
		ImageLoader.getInstance().displayImage(headerUrl, headerLogo,(((UIBaseActivity)mContext).optionsPortrait));

		nameView.setText(getString(R.string.title_hongbao_37)
				+ logItem.memberName + getString(R.string.tl_of)
				+ getString(R.string.title_hongbao_39));
		dateView.setText(logItem.sendDateText);

		serialView.setVisibility(View.VISIBLE);
		serialView.setText("红包编号 : " + logItem.serialNum);

		if (logItem.status == 0) {
			// 状态是领取状态的显示
			mainSection1.setVisibility(View.VISIBLE);
			mainSection2.setVisibility(View.GONE);

			serialView.setVisibility(View.GONE);
		} else if (logItem.status == 1) {
			// 已领取，显示金额
			mainSection1.setVisibility(View.GONE);
			mainSection2.setVisibility(View.VISIBLE);

			// The amount uses the currency's decimal level and the unit name for moneyType.
			amountView.setText(AppUtils.trimTrailingZeros(logItem.aAmount,AppUtils.currencyRewardLevels[logItem.moneyType]) + AppUtils.getMoneyUnitName(this, logItem.moneyType));
		} else if (logItem.status == 2) {
			// 领取过期显示出来，头像右上角之前的显示图片隐藏
			yilingqiSection.setVisibility(View.INVISIBLE);
			yiguoqiView.setVisibility(View.VISIBLE);
			findViewById(R.id.secAcept).setVisibility(View.INVISIBLE);
		}
	}

	// 服务器请求 : 响应
	void sendResponse(int isResp) {
		if (!getThread_flag()) {
			setThread_flag(true);

			ApiRequest conn = new ApiRequest();
			RequestParams param = new RequestParams();

			param.put("friendIdx", logItem.memberIdx);
			param.put("productIdx", logItem.productIdx);
			param.put("content", responseText);
			// The packet total is sent as the amount for both receiving and replying.
			param.put("amount", logItem.tAmount);
			param.put("isResp", isResp);

			conn.request(this, 809, param,
					this.handler);

			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
		}
	}

	// 分享
	void shareLink(String path) {
		Intent intent = new Intent(this.mContext, gridShareActivity.class);
		intent.putExtra("title", getString(R.string.title_hongbao_share_title));
		intent.putExtra("content",
				getString(R.string.title_hongbao_share_content));
		// 拼接分享的链接URL
		intent.putExtra("imageURL", ApiRequest.hongbaoShareMarkUrl);
		intent.putExtra("linkURL", ApiRequest.shareHongbaoImgUrl + path);
		intent.putExtra("call_type", gridShareActivity.TYPE_CHECKIN_ALT);
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		case R.id.tvSend:
			Intent sendIntent = new Intent(mContext,
					hbReqModeActivity.class);
			sendIntent.putExtra("callType", 1);
			startActivity(sendIntent);
			finish();
			break;
		case R.id.tvShare:
			// The screenshot path is handed to upload request 876 through
			// myglobal.firstParam; if the save fails, the tap does nothing.
			if (AppUtils.saveViewAsPng(MyGlobal.imageDir, "mxh_hb_shot.png", findViewById(R.id.secMainBody))) {
				// The fixed file name means each share overwrites the previous screenshot.
				String shotPath = MyGlobal.imageDir + "mxh_hb_shot.png" ;
				
				if (!getThread_flag()) {
					setThread_flag(true);
					
					final ApiRequest apiRequest = new ApiRequest();
					myglobal.firstParam = shotPath;
					apiRequest.request(this, 876, null, this.handler);

					if (waitingBox != null) {
						waitingBox.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		case R.id.ivRecv:
			// responseText is still empty here unless a reply was typed and sent earlier.
			sendResponse(0);
			break;
		case R.id.tvResponse:
			// An empty reply is replaced by the default string before sending with isResp 1.
			responseText = contentInput.getText().toString().trim();
			if (responseText.equals(""))
				responseText = getString(R.string.title_hongbao_45);
			sendResponse(1);
			break;
		default:
			break;
		}
	}

}
