package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 功能描述：处理分页列表数据的加载结果
 */
class PageLoadHandler extends Handler {

	final ResearchLogPageFragment fragment;

	PageLoadHandler(ResearchLogPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		// If the fragment has no context, the loading flag is still cleared so a later refresh or
		// scroll can start a request.
		if (fragment.context == null) {
			fragment.setLoading(false);
			return;
		}

		switch (type) {
		// 加载结束
		case 487:
			if (fragment.progressView != null)
				fragment.progressView.setVisibility(View.GONE);
			fragment.setLoading(false);
			// Both failure states end the pull-to-refresh animation and clear loadingFirstPage, so a
			// failed refresh is not handled as a refresh on the next success.
			if (state == 1) {
				// 网络错误
				Toast.makeText(fragment.context, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				if (!fragment.loadingFirstPage) fragment.page--;
				fragment.loadingFirstPage = false;
				fragment.pullListView.onRefreshComplete();
			} else if (state == 2) {
				Toast.makeText(fragment.context, "不能收取数据。",
						Toast.LENGTH_SHORT).show();
				if (!fragment.loadingFirstPage) fragment.page--;
				fragment.loadingFirstPage = false;
				fragment.pullListView.onRefreshComplete();
			} else if (state == 0) {// 收发信息均成功
				// hasMore is taken from globals on every successful page, so the last page stops
				// further scroll loads.
				fragment.hasMore = fragment.globals.hasMore6;
				// loadingFirstPage is true only for a first-page load, so this branch replaces the list.
				// Otherwise the page is appended.
				if (fragment.loadingFirstPage) {
					// 下拉刷新
					fragment.loadingFirstPage = false;
					fragment.items.clear();
					fragment.items.addAll(fragment.globals.researchDetailList3);// 显示所获取的内容
					// The shared globals list is cleared after copying so the next response does
					// not append the same items again.
					fragment.globals.researchDetailList3.clear();
					// 刷新列表
					fragment.adapter.notifyDataSetChanged();
					fragment.pullListView.onRefreshComplete();

					// A refresh resets paging, so the next scroll load asks for page 2.
					fragment.page = 1;
				} else {
					// 上拉加载更多
					fragment.items.addAll(fragment.globals.researchDetailList3);
					fragment.globals.researchDetailList3.clear();
					if (fragment.adapter != null) {
						fragment.adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		}

	}
}
