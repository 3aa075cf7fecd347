/*
 * Shows the wallet balances for three money types and lets the user pick one. The choice is saved
 * to the "hb_money_type" preference as "1", "2" or "3", RESULT_OK is set and the screen closes.
 * The caller reads the preference rather than the returned Intent. When the screen opens, the
 * check marks show the stored value.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import org.selrivo.AppUtils;

public class hbMoneyTypeActivity extends MyBaseActivity implements View.OnClickListener
{
	TextView rmbText;		// 剩余人民币数
	TextView mdcText;		// 剩余梦想币数
	TextView mxgText;		// 剩余梦想股数
	
	ImageView rmbCheck;		// 选择标志
	ImageView mdcCheck;		
	ImageView mxgCheck;
	
	/**
	 * Re-read from the preference each time refreshChecks runs.
	 */
	int selectedType = 0;	// 0-无 1-人名币 2-梦想币 3-梦想股
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		// The extra defaults to true when the caller does not set it, as hbMdmSendActivity does
		// not.
		setContentView(R.layout.hb_money_type, getIntent().getBooleanExtra("isShowLeftMenu", true));
		
		initViews();		
	} // end of onCreate
	
	private void initViews()
	{
		RelativeLayout oBtnBack = (RelativeLayout)findViewById(R.id.btnBack);
		oBtnBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.title_hongbao_10);	
		
		rmbText = (TextView)findViewById(R.id.tvRmb);
		mdcText = (TextView)findViewById(R.id.tvMdc);
		mxgText = (TextView)findViewById(R.id.tvMxg);
		
		// Each balance is formatted with its own precision: 2 decimals for rmb, 3 for nuts and 4
		// for mxg.
		rmbText.setText(String.format("可用人民币%s%s", AppUtils.formatDecimalStr(myglobal.wallet.getRmb(), 2), 
				getString(R.string.money_unit_rmb)));
		mdcText.setText(String.format("可用梦想币%s%s", AppUtils.formatDecimalStr(myglobal.wallet.getNuts(), 3), 
				getString(R.string.money_unit_mdc)));
		mxgText.setText(String.format("可用梦想股%s%s", AppUtils.formatDecimalStr(myglobal.wallet.getMxg(), 4), 
				getString(R.string.money_unit_mxg)));
		
		rmbCheck = (ImageView)findViewById(R.id.ivRmb);
		mdcCheck = (ImageView)findViewById(R.id.ivMdc);
		mxgCheck = (ImageView)findViewById(R.id.ivMxg);
		
		refreshChecks();
	}
	
	private void refreshChecks()
	{
		// Any stored value other than 1 to 3 leaves all three marks cleared.
		selectedType = AppUtils.parseIntSafe(readPrefer("hb_money_type"));
		
		// All marks are reset first so that at most one check image is shown.
		rmbCheck.setImageResource(getResources().getColor(R.color.transparent));
		mdcCheck.setImageResource(getResources().getColor(R.color.transparent));
		mxgCheck.setImageResource(getResources().getColor(R.color.transparent));
		if(selectedType == 1)
		{
			rmbCheck.setImageResource(R.drawable.img_success);
		}
		else if(selectedType == 2)
		{
			mdcCheck.setImageResource(R.drawable.img_success);
		}
		else if(selectedType == 3)
		{
			mxgCheck.setImageResource(R.drawable.img_success);
		}					
	}
	
	private void selectType(int type)
	{
		if(type >= 1 || type <= 3)
		{
			// Stored as a string; hbMdmSendActivity parses it back with parseIntSafe.
			savePrefer("hb_money_type", "" + type);
			// Set before finish so the caller's onActivityResult sees RESULT_OK and re-reads the
			// preference.
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId()) 
		{
		case R.id.btnBack:
			// Closing without setResult returns RESULT_CANCELED, so the caller keeps its current
			// type.
			finish();
			break;
		case R.id.secRmb:
			selectType(1);
			break;
		case R.id.secMxb:
			selectType(2);
			break;
		case R.id.secMxg:
			selectType(3);
			break;
		}
	}

}
