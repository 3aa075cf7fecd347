/*
 * Reacts on the UI thread to background request results, choosing the branch by the type in the
 * message bundle. Type 25 reports the outcome of an exchange. Type 73 either opens password setup
 * or asks for the pay password. Type 75 handles the password check. Each branch first hides the
 * waiting box and clears the busy flag, then treats state 1 as a network error, state 2 as a
 * failed request and state 0 as success. A passed password check stores the password, syncs the
 * balance and compares it with the charge amount, and only calls requestExchange when the balance
 * covers that amount.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class ChargeDetailHandler extends Handler {

	final ChargeDetailActivity chargeDetailActivity;
	
	ChargeDetailHandler(ChargeDetailActivity host) {
		chargeDetailActivity = host;
	}
	
	@Override
    public void handleMessage(Message msg) {
		
		Bundle bundle  = msg.getData();
        int type = bundle.getInt("type");
		int state = bundle.getInt("state");
		String content = bundle.getString("content");
		
		switch(type) {
		case 25: // exchange charge
			if (chargeDetailActivity.waitingBox != null) chargeDetailActivity.waitingBox.setVisibility(View.GONE);
			chargeDetailActivity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(chargeDetailActivity, "网络错误请检查网络设置！", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(chargeDetailActivity, "兑换充值失败！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				// On success, content carries a result code. "-2" and "-3" show failure toasts for
				// too few coins and an already bound account; any other value counts as a
				// successful exchange.
				if (content.equals("-2")) {
					Toast.makeText(chargeDetailActivity, "你的梦想币是不够的！", Toast.LENGTH_SHORT).show();
				} else if (content.equals("-3")) {
					Toast.makeText(chargeDetailActivity, "别的会员已绑定那个账号！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(chargeDetailActivity, "兑换充值成功！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 73: // test pay password
			if (chargeDetailActivity.waitingBox != null) chargeDetailActivity.waitingBox.setVisibility(View.GONE);
			chargeDetailActivity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(chargeDetailActivity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				// State 2 opens the password setup screen with type 3 and call_type 1, under
				// request code 4.
				Intent intent = new Intent(chargeDetailActivity, SettingPasswordActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("call_type", 1);
				chargeDetailActivity.startActivityForResult(intent, 4);
			} else if (state == 0) {
				// The activity is passed as both listener arguments. The dialog is kept in
				// payPasswordDialog so that the type 75 branch can read its input and dismiss it.
				chargeDetailActivity.payPasswordDialog = 
					new ConfirmInputDialog(chargeDetailActivity, R.style.Theme_Transparent, "pay_password", chargeDetailActivity, chargeDetailActivity);
				chargeDetailActivity.payPasswordDialog.show();
			}
			break;
		case 75: // verify pay password
			if (chargeDetailActivity.waitingBox != null) chargeDetailActivity.waitingBox.setVisibility(View.GONE);
			chargeDetailActivity.setThread_flag(false);
			if (state == 1) {
				Toast.makeText(chargeDetailActivity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(chargeDetailActivity, "你输入的密码是不准确的！", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {
				// The typed text is read into the shared global object before the dialog is
				// dismissed.
				chargeDetailActivity.myglobal.payPassword = chargeDetailActivity.payPasswordDialog.inputView.getText().toString();
				chargeDetailActivity.payPasswordDialog.dismiss();
				// first sync user's nuts
				AppUtils.syncNuts(chargeDetailActivity.mContext);

		    	// Recharge type "0" is paid from the integral balance and any other type from
		    	// nuts. For example, a charge of 50 against an integral of 30 shows the shortage
		    	// toast, and the break leaves the switch without calling requestExchange.
		    	if (chargeDetailActivity.myglobal.chargeItem.getRechargeType().equals("0")) {
		    		if (AppUtils.parseIntSafe(chargeDetailActivity.myglobal.chargeItem.getRechargeMoney()) > chargeDetailActivity.myglobal.wallet.getIntegral()) {
		    			if (chargeDetailActivity.waitingBox != null) chargeDetailActivity.waitingBox.setVisibility(View.GONE);
		    			Toast.makeText(chargeDetailActivity, "您的经验不足!", Toast.LENGTH_SHORT).show();
		    			break;
		    		}
		    	} else {
		    		if (AppUtils.parseIntSafe(chargeDetailActivity.myglobal.chargeItem.getRechargeMoney()) > chargeDetailActivity.myglobal.wallet.getNuts()) {
		    			if (chargeDetailActivity.waitingBox != null) chargeDetailActivity.waitingBox.setVisibility(View.GONE);
		    			Toast.makeText(chargeDetailActivity, "您的梦想币不足!", Toast.LENGTH_SHORT).show();
		    			break;
		    		}
		    	}
		    	
		    	// enough balance, we continue
				chargeDetailActivity.requestExchange();
			}
			break;
		}
	}
}
