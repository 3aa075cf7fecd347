package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;

/**
 * Pull-to-refresh for the bank list: a reload happens only while no request is running.
 */
class BankRefreshListener implements PullToRefreshBase.OnRefreshListener{
	final myBankActivity bank;
	
	BankRefreshListener(myBankActivity myBankActivity){
		bank = myBankActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase pulltorefreshbase){
		
		// While a request is running, the pull just ends after a delay and no request is sent.
		if (bank.isBusy()) {
			AppUtils.refreshListDelayed(bank.pullList);
			return;
		}
		
		bank.initDisplayOptions();
	}
}
