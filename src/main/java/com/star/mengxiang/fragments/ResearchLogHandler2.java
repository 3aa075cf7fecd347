/*
 * Applies a category "2" list result to ResearchLogListFragment, acting only on type 488. On
 * success, state 0 copies hasMore from globals.hasMore7 and moves the rows from
 * globals.researchDetailList4 into the fragment's items. The rows replace items after a first-page
 * request and are appended otherwise, and the adapter is notified in either case.
 */
package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 功能描述：处理列表数据的加载结果
 */
class ResearchLogHandler2  extends Handler {

	final ResearchLogListFragment fragment;

	ResearchLogHandler2 (ResearchLogListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Read from the message's data Bundle; a missing state key reads as 0 and is handled as
		// success.
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");

		// Without a context only the loading flag is cleared, so a later load is not blocked.
		if (fragment.context == null) {
			fragment.setLoading(false);
			return;
		}

		// Other types do nothing here, including leaving the loading flag set.
		switch (type) {
			// 读取完成
			case 488:
				if (fragment.progressView != null)
					fragment.progressView.setVisibility(View.GONE);
				fragment.setLoading(false);
				// On state 1 or 2, loadingFirstPage is cleared and the refresh animation is ended. Neither
				// resets pageIndex; a failed next page gives it back.
				if (state == 1) {
					// 网络错误
					Toast.makeText(fragment.context, "网络错误请检查网络设置。",
							Toast.LENGTH_SHORT).show();
					// E.g. a failed page 3 puts pageIndex back to 2, so the next scroll retries
					// page 3.
					if (!fragment.loadingFirstPage) fragment.pageIndex--;
					fragment.loadingFirstPage = false;
					fragment.pullList.onRefreshComplete();
				} else if (state == 2) {
					Toast.makeText(fragment.context, "不能收取数据。",
							Toast.LENGTH_SHORT).show();
					if (!fragment.loadingFirstPage) fragment.pageIndex--;
					fragment.loadingFirstPage = false;
					fragment.pullList.onRefreshComplete();
				} else if (state == 0) {// 收发信息均成功
					// Read on each success, so it also gates the scroll listener after a refresh.
					fragment.hasMore = fragment.globals.hasMore7;
					if (fragment.loadingFirstPage) {
						// 下拉刷新
						fragment.loadingFirstPage = false;
						fragment.items.clear();
						fragment.items
								.addAll(fragment.globals.researchDetailList4);// 显示所获取的内容
						// Emptied after copying so the same rows are not added again by the next
						// response.
						fragment.globals.researchDetailList4.clear();
						// 刷新列表
						fragment.adapter.notifyDataSetChanged();
						fragment.pullList.onRefreshComplete();

						// Page 1 is now shown, so the next scroll asks for page 2.
						fragment.pageIndex = 1;
					}else {
						// 上拉加载更多
						fragment.items.addAll(fragment.globals.researchDetailList4);
						// Cleared after appending so each page's rows are added once.
						fragment.globals.researchDetailList4.clear();
						if(fragment.adapter != null){
							fragment.adapter.notifyDataSetChanged();
						}
					}
				}
				break;
		}
	}
}
