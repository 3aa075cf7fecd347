/*
 * Finishes the requests sent from school2Fragment and its adapter, reading "type" and "state" from
 * the message bundle; state 1 and 2 show error toasts and 0 applies the result. Type 334 drops the
 * item whose id is in globals.firstParam and broadcasts that id, 332 carries a page of
 * globals.memberList2 that replaces or extends items, and 335 opens gushiActivity1 for the row in
 * itemCount. Each branch hides progressLayout and clears the loading flag, which the scroll and
 * item-click listeners check before sending.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.gushiActivity1;

class School2Handler extends Handler {
	final school2Fragment fragment;
	School2Handler(school2Fragment ref) {
		fragment = ref;
	}
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String str = msg.getData().getString("content");
		// With no context only the loading flag is released, so later requests are not blocked.
		if (fragment.context == null){
			fragment.setLoading(false);
			return;
		}
		switch (type) {
		case 334: {
			if (fragment.progressLayout != null) {
				fragment.progressLayout.setVisibility(View.GONE);
			}
			fragment.setLoading(false);
			
			if (state == 1) {
				Toast.makeText(fragment.context,
						"网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			} else if (state == 2) {
				Toast.makeText(fragment.context, "你已经取消了！",
						Toast.LENGTH_SHORT).show();
			}
			else if (state == 0) {
				Toast.makeText(fragment.context, "取消成功！",
						Toast.LENGTH_SHORT).show();
				
				for (int i = 0; i < fragment.items.size(); ++i) {
					if (fragment.items.get(i).getAdvertIdx().equals(fragment.globals.firstParam)) {
						// The loop stops right after the removal, so the shifted indices are never
						// read.
						fragment.items.remove(i);
						break;
					}
				}
				Intent intent = new Intent(
						"com.star.mengxiang.action.ADD_MP3_LIST1");
				intent.putExtra("advertIdx", fragment.globals.firstParam);
				fragment.context.sendBroadcast(intent);
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}
			break;
		}
		case 332: {
			if (fragment.progressLayout != null) {
				fragment.progressLayout.setVisibility(View.GONE);
			}
			fragment.setLoading(false);
			
			if (state == 1) {
				Toast.makeText(fragment.context,
						"网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				// A failed next-page request gives back the page it took, so that page is asked for again.
				if (!fragment.refreshing) {
					fragment.page--;
				}
				// Clearing refreshing here unblocks School2ItemClickListener, which ignores taps
				// while it is set.
				fragment.refreshing = false;
				fragment.pullList.onRefreshComplete();
			}
			else if (state == 2) {
				Toast.makeText(fragment.context,
						"不能收取数据。",
						Toast.LENGTH_SHORT).show();
				if (!fragment.refreshing) {
					fragment.page--;
				}
				fragment.refreshing = false;
				fragment.pullList.onRefreshComplete();
			}
			else if (state == 0) {
				// hasMore takes globals.hasMore2 and gates School2ScrollListener's next page.
				fragment.hasMore = fragment.globals.hasMore2;
				if (fragment.refreshing) {
					fragment.refreshing = false;
					fragment.items.clear();
					fragment.items.addAll(fragment.globals.memberList2);
					fragment.globals.memberList2.clear();
					fragment.adapter.notifyDataSetChanged();
					fragment.pullList.onRefreshComplete();
					// Refresh asks for category "1", so page restarts at 1 and the next scroll
					// asks for "2".
					fragment.page = 1;
				} else {
					fragment.items.addAll(fragment.globals.memberList2);
					fragment.globals.memberList2.clear();
					if (fragment.adapter != null)
						fragment.adapter.notifyDataSetChanged();
				}
			}
			break;
		}
		case 335:
			if (fragment.progressLayout != null) {
				fragment.progressLayout.setVisibility(View.GONE);
			}
			fragment.setLoading(false);
			
			if (state == 1) {
				Toast.makeText(fragment.context,
						"网络错误。请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			}
			else if (state == 2) {
				Toast.makeText(fragment.context,
						"不能收取数据。",
						Toast.LENGTH_SHORT).show();
			}
			else if (state == 0) {
				Intent intent = new Intent(fragment.context, gushiActivity1.class);
				intent.putExtra("advertIdx", fragment.globals.resultValue1);
				intent.putExtra("advertTitle", fragment.globals.resultValue2);
				intent.putExtra("advertIntro", fragment.globals.resultValue3);
				// itemCount holds the row index School2ItemClickListener stored and is passed as
				// "position" with request code 21.
				intent.putExtra("position", fragment.itemCount);
				fragment.startActivityForResult(intent, 21);
			}
			
			break;
		}
	}
}
