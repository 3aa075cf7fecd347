/*
 * Wallet screen showing available and frozen balances for three currencies. onCreate binds the
 * views and routes every button and link to onClick. The six underlined links open
 * dongjiejiluActivity with the available or frozen log mode and a currency. The two transfer-type
 * buttons and the transfer-in/out buttons send API requests whose replies go to QianbaoHandler.
 * They are guarded by the thread flag, so only one runs at a time. onResume syncs all six
 * balances, shows them and sends request 410.
 */
package com.star.mengxiang;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class qianbaoActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * 0 after the MXG transfer button is pressed, 1 after the MDC one.
	 */
	int transferMode = 0;
	TextView mdcBalanceView;
	TextView rmbBalanceView;
	TextView mxgBalanceView;
	TextView lockedMdcView;
	TextView lockedRmbView;
	TextView lockedMxgView;
	TextView totalRmbView;
	TextView lockedMdcLinkView;
	TextView lockedRmbLinkView;
	TextView lockedMxgLinkView;
	TextView mdcLinkView;
	TextView rmbLinkView;
	TextView mxgLinkView;

	/**
	 * Receives the replies to requests 524, 439, 440 and 410 sent from this screen.
	 */
	public Handler handler = new QianbaoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The second setContentView argument depends on whether the screen is hosted inside a
		// TabActivity.
		if (getParent() instanceof TabActivity) {
			this.setContentView(R.layout.qianbao_activity, false);
		} else {
			this.setContentView(R.layout.qianbao_activity, true);
		}
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);

		TextView titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("我的钱包");

		mdcBalanceView = (TextView) findViewById(R.id.tvMDC);
		rmbBalanceView = (TextView) findViewById(R.id.tvRMB);
		mxgBalanceView = (TextView) findViewById(R.id.tvMXG);
		lockedMdcView = (TextView) findViewById(R.id.tvLockMDC);
		lockedRmbView = (TextView) findViewById(R.id.tvLockRMB);
		lockedMxgView = (TextView) findViewById(R.id.tvLockMXG);
		totalRmbView = (TextView) findViewById(R.id.tvTotalRMB);

		mdcLinkView = (TextView) findViewById(R.id.tvMDCLink);
		rmbLinkView = (TextView) findViewById(R.id.tvRMBLink);
		mxgLinkView = (TextView) findViewById(R.id.tvMXGLink);
		// OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags and only adds the
		// underline.
		mdcLinkView.setPaintFlags(mdcLinkView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		rmbLinkView.setPaintFlags(rmbLinkView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		mxgLinkView.setPaintFlags(mxgLinkView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		mdcLinkView.setOnClickListener(this);
		rmbLinkView.setOnClickListener(this);
		mxgLinkView.setOnClickListener(this);

		lockedMdcLinkView = (TextView) findViewById(R.id.tvLockMDCLink);
		lockedRmbLinkView = (TextView) findViewById(R.id.tvLockRMBLink);
		lockedMxgLinkView = (TextView) findViewById(R.id.tvLockMXGLink);
		lockedMdcLinkView.setPaintFlags(lockedMdcLinkView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		lockedRmbLinkView.setPaintFlags(lockedRmbLinkView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		lockedMxgLinkView.setPaintFlags(lockedMxgLinkView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		lockedMdcLinkView.setOnClickListener(this);
		lockedRmbLinkView.setOnClickListener(this);
		lockedMxgLinkView.setOnClickListener(this);

		Button chongzhiButton = (Button) findViewById(R.id.btnChongzhi);
		chongzhiButton.setOnClickListener(this);

		Button tixianButton = (Button) findViewById(R.id.btnTixian);
		tixianButton.setOnClickListener(this);

		Button transInButton = (Button) findViewById(R.id.btnTransIn);
		transInButton.setOnClickListener(this);

		Button transOutButton = (Button) findViewById(R.id.btnTransOut);
		transOutButton.setOnClickListener(this);
		
		Button btnTransMXG = (Button) findViewById(R.id.btnTransMXG);
		btnTransMXG.setOnClickListener(this);
		
		Button btnTransMDC = (Button) findViewById(R.id.btnTransMDC);
		btnTransMDC.setOnClickListener(this);

		// The progress overlay is raised above the other views but starts hidden; request buttons
		// show it.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTransMXG :{
			// While the thread flag is set, this button does nothing, so a second tap cannot start
			// a parallel request.
			if(!getThread_flag()){
				this.setThread_flag(true);
				this.transferMode = 0;
				org.selrivo.ApiRequest request = new org.selrivo.ApiRequest();
				// Both transfer-type buttons send request 524. They differ only in category ("1"
				// for MXG, "0" for MDC) and in the transferMode set above.
				request.category = "1";
				request.request(this, 524, null, handler);
				if(this.waitingBox!=null){
					this.waitingBox.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
		case R.id.btnTransMDC :{
			if(!getThread_flag()){
				this.setThread_flag(true);
				this.transferMode = 1;
				org.selrivo.ApiRequest request = new org.selrivo.ApiRequest();
				request.category = "0";
				request.request(this, 524, null, handler);
				if(this.waitingBox!=null){
					this.waitingBox.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
			
		case R.id.btnBack:
			finish();
			break;
		// The three plain links use LOG_MODE_AVAILABLE; the three Lock links below use
		// LOG_MODE_FROZEN with the same three currency types.
		case R.id.tvMDCLink:
			Intent coinLogIntent = new Intent(mContext, dongjiejiluActivity.class);
			coinLogIntent.putExtra("log_mode", dongjiejiluActivity.LOG_MODE_AVAILABLE);
			coinLogIntent.putExtra("lock_mode", dongjiejiluActivity.LOCK_TYPE_DREAM_COIN);
			startActivity(coinLogIntent);
			break;
		case R.id.tvRMBLink:
			Intent citizenCoinLogIntent = new Intent(mContext, dongjiejiluActivity.class);
			citizenCoinLogIntent.putExtra("log_mode", dongjiejiluActivity.LOG_MODE_AVAILABLE);
			citizenCoinLogIntent.putExtra("lock_mode", dongjiejiluActivity.LOCK_TYPE_CITIZEN_COIN);
			startActivity(citizenCoinLogIntent);
			break;

		case R.id.tvMXGLink:
			Intent stockLogIntent = new Intent(mContext, dongjiejiluActivity.class);
			stockLogIntent.putExtra("log_mode", dongjiejiluActivity.LOG_MODE_AVAILABLE);
			stockLogIntent.putExtra("lock_mode", dongjiejiluActivity.LOCK_TYPE_DREAM_STOCK);
			startActivity(stockLogIntent);
			break;
			
		case R.id.tvLockMDCLink:
			Intent frozenCoinLogIntent = new Intent(mContext, dongjiejiluActivity.class);
			frozenCoinLogIntent.putExtra("log_mode", dongjiejiluActivity.LOG_MODE_FROZEN);
			frozenCoinLogIntent.putExtra("lock_mode", dongjiejiluActivity.LOCK_TYPE_DREAM_COIN);
			startActivity(frozenCoinLogIntent);
			break;
		case R.id.tvLockRMBLink:
			Intent frozenCitizenCoinLogIntent = new Intent(mContext, dongjiejiluActivity.class);
			frozenCitizenCoinLogIntent.putExtra("log_mode", dongjiejiluActivity.LOG_MODE_FROZEN);
			frozenCitizenCoinLogIntent.putExtra("lock_mode", dongjiejiluActivity.LOCK_TYPE_CITIZEN_COIN);
			startActivity(frozenCitizenCoinLogIntent);
			break;
			
		case R.id.tvLockMXGLink:
			Intent frozenStockLogIntent = new Intent(mContext, dongjiejiluActivity.class);
			frozenStockLogIntent.putExtra("log_mode", dongjiejiluActivity.LOG_MODE_FROZEN);
			frozenStockLogIntent.putExtra("lock_mode", dongjiejiluActivity.LOCK_TYPE_DREAM_STOCK);
			startActivity(frozenStockLogIntent);
			break;
			
		case R.id.btnChongzhi:
			startActivity(new Intent(mContext, chongzhiActivity.class));
			break;
		case R.id.btnTixian:
			startActivity(new Intent(mContext, withdrawMainActivity.class));
			break;

		// Transfer in (439) and transfer out (440) share the same thread-flag guard and waiting
		// box as the 524 requests.
		case R.id.btnTransIn:
			if(!this.getThread_flag()){
				this.setThread_flag(true);
				new ApiRequest().request(mContext, 439, null, handler);
				if(this.waitingBox!=null){
					this.waitingBox.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btnTransOut:
			if(!this.getThread_flag()){
				this.setThread_flag(true);
				new ApiRequest().request(mContext, 440, null, handler);
				if(this.waitingBox!=null){
					this.waitingBox.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each sync call runs before the labels are set, so the views read the wallet values after
		// syncing.
		AppUtils.syncNuts(mContext);
		AppUtils.syncRmb(mContext);
		AppUtils.syncMxg(mContext);
		AppUtils.syncLockRmb(mContext);
		AppUtils.syncLockNuts(mContext);
		AppUtils.syncLockMxg(mContext);
		
		// MDC (the nuts balance) and MXG are shown to 8 decimal places, and RMB to 2.
		mdcBalanceView.setText(AppUtils.formatDecimal(myglobal.wallet.getNuts(),8));
		rmbBalanceView.setText(AppUtils.formatDecimal(myglobal.wallet.getRmb(),2));
		mxgBalanceView.setText(AppUtils.formatDecimal(myglobal.wallet.getMxg(),8));
		
		lockedMdcView.setText(AppUtils.formatDecimal(myglobal.wallet.getLockNuts(),8));
		lockedMxgView.setText(AppUtils.formatDecimal(myglobal.wallet.getLockMxg(),8));
		lockedRmbView.setText(AppUtils.formatDecimal(myglobal.wallet.getLockRmb(),2));
		
		// Request 410 is sent on every resume without touching the thread flag or the waiting box.
		new ApiRequest().request(mContext, 410, null,handler);
	}
}
