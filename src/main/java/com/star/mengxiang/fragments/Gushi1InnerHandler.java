/*
 * Applies replies of type 424 for a TradeListFragment; any other type is ignored. State 0 swaps
 * the shown trades for the rows in globals.tradeRecordList and records the largest amount in
 * maxValue. States 1 and 2 show a toast and end the pull-to-refresh.
 */
package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.TradeRecord;

class Gushi1InnerHandler extends Handler {
    final TradeListFragment fragment;

    Gushi1InnerHandler(TradeListFragment tradeListFragment) {
        this.fragment = tradeListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        msg.getData().getString("content");
        // Without a context the reply is dropped, but loading is still cleared so the next request
        // can start.
        if (this.fragment.context == null) {
            this.fragment.setLoading(false);
            return;
        }
        switch (type) {
            case 424:
                if (this.fragment.progressView != null) {
                    this.fragment.progressView.setVisibility(View.GONE);
                }
                this.fragment.setLoading(false);
                if (state == 1) {
                    Toast.makeText(this.fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    this.fragment.refreshList.onRefreshComplete();
                    return;
                } else if (state == 2) {
                    Toast.makeText(this.fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    this.fragment.refreshList.onRefreshComplete();
                    return;
                } else if (state == 0) {
                    int i;
                    // Each successful reply replaces the list rather than appending to it, and
                    // empties the shared buffer after copying.
                    this.fragment.trades.clear();
                    this.fragment.trades.addAll(this.fragment.globals.tradeRecordList);
                    this.fragment.globals.tradeRecordList.clear();
                    // maxValue starts at 0, so it rises only for larger positive amounts. For
                    // example, amounts "3.5", "12" and "7" give 12.0, and a list of only negative
                    // amounts leaves 0.
                    this.fragment.maxValue = 0.0f;
                    for (i = 0; i < this.fragment.trades.size(); i++) {
                        if (AppUtils.parseFloatSafe(((TradeRecord) this.fragment.trades.get(i)).getAmount()) > this.fragment.maxValue) {
                            this.fragment.maxValue = AppUtils.parseFloatSafe(((TradeRecord) this.fragment.trades.get(i)).getAmount());
                        }
                    }
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.refreshList.onRefreshComplete();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
