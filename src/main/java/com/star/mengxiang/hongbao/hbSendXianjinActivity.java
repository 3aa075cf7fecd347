/*
 * Provides a form for sending a cash red packet to the receivers named in the launching Intent.
 * initOptionView turns the title bar's option slot into a share button, and initViews sets labels
 * by productType (1 or 2) and restores the money type saved under the "hb_money_type" preference.
 * Tapping send runs validateAndSend, which checks the chosen money type and the per-packet minimum
 * before requestSend issues API call 475 through SendXianjinHandler. openPasswordDialog opens
 * hbDlgActivity under request 20; its OK result carries the password that sendRedPacket submits as
 * call 801 with the form fields. The thread flag allows only one pending request, and waitingBox
 * overlays the form while one is pending.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.gridShareActivity;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class hbSendXianjinActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Filled from "hb_receivers" in onCreate, whose size is read at once; the launcher must
	 * therefore supply that extra.
	 */
	ArrayList receivers = new ArrayList();
	/**
	 * Displayed only when there is exactly one receiver.
	 */
	String receiver = "";
	int receiverCount = 0;
	float amount = 0;
	/**
	 * 0 means no payment type has been chosen, and validateAndSend refuses to send in that case; 1
	 * to 3 name the currencies handled in setMoneyType.
	 */
	int moneyType = 0;
	/**
	 * 1 or 2 select the title, the hints and the minimum amounts; any other value gets none of
	 * these.
	 */
	int productType = 1;
	/**
	 * Sent unchanged as the "requests" parameter of call 801.
	 */
	String requestIdx = "";
	
	TextView totalAmountView, receiversView, moneyTypeView, moneyUnitView1, moneyUnitView2;
	EditText amountInput, contentInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.hb_send_xianjin);
		
		receivers 		= getIntent().getStringArrayListExtra("hb_receivers");
		receiver 		= getIntent().getStringExtra("hb_one_receiver");
		productType 	= getIntent().getIntExtra("product_type", 1);
		requestIdx 		= getIntent().getStringExtra("request_idx");
		
		receiverCount 	= receivers.size();
		
		initOptionView();
		initViews();
	}
	
	/**
	 * Hides the option text button and shows a share icon in its place; clicks on the whole
	 * loOption area open gridShareActivity from onClick.
	 */
	private void initOptionView() {
		RelativeLayout btnOption = (RelativeLayout) findViewById(R.id.loOption);
		btnOption.setOnClickListener(this);
		
		TextView tvOption = (TextView) findViewById(R.id.btnOption);
		tvOption.setVisibility(View.GONE);
		
		ImageView imgShare = (ImageView) findViewById(R.id.ivOption);
		imgShare.setBackgroundColor(getResources().getColor(R.color.transparent));
		imgShare.setPadding(5, 5, 5, 5);
		imgShare.setImageResource(R.drawable.share);
		imgShare.setVisibility(View.VISIBLE);
	}
	
	private void initViews() {
		RelativeLayout btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		TextView tv = (TextView) findViewById(R.id.tvTitle);
		// Product type 2 also swaps the hint text and the mark image.
		if (productType == 1) 
			tv.setText(R.string.title_hongbao_7);
		else if (productType == 2) {
			tv.setText(R.string.title_hongbao_38);
			
			tv = (TextView) findViewById(R.id.tvDouBiHint);
			tv.setText(R.string.title_hongbao_48);
			tv.setPadding(0, 15, 0, 15);
			
			ImageView iv = (ImageView) findViewById(R.id.ivMark);
			iv.setImageResource(R.drawable.bg_hongbao_db);
		}
		
		// waitingBox is inherited; it is brought to front so it covers the form while a request is
		// pending.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		totalAmountView = (TextView) findViewById(R.id.tvTotalAmount);
		receiversView 	= (TextView) findViewById(R.id.tvReceivers);
		moneyTypeView 	= (TextView) findViewById(R.id.tvMoneyType);
		moneyUnitView1 	= (TextView) findViewById(R.id.tvMoneyUnit1);
		moneyUnitView2 	= (TextView) findViewById(R.id.tvMoneyUnit2);
		amountInput 	= (EditText) findViewById(R.id.etAmount);
		contentInput 	= (EditText) findViewById(R.id.etContent);
		
		// One receiver shows that receiver's name with no unit label; otherwise the count is shown
		// with the unit label, e.g. "3".
		if (receiverCount == 1) {
			receiversView.setText(receiver);
			findViewById(R.id.tvSenderUnit).setVisibility(View.GONE);
		} else {
			receiversView.setText(""+receiverCount);
			findViewById(R.id.tvSenderUnit).setVisibility(View.VISIBLE);
		}
		amountInput.addTextChangedListener(new AmountTextWatcher(this));
		
		setMoneyType(AppUtils.parseIntSafe(readPrefer("hb_money_type")));
	}
	
	/**
	 * Stores the money type and rebuilds the unit labels and prompts. Type 0 asks the user to pick
	 * a payment type. Types 1 to 3 compose a prompt naming the currency from the title strings and
	 * set both unit labels.
	 */
	private void setMoneyType(int moneyType) {
		this.moneyType = moneyType;
		
		String amountHint = "";
		
		if (this.moneyType == 0) {
			amountHint = getString(R.string.title_hongbao_10)+"， ";
			moneyUnitView1.setText(R.string.money_unit_rmb);
			moneyUnitView2.setText(R.string.money_unit_rmb);
		} else if (this.moneyType == 1) {
			amountHint = getString(R.string.title_hongbao_11)+getString(R.string.money_title_rmb)+getString(R.string.title_hongbao_12)+"， ";
			moneyUnitView1.setText(R.string.money_unit_rmb);
			moneyUnitView2.setText(R.string.money_unit_rmb);
		} else if (this.moneyType == 2) {
			amountHint = getString(R.string.title_hongbao_11)+getString(R.string.money_title_mdc)+getString(R.string.title_hongbao_12)+"， ";
			moneyUnitView1.setText(R.string.money_unit_mdc);
			moneyUnitView2.setText(R.string.money_unit_mdc);
		} else if (this.moneyType == 3) {
			amountHint = getString(R.string.title_hongbao_11)+getString(R.string.money_title_mxg)+getString(R.string.title_hongbao_12)+"， ";
			moneyUnitView1.setText(R.string.money_unit_mxg);
			moneyUnitView2.setText(R.string.money_unit_mxg);
		}
		
		// These hints match the limits enforced in validateAndSend: types 1 and 2 need 1 (product
		// 1) or 2 (product 2), and type 3 needs 1000 or 2000.
		if (productType == 1) {
			if (moneyType == 1) {
				amountInput.setHint("至少1.00");
			} else if (moneyType == 2) {
				amountInput.setHint("至少1.00");
			} else if (moneyType == 3) {
				amountInput.setHint("至少1000.00");
			}
		} else if (productType == 2) {
			if (moneyType == 1) {
				amountInput.setHint("至少2.00");
			} else if (moneyType == 2) {
				amountInput.setHint("至少2.00");
			} else if (moneyType == 3) {
				amountInput.setHint("至少2000.00");
			}
		}
		
		amountHint+=getString(R.string.tl_more);
		
		// Highlight the last two characters of the hint
		SpannableStringBuilder styledText = new SpannableStringBuilder(amountHint);
		// The span indices count back from the end, so the colored characters are the last two of
		// the appended tl_more text; a hint shorter than two characters would make the start index
		// negative.
		styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hongbao_blue)), 
				amountHint.length()-2, amountHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		moneyTypeView.setText(styledText);
	}
	
	/**
	 * Each failed check shows one toast and returns, so only the first problem is reported. For
	 * example, product 2, type 3 and an input of 1500 fails the 2000 minimum and stops here.
	 */
	private void validateAndSend() {
		if (moneyType == 0) {
			Toast.makeText(this, "请你选择付款方式", Toast.LENGTH_SHORT).show();
			return;
		}
		
		double amount = AppUtils.parseFloatSafe(amountInput.getText().toString());
		
		if (productType == 1) {
			if (moneyType == 1 && (amount < 1)) {
				Toast.makeText(this, "调皮，每个至少发1元", Toast.LENGTH_SHORT).show();
				return ;
			}
			if (moneyType == 2 && (amount < 1)) {
				Toast.makeText(this, "调皮，每个至少发1币", Toast.LENGTH_SHORT).show();
				return ;
			}
			if (moneyType == 3 && (amount < 1000)) {
				Toast.makeText(this, "调皮，每个至少发1000股", Toast.LENGTH_SHORT).show();
				return ;
			}
		} else if (productType == 2) {
			if (moneyType == 1 && (amount < 2)) {
				Toast.makeText(this, "调皮，每个至少发2元", Toast.LENGTH_SHORT).show();
				return ;
			}
			if (moneyType == 2 && (amount < 2)) {
				Toast.makeText(this, "调皮，每个至少发2币", Toast.LENGTH_SHORT).show();
				return ;
			}
			if (moneyType == 3 && (amount < 2000)) {
				Toast.makeText(this, "调皮，每个至少发2000股", Toast.LENGTH_SHORT).show();
				return ;
			}
		}
		
		// Passing validation does not send the packet yet; requestSend only starts call 475.
		requestSend();
	}
	/**
	 * show_case 3 selects the dialog's mode, and request 20 routes its result to onActivityResult,
	 * where the returned "pass" extra is used.
	 */
	final void openPasswordDialog() {
		AppUtils.parseFloatSafe(amountInput.getText().toString());
		
		Intent intent = new Intent(this, hbDlgActivity.class);
		intent.putExtra("show_case", 3);
		startActivityForResult(intent, 20);
	}

	private void requestSend() {
		// While the flag is set, further taps do nothing, which prevents duplicate submissions.
		if (getThread_flag() == false){
			setThread_flag(true);
			new ApiRequest().request(mContext, 475, null, responseHandler);
			
			if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
		}
	}
	private void sendRedPacket(String password) {
		if (getThread_flag() == false){
			setThread_flag(true);
			
			float amount = AppUtils.parseFloatSafe(amountInput.getText().toString());
			
			ApiRequest apiRequest = new ApiRequest();
			RequestParams args = new RequestParams();
			args.put("orderPass", password);
			args.put("productType", String.valueOf(productType));
			args.put("friends", joinFriends());
			// The UI numbers currencies 1 to 3, while this parameter is sent one lower, so type 2
			// goes out as "1".
			args.put("moneyType", String.valueOf(moneyType-1));
			args.put("amount", String.valueOf(amount));
			String content = contentInput.getText().toString().trim();
			// An empty or whitespace-only message is replaced by the default greeting text.
			args.put("text", (content.equals("")?"恭喜发财，万事如意!":content));
			// amount is the value per receiver (the validation toasts set the minimum per packet),
			// and nCount gives how many receivers share the send.
			args.put("nCount", String.valueOf(receivers.size()));
			args.put("requests", requestIdx);
			
			apiRequest.request(mContext, 801, args, responseHandler);
			
			if (waitingBox != null) waitingBox.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Joins receivers with commas, e.g. [a, b, c] gives "a,b,c"; an empty list gives an empty
	 * string.
	 */
	private String joinFriends() {
		String retval = "";
		for (int i=0; i<receivers.size(); i++) {
			if (i == 0) {
				retval = (String) receivers.get(i);
			} else {
				retval += ","+(String) receivers.get(i);
			}
		}
		return retval;
	}
	/**
	 * Receives the responses of both call 475 and call 801 for this activity.
	 */
	public Handler responseHandler = new SendXianjinHandler(this);

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnBack :
			finish();
			break;
		case R.id.tvMoneyType :
			// The chosen type is not read from the result data; on OK, onActivityResult reloads it
			// from the "hb_money_type" preference.
			startActivityForResult(new Intent(this, hbMoneyTypeActivity.class), 10);
			break;
		case R.id.tvSend :
			validateAndSend();
			break;
		case R.id.loOption :
			Intent intent = new Intent(mContext, gridShareActivity.class);
			intent.putExtra("title", getString(R.string.title_hongbao_share_title));
			intent.putExtra("content", getString(R.string.title_hongbao_share_content));
			intent.putExtra("imageURL", ApiRequest.hongbaoShareMarkUrl);
			intent.putExtra("linkURL", ApiRequest.hongbaoHelpUrl);
			intent.putExtra("call_type", gridShareActivity.TYPE_CHECKIN_ALT);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			if (requestCode == 10) {
				setMoneyType(AppUtils.parseIntSafe(readPrefer("hb_money_type")));
			} else if (requestCode == 20) {
				// Request 20 is the password dialog; its "pass" extra feeds the actual send.
				sendRedPacket(data.getStringExtra("pass"));
			} else if (requestCode == 30) {
				// For request 30, OK is passed back to this screen's caller and the form closes.
				setResult(RESULT_OK);
				finish();
			}
		}
	}

}
