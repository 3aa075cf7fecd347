/*
 * Shows the result screen after a red packet is sent or a guess is made. The screen reads its
 * inputs from the launching Intent's extras in onCreate. callType then picks which of three layout
 * sections setupContent makes visible and fills. The friends button starts hbPengyouActivity under
 * request 10, and an OK result for that request closes this screen as well. The share button saves
 * the secMainBody view as a PNG in MyGlobal.imageDir and hands its path to gridShareActivity.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.gridShareActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.HbLogItem;

public class hbSendSuccessActivity extends MyBaseActivity implements View.OnClickListener {
	int totalCount = 0;
	/**
	 * Selects the section: 0 or 1 is the sent confirmation, 2 is a correct guess and 3 is a failed
	 * guess; any other value makes no section visible and leaves the title as the layout sets it.
	 */
	int callType = 0; 	 
	int moneyType = 0;
	String moneyUnit = "";
	String guessAmount;
	/**
	 * Replaced by the "arrPersons" string list extra and forwarded unchanged to hbPengyouActivity.
	 */
	ArrayList persons = new ArrayList();
	HbLogItem productInfo = new HbLogItem();
	/**
	 * Only changes the wording of the callType 2 message; defaults to true when the extra is
	 * absent.
	 */
	boolean isSmallGuess = true;
	
	TextView totalCountView, resultTitleView, guessAmountView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.hb_send_success);
		
		// Missing int extras fall back to 0, so a bare Intent shows the callType 0 section with a
		// count of 0.
		totalCount 	= getIntent().getIntExtra("total_count", 0);
		moneyType 	= getIntent().getIntExtra("moneyType", 0);
		guessAmount = getIntent().getStringExtra("guessAmount");
		callType 	= getIntent().getIntExtra("callType", 0);
		persons 	= getIntent().getStringArrayListExtra("arrPersons");
		productInfo 	= (HbLogItem)getIntent().getParcelableExtra("productInfo");
		isSmallGuess 	= getIntent().getBooleanExtra("isSmallGuess", true);
		
		setupContent();
	}
	private void setupContent() {
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		// Resolved before the branch because the guess messages for callType 2 and 3 both append
		// this unit name.
		moneyUnit = AppUtils.getMoneyUnitName(this, moneyType);
		
		TextView tv = (TextView) findViewById(R.id.tvTitle);
		
		// Types 0 and 1 share one section and count label and differ only in the title resource.
		if (callType == 0 || callType == 1) {
			findViewById(R.id.secMain1).setVisibility(View.VISIBLE);
			if(callType==0) tv.setText(R.string.title_hongbao_7);
			else tv.setText(R.string.title_hongbao_38);
			
			totalCountView = (TextView) findViewById(R.id.tvTotalCount);
			// The count is concatenated with a suffix resource, so 3 becomes "3" followed by that
			// text.
			totalCountView.setText(totalCount + getResources().getString(R.string.title_hongbao_13) );
			
		} else if (callType == 3) {
			findViewById(R.id.secGuessFailure).setVisibility(View.VISIBLE);
			
			tv.setText(R.string.title_hongbao_51);
			
			resultTitleView = (TextView) findViewById(R.id.tvResultTitle);
			
			// A missing guess amount is shown as 0 in the failure message.
			guessAmount = (guessAmount==null?"0":guessAmount);
			resultTitleView.setText(String.format("没蒙对！你只拿到了红包的一半%s%s",
					AppUtils.trimTrailingZerosKeepZero(guessAmount, 2), moneyUnit));
			
		} else if (callType == 2) {
			findViewById(R.id.secGuessOk).setVisibility(View.VISIBLE);
			
			tv.setText(R.string.title_hongbao_51);
			
			guessAmountView = (TextView) findViewById(R.id.tvGuessAmount);
			
			// True gives the "guessed right" wording; false gives the wording that the reward is
			// theirs whether or not the guess was right; both show the same amount and unit.
			if (isSmallGuess) {
				guessAmountView.setText(String.format("蒙对了!\n你获得了%s%s", 
						AppUtils.trimTrailingZerosKeepZero(guessAmount, 2), moneyUnit));
			} else {
				guessAmountView.setText(String.format("蒙不蒙对都是你的啦!\n你获得了%s%s", 
						AppUtils.trimTrailingZerosKeepZero(guessAmount, 2), moneyUnit));
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 is the friends screen; when it finishes OK this screen closes too, so the
		// user does not come back to it.
		if (resultCode == RESULT_OK) {
			if (requestCode == 10) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		String sUrl;
		switch(v.getId()) {
		// Back and done both just close the screen, as does the tvGoDoubi button below.
		case R.id.btnBack :
		case R.id.tvSuccess :
			finish();
			break;
		case R.id.tvSendPengyou :
			Intent intent = new Intent(this, hbPengyouActivity.class);
			// Passes call_type 4 together with the same persons list and productInfo this screen
			// received.
			intent.putExtra("call_type", 4);
			intent.putStringArrayListExtra("arrPersons", persons);
			intent.putExtra("productInfo", productInfo);
			startActivityForResult(intent, 10);
			break;
		case R.id.tvGoDoubi :
			finish();
			break;
		case R.id.tvShare :
			// Save a snapshot of the result view and share it if saving succeeded
			sUrl = AppUtils.saveViewAsPng(MyGlobal.imageDir, "mxh_hb_shot.png", findViewById(R.id.secMainBody)) ? MyGlobal.imageDir+"mxh_hb_shot.png" : "";
			// intent is declared in the tvSendPengyou case; switch cases share one scope, so it is
			// only reassigned here. sUrl is empty when saving the snapshot failed.
			intent = new Intent(mContext, gridShareActivity.class);
			intent.putExtra("title", getString(R.string.title_hongbao_share_title) );
			intent.putExtra("content", getString(R.string.title_hongbao_share_content) );
			intent.putExtra("imageURL", ApiRequest.hongbaoShareMarkUrl);
			intent.putExtra("localImgPath", sUrl);
			intent.putExtra("linkURL", ApiRequest.hongbaoHelpUrl);
			intent.putExtra("call_type", gridShareActivity.TYPE_CHECKIN_ALT);
			startActivity(intent);
			break;
		}
	}

}
