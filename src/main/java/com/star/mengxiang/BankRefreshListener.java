package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;

/**
 * Pull-to-refresh for the bank list: a full reload happens only while the list is empty.
 */
class BankRefreshListener implements PullToRefreshBase.e{
	final myBankActivity bank;
	
	BankRefreshListener(myBankActivity myBankActivity){
		bank = myBankActivity;
	}

	@Override
	public void a(PullToRefreshBase pulltorefreshbase){
		
		// With rows already shown, the pull just ends after a delay and no request is sent.
		if (bank.hasLoadedItems()) {
			AppUtils.refreshListDelayed(bank.pullList);
			return;
		}
		
		bank.initDisplayOptions();
	}
}
