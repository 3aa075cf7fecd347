/*
 * Applies the reply to request type 425 to its TradeDetailFragment, reading "type" and "state"
 * from the message's data bundle. Each reply of that type hides the progress overlay and clears
 * the loading flag. State 1 and state 2 show a toast. State 0 moves the records from
 * globals.tradeRecordList3 into the fragment's items and refreshes the adapter. Each of those
 * three states ends the pull refresh.
 */
package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class TradeDetailHandler extends Handler{
	final TradeDetailFragment fragment;

	TradeDetailHandler(TradeDetailFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        msg.getData().getString("content");
        
        // With a null context no toast or view update is attempted; only the loading flag is
        // cleared, so a later load can run.
        if (fragment.context == null) {
        	fragment.setLoading(false);
        	return;
        }
		
        switch (type) {
        case 425:
            if (fragment.progressLayout != null)
            	fragment.progressLayout.setVisibility(View.GONE);
            
            fragment.setLoading(false);
            if (state == 1) {
                Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                fragment.pullListView.onRefreshComplete();
            }
            else if (state == 2) {
                Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                fragment.pullListView.onRefreshComplete();
            }
            else if (state == 0) {
            	fragment.items.clear();
            	fragment.items.addAll(fragment.globals.tradeRecordList3);
            	// Emptied after the copy, so the records now live only in items.
            	fragment.globals.tradeRecordList3.clear();
            	fragment.adapter.notifyDataSetChanged();
            	
            	fragment.pullListView.onRefreshComplete();
            }
            break;        
        }
	}
	
}
