/*
 * Processes replies for HbLogTypeFragment. List replies (type 865) update the paged items, and
 * detail replies (type 866) open ScreenLockHpDetailActivity. Each message Bundle supplies "type",
 * "state" and "content". State 1 means a network error and state 2 means the data could not be
 * received. Both show a toast, and a failed list reply also restores the page counter. State 0
 * merges the data that the request left in globals.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.lock.ScreenLockHpDetailActivity;

class HbLogTypeHandler extends Handler {
	
	final HbLogTypeFragment owner;
	
	HbLogTypeHandler(HbLogTypeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int code = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		// A detached fragment gets no toasts or list changes; only its loading flag is cleared.
		if (owner.context == null) {
			owner.setLoading(false);
			return;
		}
		switch (type) {
		case 865:
			if (owner.progressLayout != null)
				owner.progressLayout.setVisibility(View.GONE);
			owner.setLoading(false);

			if (code == 1) {
				Toast.makeText(owner.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				
				// Gives back the scroll listener's increment, so a failed page 4 leaves page at 3
				// and the next scroll asks for 4 again.
				if (!owner.loadingFirstPage) owner.page--;
				owner.loadingFirstPage = false;
				owner.pullListView.onRefreshComplete();
			} else if (code == 2) {
				Toast.makeText(owner.context, "不能收取数据。", Toast.LENGTH_SHORT).show();

				if (!owner.loadingFirstPage) owner.page--;
				owner.loadingFirstPage = false;
				owner.pullListView.onRefreshComplete();
			} else if (code == 0) {

				owner.hasMore = owner.globals.hasMore1;

				if (owner.loadingFirstPage) {
					owner.loadingFirstPage = false;
					owner.items.clear();
					owner.items.addAll(owner.globals.spHbLogList2);
					// Clears the shared list after copying, so a later reply cannot add these
					// entries again.
					owner.globals.spHbLogList2.clear();
					owner.adapter.notifyDataSetChanged();
					owner.pullListView.onRefreshComplete();
					
					// A successful page one restarts counting, so the next scroll asks for page 2.
					owner.page = 1;
				} else {
					owner.items.addAll(owner.globals.spHbLogList2);
					owner.globals.spHbLogList2.clear();
					
					if (owner.adapter != null)
						owner.adapter.notifyDataSetChanged();
				}
			}
			break;
		case 866:{
			if (owner.progressLayout != null)
				owner.progressLayout.setVisibility(View.GONE);
			owner.setLoading(false);
			
			if (code == 1) {
				Toast.makeText(owner.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			} else if (code == 2) {
				Toast.makeText(owner.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
			} else if (code == 0) {
				// "-2" in the content means the entry is missing, so a toast is shown and no
				// screen opens.
				if (content.equals("-2"))
				{
					Toast.makeText(owner.context, "该红包不存在。", Toast.LENGTH_SHORT).show();
					return;
				}				
				// globals.firstValue holds the detail text, which is passed on as the "info"
				// extra.
				String detailHtml = owner.globals.firstValue;
				Intent intent = new Intent(owner.context, ScreenLockHpDetailActivity.class);
				intent.putExtra("info", detailHtml);
				owner.startActivity(intent);
			}
			break;
		}
		}
	}
}
