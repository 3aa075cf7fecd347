/*
 * Applies the outcome of request 805 to an HbReqFragment. Failures restore the page counter, show
 * a toast and leave only the empty view. Success either fills items from globals.hbReqList or
 * shows a dialog for the reply code in content.
 */
package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class HbReqHandler extends Handler {

	final HbReqFragment fragment;

	HbReqHandler(HbReqFragment hbReqFragment) {
		fragment = hbReqFragment;
	}

	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");

		// Without a context nothing can be shown, but loading is cleared so later requests can
		// start.
		if (fragment.context == null) {
			fragment.setLoading(false);
			return;
		}

		switch (type) {
		case 805:
			if (fragment.progressLayout != null)
				fragment.progressLayout.setVisibility(View.GONE);
			fragment.setLoading(false);
			if (state == 1) {
				// Unlike the send log handler, a failure shows the empty view even when items
				// already has rows.
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				// Only a failed scroll page gives back its increment; a failed first-page load
				// leaves pageIndex as is.
				if (!fragment.loadingFirstPage) fragment.pageIndex--;
				fragment.loadingFirstPage = false;
				fragment.pullListView.onRefreshComplete();
				// After a failed request the list is hidden, leaving only the empty view. A later
				// successful reply with rows shows the list again.
				fragment.pullListView.setVisibility(View.GONE);
			} else if (state == 2) {
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				if (!fragment.loadingFirstPage) fragment.pageIndex--;
				fragment.loadingFirstPage = false;
				fragment.pullListView.onRefreshComplete();
				fragment.pullListView.setVisibility(View.GONE);
			} else if (state == 0) {
				// content "0" means rows were delivered; "-2" and "-3" open a message dialog and
				// leave items untouched.
				if (content.equals("0")) {
					fragment.hasMore = fragment.globals.hasMore4;
					// loadingFirstPage marks a page-1 load, which replaces the list and resets pageIndex
					// to 1.
					if (fragment.loadingFirstPage) {
						fragment.loadingFirstPage = false;
						fragment.items.clear();
						fragment.items.addAll(fragment.globals.hbReqList);
						fragment.globals.hbReqList.clear();
						fragment.adapter.notifyDataSetChanged();
						fragment.pullListView.onRefreshComplete();
						fragment.pageIndex = 1;
					} else {
						fragment.items.addAll(fragment.globals.hbReqList);
						fragment.globals.hbReqList.clear();
						if (fragment.adapter != null)
							fragment.adapter.notifyDataSetChanged();
					}
				} else if (content.equals("-2")) {
					AppUtils.showMessageDialog(fragment.context, "提示", "您还没绑定手机！");
				} else if (content.equals("-3")) {
					AppUtils.showMessageDialog(fragment.context, "提示",
							"您需要完善个人全部资料！");
				}
				// The selection count can change after a reload, so the send button and select-all
				// icon are recomputed for every state-0 reply.
				fragment.updateSendButton();
				if (fragment.items.size() == 0) {
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					fragment.emptyLayout.setVisibility(View.GONE);
					fragment.pullListView.setVisibility(View.VISIBLE);
				}
			}
		}

	}
} // end Handler
