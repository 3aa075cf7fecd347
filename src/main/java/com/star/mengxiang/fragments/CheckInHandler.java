/*
 * Handles replies to the check-in list request (type 526) and moves downloaded rows from the
 * shared globals into myCheckInFragment's list. The scroll and refresh paths send the request
 * after setting the fragment's loading flag, and each 526 reply clears that flag and hides the
 * progress view. On failure the page counter is rolled back. On success, loadingFirstPage decides
 * whether the rows replace the list or are appended to it.
 */
package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CheckInHandler extends Handler {
	final myCheckInFragment fragment;

	CheckInHandler(myCheckInFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message message) {
		int type = message.getData().getInt("type");
		int state = message.getData().getInt("state");
		String content = message.getData().getString("content");
		// Without a context no toast can be shown, but the loading flag is still cleared so later
		// requests are not blocked.
		if (fragment.context == null) {
			fragment.setLoading(false);
		} else {
			switch (type) {
			// The type must match the one passed to ApiRequest.request by the senders; replies of
			// any other type are ignored.
			case 526:
				if (fragment.progressLayout != null) {
					fragment.progressLayout.setVisibility(View.GONE);
				}
				fragment.setLoading(false);
				if (state == 1) {
					Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					// A next-page load had already raised page in CheckInScrollListener, so a
					// failure steps it back: page 3 failing returns to 2, and the next scroll asks
					// for 3 again. A failed first-page load leaves page as it was.
					if (!fragment.loadingFirstPage) fragment.page--;
					fragment.loadingFirstPage = false;
					fragment.pullToRefreshList.onRefreshComplete();
				} else if (state == 2) {
					// State 2 gets the same rollback and refresh completion as state 1; only the
					// toast text differs.
					Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
					if (!fragment.loadingFirstPage) fragment.page--;
					fragment.loadingFirstPage = false;
					fragment.pullToRefreshList.onRefreshComplete();
				} else if (state == 0) {
					// First page: the old rows are dropped and replaced.
					if (fragment.loadingFirstPage) {
						fragment.loadingFirstPage = false;
						fragment.items.clear();
						// Each tab position reads its own global list. That list is cleared after
						// copying so a later reply cannot append the same rows twice. A position
						// outside 0 to 5 leaves items empty here.
						if (fragment.position == 0) {
							// loaded gates next-page fetching in CheckInScrollListener. Position 0
							// reads hasMore1, position 1 reads hasMore5, and positions 2 to 5 read
							// hasMore6 to hasMore9.
							fragment.loaded = fragment.globals.hasMore1;
							fragment.items.addAll(fragment.globals.checkInList0);
							fragment.globals.checkInList0.clear();
						} else if (fragment.position == 1) {
							fragment.loaded = fragment.globals.hasMore5;
							fragment.items.addAll(fragment.globals.checkInList1);
							fragment.globals.checkInList1.clear();
						} else if (fragment.position == 2) {
							fragment.loaded = fragment.globals.hasMore6;
							fragment.items.addAll(fragment.globals.checkInList2);
							fragment.globals.checkInList2.clear();
						} else if (fragment.position == 3) {
							fragment.loaded = fragment.globals.hasMore7;
							fragment.items.addAll(fragment.globals.checkInList3);
							fragment.globals.checkInList3.clear();
						} else if (fragment.position == 4) {
							fragment.loaded = fragment.globals.hasMore8;
							fragment.items.addAll(fragment.globals.checkInList4);
							fragment.globals.checkInList4.clear();
						} else if (fragment.position == 5) {
							fragment.loaded = fragment.globals.hasMore9;
							fragment.items.addAll(fragment.globals.checkInList5);
							fragment.globals.checkInList5.clear();
						}
						if (fragment.adapter != null) {
							fragment.adapter.notifyDataSetChanged();
						}
						fragment.pullToRefreshList.onRefreshComplete();
						// page restarts at 1 so the following scroll requests page 2.
						fragment.page = 1;
					} else {
						// Later pages: rows are appended after the existing ones, using the same
						// position-to-list mapping; page stays as the scroll listener set it.
						if (fragment.position == 0) {
							fragment.loaded = fragment.globals.hasMore1;
							fragment.items.addAll(fragment.globals.checkInList0);
							fragment.globals.checkInList0.clear();
						} else if (fragment.position == 1) {
							fragment.loaded = fragment.globals.hasMore5;
							fragment.items.addAll(fragment.globals.checkInList1);
							fragment.globals.checkInList1.clear();
						} else if (fragment.position == 2) {
							fragment.loaded = fragment.globals.hasMore6;
							fragment.items.addAll(fragment.globals.checkInList2);
							fragment.globals.checkInList2.clear();
						} else if (fragment.position == 3) {
							fragment.loaded = fragment.globals.hasMore7;
							fragment.items.addAll(fragment.globals.checkInList3);
							fragment.globals.checkInList3.clear();
						} else if (fragment.position == 4) {
							fragment.loaded = fragment.globals.hasMore8;
							fragment.items.addAll(fragment.globals.checkInList4);
							fragment.globals.checkInList4.clear();
						} else if (fragment.position == 5) {
							fragment.loaded = fragment.globals.hasMore9;
							fragment.items.addAll(fragment.globals.checkInList5);
							fragment.globals.checkInList5.clear();
						}
						if (fragment.adapter != null) {
							fragment.adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
		}
	}
}
