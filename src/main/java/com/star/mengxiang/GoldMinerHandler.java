/*
 * Applies type 300 list results to the gold miner screen after clearing its busy flag; while the
 * host's context is null it only clears the flag. On failure it shows a toast, resets isListShown
 * and ends the pull refresh. On success, a set isListShown (set by GoldMinerRefreshListener) first
 * clears the old items, so memberTotalList replaces them; otherwise the new entries are appended.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class GoldMinerHandler extends Handler {

	final GoldMinerActivity goldMinerActivity;
	
	GoldMinerHandler(GoldMinerActivity host) {
		goldMinerActivity = host;
	}
	
	@Override
    public void handleMessage(Message msg) {

		Bundle bundle  = msg.getData();
        int type = bundle.getInt("type");
		int state = bundle.getInt("state");
		String content = bundle.getString("content");
		
		if (goldMinerActivity.context == null) {
			goldMinerActivity.setBusy(false);
			return;
		}

		switch(type) {
		case 300:
			goldMinerActivity.setBusy(false);
			if (state == 1) {
				Toast.makeText(goldMinerActivity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				goldMinerActivity.isListShown = false;
				goldMinerActivity.pullListView.onRefreshComplete();
			} else if (state == 2) {
				goldMinerActivity.isListShown = false;
				goldMinerActivity.pullListView.onRefreshComplete();
		    	Toast.makeText(goldMinerActivity, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (state == 0) {

		    	if (goldMinerActivity.isListShown) {
		    		goldMinerActivity.items.clear();
		    		goldMinerActivity.isListShown = false;
		    	}
	    		goldMinerActivity.items.addAll(goldMinerActivity.myGlobal.memberTotalList);
	    		
		    	goldMinerActivity.listAdapter.notifyDataSetChanged();
		    	goldMinerActivity.pullListView.onRefreshComplete();
			}
			break;
		}
	}
}
