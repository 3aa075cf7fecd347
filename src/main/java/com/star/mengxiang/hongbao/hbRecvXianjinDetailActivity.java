/*
 * Shows the detail of a red packet the user received and lets them accept it, reply to it, share
 * it or start a new one. onCreate reads an HbLogItem from the "hongbao_info" extra, fills the
 * header from it, then requests the server detail under code 808 using that item's productIdx.
 * showDetail repaints the screen from detailItem and picks sections by its status. Clicks send a
 * response under code 809, save the body as a PNG before request 876, or open the mode screen. No
 * request starts while the shared thread flag is set, and waitingBox stays visible while a request
 * is in flight.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.gridShareActivity;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.HbLogItem;

public class hbRecvXianjinDetailActivity extends MyBaseActivity implements View.OnClickListener {

	LinearLayout secMain1Layout;

	LinearLayout secMain2Layout;

	LinearLayout secContentLayout;

	LinearLayout secTalkLayout;

	RelativeLayout secYilingqiLayout;
	TextView nameView;
	TextView dateView;
	TextView contentView;
	TextView amountView;

	TextView serialView;

	TextView talkView;

	TextView statusView;

	EditText contentInput;

	ImageView memberLogoView;
	ImageView myLogoView;

	/**
	 * Summary passed in by the caller. It must be present, because initViews and requestDetail
	 * dereference it at once.
	 */
	HbLogItem hongbaoItem;

	/**
	 * Created empty in onCreate. showDetail and sendResponse read its fields, so they must be
	 * filled before either runs.
	 */
	HbLogItem detailItem;

	/**
	 * Sent as "content" by sendResponse. It stays "" for a plain accept unless an earlier
	 * tvResponse click set it.
	 */
	String replyContent = "";

	/**
	 * Given to every ApiRequest.request call in this activity.
	 */
	public Handler handler = new RecvXianjinDetailHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature must run before setContentView, otherwise Android refuses the
		// feature request.
		setContentView(R.layout.hb_recv_detail);

		detailItem = new HbLogItem();

		Intent intent = getIntent();
		hongbaoItem = intent.getParcelableExtra("hongbao_info");

		initViews();

		requestDetail();
	}

	/**
	 * Hides the main body until showDetail reveals it. The header is pre-filled from the intent
	 * summary so it is not blank while the request runs.
	 */
	private void initViews() {

		((View) findViewById(R.id.secMainBody)).setVisibility(View.INVISIBLE);

		// 初始化 进度条
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// bringToFront keeps the progress overlay drawn above the sibling views once it is made
		// visible.
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		// 通栏
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.title_hongbao_41);

		secMain1Layout = (LinearLayout) findViewById(R.id.secMain1);
		secMain2Layout = (LinearLayout) findViewById(R.id.secMain2);
		secYilingqiLayout = (RelativeLayout) findViewById(R.id.secYilingqi);
		secContentLayout = (LinearLayout) findViewById(R.id.secContent);
		secTalkLayout = (LinearLayout) findViewById(R.id.secTalk);
		serialView = (TextView) findViewById(R.id.tvSerial);
		statusView = (TextView) findViewById(R.id.tvYiguoqi);
		nameView = (TextView) findViewById(R.id.tvName);
		dateView = (TextView) findViewById(R.id.tvDate);
		contentView = (TextView) findViewById(R.id.tvContent);
		contentInput = (EditText) findViewById(R.id.etContent);

		memberLogoView = (ImageView) findViewById(R.id.ivMemberLogo);
		// Sender avatar: the icon-size dimension is read as a float and truncated to int for both
		// width and height.
		String fname = ApiRequest.buildImageUrl(4, hongbaoItem.memberIdx, (int) mContext.getResources().getDimension(
				R.dimen.memberIconSize), (int) mContext.getResources().getDimension(R.dimen.memberIconSize), 4);

		imageLoader.displayImage(fname, memberLogoView, ((UIBaseActivity) mContext).optionsPortrait);

		nameView.setText(getString(R.string.title_hongbao_37) + hongbaoItem.memberName + getString(R.string.tl_of)
				+ getString(R.string.title_hongbao_7));
		dateView.setText(hongbaoItem.sendDateText);
		contentView.setText(hongbaoItem.content);

		amountView = (TextView) findViewById(R.id.tvAmount);
		talkView = (TextView) findViewById(R.id.tvTalk);

		myLogoView = (ImageView) findViewById(R.id.ivMyLogo);
		// The user's own avatar comes from the global member info, not from the packet.
		String fname1 = ApiRequest.buildImageUrl(4, myglobal.memberInfo.getMemberIdx(), (int) mContext.getResources().getDimension(
				R.dimen.memberIconSize), (int) mContext.getResources().getDimension(R.dimen.memberIconSize), 4);

		imageLoader.displayImage(fname1, myLogoView, ((UIBaseActivity) mContext).optionsPortrait);

	}

	/**
	 * The thread flag check keeps a second tap or call from stacking a duplicate 808 request.
	 */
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

	/**
	 * Overwrites the intent-based header with server values. Only statuses 0, 1 and 2 change
	 * sections; any other status leaves just the header and serial updated.
	 */
	void showDetail() {
		((View) findViewById(R.id.secMainBody)).setVisibility(View.VISIBLE);

		// 用服务器返回的发送者信息刷新头像
		String fname = ApiRequest.buildImageUrl(4, detailItem.memberIdx, (int) mContext.getResources().getDimension(
				R.dimen.memberIconSize), (int) mContext.getResources().getDimension(R.dimen.memberIconSize), 4);
		ImageLoader.getInstance().displayImage(fname, memberLogoView, ((UIBaseActivity) mContext).optionsPortrait);

		nameView.setText(getString(R.string.title_hongbao_37) + detailItem.memberName + getString(R.string.tl_of)
				+ getString(R.string.title_hongbao_7));
		dateView.setText(detailItem.sendDateText);
		contentView.setText(detailItem.content);

		((TextView) serialView).setVisibility(View.VISIBLE);
		((TextView) serialView).setText("红包编号 : " + detailItem.serialNum);

		if (detailItem.status == 0) {
			secMain1Layout.setVisibility(View.VISIBLE);
			secMain2Layout.setVisibility(View.GONE);
			
			((TextView) serialView).setVisibility(View.GONE);
		} else if (detailItem.status == 1) {
			secMain1Layout.setVisibility(View.GONE);
			secMain2Layout.setVisibility(View.VISIBLE);

			// The three branches differ only in the unit string. The index into
			// currencyRewardLevels is taken only inside them, so a moneyType outside 0..2 leaves
			// the amount text untouched. For example, moneyType 1 trims tAmount with
			// currencyRewardLevels[1] and appends the mdc unit.
			if (detailItem.moneyType == 0) {
				amountView.setText(AppUtils.trimTrailingZeros(detailItem.tAmount,
						AppUtils.currencyRewardLevels[detailItem.moneyType])
						+ getString(R.string.money_unit_rmb));
			} else if (detailItem.moneyType == 1) {
				amountView.setText(AppUtils.trimTrailingZeros(detailItem.tAmount,
						AppUtils.currencyRewardLevels[detailItem.moneyType]) + getString(R.string.money_unit_mdc));
			} else if (detailItem.moneyType == 2) {
				amountView.setText(AppUtils.trimTrailingZeros(detailItem.tAmount,
						AppUtils.currencyRewardLevels[detailItem.moneyType]) + getString(R.string.money_unit_mxg));
			}

			// An empty reply after trim shows the reply-input section; otherwise the earlier reply
			// is shown read-only. respContent must not be null here.
			if (detailItem.respContent.trim().equals("")) {
				secContentLayout.setVisibility(View.VISIBLE);
				secTalkLayout.setVisibility(View.GONE);
			} else {
				secContentLayout.setVisibility(View.GONE);
				secTalkLayout.setVisibility(View.VISIBLE);

				talkView.setText(detailItem.respContent);
			}

		} else if (detailItem.status == 2) {
			// Status 2 hides the received banner and the accept button and shows the status label
			// instead.
			secYilingqiLayout.setVisibility(View.INVISIBLE);
			statusView.setVisibility(View.VISIBLE);
			View recVbtn = (View) findViewById(R.id.secAcept);
			recVbtn.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * isResp is 0 for a plain accept (ivRecv) and 1 for an accept with reply (tvResponse). Sender,
	 * product and amount all come from detailItem.
	 */
	void sendResponse(int isResp) {
		if (getThread_flag() == false) {
			setThread_flag(true);

			ApiRequest apiReq = new ApiRequest();
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("friendIdx", detailItem.memberIdx);
			params.put("productIdx", detailItem.productIdx);
			params.put("content", replyContent);
			params.put("amount", detailItem.tAmount);
			params.put("isResp", isResp);
			apiReq.request(this, 809, params, handler);

			if (waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}

	void shareRedPacket(String packetPath) {
		Intent intent = new Intent(mContext, gridShareActivity.class);

		intent.putExtra("title", getString(R.string.title_hongbao_share_title));
		intent.putExtra("content", getString(R.string.title_hongbao_share_content));
		intent.putExtra("imageURL", ApiRequest.hongbaoShareMarkUrl);
		// The share link is shareHongbaoImgUrl with packetPath appended directly, with no
		// separator added.
		String linkURL = ApiRequest.shareHongbaoImgUrl + packetPath;
		intent.putExtra("linkURL", linkURL);

		intent.putExtra("call_type", gridShareActivity.TYPE_CHECKIN_ALT);

		startActivity(intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack: {
			finish();
			break;
		}
		case R.id.tvSend: {
			// callType 1 makes hbReqModeActivity open the friends list instead of the send screen.
			// finish removes this detail from the back stack.
			Intent intent = new Intent(mContext, hbReqModeActivity.class);
			intent.putExtra("callType", 1);
			startActivity(intent);
			finish();
			break;
		}

		case R.id.tvShare: {
			// The rest runs only when the PNG was written, so a failed save issues no request.
			if (AppUtils.saveViewAsPng(MyGlobal.imageDir, "mxh_hb_shot.png", findViewById(R.id.secMainBody))) {
				String bitmapPath = MyGlobal.imageDir + "mxh_hb_shot.png";

				// Share
				if (getThread_flag() == false) {
					setThread_flag(true);

					ApiRequest apiReq = new ApiRequest();

					// The image path is stored in myglobal.firstParam rather than in request
					// params, which are null here.
					myglobal.firstParam = bitmapPath;

					apiReq.request(this, 876, null, handler);

					if (waitingBox != null) {
						waitingBox.setVisibility(View.VISIBLE);
					}
				}

			}
			break;
		}
		case R.id.ivRecv: {
			sendResponse(0);
			break;
		}
		case R.id.tvResponse: {
			// A blank reply is replaced by the default string, so a tvResponse click never sends
			// empty content.
			replyContent = contentInput.getText().toString().trim();
			if (replyContent.equals("")) {
				replyContent = getString(R.string.title_hongbao_45);
			}

			sendResponse(1);
			break;
		}
		}
	}
}
