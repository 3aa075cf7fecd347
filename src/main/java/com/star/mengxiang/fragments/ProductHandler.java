/*
 * Handles ProductListFragment's API callbacks, which carry "type" and "state" in the message data.
 * Type 384 delivers a product page. On state 0 it moves globals.productDetailList2 into items,
 * replacing them for the first page and appending otherwise. On states 1 and 2 it shows a toast
 * and undoes the page increment. Type 396 opens memberProductDetailActivity on state 0.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.memberProductDetailActivity;

class ProductHandler extends Handler{
	final ProductListFragment fragment;

	ProductHandler(ProductListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		int t = msg.getData().getInt("type");
		// Bundle.getInt returns 0 for a missing key, so a message without "state" is handled as
		// state 0.
		int state = msg.getData().getInt("state");
		msg.getData().getString("content");

		// A null context means the fragment is not attached. Clearing the loading flag keeps later
		// requests from being blocked.
		if (fragment.context == null) {
			fragment.setLoading(false);
			return;
		}

		switch (t) {
			case 384: // a page of the product list
				if (fragment.progressLayout != null) 
					fragment.progressLayout.setVisibility(View.GONE);
				fragment.setLoading(false);
				// The refresh indicator is ended for every outcome of a page request, before the
				// state is checked.
				fragment.pullListView.onRefreshComplete();
				if (state == 1) {
					Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
					// Only later pages incremented page. Example: page 3 fails and page goes back
					// to 2, so the next scroll asks for 3 again.
					if (!fragment.loadingFirstPage) fragment.page--;
					fragment.loadingFirstPage = false;
				} else if (state == 2) {
					Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
					if (!fragment.loadingFirstPage) fragment.page--;
					fragment.loadingFirstPage = false;
				} else if (state == 0) {
					// hasMore is refreshed before items change, so the scroll listener sees the
					// new value on its next check.
					fragment.hasMore = fragment.globals.hasMore6;
					if (fragment.loadingFirstPage) {
						fragment.loadingFirstPage = false;
						fragment.items.clear();
						fragment.items.addAll(fragment.globals.productDetailList2);
						// The global list is emptied after copying so the next response does not
						// add these entries again.
						fragment.globals.productDetailList2.clear();
						fragment.adapter.notifyDataSetChanged();
						fragment.page = 1;
					} else {
						fragment.items.addAll(fragment.globals.productDetailList2);
						fragment.globals.productDetailList2.clear();
						if (fragment.adapter != null)
							fragment.adapter.notifyDataSetChanged();
					}
				}
				break;
			case 396: // product detail
				fragment.setLoading(false);
				if (fragment.progressLayout != null)
					fragment.progressLayout.setVisibility(View.GONE);
				if (state == 1) {
					Toast.makeText(fragment.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
				} else if (state == 2) {
					Toast.makeText(fragment.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
				} else if (state == 0) {
					Intent intent = null;					
					intent = new Intent(fragment.context, memberProductDetailActivity.class);
					fragment.startActivity(intent);
				}
				break;
		}
	}
}
