/*
 * Sends the confirm request for a clicked log row, storing the row index in operationIndex so
 * ProductLogHandler can mark that row when reply 556 arrives.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.TradeProductItem;

class LogItemClickListener implements View.OnClickListener {
	
	final exchangeProductLogActivity.LogAdapter logAdapter;
	
	LogItemClickListener (exchangeProductLogActivity.LogAdapter adapter) {
		super();
		this.logAdapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		
		// The view's tag holds the row index
		int index = AppUtils.parseIntSafe((String)v.getTag());
		
		// An index at or past the end of the list is ignored, and no request is sent.
		if (index >= logAdapter.logs.size()) {
			return ;
		}
		
		TradeProductItem log = logAdapter.logs.get(index);
		logAdapter.activity.operationIndex = index;
		
		String optIdx = log.getProductIdx();
		ApiRequest ar = new ApiRequest();
		// The row's product index goes out as the request category, and the reply goes to
		// logHandler.
		ar.category = optIdx;
		ar.request(logAdapter.activity.mContext, 556, null, logAdapter.activity.logHandler);
		
		if (logAdapter.activity.waitingBox != null) {
			logAdapter.activity.waitingBox.setVisibility(View.VISIBLE);
		}
	}
}
