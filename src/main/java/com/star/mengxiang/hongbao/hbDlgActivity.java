/*
 * Shows a dialog-style screen whose content depends on the integer extra "show_case" from the
 * launching intent. onCreate reads that value and then initSections reveals the matching top and
 * main sections, rewrites button labels where needed and binds a separate listener object to each
 * button. Case 2 also loads a string-array of hints into an edit field and rotates through them.
 * onKeyDown then applies per-case Back behaviour: cases 2 and 5 skip the default Back handling,
 * and cases 7, 8 and 11 report RESULT_OK before it runs.
 */
package com.star.mengxiang.hongbao;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import org.selrivo.AppUtils;

public class hbDlgActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Top sections are the header parts; each case reveals at most one top and one main section,
	 * and the rest keep their layout visibility.
	 */
	LinearLayout topPassSection, topCancelSection, topGameGainSection, topSendSuccessSection,topGroupCancelSection;
	LinearLayout mainPassSection, mainCancelSection, mainReq1Section, mainReq2Section, mainSendSuccessSection,
			mainGameGainSection,mainGroupCancelSection;
	/**
	 * passEdit is assigned only in case 3 and contentEdit only in case 2; in every other case they
	 * stay null.
	 */
	EditText passEdit,contentEdit;
	/**
	 * Filled only in case 2; rotateReqHint returns early when contentEdit is null, so it never
	 * reads this array in other cases.
	 */
	String[] reqContents;
	int showCase=0;

	/* Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hb_dlg, false);

		// A missing extra yields 0, which closes the screen.
		showCase = getIntent().getIntExtra("show_case", 0);
		// finish() does not return, so initSections still runs afterwards, but with 0 no branch
		// matches and no listener is bound.
		if(showCase==0)
			finish();
		
		initSections();
	}

	private void initSections() {
		topPassSection = (LinearLayout) findViewById(R.id.secTopPass);
		topCancelSection = (LinearLayout) findViewById(R.id.secTopCancel);
		topSendSuccessSection = (LinearLayout) findViewById(R.id.secTopSendSuccess);
		topGameGainSection = (LinearLayout) findViewById(R.id.secTopGameGain);
		topGroupCancelSection = (LinearLayout) findViewById(R.id.secTopGroupCancel);
		mainPassSection = (LinearLayout) findViewById(R.id.secMainPass);
		mainCancelSection = (LinearLayout) findViewById(R.id.secMainCancel);
		mainReq1Section = (LinearLayout) findViewById(R.id.secMainReq1);
		mainReq2Section = (LinearLayout) findViewById(R.id.secMainReq2);
		mainSendSuccessSection = (LinearLayout) findViewById(R.id.secMainSendSuccess);
		mainGameGainSection = (LinearLayout) findViewById(R.id.secMainGameGain);
		mainGroupCancelSection = (LinearLayout) findViewById(R.id.secMainGroupCancel);
		
		if(showCase==1){
			mainReq1Section.setVisibility(View.VISIBLE);
			View vv = mainReq1Section.findViewById(R.id.tvOk);
			vv.setOnClickListener(new SendResultListener(this));
		}else if(showCase==2){
			mainReq2Section.setVisibility(View.VISIBLE);
			contentEdit = (EditText)mainReq2Section.findViewById(R.id.etContent);
			// The hint array must be loaded before rotateReqHint, which indexes it.
			reqContents = getResources().getStringArray(R.array.hongbao_req_content);
			rotateReqHint();
			mainReq2Section.findViewById(R.id.tvCancel).setOnClickListener(new DismissClickListener(this));
			mainReq2Section.findViewById(R.id.tvOk).setOnClickListener(new ConfirmClickListener(this));
			View vv = mainReq2Section.findViewById(R.id.tvChange);
			vv.setOnClickListener(new ActionClickListener(this));
		}else if(showCase==3){
			mainPassSection.setVisibility(View.VISIBLE);
			passEdit = (EditText)mainPassSection.findViewById(R.id.etPass);
			topPassSection.setVisibility(View.VISIBLE);
			View vv = mainPassSection.findViewById(R.id.tvCancel);
			vv.setOnClickListener(new CancelClickListener(this));
			vv = mainPassSection.findViewById(R.id.tvOk);
			vv.setOnClickListener(new PasswordConfirmListener(this));
		}else if(showCase==4){
			mainCancelSection.setVisibility(View.VISIBLE);
			topCancelSection.setVisibility(View.VISIBLE);
			View vv = mainCancelSection.findViewById(R.id.tvCancel);
			vv.setOnClickListener(new NoopClickListener(this));
			vv = mainCancelSection.findViewById(R.id.tvOk);
			vv.setOnClickListener(new IdleClickListener(this));
		}else if(showCase==5 || showCase==10){
			mainCancelSection.setVisibility(View.VISIBLE);
			topCancelSection.setVisibility(View.VISIBLE);
			((TextView)mainCancelSection.findViewById(R.id.tvCancel)).setText("退出");
			((TextView)mainCancelSection.findViewById(R.id.tvOk)).setText("继续摇摆");
			((TextView)mainCancelSection.findViewById(R.id.tvContent)).setText(R.string.title_hongbao_22);
			
			View vv = mainCancelSection.findViewById(R.id.tvCancel);
			vv.setOnClickListener(new OkClickListener(this));
			vv = mainCancelSection.findViewById(R.id.tvOk);
			vv.setOnClickListener(new DlgCancelListener(this));
		}else if(showCase==6){
			mainCancelSection.setVisibility(View.VISIBLE);
			topCancelSection.setVisibility(View.VISIBLE);
			((TextView)mainCancelSection.findViewById(R.id.tvCancel)).setText("不发");
			((TextView)mainCancelSection.findViewById(R.id.tvOk)).setText("还是发吧");
			((TextView)mainCancelSection.findViewById(R.id.tvContent)).setText("确定不发这个红包吗？放弃发送红包，金额将在20分钟内退回");
			// Case 6 hides the normal button bar and shows secBottom1 instead, with only its
			// confirm button bound.
			mainCancelSection.findViewById(R.id.secBottom).setVisibility(View.GONE);
			mainCancelSection.findViewById(R.id.secBottom1).setVisibility(View.VISIBLE);
			// The lookup goes through secBottom1 so it finds the tvOk inside that bar rather than
			// the first tvOk anywhere in the section.
			View vv = mainCancelSection.findViewById(R.id.secBottom1).findViewById(R.id.tvOk);
			vv.setOnClickListener(new DlgConfirmListener(this));
		}else if(showCase==7){
			mainSendSuccessSection.setVisibility(View.VISIBLE);
			topSendSuccessSection.setVisibility(View.VISIBLE);
			View vv = mainSendSuccessSection.findViewById(R.id.tvOk);
			vv.setOnClickListener(new DlgConfirmListener(this));
		}else if(showCase==11){
			mainSendSuccessSection.setVisibility(View.VISIBLE);
			topSendSuccessSection.setVisibility(View.VISIBLE);
			((TextView)mainSendSuccessSection.findViewById(R.id.tvContent)).setText("发起成功了！");
			View vv = mainSendSuccessSection.findViewById(R.id.tvOk);
			vv.setOnClickListener(new DlgConfirmListener(this));
		}else if(showCase==8){
			// moneyType defaults to 0 and is used as an index into currencyRewardLevels, so it
			// must be within that array's range.
			int moneyType = getIntent().getIntExtra("moneyType", 0);
			String priceStr = getIntent().getStringExtra("gainAmount");
			String unitName = AppUtils.getMoneyUnitName(this, moneyType);
			
			String strContent = "不错哦，共抢到" + AppUtils.trimTrailingZeros(priceStr,AppUtils.currencyRewardLevels[moneyType]) + unitName + "红包";
			mainGameGainSection.setVisibility(View.VISIBLE);
			topGameGainSection.setVisibility(View.VISIBLE);
			((TextView)mainGameGainSection.findViewById(R.id.tvOk)).setText("好棒");
			TextView textView = (TextView)mainGameGainSection.findViewById(R.id.tvContent);
			textView.setText(strContent);
			View vv = mainGameGainSection.findViewById(R.id.tvOk);
			vv.setOnClickListener(new DlgConfirmListener(this));
		}else if(showCase==9){
			mainGroupCancelSection.setVisibility(View.VISIBLE);
			topGroupCancelSection.setVisibility(View.VISIBLE);
			
			View vv = mainGroupCancelSection.findViewById(R.id.tvCancel);
			vv.setOnClickListener(new DlgConfirmListener(this));
			vv = mainGroupCancelSection.findViewById(R.id.tvOk);
			vv.setOnClickListener(new DlgCancelListener(this));
		}
		
	}
	
	/**
	 * The current hint index is kept as a string in the edit field's tag; with no tag set, the
	 * hint never changes. Example: with 3 hints and tag "2", (2+1)%3 gives 0, so the hint becomes
	 * reqContents[0] and the tag becomes "0". An empty array would make the modulo throw
	 * ArithmeticException.
	 */
	final void rotateReqHint(){
		if(contentEdit==null)
			return;
		if(contentEdit.getTag()==null)
			return;
		int tabIndex = AppUtils.parseIntSafe(contentEdit.getTag().toString());
		tabIndex = (tabIndex+1)%reqContents.length;
		contentEdit.setHint(reqContents[tabIndex]);
		contentEdit.setTag(""+tabIndex);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false without calling super keeps the dialog open when Back is pressed.
			if(showCase==2){
				return false;
			}else if (showCase==5){
				return false;
			}else if(showCase==7 || showCase==11){
	            // The result is set before super runs its default Back handling, so the caller
	            // receives RESULT_OK when this screen closes.
	            setResult(RESULT_OK);
			}else if(showCase==8){
	            setResult(RESULT_OK);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every button is wired to its own listener object in initSections, so this method receives
	 * nothing from them.
	 */
	@Override
	public void onClick(View v) {
	}
}
