package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.selrivo.ApiRequest;

/**
 * Exchanges points for a charge of the kind in "charge_type" (0 phone, 1 QQ, 2 Taobao, 3 Tenpay):
 * the user enters the account and picks one of six amounts, then confirms with the pay password.
 */
public class ChargeDetailActivity extends MyBaseActivity implements View.OnClickListener {
	int chargeType = 0;
	int amount = 0;
	ArrayList amounts = new ArrayList();
	final int[] amountButtonIds = { R.id.btnAmount1, R.id.btnAmount2, R.id.btnAmount3,
			R.id.btnAmount4, R.id.btnAmount5, R.id.btnAmount6 };
	Button[] amountButtons = new Button[6];
	EditText accountInput;
	ConfirmInputDialog payPasswordDialog = null;

	Handler handler = new ChargeDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.charge_detail_activity);

		RelativeLayout back = (RelativeLayout)findViewById(R.id.btnBack);
		back.setOnClickListener(this);

		TextView title = (TextView)findViewById(R.id.tvTitle);
		title.setText("兑换充值");

		chargeType = getIntent().getIntExtra("charge_type", 0);
		// The amounts come from the exchange rates loaded by request 24, six for each kind.
		if (chargeType == 0)
			amounts.addAll(myglobal.phoneMoney);
		else if (chargeType == 1)
			amounts.addAll(myglobal.qqMoney);
		else if (chargeType == 2)
			amounts.addAll(myglobal.taobaoMoney);
		else
			amounts.addAll(myglobal.caifutongMoney);

		accountInput = (EditText)findViewById(R.id.etAccount);
		for (int i = 0; i < amountButtons.length; i++) {
			amountButtons[i] = (Button)findViewById(amountButtonIds[i]);
			amountButtons[i].setOnClickListener(this);
			// An amount of 0 is a free slot and is not offered.
			if (i < amounts.size() && ((Integer) amounts.get(i)).intValue() > 0) {
				amountButtons[i].setText(amounts.get(i) + "");
				amountButtons[i].setVisibility(View.VISIBLE);
			} else {
				amountButtons[i].setVisibility(View.GONE);
			}
		}
		((Button)findViewById(R.id.btnOK)).setOnClickListener(this);

		waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
		waitingBox.bringToFront();
		waitingBox.setVisibility(View.GONE);
	}

	void selectAmount(int index) {
		amount = ((Integer) amounts.get(index)).intValue();
		for (int i = 0; i < amountButtons.length; i++)
			amountButtons[i].setSelected(i == index);
	}

	/**
	 * Stores the chosen charge and asks whether a pay password is set (request 73); the handler
	 * goes on to the password dialog.
	 */
	void confirmCharge() {
		String account = accountInput.getText().toString().trim();
		if (account.equals("")) {
			Toast.makeText(this, "请输入充值账号！", Toast.LENGTH_SHORT).show();
		} else if (amount <= 0) {
			Toast.makeText(this, "请选择充值金额！", Toast.LENGTH_SHORT).show();
		} else if (!getThread_flag()) {
			setThread_flag(true);
			myglobal.chargeItem.setRechargeType(Integer.toString(chargeType));
			myglobal.chargeItem.setRechargeMoney(Integer.toString(amount));
			myglobal.chargeItem.setAccount(account);
			new ApiRequest().request(mContext, 73, null, handler);
			if (waitingBox != null)
				waitingBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends the exchange (request 25) once the pay password has been checked.
	 */
	final void requestExchange() {
		setThread_flag(true);
		RequestParams params = new RequestParams();
		params.put("chargeType", myglobal.chargeItem.getRechargeType());
		params.put("amount", myglobal.chargeItem.getRechargeMoney());
		params.put("account", myglobal.chargeItem.getAccount());
		params.put("orderPass", myglobal.payPassword);
		new ApiRequest().request(mContext, 25, params, handler);
		if (waitingBox != null)
			waitingBox.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnOK:
			confirmCharge();
			break;
		case R.id.btn_confirm_ok:
			// An empty password keeps the dialog open.
			if (payPasswordDialog.inputView.getText().toString().equals("")) {
				Toast.makeText(this, "请输入支付密码！", Toast.LENGTH_SHORT).show();
			} else if (!getThread_flag()) {
				setThread_flag(true);
				RequestParams params = new RequestParams();
				params.put("orderPass", payPasswordDialog.inputView.getText().toString());
				new ApiRequest().request(mContext, 75, params, handler);
				if (waitingBox != null)
					waitingBox.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_confirm_no:
			payPasswordDialog.dismiss();
			break;
		default:
			for (int i = 0; i < amountButtonIds.length; i++) {
				if (v.getId() == amountButtonIds[i])
					selectAmount(i);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 4 returns from setting the pay password; the charge is then confirmed again.
		if (requestCode == 4 && resultCode == RESULT_OK)
			confirmCharge();
	}

}
