/*
 * Collects the buyer's payment details for the card passed in by the launching Intent.
 * loadPayTypes builds payTypeList from flags in myglobal and selects its first entry through
 * selectPayType. selectPayType sets bankTypeIndex, and that value decides which rows are visible,
 * the field labels and the toast text used during validation. The pay-type and bank dialogs change
 * that selection. OK checks the inputs, works out payBankName and sends request 414 with
 * bankTypeIndex in myglobal.firstParam. The option button sends request 47. Both requests are
 * guarded by the inherited thread flag, and each shows waitingBox.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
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

import java.util.ArrayList;

public class cardRequest1Activity extends MyBaseActivity implements View.OnClickListener {
	EditText	payAccountInput, payerNameInput, otherBankInput;

	LinearLayout	   payTypeLayout, bankNameLayout, otherBankLayout;
	TextView		   cardTitleView, payTypeView, bankNameView, accountTitleView, accountNameView;
	/**
	 * Holds the pay-type labels in the order loadPayTypes adds them. The pay-type dialog lists
	 * them in the same order, so a clicked item's position is an index into this list.
	 */
	ArrayList payTypeList = new ArrayList();
	/**
	 * The last entry is the free-text choice. The code detects it with bankPosition ==
	 * bankNames.length - 1, which is 15 for these 16 names.
	 */
	final String[]	   bankNames	  = {
		"中国工商银行",
		"中国建设银行",
		"中国银行",
		"交通银行",
		"中国农业银行",
		"招商银行",
		"中国邮政储蓄银行",
		"中国光大银行",
		"中国民生银行",
		"平安银行",
		"浦发银行",
		"中信银行",
		"兴业银行",
		"华夏银行",
		"广发银行",
		"其他银行"
	};
	/**
	 * Set only by payTypeToIndex: 0 and 1 for its two matched labels, 2 for any other label. Its
	 * initial 0 stays in place if no pay type is enabled.
	 */
	int			   bankTypeIndex  = 0;
	/**
	 * An index into bankNames. selectPayType resets it to 0 whenever the bank pay type is chosen.
	 */
	int			   bankPosition	  = 0;
	String		   payBankName	  = "";
	/**
	 * Replaced by myglobal.fifthValue in loadPayTypes and sent as myglobal.firstParam by the
	 * option button.
	 */
	String		   selectedOption = "0";
	String		   cardTitle = "", cardIdx = "", cost = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.card_request1_activity);

		RelativeLayout loBack = (RelativeLayout) findViewById(R.id.btnBack);
		loBack.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText("购买汇长卡");
		
		Intent data = getIntent();
		cardTitle = data.getStringExtra("cardTitle");
		cardIdx = data.getStringExtra("cardIdx");
		cost = data.getStringExtra("cost");

		payAccountInput = (EditText) findViewById(R.id.etSendAccount);
		payerNameInput = (EditText) findViewById(R.id.etSendName);
		otherBankInput = (EditText) findViewById(R.id.etBankName);

		payTypeLayout = (LinearLayout) findViewById(R.id.loPayType);
		bankNameLayout = (LinearLayout) findViewById(R.id.loBankName);
		payTypeLayout.setOnClickListener(this);
		bankNameLayout.setOnClickListener(this);

		otherBankLayout = (LinearLayout) findViewById(R.id.otherBank);

		cardTitleView = (TextView) findViewById(R.id.tvCardTitle);
		payTypeView = (TextView) findViewById(R.id.tvPayType);
		bankNameView = (TextView) findViewById(R.id.tvBankName);
		accountTitleView = (TextView) findViewById(R.id.tvAccountTitle);
		accountNameView = (TextView) findViewById(R.id.tvAccountName);

		// waitingBox is inherited. It is brought above the other views and hidden until a request
		// starts.
		waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
		
		// Must run after every view lookup above, because it writes to those views.
		loadPayTypes();
		setupOptionButton();

		Button btnRequest = (Button) findViewById(R.id.btnOK);
		btnRequest.setOnClickListener(this);
	}

	private void setupOptionButton()
	{
		RelativeLayout loOption = (RelativeLayout) findViewById(R.id.loOption);
		loOption.setOnClickListener(this);
		TextView btnOption = (TextView) findViewById(R.id.btnOption);
		btnOption.setBackgroundResource(R.drawable.btn_main);
		btnOption.setText("联系助理");
		btnOption.setVisibility(View.VISIBLE);
	}

	/**
	 * Only exact matches on the two literal labels give 0 or 1; every other string, including the
	 * third label, gives 2. payType must be non-null.
	 */
	int payTypeToIndex(String payType)
	{
		if (payType.equals("银行")) {
			return 0;
		}
		if (payType.equals("财付通")) {
			return 1;
		}

		return 2;
	}

	/**
	 * The third flag is checked first, so its label becomes entry 0 and the default when enabled.
	 * Example: thirdValue "0", firstValue "1", secondValue "1" gives the bank label followed by
	 * the second label, so bankTypeIndex starts at 0.
	 */
	private void loadPayTypes()
	{
		selectedOption = myglobal.fifthValue;
		if (myglobal.thirdValue.equals("1"))
		{
			payTypeList.add("支付宝");
		}
		if (myglobal.firstValue.equals("1"))
		{
			payTypeList.add("银行");
		}
		if (myglobal.secondValue.equals("1"))
		{
			payTypeList.add("财付通");
		}

		// With no enabled types, nothing is selected and the labels keep their layout text.
		if (payTypeList.size() > 0)
		{
			selectPayType((String)payTypeList.get(0));
		}

		cardTitleView.setText(cardTitle);
		payAccountInput.setText("");
		payerNameInput.setText("");

		otherBankLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Choosing the bank type makes the bank row visible and resets it to the first bank. Any other
	 * type hides it. The other-bank input is always hidden here, so a previous free-text choice is
	 * not shown again.
	 */
	void selectPayType(String payType)
	{
		payTypeView.setText(payType);
		bankTypeIndex = payTypeToIndex(payType);
		if (bankTypeIndex == 0)
		{
			bankNameLayout.setVisibility(View.VISIBLE);
			bankNameView.setText(bankNames[0]);
			bankPosition = 0;
		}
		else
		{
			bankNameLayout.setVisibility(View.GONE);
		}
		otherBankLayout.setVisibility(View.GONE);

		if (bankTypeIndex == 0) {
			accountTitleView.setText("付款账号");
			accountNameView.setText("付款人");
		} else if (bankTypeIndex == 1) {
			accountTitleView.setText("您的财付通账号");
			accountNameView.setText("您的姓名");
		} else if (bankTypeIndex == 2) {
			accountTitleView.setText("您的支付宝账号");
			accountNameView.setText("您的姓名");
		}
	}

	/**
	 * The items come from payTypeList, so the order and count match whatever loadPayTypes enabled.
	 */
	void showPayTypeDialog() {
		new AlertDialog.Builder(this)
				.setTitle("选择支付方式")
				.setItems((String[])payTypeList.toArray(new String[payTypeList.size()]),
						new BankChoiceListener(this))
				.setNegativeButton("取消", new EmptyClickListener(this)).create().show();
	}

	/**
	 * The clicked item's position is an index into bankNames.
	 */
	void showBankDialog() {
		new AlertDialog.Builder(this)
				.setTitle("选择付款银行")
				.setItems(bankNames,
						new OptionSelectListener(this))
				.setNegativeButton("取消", new IgnoreClickListener(this)).create().show();
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			
		case R.id.btnOK:
			// The checks run in order: other-bank name, then account, then payer name. The first
			// empty field shows its toast and stops the submit. The other-bank name is required
			// only for the bank type with the last bank selected.
			if (bankTypeIndex == 0 && bankPosition == bankNames.length - 1
					&& otherBankInput.getText().toString().equals(""))
			{
				Toast.makeText(this, "请输入其他银行名称！", Toast.LENGTH_SHORT).show();
			}
			else if (payAccountInput.getText().toString().equals(""))
			{
				if (bankTypeIndex == 0) {
					Toast.makeText(this, "请输入付款账号！", Toast.LENGTH_SHORT).show();
				} else if (bankTypeIndex == 1) {
					Toast.makeText(this, "请输入您的财付通账号！", Toast.LENGTH_SHORT).show();
				} else if (bankTypeIndex == 2) {
					Toast.makeText(this, "请输入您的支付宝账号！", Toast.LENGTH_SHORT).show();
				}
			}
			else if (payerNameInput.getText().toString().equals(""))
			{
				if (bankTypeIndex == 0) {
					Toast.makeText(this, "请输入付款人！", Toast.LENGTH_SHORT).show();
				} else if (bankTypeIndex == 1) {
					Toast.makeText(this, "请输入您的姓名！", Toast.LENGTH_SHORT).show();
				} else if (bankTypeIndex == 2) {
					Toast.makeText(this, "请输入您的姓名！", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				// Positions 0 to 14 take the listed name, and position 15 takes the typed name.
				// Example: bankPosition 3 gives bankNames[3]. The default is kept only when
				// bankPosition is outside 0 to 15. The result stays in the field and is not sent
				// with request 414.
				payBankName = "银行";
				if (bankPosition >= 0 && bankPosition < (bankNames.length - 1)) {
					payBankName = bankNames[bankPosition];
				} else if (bankPosition == (bankNames.length - 1)) {
					payBankName = otherBankInput.getText().toString();
				}

				// While the flag is set, further taps do nothing, which keeps a second request
				// from going out before the first is handled.
				if (!getThread_flag())
				{
					setThread_flag(true);
					// The request reads its argument from shared myglobal state, so the value is
					// stored there as a decimal string before the call.
					myglobal.firstParam = bankTypeIndex+"";
					ApiRequest apigetnews = new ApiRequest();
					apigetnews.request(mContext, 414, null, handler);
					if (waitingBox != null) {
			            waitingBox.setVisibility(View.VISIBLE);
			        }
				}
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
		{
			if (!getThread_flag())
			{
				setThread_flag(true);
				// Clears the shared picked list and sets the three shared params before request 47
				// reads them.
				myglobal.pickedMessageList.clear();
				myglobal.firstParam = selectedOption;
				myglobal.secondParam = "-1";
				myglobal.thirdParam = "0";
				ApiRequest apigetnews = new ApiRequest();
				apigetnews.request(mContext, 47, null, handler);
				if (waitingBox != null) {
		            waitingBox.setVisibility(View.VISIBLE);
		        }
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Initialized with the instance, before onCreate runs, so every ApiRequest call above gets a
	 * non-null handler.
	 */
	public Handler	handler	= new CardRequestHandler(this);

}
