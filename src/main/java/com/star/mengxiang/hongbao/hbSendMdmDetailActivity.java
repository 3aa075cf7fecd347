/*
 * Shows one sent red packet, passed in as the "hongbao_info" parcelable extra: its send date, its
 * total amount, and a status line. The status line either says no recipient was found and the
 * packet will be returned, or names the recipient with the amount they took and the remainder to
 * be refunded. Amounts are formatted with a level picked from currencyRewardLevels by moneyType
 * and end with that type's unit name. The send button opens hbReqModeActivity with callType 1 and
 * closes this screen.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import org.selrivo.AppUtils;
import org.selrivo.items.HbLogItem;

public class hbSendMdmDetailActivity extends MyBaseActivity implements OnClickListener {
	
	TextView nameView, dateView, titleLabelView, statusView, amountView;
	
	HbLogItem logItem;
	HbLogItem hongbaoInfo;
	
	String extraText = "";
	String unitSuffix = "";
	
	public Handler handler = new SendMdmDetailHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hb_send_mdm_detail);
		
		logItem = new HbLogItem();
		// initDetailViews reads this item directly, so the extra must be present before it runs.
		hongbaoInfo = (HbLogItem) this.getIntent().getParcelableExtra("hongbao_info");
		
		this.initDetailViews();
	}
	
	private void initDetailViews() {
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		RelativeLayout secBack = (RelativeLayout) findViewById(R.id.btnBack);
		secBack.setOnClickListener(this);
		TextView reqTitle = (TextView) findViewById(R.id.tvTitle);
		reqTitle.setText(R.string.title_hongbao_41);
		
		// Computed before the amount strings below, which all append it.
		unitSuffix = AppUtils.getMoneyUnitName(this, hongbaoInfo.moneyType);
		
		nameView = (TextView) findViewById(R.id.tvName);
		dateView = (TextView) findViewById(R.id.tvDate);
		titleLabelView = (TextView) findViewById(R.id.tvGuoqi1);
		statusView = (TextView) findViewById(R.id.tvStatusTitle);
		amountView = (TextView) findViewById(R.id.tvAmount);
		dateView.setText(hongbaoInfo.sendDateText);
		titleLabelView.setText("红包金额");
		amountView.setText(AppUtils.trimTrailingZeros(hongbaoInfo.tAmount, AppUtils.currencyRewardLevels[hongbaoInfo.moneyType])+unitSuffix);
		// An empty memberName is the marker that nobody received the packet.
		if (hongbaoInfo.memberName.equals("")) {
			nameView.setText("没有找到收红包的人");
			statusView.setText("未及时送出，将自动退回");
		} else {
			nameView.setText("发给"+hongbaoInfo.memberName+getString(R.string.title_hongbao_24));
			String getMoney = AppUtils.trimTrailingZeros(hongbaoInfo.aAmount, AppUtils.currencyRewardLevels[hongbaoInfo.moneyType]);
			getMoney += unitSuffix;
			Double total = AppUtils.parseDoubleSafe(hongbaoInfo.tAmount);
			Double getTotal = AppUtils.parseDoubleSafe(hongbaoInfo.aAmount);
			// Refund is total minus the grabbed amount. For example, tAmount "10" and aAmount
			// "3.5" give 6.5 before formatting.
			Double backToNum = total - getTotal;
			String backTo = AppUtils.formatDecimalStr(backToNum, AppUtils.currencyRewardLevels[hongbaoInfo.moneyType]);
			backTo += unitSuffix;
			statusView.setText("Ta抢走了"+getMoney+"，剩余"+backTo+"将自动退回");
		}
	}
	
	void setupExtras() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.tvSend:
			openRequestMode();
			// Finishing right after starting the next screen takes this one off the back stack.
			finish();
			break;
		}
	}
	
	void openRequestMode() {
		Intent i = new Intent(mContext, hbReqModeActivity.class);
		i.putExtra("callType", 1);
		startActivity(i);
	}
	
}
