/*
 * Handles API replies on the fragment's behalf: list replies (type 864) and detail replies (type
 * 866). The message Bundle carries "type", "state" and "content". State 1 and state 2 show an
 * error toast, state 0 is success, and any other state only hides the overlay and clears the
 * loading flag.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.lock.ScreenLockHpDetailActivity;

class HbLogHandler extends Handler {
	
	final HbLogFragment owner;
	
	HbLogHandler(HbLogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int code = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		// With no context there is nothing to show, so only the loading flag is released.
		if (owner.context == null) {
			owner.setLoading(false);
			return;
		}
		switch (type) {
		case 864:
			if (owner.progressLayout != null)
				owner.progressLayout.setVisibility(View.GONE);
			owner.setLoading(false);

			if (code == 1) {
				Toast.makeText(owner.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				
				// Undoes the scroll listener's increment. For example, a failed request for page 3
				// puts page back to 2, so the next scroll asks for 3 again.
				if (!owner.loadingFirstPage) owner.page--;
				owner.loadingFirstPage = false;
				owner.pullListView.onRefreshComplete();
			} else if (code == 2) {
				Toast.makeText(owner.context, "不能收取数据。", Toast.LENGTH_SHORT).show();

				if (!owner.loadingFirstPage) owner.page--;
				owner.loadingFirstPage = false;
				owner.pullListView.onRefreshComplete();
			} else if (code == 0) {

				// The server's more-pages flag decides whether scrolling may fetch again.
				owner.hasMore = owner.globals.hasMore3;

				if (owner.loadingFirstPage) {
					owner.loadingFirstPage = false;
					owner.items.clear();
					owner.items.addAll(owner.globals.spHbLogList);
					// The shared globals list is emptied after copying, so the next reply does not
					// add the same entries twice.
					owner.globals.spHbLogList.clear();
					owner.adapter.notifyDataSetChanged();
					owner.pullListView.onRefreshComplete();
					
					owner.page = 1;
				} else {
					owner.items.addAll(owner.globals.spHbLogList);
					owner.globals.spHbLogList.clear();
					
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
				// A content of "-2" means the entry was not found. Only a toast is shown and no
				// activity starts.
				if (content.equals("-2"))
				{
					Toast.makeText(owner.context, "该红包不存在。", Toast.LENGTH_SHORT).show();
					return;
				}				
				// The detail text is read from globals.firstValue and passed to the detail screen
				// as the "info" extra.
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
