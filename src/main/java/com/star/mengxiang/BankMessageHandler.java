/*
 * Applies the results of four bank-screen requests to myBankActivity on the handler's thread. Each
 * message carries a request type and a state in its Bundle. Every handled type first hides
 * containerLayout and clears the busy flag, then treats state 1 as a network error, 2 as a failure
 * specific to that request, and 0 as success. Type 73 leads to setting or entering a pay password,
 * 75 stores a verified password, 435 replaces the account list, and 436 removes the deleted row.
 * If the activity has no context, only the busy flag is cleared.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class BankMessageHandler extends Handler {
	final myBankActivity bank;

	BankMessageHandler(myBankActivity view) {
		bank = view;
	}

	@Override
	public void handleMessage(Message message) {
		int type = message.getData().getInt("type");
		int state = message.getData().getInt("state");
		String content = message.getData().getString("content");

		// Toasts and dialogs need a context, so without one the else branch only releases the busy
		// flag.
		if (bank.context != null){
			
			switch (type) {
			case 73:
				if (bank.containerLayout != null) {
					bank.containerLayout.setVisibility(View.GONE);
				}
				bank.setBusy(false);
					

				if (state == 1) {
					Toast.makeText(bank.context, "网络错误请检查网络设置。",Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					// no pay password yet: let the user set one first
					Intent intent = new Intent(bank.context, SettingPasswordActivity.class);
					intent.putExtra("type", 3);
					intent.putExtra("call_type", 1);
					bank
							.startActivityForResult(intent,4);
				} else if (state == 0) {
					// The activity is passed as the owner and as both listeners. The dialog is
					// kept in payDialog because type 75 later reads the entered password from it.
					bank.payDialog = new ConfirmInputDialog(bank, R.style.Theme_Transparent, "pay_password", bank, bank);
					bank.payDialog.show();
				}
			break;

			case 75:
				
				if (bank.containerLayout != null) {
					bank.containerLayout.setVisibility(View.GONE);
				}
				
				bank.setBusy(false);
				

				if (state == 1) {
					Toast.makeText(bank.context, "网络错误请检查网络设置。",Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(bank.context, "你输入的密码是不准确的！", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					bank.myGlobal.payPassword = bank.payDialog.inputView.getText().toString();
					bank.payDialog.dismiss();
					bank.registerReceivers();
				}
			break;

			
			case 435:
				
				if (bank.containerLayout != null) {
					bank.containerLayout.setVisibility(View.GONE);
				}
				
				bank.setBusy(false);
				

				if (state == 1) {
					Toast.makeText(bank.context, "网络错误请检查网络设置。",Toast.LENGTH_SHORT).show();
					
					// onRefreshComplete() is called on every outcome so the pull-to-refresh spinner stops on
					// failure as well.
					bank.pullList.onRefreshComplete();
				} else if (state == 2) {
					Toast.makeText(bank.context, "不能收取数据。",Toast.LENGTH_SHORT).show();
					bank.pullList.onRefreshComplete();
				} else if (state == 0) {					
			       

					bank.items.clear();
					bank.items.addAll(bank.myGlobal.bankAccountList);

					// The shared list is emptied once its rows are copied, so items holds the only
					// copy of the accounts.
					bank.myGlobal.bankAccountList.clear();
					
			        bank.adapter.notifyDataSetChanged();

					bank.pullList.onRefreshComplete();
				}
			break;
			
			
			case 436:
				
				if (bank.containerLayout != null) {
					bank.containerLayout.setVisibility(View.GONE);
				}
				
				bank.setBusy(false);
				

				if (state == 1) {
					Toast.makeText(bank.context, "网络错误请检查网络设置。",Toast.LENGTH_SHORT).show();
					
					bank.pullList.onRefreshComplete();
				} else if (state == 2) {
					Toast.makeText(bank.context, "不能删除！", Toast.LENGTH_SHORT).show();
					bank.pullList.onRefreshComplete();
				} else if (state == 0) {					
					Toast.makeText(bank.context, "删除成功！", Toast.LENGTH_SHORT).show();

					// Example: with 3 items and selectedPos 3, the handler returns here, so
					// nothing is removed and the adapter is not notified.
					if (bank.selectedPos < 0 || bank.selectedPos >= bank.items.size()) {
						return;
					}
					
					// The reset check uses selectedPos before the removal below, because after
					// removal that index would point at the next row.
					if (bank.matchesSelected(bank.selectedPos)) {
						bank.myGlobal.bankAccount.reset();
					}
					
					bank.items.remove(bank.selectedPos);
					bank.adapter.notifyDataSetChanged();
				}
			break;
			
			}
		}else{
			bank.setBusy(false);
		}
	}
}
