/*
 * Runs a manual recharge form. The payment channels offered come from flags in the shared myglobal
 * object, and the user picks a channel, optionally a bank, an amount and payer details, and sees
 * the amount after the fee. onCreate binds every view first, then initData fills those views,
 * chooses the default channel and fixes a persistent cents suffix. onClick checks the form in a
 * fixed order and, if every check passes, puts the pay type in myglobal.firstParam and sends
 * request 414 to callbackHandler while waitingBox is shown. The option button sends request 47
 * instead, guarded by the thread flag.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * Each click source is handled by the single onClick switch, and results of both requests arrive
 * at callbackHandler.
 */
public class rengongchongzhi1Activity extends MyBaseActivity implements View.OnClickListener {

	EditText coinInput;
	EditText sendAccountInput;
	EditText sendNameInput;
	EditText bankNameInput;
	LinearLayout payTypeLayout;
	LinearLayout bankNameLayout;
	LinearLayout otherBankLayout;
	TextView payTypeText;
	TextView bankNameText;
	TextView accountTitleText;
	TextView unitText;
	TextView coinText;
	TextView chargeRateText;
	TextView realCoinText;
	TextView accountNameText;
	/**
	 * Treated as a percentage: the net amount is amount * (100 - feeRate) / 100.
	 */
	float feeRate;
	/**
	 * Display names of the enabled channels, in the order initData adds them. This order is what
	 * the pay type dialog lists.
	 */
	ArrayList payTypes = new ArrayList();
	/**
	 * The last entry, 其他银行, is the free-text option, and onClick recognises it by position (length
	 * - 1). New banks must therefore go before it.
	 */
	final String[] bankNames = {
		"中国工商银行", "中国建设银行", "中国银行", "交通银行", "中国农业银行",
		"招商银行", "中国邮政储蓄银行", "中国光大银行", "中国民生银行", "平安银行",
		"浦发银行", "中信银行", "兴业银行", "华夏银行", "广发银行", "其他银行"
	};
	/**
	 * Set by getPayTypeIndex: 0 for 银行, 1 for 财付通, 2 for anything else, which covers 支付宝.
	 */
	int payTypeIndex = 0;
	int bankIndex = 0;
	/**
	 * Between 0 and 99, shown as the cents after the whole amount.
	 */
	int suffix = 0;
	String selectedBankName = "";
	/**
	 * Copied from myglobal.fifthValue and later sent as firstParam of request 47.
	 */
	String rechargeMode = "0";
	
