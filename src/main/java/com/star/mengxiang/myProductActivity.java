/*
 * Shows the signed-in member's profile header and a grid of trade counters, each of which opens
 * myProductListActivity filtered by a numeric product type. onCreate binds the views, then fills
 * the header from myglobal.memberInfo and myglobal.wallet. On every resume, request 387 is sent to
 * handler. bindCounts renders the totals held in myglobal.orderStatusCounts. The publish button
 * first makes sure a phone number is bound, going through banddingshoujiActivity with request code
 * 28 when it is empty, and then sends request 389. The base class's thread flag blocks a second
 * publish request and blocks opening a product list while it is set.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class myProductActivity extends MyBaseActivity implements OnClickListener {

	TextView nameView;
	TextView memberIdxView;
	TextView signView;
	TextView moneyView;
	/**
	 * Header totals filled by bindCounts: products sent out, liked and reviewed, in that order.
	 */
	TextView countView1;
	TextView countView2;
	TextView countView3;
	/**
	 * Declared here, but it belongs to the 3x group and shows the waiting out-product count behind
	 * loButton34.
	 */
	TextView countView34;
	ImageView photoView;
	ImageView genderIcon;
	ImageView otherIcon;
	ImageView vipIcon;
	ImageView authIcon;
	/**
	 * Section headings that have their total appended by bindCounts; titleView1 shows the sum of
	 * the four waiting counts.
	 */
	TextView titleView1;
	TextView titleView2;
	TextView titleView3;
	TextView titleView4;
	TextView titleView5;
	
	TextView countView11;		//等待处理
	TextView countView12;
	TextView countView13;
	TextView countView14;
	TextView countView21;		//喜欢的活跃
	TextView countView22;
	TextView countView31;		//拍卖的活跃
	TextView countView32;
	TextView countView33;
	TextView countView41;		//拍入的活跃
	TextView countView42;
	TextView countView43;
	TextView countView51;		//评论的活跃
	TextView countView52;
	
	/**
	 * Top shortcuts that open the product list with types 0, 5 and 16.
	 */
	LinearLayout button01;
	LinearLayout button02;
	LinearLayout button03;
	
	/**
	 * Each button opens the product list with the type given in onClick; button34 belongs to the
	 * 3x group even though it is declared last.
	 */
	LinearLayout button11;
	LinearLayout button12;
	LinearLayout button13;
	LinearLayout button14;
	LinearLayout button21;
	LinearLayout button22;
	LinearLayout button31;
	LinearLayout button32;
	LinearLayout button33;
	LinearLayout button41;
	LinearLayout button42;
	LinearLayout button43;
	LinearLayout button51;
	LinearLayout button52;
	LinearLayout button34;
	
	int pendingState = 0;
	String waitingText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_product_activity);
		
		((RelativeLayout)findViewById(R.id.btnBack)).setOnClickListener(this);
		((TextView)findViewById(R.id.tvTitle)).setText("我的换物");
		
		nameView = (TextView)findViewById(R.id.tvName);
		memberIdxView = (TextView)findViewById(R.id.tvMemberIdx);
		signView = (TextView)findViewById(R.id.tvSign);
		moneyView = (TextView)findViewById(R.id.tvMoney);
		photoView = (ImageView)findViewById(R.id.ivPhoto);
		genderIcon = (ImageView)findViewById(R.id.iconGender);
		authIcon = (ImageView)findViewById(R.id.iconAuth);
		vipIcon = (ImageView)findViewById(R.id.iconVip);
		otherIcon = (ImageView)findViewById(R.id.iconOther);
		
		countView1 = (TextView) findViewById(R.id.tvCount1);
		countView2 = (TextView) findViewById(R.id.tvCount2);
		countView3 = (TextView) findViewById(R.id.tvCount3);
		
		titleView1 = (TextView) findViewById(R.id.tvTitle1);
		titleView2 = (TextView) findViewById(R.id.tvTitle2);
		titleView3 = (TextView) findViewById(R.id.tvTitle3);
		titleView4 = (TextView) findViewById(R.id.tvTitle4);
		titleView5 = (TextView) findViewById(R.id.tvTitle5);

		countView11 = (TextView) findViewById(R.id.tvCount11);
		countView12 = (TextView) findViewById(R.id.tvCount12);
		countView13 = (TextView) findViewById(R.id.tvCount13);
		countView14 = (TextView) findViewById(R.id.tvCount14);
		countView21 = (TextView) findViewById(R.id.tvCount21);
		countView22 = (TextView) findViewById(R.id.tvCount22);
		countView31 = (TextView) findViewById(R.id.tvCount31);
		countView32 = (TextView) findViewById(R.id.tvCount32);
		countView33 = (TextView) findViewById(R.id.tvCount33);
		countView41 = (TextView) findViewById(R.id.tvCount41);
		countView42 = (TextView) findViewById(R.id.tvCount42);
		countView43 = (TextView) findViewById(R.id.tvCount43);
		countView51 = (TextView) findViewById(R.id.tvCount51);
		countView52 = (TextView) findViewById(R.id.tvCount52);
		countView34 = (TextView) findViewById(R.id.tvCount34);
		
		button01 = (LinearLayout) findViewById(R.id.loButton01);
		button02 = (LinearLayout) findViewById(R.id.loButton02);
		button03 = (LinearLayout) findViewById(R.id.loButton03);
		
		button11 = (LinearLayout) findViewById(R.id.loButton11);
		button12 = (LinearLayout) findViewById(R.id.loButton12);
		button13 = (LinearLayout) findViewById(R.id.loButton13);
		button14 = (LinearLayout) findViewById(R.id.loButton14);
		button21 = (LinearLayout) findViewById(R.id.loButton21);
		button22 = (LinearLayout) findViewById(R.id.loButton22);
		button31 = (LinearLayout) findViewById(R.id.loButton31);
		button32 = (LinearLayout) findViewById(R.id.loButton32);
		button33 = (LinearLayout) findViewById(R.id.loButton33);
		button41 = (LinearLayout) findViewById(R.id.loButton41);
		button42 = (LinearLayout) findViewById(R.id.loButton42);
		button43 = (LinearLayout) findViewById(R.id.loButton43);
		button51 = (LinearLayout) findViewById(R.id.loButton51);
		button52 = (LinearLayout) findViewById(R.id.loButton52);
		button34 = (LinearLayout) findViewById(R.id.loButton34);
		
		button01.setOnClickListener(this);
		button02.setOnClickListener(this);
		button03.setOnClickListener(this);
		
		button11.setOnClickListener(this);
		button12.setOnClickListener(this);
		button13.setOnClickListener(this);
		button14.setOnClickListener(this);
		button21.setOnClickListener(this);
		button22.setOnClickListener(this);
		button31.setOnClickListener(this);
		button32.setOnClickListener(this);
		button33.setOnClickListener(this);
		button41.setOnClickListener(this);
		button42.setOnClickListener(this);
		button43.setOnClickListener(this);
		button51.setOnClickListener(this);
		button52.setOnClickListener(this);
		button34.setOnClickListener(this);
		
		// 初始化等待进度框
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		// Raises the progress box above its siblings so it covers the page whenever a request
		// shows it.
		waitingBox.bringToFront();
		// Stays hidden until requestPublishPermission or onResume shows it.
		waitingBox.setVisibility(View.GONE);
		
		showPublishButton();
		
		bindUserInfo();
	}

	/**
	 * Turns the title bar's option slot into a "发布" button; its clicks reach onClick as loOption.
	 */
	private void showPublishButton()
	{
		((RelativeLayout)findViewById(R.id.loOption)).setOnClickListener(this);
		TextView tvOption = ((TextView) findViewById(R.id.btnOption));
		tvOption.setBackgroundResource(R.drawable.btn_main);
		tvOption.setText("发布");
		tvOption.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads only global member and wallet state, so the values shown are whatever that state holds
	 * when onCreate runs.
	 */
	final void bindUserInfo() {
		
		// 头像
		String photoUrl = ApiRequest.buildImageUrl(4, myglobal.memberInfo.getMemberIdx(),
				(int)mContext.getResources().getDimension(R.dimen.productSize),
				(int)mContext.getResources().getDimension(R.dimen.productSize), 4);
		imageLoader.displayImage(photoUrl, photoView, optionsPortrait);

		// 更新用户果仁
		AppUtils.syncNuts(mContext);
		// 用户名称
		memberIdxView.setText(myglobal.memberInfo.getMemberIdx());
		nameView.setText(myglobal.memberInfo.getMemberName());
		// 个人说明
		signView.setText(myglobal.memberInfo.getSignature().equals("") ? "这家伙对生活很无语…" : myglobal.memberInfo.getSignature());
		signView.setSelected(true);
		// 果仁
		String strMoney = String.valueOf(myglobal.wallet.getNuts());
		// For a text of "12.3456": nDotPos is 2 and nPostfix is min(2, 4) = 2, so the text is cut,
		// not rounded, to "12.34". Then "12" gets size 1.2 and ".34" gets size 0.8. For "5.0",
		// nPostfix is 1, so the text stays "5.0". Text with no dot is scaled to 1.2 as a whole.
		int nDotPos = strMoney.indexOf(".");
		if (nDotPos < 0) {
			SpannableStringBuilder moneyBuilder = new SpannableStringBuilder(strMoney);
			moneyBuilder.setSpan(new RelativeSizeSpan(1.2f), 0, strMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			moneyView.setText(moneyBuilder);
		} else {
			// 最多保留两位小数
			int nPostfix = Math.min(2, strMoney.length() - (nDotPos + 1));
			strMoney = strMoney.substring(0, nDotPos + 1 + nPostfix);
			SpannableStringBuilder moneyBuilder = new SpannableStringBuilder(strMoney);
			moneyBuilder.setSpan(new RelativeSizeSpan(1.2f), 0, nDotPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			moneyBuilder.setSpan(new RelativeSizeSpan(0.8f), nDotPos, strMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			moneyView.setText(moneyBuilder);
		}

		// 性别
		if (myglobal.memberInfo.isMale())
			genderIcon.setImageResource(R.drawable.icon_male);
		else
			genderIcon.setImageResource(R.drawable.icon_female);
		// 是否真人认证
		if (myglobal.memberInfo.getCardStatus() == 3)
			authIcon.setVisibility(View.VISIBLE);
		else
			authIcon.setVisibility(View.GONE);		
		// 等级勋章
		if (myglobal.memberInfo.getVipGrade() == 1)
			vipIcon.setImageResource(R.drawable.honor_vip1);
		else if (myglobal.memberInfo.getVipGrade() == 2)
			vipIcon.setImageResource(R.drawable.honor_vip2);
		else if (myglobal.memberInfo.getVipGrade() == 3)
			vipIcon.setImageResource(R.drawable.honor_vip3);
		else			
			vipIcon.setVisibility(View.GONE);
		// 其他认证
		if (myglobal.memberInfo.isTianshi())
			otherIcon.setVisibility(View.VISIBLE);
		else
			otherIcon.setVisibility(View.GONE);
	}
	
	/**
	 * Each counter is written as its decimal text. For example, waiting counts of 1, 0, 2 and 3
	 * give nCount 6, so titleView1 reads "等待处理的宝贝  6".
	 */
	final void bindCounts() {

		countView1.setText(new StringBuilder().append(myglobal.orderStatusCounts.getOutProductCount()).toString());
		countView2.setText(new StringBuilder().append(myglobal.orderStatusCounts.getAttentionCount()).toString());
		countView3.setText(new StringBuilder().append(myglobal.orderStatusCounts.getReviewCount()).toString());

		int nCount = myglobal.orderStatusCounts.getWaitSendCount() + myglobal.orderStatusCounts.getWaitPayCount()
				+ myglobal.orderStatusCounts.getWaitRecieveCount() + myglobal.orderStatusCounts.getWaitConfirmCount();
		titleView1.setText("等待处理的宝贝  " + nCount);
		titleView2.setText("赞的宝贝  " + myglobal.orderStatusCounts.getAttentionCount());
		titleView3.setText("我拍出的宝贝  " + myglobal.orderStatusCounts.getOutProductCount());
		titleView4.setText("我拍入的宝贝  " + myglobal.orderStatusCounts.getInProductCount());
		titleView5.setText("评论的宝贝  " + myglobal.orderStatusCounts.getReviewCount());
		
		countView11.setText(new StringBuilder().append(myglobal.orderStatusCounts.getWaitSendCount()).toString());
		countView12.setText(new StringBuilder().append(myglobal.orderStatusCounts.getWaitPayCount()).toString());
		countView13.setText(new StringBuilder().append(myglobal.orderStatusCounts.getWaitRecieveCount()).toString());
		countView14.setText(new StringBuilder().append(myglobal.orderStatusCounts.getWaitConfirmCount()).toString());
		countView21.setText(new StringBuilder().append(myglobal.orderStatusCounts.getAttentionBeingCount()).toString());
		countView22.setText(new StringBuilder().append(myglobal.orderStatusCounts.getAttentionFinishCount()).toString());
		countView31.setText(new StringBuilder().append(myglobal.orderStatusCounts.getBeingOutProductCount()).toString());
		countView32.setText(new StringBuilder().append(myglobal.orderStatusCounts.getSuccessOutProductCount()).toString());
		countView33.setText(new StringBuilder().append(myglobal.orderStatusCounts.getFailOutProductCount()).toString());
		countView34.setText(new StringBuilder().append(myglobal.orderStatusCounts.getWaitOutProductCount()).toString());
		countView41.setText(new StringBuilder().append(myglobal.orderStatusCounts.getBeingInProductCount()).toString());
		countView42.setText(new StringBuilder().append(myglobal.orderStatusCounts.getOkInProductCount()).toString());
		countView43.setText(new StringBuilder().append(myglobal.orderStatusCounts.getFailInProductCount()).toString());
		countView51.setText(new StringBuilder().append(myglobal.orderStatusCounts.getReviewBeingCount()).toString());
		countView52.setText(new StringBuilder().append(myglobal.orderStatusCounts.getReviewFinishCount()).toString());
	}
	
	/**
	 * Each counter button passes its product type straight through as the "productType" extra. The
	 * types used here are 0–7, 9–11 and 13–19.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.loOption:
			// With no phone number on record, the phone binding screen is opened for result 28
			// first. onActivityResult then retries the permission request only if that screen
			// reports success.
			if (myglobal.memberInfo.getPhoneNumber().equals("")) {
				Intent intent1 = new Intent(mContext, banddingshoujiActivity.class);
				startActivityForResult(intent1, 28);
			} else {
				requestPublishPermission();
			}
			break;
		case R.id.loButton01:
			openProductList(0, "拍出宝贝");
			break;
		case R.id.loButton02:
			openProductList(5, "赞的宝贝");
			break;
		case R.id.loButton03:
			openProductList(16, "评论的宝贝");
			break;
		case R.id.loButton11:
			openProductList(1, "拍出宝贝（等待发送）");
			break;
		case R.id.loButton12:
			openProductList(2, "拍出宝贝（等待收币）");
			break;
		case R.id.loButton13:
			openProductList(3, "拍入宝贝（等待收货）");
			break;
		case R.id.loButton14:
			openProductList(4, "拍入宝贝（等待评分）");
			break;
		case R.id.loButton21:
			openProductList(6, "赞的宝贝（正在进行）");
			break;
		case R.id.loButton22:
			openProductList(7, "赞的宝贝（已经结束）");
			break;
		case R.id.loButton51:
			openProductList(17, "评论的宝贝（正在进行）");
			break;
		case R.id.loButton52:
			openProductList(18, "评论的宝贝（已经结束）");
			break;
		case R.id.loButton34:
			openProductList(19, "拍出宝贝（等待开始）");
			break;
		case R.id.loButton31:
			openProductList(9, "拍出宝贝（ 正在进行）");
			break;
		case R.id.loButton32:
			openProductList(10, "拍出宝贝（拍出成功）");
			break;
		case R.id.loButton33:
			openProductList(11, "拍出宝贝（拍出失败）");
			break;
		case R.id.loButton41:
			openProductList(13, "拍入宝贝（正在进行）");
			break;
		case R.id.loButton42:
			openProductList(14, "拍入宝贝（拍入成功）");
			break;
		case R.id.loButton43:
			openProductList(15, "拍入宝贝（拍入失败）");
			break;
		}
	}

	/**
	 * Sends request 389 with no parameters to handler and shows the progress box. The thread flag
	 * is set first, so repeated taps do not send a second request.
	 */
	private void requestPublishPermission() {

		if (!getThread_flag()) {
			
			setThread_flag(true);
			(new ApiRequest()).request(mContext, 389, null, handler);
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing while the thread flag is set, so no list opens while a publish request is
	 * pending.
	 */
	private void openProductList(int type, String title) {

		if (!getThread_flag()) {
			
			Intent intent = new Intent(mContext, myProductListActivity.class);
			intent.putExtra("productType", type);
			intent.putExtra("title", title);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 28 is the only one handled. A result other than RESULT_OK shows a toast and
		// does not request publishing.
		switch (requestCode) {
		case 28:
			if (resultCode == RESULT_OK)
				requestPublishPermission();
			else
				Toast.makeText(mContext, "不能发布！", Toast.LENGTH_SHORT).show();
				
			break;
		}
	}
	
	/**
	 * Receives the replies to requests 387 and 389. It is created with this activity as the field
	 * is initialized, before onCreate.
	 */
	public Handler handler = new ProductMessageHandler(this); 

	@Override
	protected void onResume() {
		
		// Runs on first display and on each return to this screen. It shows the progress box and
		// sends request 387 without checking or setting the thread flag.
		ApiRequest apiRequest = new ApiRequest();
		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
		apiRequest.request(this, 387, null, handler);

		// The platform requires super.onResume to be called; here it runs after the request has
		// been sent.
		super.onResume();
	}
}
