/*
 * On every text change, asks the send-group activity to refresh its hint with true, whereas the
 * amount watcher passes false; the other two callbacks do nothing.
 */
package com.star.mengxiang.hongbao;

import android.text.Editable;
import android.text.TextWatcher;

class SendGroupRefreshWatcher implements TextWatcher {
    
	final hbSendGroupActivity activity;

	SendGroupRefreshWatcher(hbSendGroupActivity activitytheNewTargetSendAmountTextWatcher) {
		activity = activitytheNewTargetSendAmountTextWatcher;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		if (charsequence != null) {
			activity.refreshHint(true);
		}		
	}
}
