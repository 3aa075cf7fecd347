/*
 * Composes a group red packet: amount, packet count and message, with the currency type kept in
 * the "hb_money_type" preference. Sending goes in two steps. Send runs validateInput, which on
 * success posts request 475 through handler. A password dialog (showCaseDialog, request code 20)
 * then hands its "pass" extra back through onActivityResult to sendWithPassword, which posts
 * request 801 with the full packet. Both requests share the base thread flag, so a second request
 * is ignored while one is in flight.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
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

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

public class hbSendGroupActivity extends MyBaseActivity implements OnClickListener {
	
	float sendAmount = 0.0f;
	/**
	 * Currency choice: 0 means none chosen yet and blocks sending in validateInput; 1, 2 and 3
	 * select the RMB, MDC and MXG units.
	 */
	int moneyType = 0;
	
	TextView totalAmountView, moneyTypeView, unitView1, unitView2, groupHintView;
	EditText amountInput, countInput, contentInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hb_send_group);
		this.initOptionView();
		this.initSendViews();
	}
	
	private void initOptionView() {
		RelativeLayout secOption = (RelativeLayout) findViewById(R.id.loOption);
		secOption.setOnClickListener(this);
		TextView btnOption = (TextView) findViewById(R.id.btnOption);
		btnOption.setVisibility(View.GONE);
		ImageView optionIcon = (ImageView) findViewById(R.id.ivOption);
		optionIcon.setBackgroundColor(this.getResources().getColor(R.color.transparent));
		optionIcon.setPadding(5,5,5,5);
		optionIcon.setImageResource(R.drawable.share);
		optionIcon.setVisibility(View.VISIBLE);
	}
	
	private void initSendViews() {
		RelativeLayout secBack = (RelativeLayout) findViewById(R.id.btnBack);
		secBack.setOnClickListener(this);
		TextView reqTitle = (TextView) findViewById(R.id.tvTitle);
		reqTitle.setText(R.string.title_hongbao_68);
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		totalAmountView = (TextView) findViewById(R.id.tvTotalAmount);
		moneyTypeView = (TextView) findViewById(R.id.tvMoneyType);
		unitView1 = (TextView) findViewById(R.id.tvMoneyUnit1);
		unitView2 = (TextView) findViewById(R.id.tvMoneyUnit2);
		groupHintView = (TextView) findViewById(R.id.tvGroupHint);
		amountInput = (EditText) findViewById(R.id.etAmount);
		countInput = (EditText) findViewById(R.id.etAllCount);
		contentInput = (EditText) findViewById(R.id.etContent);
		// Each watcher gets this activity; refreshHint and adjustCount are package-visible, unlike
		// the other helpers.
		amountInput.addTextChangedListener(new SendGroupAmountWatcher(this));
		countInput.addTextChangedListener(new SendGroupRefreshWatcher(this));
		
		// Restores the currency last saved in preferences, so setMoneyType runs before the user
		// types anything.
		int paperType = AppUtils.parseIntSafe(this.readPrefer("hb_money_type"));
		setMoneyType(paperType);
	}
	
	/**
	 * Rebuilds the hint from the current field values. It toasts about an out-of-range count only
	 * when reminder is true, and still writes the hint for such a count.
	 */
	void refreshHint(boolean reminder) {
		float amount = (float)AppUtils.parseDoubleSafe(amountInput.getText().toString().trim());
		int count = AppUtils.parseIntSafe(countInput.getText().toString().trim());
		if (reminder) {
			if (count > 100) {
				Toast.makeText(this, "调皮，至多发100个", Toast.LENGTH_SHORT).show();
			} else if (count < 1) {
				Toast.makeText(this, "调皮，至少发1个", Toast.LENGTH_SHORT).show();
			}
		}
		// Type 0 or any unknown type keeps the RMB default.
		String unit = "RMB";
		if (moneyType == 1) {
			unit = "RMB";
		} else if (moneyType == 2) {
			unit = "MDC";
		} else if (moneyType == 3) {
			unit = "MXG";
		}
		// A zero or unparsed amount or count gives the generic hint. For example, count 5 and
		// amount 10 gives "5位朋友将随机瓜分你的10.00RMB现金", and count 1 uses the single-recipient wording.
		if (count * amount == 0) {
			groupHintView.setText("给朋友们散红包，人品好的拿的多");
		} else if (count == 1) {
			groupHintView.setText( String.format("1位朋友将独吞你的%.02f"+unit+"现金", amount));
		} else {
			groupHintView.setText( String.format("%d位朋友将随机瓜分你的%.02f"+unit+"现金", count, amount));
		}
	}
	
	/**
	 * Stores the type and sets both unit labels and the title prefix. A type outside 0 to 3 leaves
	 * the labels unchanged and the prefix empty.
	 */
	private void setMoneyType(int type) {
		moneyType = type;
		String baseTitle = "";
		if (moneyType == 0) {
			baseTitle = getString(R.string.title_hongbao_10)+"， ";
			unitView1.setText(R.string.money_unit_rmb);
			unitView2.setText(R.string.money_unit_rmb);
		} else if (moneyType == 1) {
			baseTitle = getString(R.string.title_hongbao_11)+getString(R.string.money_title_rmb)+getString(R.string.title_hongbao_12)+"， ";
			unitView1.setText(R.string.money_unit_rmb);
			unitView2.setText(R.string.money_unit_rmb);
		} else if (moneyType == 2) {
			baseTitle = getString(R.string.title_hongbao_11)+getString(R.string.money_title_mdc)+getString(R.string.title_hongbao_12)+"， ";
			unitView1.setText(R.string.money_unit_mdc);
			unitView2.setText(R.string.money_unit_mdc);
		} else if (moneyType == 3) {
			baseTitle = getString(R.string.title_hongbao_11)+getString(R.string.money_title_mxg)+getString(R.string.title_hongbao_12)+"， ";
			unitView1.setText(R.string.money_unit_mxg);
			unitView2.setText(R.string.money_unit_mxg);
		}
		
		// Runs after moneyType is assigned so the hint picks up the new unit, and without toasts
		// because this is not user input.
		this.refreshHint(false);
		// Type 0 leaves whatever hint the amount field already has.
		if (type == 1) {
			amountInput.setHint("至少1.00");
		} else if (type == 2) {
			amountInput.setHint("至少1.00");
		} else if (type == 3) {
			amountInput.setHint("至少1000.00");
		}
		
		String masterDesc = baseTitle+getString(R.string.tl_more);
		SpannableStringBuilder moneyTypeInfo = new SpannableStringBuilder(masterDesc);
		ForegroundColorSpan rangeColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.hongbao_blue));
		// Colors the final two characters of the combined text, which fall in the tl_more part
		// unless that string is shorter than two characters.
		moneyTypeInfo.setSpan(rangeColorSpan, masterDesc.length()-2, masterDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		moneyTypeView.setText(moneyTypeInfo);
	}
	
	/**
	 * Checks the currency, the per-type minimum amount and then the count range 1 to 100, stopping
	 * at the first failure. For example, type 3 with amount 500 stops with the 1000 minimum toast.
	 * Only input that passes every check reaches requestGroupSend.
	 */
	private void validateInput() {
		if (moneyType == 0) {
			Toast.makeText(this, "请你选择付款方式", Toast.LENGTH_SHORT).show();
			return;
		}
		double amount = AppUtils.parseFloatSafe(amountInput.getText().toString());
		if (moneyType == 1 && amount < 1) {
			Toast.makeText(this, "调皮，每个至少发1元", Toast.LENGTH_SHORT).show();
			return;
		} else if (moneyType == 2 && amount < 1) {
			Toast.makeText(this, "调皮，每个至少发1币", Toast.LENGTH_SHORT).show();
			return;
		} else if (moneyType == 3 && amount < 1000) {
			Toast.makeText(this, "调皮，每个至少发1000股", Toast.LENGTH_SHORT).show();
			return;
		}
		int count = AppUtils.parseIntSafe(countInput.getText().toString().trim());
		if (count < 1) {
			Toast.makeText(this, "调皮，至少发1个", Toast.LENGTH_SHORT).show();
			return;
		} else if (count > 100) {
			Toast.makeText(this, "调皮，至多发100个", Toast.LENGTH_SHORT).show();
			return;
		}
		requestGroupSend();
	}
	
	/**
	 * Opens dialog case 3 under request code 20; its RESULT_OK with a "pass" extra leads to
	 * sendWithPassword.
	 */
	final void showCaseDialog() {
		Intent i = new Intent(this, hbDlgActivity.class);
		i.putExtra("show_case", 3);
		startActivityForResult(i, 20);
	}
	
	public Handler handler = new SendGroupHandler(this);
	
	private void requestGroupSend() {
		// The flag is set before the request, so repeated taps while waiting do not send a second
		// request.
		if (!this.getThread_flag()) {
			this.setThread_flag(true);
			ApiRequest vr = new ApiRequest();
			vr.request(mContext, 475, null, handler);
			if (waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void sendWithPassword(String password) {
		if (!this.getThread_flag()) {
			this.setThread_flag(true);
			// Amount and count are read from the fields again at this point rather than carried
			// over from validateInput.
			float amount = AppUtils.parseFloatSafe(amountInput.getText().toString());
			int count = AppUtils.parseIntSafe(countInput.getText().toString().trim());
			ApiRequest vr = new ApiRequest();
			RequestParams requestData = new RequestParams();
			requestData.put("orderPass", password);
			requestData.put("productType", "3");
			requestData.put("friends", "0");
			// The server value is one less than the local type: 1 becomes "0", 2 becomes "1", 3
			// becomes "2".
			requestData.put("moneyType", String.valueOf(moneyType-1));
			requestData.put("amount", String.valueOf(amount));
			String contentText = contentInput.getText().toString().trim();
			// A blank message is replaced by the default greeting before sending.
			if (contentText.equals("")) {
				contentText = "恭喜发财，万事如意!";
			}
			requestData.put("text", contentText);
			requestData.put("nCount", String.valueOf(count));
			requestData.put("requests", "0");
			vr.request(mContext, 801, requestData, handler);
			if (waitingBox != null) {
				waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Keeps the count in 1 to 100. Increasing from 99 gives 100, while 100 or more only toasts.
	 * Decreasing below 2 only toasts. setText also fires the count field's watcher.
	 */
	void adjustCount(boolean increase) {
		int count = AppUtils.parseIntSafe(countInput.getText().toString().trim());
		if (increase) {
			if (count > 99) {
				Toast.makeText(this, "调皮，至多发100个", Toast.LENGTH_SHORT).show();
				return;
			} else {
				count++;
				countInput.setText(String.valueOf(count));
			}
		} else {
			if (count < 2) {
				Toast.makeText(this, "调皮，至少发1个", Toast.LENGTH_SHORT).show();
				return;
			} else {
				count--;
				countInput.setText(String.valueOf(count));
			}
		}
		this.refreshHint(true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.tvSend:
			validateInput();
			break;
		case R.id.tvMoneyType:
			Intent intent = new Intent(this, hbMoneyTypeActivity.class);
			startActivityForResult(intent, 10);
			break;
		case R.id.tvMinus:
			adjustCount(false);
			break;
		case R.id.tvPlus:
			adjustCount(true);
			break;
		case R.id.loOption:
			Intent i = new Intent(mContext, gridShareActivity.class);
			String linkURL = ApiRequest.hongbaoHelpUrl;
			String shareContent = getString(R.string.title_hongbao_share_content);
			String imageURL = ApiRequest.hongbaoShareMarkUrl;
			String title = getString(R.string.title_hongbao_share_title);
			i.putExtra("title", title);
			i.putExtra("content", shareContent);
			i.putExtra("imageURL", imageURL);
			i.putExtra("linkURL", linkURL);
			i.putExtra("call_type", gridShareActivity.TYPE_CHECKIN_ALT);
			startActivity(i);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. For request 10 the type is re-read from preferences, not from
		// the returned intent.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 10) {
				int paperType = AppUtils.parseIntSafe(this.readPrefer("hb_money_type"));
				this.setMoneyType(paperType);
			} else if (requestCode == 20) {
				String password = data.getStringExtra("pass");
				sendWithPassword(password);
			}
		}
	}
}
