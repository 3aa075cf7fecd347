/*
 * Shows the details of one sent cash red packet, passed in as "hongbao_info". initViews fills the
 * header from that item, including a total computed on the device, and requestDetail then issues
 * API call 808 for the packet's productIdx through SendXianjinDetailHandler. refreshPersons
 * rebuilds one row per entry in detail.persons, so detail must be filled in before it runs. While
 * building the rows it counts claimed and returned packets for the summary line.
 */
package com.star.mengxiang.hongbao;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.UIBaseActivity;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.HbLogItem;
import org.selrivo.items.HbPersonItem;

public class hbSendXianjinDetailActivity extends MyBaseActivity implements View.OnClickListener {
	LinearLayout personsContainer;
	TextView mainTitleView, mainContentView, countView, serialView;
	
	/**
	 * detail starts as an empty item so it is non-null before the response arrives; hongbaoInfo is
	 * required, because initViews dereferences it straight away.
	 */
	HbLogItem hongbaoInfo, detail;
	/**
	 * The unit name is computed once from hongbaoInfo and reused as the suffix for the header and
	 * every row.
	 */
	String hint = "", currencySuffix = "";
	
	public Handler detailHandler = new SendXianjinDetailHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.hb_send_xianjin_detail);
		
		detail = new HbLogItem();
		
		hongbaoInfo = (HbLogItem)getIntent().getParcelableExtra("hongbao_info");
		
		initViews();
		requestDetail();
	}
	private void initViews() {
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		TextView tv = (TextView) findViewById(R.id.tvTitle);
		tv.setText(R.string.title_hongbao_41);
		
		personsContainer = (LinearLayout) findViewById(R.id.secPersons);
		
		serialView = (TextView) findViewById(R.id.tvSerial);
		serialView.setText("红包编号 : "+hongbaoInfo.serialNum);
		
		countView = (TextView) findViewById(R.id.tvCount);
		countView.setText("");
		
		mainTitleView = (TextView) findViewById(R.id.tvMainTitle);
		mainContentView = (TextView) findViewById(R.id.tvMainContent);
		
		currencySuffix = AppUtils.getMoneyUnitName(this, hongbaoInfo.moneyType);
		
		// The total is the per-packet amount times the receiver count, e.g. "5.00" × 3 = 15.0,
		// formatted with the precision level for the money type in currencyRewardLevels.
		double receivedAmount = AppUtils.parseDoubleSafe(hongbaoInfo.tAmount)*hongbaoInfo.nCount;
		
		mainTitleView.setText("发给"+hongbaoInfo.nCount+"位好友现金红包，共"
				+AppUtils.formatDecimalStr(receivedAmount, AppUtils.currencyRewardLevels[hongbaoInfo.moneyType])+currencySuffix);
		
		mainContentView.setText(hongbaoInfo.content +" "+hongbaoInfo.sendDateText);
	}
	
	void requestDetail() {
		// While the flag is set a repeat call does nothing, so only one 808 request is pending at
		// a time.
		if (getThread_flag() == false){
			setThread_flag(true);
			
			ApiRequest apiRequest = new ApiRequest();
			RequestParams args = new RequestParams();
			args.put("productIdx", hongbaoInfo.productIdx);
			
			apiRequest.request(this, 808, args, detailHandler);
			
			if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);			
		}
	}
	
	void refreshPersons() {
		HbPersonItem personInfo;
		View personView;
		
		// Clearing first lets refreshPersons run again without duplicating rows.
		personsContainer.removeAllViews();
		
		
		int nDoneCount = 0, nBackCount = 0;
		double amountBacked = 0;
		
		for (int i=0; i<detail.persons.size(); i++) {
			personInfo = (HbPersonItem)detail.persons.get(i);
			
			personView = getLayoutInflater().inflate(R.layout.list_item_hb_send, null);
			
			ImageView ivLogo = (ImageView)personView.findViewById(R.id.ivLogo);
			TextView tvName = (TextView)personView.findViewById(R.id.tvName);
			TextView tvContent = (TextView)personView.findViewById(R.id.tvContent);
			TextView tvStatus = (TextView)personView.findViewById(R.id.tvStatus);
			TextView tvAmount = (TextView)personView.findViewById(R.id.tvAmount);
			TextView tvRecvDate = (TextView)personView.findViewById(R.id.tvRecvDate);
			
			String imgUrl = ApiRequest.buildImageUrl(4, personInfo.memberIdx, 
					(int)mContext.getResources().getDimension(R.dimen.memberIconSize), (int)mContext.getResources().getDimension(R.dimen.memberIconSize), 4);
			imageLoader.displayImage(imgUrl, ivLogo, ((UIBaseActivity)mContext).optionsPortrait);
			
			tvName.setText(personInfo.memberName);
			tvRecvDate.setText(personInfo.recvDate);
			
			if (personInfo.respContent.equals("")) {
				tvContent.setVisibility(View.GONE);
			} else {
				tvContent.setVisibility(View.VISIBLE);
				tvContent.setText(personInfo.respContent);
			}
			
			// Status 0 is unopened and 2 is returned, which adds to the returned count and sum;
			// every other status counts as claimed and shows the receive date.
			if (personInfo.status == 0) {
				tvStatus.setText("待拆开");
				tvRecvDate.setVisibility(View.INVISIBLE);
			} else if (personInfo.status == 2) {
				tvStatus.setText("退回");
				tvRecvDate.setVisibility(View.INVISIBLE);
				
				nBackCount++;
				amountBacked+=AppUtils.parseDoubleSafe(personInfo.tAmount);
			} else {
				tvStatus.setText("");
				tvRecvDate.setVisibility(View.VISIBLE);
				
				nDoneCount++;
			}
			// Every row shows the packet-level detail.tAmount; a person's own tAmount is used only
			// for the returned sum.
			tvAmount.setText( AppUtils.formatDecimalStr(AppUtils.parseDoubleSafe(detail.tAmount), AppUtils.currencyRewardLevels[detail.moneyType]) +currencySuffix);
			
			// The last row's left separator is GONE; the others are INVISIBLE and so still keep
			// their space.
			if (i == detail.persons.size()-1) {
				personView.findViewById(R.id.sepLeft).setVisibility(View.GONE);
			} else {
				personView.findViewById(R.id.sepLeft).setVisibility(View.INVISIBLE);
			}
			
			personsContainer.addView(personView);
		}
		
		// When the whole packet has status 2, the summary lists the returned packets instead, e.g.
		// two returns of 5.00 give nBackCount 2 and amountBacked 10.0.
		if (detail.status == 2) {
			countView.setText(String.format("%d个红包未领退回(共%s%s)", 
					nBackCount,
					AppUtils.formatDecimalStr(amountBacked, AppUtils.currencyRewardLevels[detail.moneyType]), 
					currencySuffix));
		} else {
			countView.setText(nDoneCount+"人已领取");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnBack :
			finish();
			break;
		// The share button only closes the screen, the same as back.
		case R.id.tvShare :
			finish();
			break;
		}
	}
}
