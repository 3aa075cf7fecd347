/*
 * Lists the user's payout accounts of one kind, chosen by call_mode, starting from
 * myGlobal.bankAccountList, which is moved into items and emptied. The add button opens
 * addBankActivity and appends the account it returns. Pull-to-refresh and row taps go to
 * BankRefreshListener and ItemActionListener, and API responses go to bankHandler. An action sheet
 * result (code 421) either hands the selected account back through myGlobal.bankAccount and
 * finishes, or sets actionType and sends request 73. A later RESULT_OK with code 4 runs
 * registerReceivers, which sends request 436 or opens the edit screen (code 23), depending on
 * actionType.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.ListItemAdapter;
import org.selrivo.items.BankAccount;

public class myBankActivity extends MyBaseFragmentActivity implements View.OnClickListener {

	PullToRefreshListView pullList;
	ListView listView;
	ListItemAdapter adapter = null;
	ArrayList items = new ArrayList();
	/**
	 * Row that the actions apply to; registerReceivers, matchesSelected and the 23 and 421 results
	 * all read it.
	 */
	int selectedPos = 0;
	/**
	 * Account kind from the intent, 0 to 2. It indexes titles, forms part of the adapter key and,
	 * when 0, adds the bank name, sub-bank and city fields.
	 */
	int callMode = 0;
	String [] titles = new String[]{"银行卡", "财付通账号", "支付宝账号"};
	ConfirmInputDialog payDialog = null;
	/**
	 * Set by the 421 result: 1 makes registerReceivers send request 436, and any other value opens
	 * the edit screen.
	 */
	int actionType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflateContentView(R.layout.pull_to_list_activity, !AppUtils.getPrefString(context, "mxh_user_task_activity_first_show").equals("1"));
		
		RelativeLayout loBack = (RelativeLayout) findViewById(R.id.btnBack);
		loBack.setOnClickListener(this);
		
		callMode = this.getIntent().getIntExtra("call_mode", 0);
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		// A call_mode outside 0 to 2 would throw here, since it indexes titles.
		tvTitle.setText("我的"+titles[callMode]);
		
		pullList = (PullToRefreshListView) findViewById(R.id.lvList);
		listView = pullList.getRefreshableView();
		pullList.setScrollingWhileRefreshingEnabled(true);
		// Takes over the shared account list and empties it, so the accounts are then held only in
		// items.
		items.addAll(myGlobal.bankAccountList);
		myGlobal.bankAccountList.clear();
		
		containerLayout = (RelativeLayout) findViewById(R.id.section_progress);
		containerLayout.bringToFront();
		containerLayout.setVisibility(View.GONE);
				
		// The adapter key is "my_bank" followed by callMode, for example "my_bank2".
		adapter = new ListItemAdapter(this, "my_bank"+this.callMode, items);		
		listView.setAdapter(adapter);
		
		pullList.setOnRefreshListener(new BankRefreshListener(this));
		listView.setOnItemClickListener(new ItemActionListener(this));
		this.updateMsgTip();
	}
	
	private void updateMsgTip() {
		RelativeLayout loTitle = (RelativeLayout) findViewById(R.id.loOption);
		loTitle.setOnClickListener(this);
		TextView btnOption = (TextView) findViewById(R.id.btnOption);
		btnOption.setBackgroundResource(R.drawable.btn_main);
		btnOption.setText("添加");
		btnOption.setVisibility(View.VISIBLE);
	}
	
	public Handler bankHandler = new BankMessageHandler(this);
	
	
	/**
	 * Reloads this kind's accounts with request 435 in altListMode; it returns at once if another
	 * request is already busy.
	 */
	void initDisplayOptions() {
		if(this.isBusy()) return;
		
		this.setBusy(true);
		myGlobal.firstParam = ""+this.callMode;
		ApiRequest apiRequest = new ApiRequest();
		apiRequest.altListMode = true;
		apiRequest.request(context, 435, null, bankHandler);
		if(containerLayout != null) containerLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		
		case R.id.loOption:
			Intent intent = new Intent(context, addBankActivity.class);
			intent.putExtra("call_mode", this.callMode);
			this.startActivityForResult(intent, 22);
			break;
			
		case R.id.btn_confirm_ok:
			// An empty password shows a toast and sends nothing. Otherwise, unless busy, request
			// 75 sends it as orderPass.
			if(payDialog.inputView.getText().toString().equals("")) {
				Toast.makeText(context, "请输入支付密码！", Toast.LENGTH_SHORT).show();
				break;
			}
			if(this.isBusy()) break;
        	this.setBusy(true);
        	ApiRequest apiRequest = new ApiRequest();
        	RequestParams param = new RequestParams();
        	param.put("orderPass", payDialog.inputView.getText().toString());
        	apiRequest.request(this, 75, param, bankHandler);
        	if(containerLayout != null) containerLayout.setVisibility(View.VISIBLE);
			break;
			
		case R.id.btn_confirm_no:
			payDialog.dismiss();
			break;			
		}
	}
	
	/**
	 * Tells whether the row at selectedPos holds the same account as myGlobal.bankAccount. It
	 * compares account number and holder name, plus bank name, sub-bank and city when callMode is
	 * 0. An out-of-range position returns false.
	 */
	boolean matchesSelected(int selectedPos) {
		if(selectedPos < 0 || selectedPos >= items.size()) return false;
		if(callMode==0) {
			if(!((BankAccount)items.get(selectedPos)).getBankName().equals(myGlobal.bankAccount.getBankName())) {
				return false;
			}
			if(!((BankAccount)items.get(selectedPos)).getBankSubName().equals(myGlobal.bankAccount.getBankSubName())) {
				return false;
			}
		}
		if(!((BankAccount)items.get(selectedPos)).getAccountNumber().equals(myGlobal.bankAccount.getAccountNumber())) {
			return false;
		}
		if(!((BankAccount)items.get(selectedPos)).getHolderName().equals(myGlobal.bankAccount.getHolderName())) {
			return false;
		}
		if(callMode==0 && !((BankAccount)items.get(selectedPos)).getCity().equals(myGlobal.bankAccount.getCity())) {
			return false;
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		
		if(resultCode==RESULT_OK) {
			
			switch(requestCode) {			
			
			case 4:
				this.registerReceivers();
				break;
				
			case 23:
				// matchesSelected must run before the row is overwritten, because it compares the
				// old values. A matching global account then gets the same edits, so it stays
				// equal to the row.
				if(data != null && selectedPos >= 0 && selectedPos < items.size()) {
					if(matchesSelected(selectedPos)) {
						if(callMode==0) {
							myGlobal.bankAccount.setBankName(data.getStringExtra("bankName"));						
							myGlobal.bankAccount.setBankSubName(data.getStringExtra("subBank"));
						}
						myGlobal.bankAccount.setHolderName(data.getStringExtra("name"));						
						myGlobal.bankAccount.setAccountNumber(data.getStringExtra("account"));
						if(callMode==0) myGlobal.bankAccount.setCity(data.getStringExtra("city"));
					}
					// The edited fields are copied into the row; bank name, sub-bank and city only
					// exist for callMode 0.
					if(callMode==0) {
						((BankAccount)items.get(selectedPos)).setBankName(data.getStringExtra("bankName"));						
						((BankAccount)items.get(selectedPos)).setBankSubName(data.getStringExtra("subBank"));
					}
					((BankAccount)items.get(selectedPos)).setHolderName(data.getStringExtra("name"));						
					((BankAccount)items.get(selectedPos)).setAccountNumber(data.getStringExtra("account"));
					if(callMode==0) ((BankAccount)items.get(selectedPos)).setCity(data.getStringExtra("city"));
					adapter.notifyDataSetChanged();
				}
				break;
			
			case 22:
				// The new account is appended as returned; without data nothing is added.
				BankAccount item = new BankAccount();
				if(data != null) {
					item.setBankIdx(data.getStringExtra("bankIdx"));
					item.setBankName(data.getStringExtra("bankName"));
					item.setBankSubName(data.getStringExtra("subBank"));
					item.setHolderName(data.getStringExtra("name"));
					item.setAccountNumber(data.getStringExtra("account"));
					item.setCity(data.getStringExtra("city"));
					items.add(item);
					adapter.notifyDataSetChanged();
				}
				break;
				
			case 421:
				if(selectedPos >= 0 && selectedPos < items.size()) {
				int option = data.getIntExtra("selected", 0);						
				// Choice 1000 copies the selected row into myGlobal.bankAccount and returns
				// RESULT_OK. Choices 1001 and 1002 both send request 73 and differ only in
				// actionType.
				if(option == 1000) {
					myGlobal.bankAccount.setBankName(((BankAccount)items.get(selectedPos)).getBankName());						
					myGlobal.bankAccount.setBankSubName(((BankAccount)items.get(selectedPos)).getBankSubName());
					myGlobal.bankAccount.setAccountNumber(((BankAccount)items.get(selectedPos)).getAccountNumber());
					myGlobal.bankAccount.setCity(((BankAccount)items.get(selectedPos)).getCity());
					myGlobal.bankAccount.setHolderName(((BankAccount)items.get(selectedPos)).getHolderName());
					this.setResult(RESULT_OK);
					this.finish();
				} else if(option == 1001) {			
					this.actionType = 0;
					new ApiRequest().request(this, 73, null, bankHandler);
					if(containerLayout!=null) containerLayout.setVisibility(View.VISIBLE);
				} else if(option == 1002) {
					this.actionType = 1;
					new ApiRequest().request(this, 73, null, bankHandler);
					if(containerLayout!=null) containerLayout.setVisibility(View.VISIBLE);
				}
				}
				break;
			}
		}
	}
	
	/**
	 * Needs selectedPos to point at a row. actionType 1 sends request 436 with the row's bankIdx
	 * as firstParam; otherwise the row opens in addBankActivity with call_type 1 and result code
	 * 23. The city goes out under "address", while the 23 result reads it back as "city".
	 */
	void registerReceivers() {
		if(this.actionType==1) {
			myGlobal.firstParam = ((BankAccount)items.get(selectedPos)).getBankIdx();
			new ApiRequest().request(context, 436, null, bankHandler);
			if(containerLayout!=null) containerLayout.setVisibility(View.VISIBLE);		
		} else {
			Intent intent = new Intent(context, addBankActivity.class);
			intent.putExtra("call_type", 1);
			intent.putExtra("call_mode", this.callMode);
			intent.putExtra("bankIdx", ((BankAccount)items.get(selectedPos)).getBankIdx());
			intent.putExtra("bankName", ((BankAccount)items.get(selectedPos)).getBankName());
			intent.putExtra("subBank", ((BankAccount)items.get(selectedPos)).getBankSubName());
			intent.putExtra("account", ((BankAccount)items.get(selectedPos)).getAccountNumber());
			intent.putExtra("address", ((BankAccount)items.get(selectedPos)).getCity());
			intent.putExtra("name", ((BankAccount)items.get(selectedPos)).getHolderName());			
			this.startActivityForResult(intent, 23);
		}
	}
}