	public Handler callbackHandler = new Rengongchongzhi1Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rengongzhifu1_activity);
		
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.btnBack);
		backLayout.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("人工充值");
		
		coinInput = (EditText)findViewById(R.id.etCoin);
		sendAccountInput = (EditText) findViewById(R.id.etSendAccount);
		sendNameInput = (EditText) findViewById(R.id.etSendName);
		bankNameInput = (EditText) findViewById(R.id.etBankName);
		payTypeLayout = (LinearLayout) findViewById(R.id.loPayType);
		bankNameLayout = (LinearLayout) findViewById(R.id.loBankName);
		payTypeLayout.setOnClickListener(this);
		bankNameLayout.setOnClickListener(this);
		otherBankLayout = (LinearLayout) findViewById(R.id.otherBank);
		payTypeText = (TextView) findViewById(R.id.tvPayType);
		bankNameText = (TextView) findViewById(R.id.tvBankName);
		accountTitleText = (TextView) findViewById(R.id.tvAccountTitle);
		unitText = (TextView) findViewById(R.id.tvUnit);
		coinText = (TextView) findViewById(R.id.tvCoin);
		chargeRateText = (TextView) findViewById(R.id.tvChargeRate);
		realCoinText = (TextView) findViewById(R.id.tvRealCoin);
		accountNameText = (TextView) findViewById(R.id.tvAccountName);
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);

		// initData writes into the views bound above, so it must run after them.
		initData();
		initOptionButton();
		Button btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);
		// The watcher is attached only after initData has set "1000", so that initial text does
		// not trigger it. This is why initData fills coinText and realCoinText itself.
		coinInput.addTextChangedListener(new CoinAmountTextWatcher(rengongchongzhi1Activity.this));
	}

	private void initOptionButton() {
		RelativeLayout optionLayout = (RelativeLayout) findViewById(R.id.loOption);
		optionLayout.setOnClickListener(this);
		TextView btnOption = (TextView) findViewById(R.id.btnOption);
		btnOption.setBackgroundResource(R.drawable.btn_main);
		btnOption.setText("联系助理");
		btnOption.setVisibility(View.VISIBLE);
	}

	/**
	 * The index follows the name, not the position in payTypes. For example, with payTypes ["支付宝",
	 * "银行"], picking position 0 gives index 2.
	 */
	int getPayTypeIndex(String payTypeName) {
		if (payTypeName.equals("银行")) {
			return 0;
		} else if (payTypeName.equals("财付通")) {
			return 1;
		}
		return 2;
	}

	private void initData() {
		// 支付宝 is added first when enabled, so it becomes the default ahead of 银行 and 财付通.
		rechargeMode = myglobal.fifthValue;
		if (myglobal.thirdValue.equals("1")) {
			payTypes.add("支付宝");
		}
		if (myglobal.firstValue.equals("1")) {
			payTypes.add("银行");
		}
		if (myglobal.secondValue.equals("1")) {
			payTypes.add("财付通");
		}
		feeRate = AppUtils.parseFloatSafe(myglobal.fourthValue);

		// When no channel flag is "1", nothing is selected: payTypeIndex stays 0 and the labels
		// keep their layout text.
		if (payTypes.size() > 0) {
			selectPayType((String)payTypes.get(0));
		}
		
		// the two-digit cents suffix is generated once and remembered
		String randStr = AppUtils.getPrefString(mContext, "suffix");
		// When the stored string is empty, a new suffix is drawn. Otherwise the stored one is
		// reused, so the same cents appear on every visit.
		if (randStr.equals("")) {
			Random rand = new Random();
			int val = rand.nextInt(10000);
			// nextInt(10000) gives 0 to 9999, and % 100 keeps the last two digits. For example,
			// 4237 gives 37, shown as ".37元", and 5 shows as ".05元" because of %02d.
			suffix = val % 100;
			AppUtils.putPrefString(mContext, "suffix", Integer.toString(suffix));
		} else {
			suffix = AppUtils.parseIntSafe(randStr);
		}

		unitText.setText(String.format(".%02d元", suffix));
		
		coinInput.setText("1000");
		sendAccountInput.setText("");
		sendNameInput.setText("");
		otherBankLayout.setVisibility(View.GONE);
		chargeRateText.setText("" + feeRate);
		coinText.setText("1000");
		// With feeRate 2.5 this shows 1000 * 97.5 / 100 = 975.0.
		realCoinText.setText("" + 1000f * (100f - feeRate) / 100f);
	}

	/**
	 * Picking 银行 always resets the bank to the first entry and hides the free-text bank field. Any
	 * other channel hides the bank row entirely, and the two labels are renamed to match the
	 * channel.
	 */
	void selectPayType(String payTypeName) {
		payTypeText.setText(payTypeName);
		payTypeIndex = getPayTypeIndex(payTypeName);
		if (payTypeIndex == 0) {
			bankNameLayout.setVisibility(View.VISIBLE);
			bankNameText.setText(bankNames[0]);
			bankIndex = 0;
		} else {
			bankNameLayout.setVisibility(View.GONE);
		}
		otherBankLayout.setVisibility(View.GONE);
		if (payTypeIndex == 0) {
			accountTitleText.setText("付款账号");
			accountNameText.setText("付款人");
		} else if (payTypeIndex == 1) {
			accountTitleText.setText("您的财付通账号");
			accountNameText.setText("您的姓名");
		} else if (payTypeIndex == 2) {
			accountTitleText.setText("您的支付宝账号");
			accountNameText.setText("您的姓名");
		}
	}

	/**
	 * The String[] conversion keeps payTypes order, so the dialog positions line up with that
	 * list.
	 */
	void showPayTypeDialog() {
		new AlertDialog.Builder(this)
				        .setTitle("选择支付方式")
				        .setItems((String[])payTypes.toArray(new String[payTypes.size()]), new BankSelectDialogListener(rengongchongzhi1Activity.this))
				        .setNegativeButton("取消", new IgnoreDialogListener(this))
		                .create().show();
	}
	
	void showBankDialog() {
		new AlertDialog.Builder(this)
		        .setTitle("选择付款银行")
		        .setItems(bankNames, new OptionSelectDialogListener(this))
		        .setNegativeButton("取消", new CloseDialogListener(this))
                .create().show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnOK:
				// A bank name is required only when the channel is 银行 and the last bank entry is
				// selected. Each failed check shows a toast and leaves the switch without sending
				// anything.
				if (payTypeIndex == 0 && bankIndex == bankNames.length - 1) {
					if (bankNameInput.getText().toString().equals("")) {
						Toast.makeText(this, "请输入其他银行名称！", Toast.LENGTH_SHORT).show();
						break;
					}
				}
				
				if (coinInput.getText().toString().equals("")) {
					Toast.makeText(this, "请输入充值金额！", Toast.LENGTH_SHORT).show();
					break;
				}
				
				// The amount is read as a whole number, and anything below 1000, such as "999", is
				// rejected. The pre-filled "1000" just passes.
				if (AppUtils.parseLongSafe(coinInput.getText().toString()) < 1000) {
					Toast.makeText(this, "充值最小金额为1000元，请重新输入！", Toast.LENGTH_SHORT).show();
					break;
				}

				// The toast text is chosen by payTypeIndex, matching the labels set in
				// selectPayType.
				if (sendAccountInput.getText().toString().equals("")) {
					if (payTypeIndex == 0) {
						Toast.makeText(this, "请输入付款账号！", Toast.LENGTH_SHORT).show();
					} else if (payTypeIndex == 1) {
						Toast.makeText(this, "请输入您的财付通账号！", Toast.LENGTH_SHORT).show();
					} else if (payTypeIndex == 2) {
						Toast.makeText(this, "请输入您的支付宝账号！", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				if (sendNameInput.getText().toString().equals("")) {
					if (payTypeIndex == 0) {
						Toast.makeText(this, "请输入付款人！", Toast.LENGTH_SHORT).show();
					} else if (payTypeIndex == 1) {
						Toast.makeText(this, "请输入您的姓名！", Toast.LENGTH_SHORT).show();
					} else if (payTypeIndex == 2) {
						Toast.makeText(this, "请输入您的姓名！", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				
				// 银行 is the fallback name when bankIndex is outside the array. A regular bank
				// index takes the list name, and the last index takes the typed name.
				selectedBankName = "银行";
				if (bankIndex >= 0 && bankIndex < bankNames.length - 1) {
					selectedBankName = bankNames[bankIndex];
				} else if (bankIndex == bankNames.length - 1) {
					selectedBankName = bankNameInput.getText().toString();
				}

				// The pay type goes through the shared myglobal.firstParam, so it must be set before
				// request 414 is issued.
				myglobal.firstParam = "" + payTypeIndex;
				new ApiRequest().request(mContext, 414, null, callbackHandler);
				if (waitingBox != null) {
					waitingBox.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.btnBack:
				finish();
				break;
			case R.id.loPayType:
				showPayTypeDialog();
				break;
			case R.id.loBankName:
				showBankDialog();
				break;
			case R.id.loOption:
				// The thread flag blocks a second request 47 while one is running. The picked
				// message list is cleared before the request parameters are set.
				if (getThread_flag() == false) {
					setThread_flag(true);
					myglobal.pickedMessageList.clear();
					myglobal.firstParam = rechargeMode;
					myglobal.secondParam = "-1";
					myglobal.thirdParam = "0";
					new ApiRequest().request(mContext, 47, null, callbackHandler);
					if (waitingBox != null) {
						waitingBox.setVisibility(View.VISIBLE);
					}
				}

				break;
		}
	}
}
