/*
 * Runs on the fragment's handler and finishes the requests that ResearchDetailFragment's listeners
 * send, choosing the work from the "type" int and the outcome from the "state" int in the
 * message's data bundle. Type 483 carries a list page: state 0 copies globals.researchDetailList
 * into items, and states 1 and 2 show an error toast and give back the page taken. Type 479
 * follows an item tap and opens researchInfoActivity on state 0. Every branch hides progressView
 * and clears the loading flag the sending listener set, so the next scroll, pull or tap can send
 * again.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.researchInfoActivity;

class ListFragmentHandler extends Handler {
	final ResearchDetailFragment fragment;
	ListFragmentHandler(ResearchDetailFragment ref) {
		fragment = ref;
	}
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String str = msg.getData().getString("content");
		// With no context no toast or activity can be made, so only the loading flag is cleared
		// before returning.
		if (fragment.context == null){
			fragment.setLoading(false);
			return;
		}
		switch (type) {
		case 483:{
			if (fragment.progressView != null) {
				fragment.progressView.setVisibility(View.GONE);
			}
			fragment.setLoading(false);
			
			if (state == 1) {
				Toast.makeText(fragment.context,
						"网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				if (!fragment.loadingFirstPage) fragment.pageIndex--;
				// A failed refresh must clear loadingFirstPage and end the pull gesture, or item clicks
				// stay blocked and the header keeps spinning.
				fragment.loadingFirstPage = false;
				fragment.pullList.onRefreshComplete();
			}
			else if (state == 2) {
				Toast.makeText(fragment.context,
						"不能收取数据。",
						Toast.LENGTH_SHORT).show();
				if (!fragment.loadingFirstPage) fragment.pageIndex--;
				fragment.loadingFirstPage = false;
				fragment.pullList.onRefreshComplete();
			}
			else if (state == 0) {
				// hasMore takes globals.hasMore1 and is what LoadMoreScrollListener checks before
				// asking for another page.
				fragment.hasMore = fragment.globals.hasMore1;
				// loadingFirstPage marks a pull-to-refresh, which replaces the list and resets paging to
				// page 1; otherwise the page is appended.
				if (fragment.loadingFirstPage) {
					fragment.loadingFirstPage = false;
					fragment.items.clear();
					fragment.items.addAll(fragment.globals.researchDetailList);
					// Clearing the shared list after copying keeps the next reply's rows from
					// being added a second time.
					fragment.globals.researchDetailList.clear();
					fragment.adapter.notifyDataSetChanged();
					fragment.pullList.onRefreshComplete();
					fragment.pageIndex = 1;
				} else {
					fragment.items.addAll(fragment.globals.researchDetailList);
					fragment.globals.researchDetailList.clear();
					if (fragment.adapter != null)
						fragment.adapter.notifyDataSetChanged();
				}
			}
			break;
		}
		case 479:{
			fragment.setLoading(false);
			if (fragment.progressView != null) {
				fragment.progressView.setVisibility(View.GONE);
			}
			
			if (state == 1) {
				Toast.makeText(fragment.context,
						"网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
			}
			else if (state == 2) {
				Toast.makeText(fragment.context,
						"不能收取数据。",
						Toast.LENGTH_SHORT).show();
			}
			else if (state == 0) {
				Intent intent = new Intent(fragment.context, researchInfoActivity.class);
				fragment.startActivity(intent);
			}
			
			
			break;
		}
		}
	}
}
