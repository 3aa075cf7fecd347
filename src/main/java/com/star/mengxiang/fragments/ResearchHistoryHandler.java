/*
 * Applies a category "3" list result to ResearchHistoryFragment. Only type 489 is acted on: the
 * overlay is hidden and loading cleared first, then state 1 or 2 shows a toast and ends the
 * refresh. State 0 moves the fetched rows from globals.researchDetailList5 into the fragment's
 * items, replacing or appending by loadingFirstPage, and refreshes the adapter.
 */
package com.star.mengxiang.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 功能描述：处理列表数据的加载结果
 */
class ResearchHistoryHandler extends Handler {

    final ResearchHistoryFragment fragment;

    ResearchHistoryHandler(ResearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // type, state and content come from the message's data Bundle; a missing int key reads as
        // 0, so a message without state counts as success.
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");
        // With no context, only the loading flag is cleared, so later loads are not blocked.
        if(fragment.context == null) {
            fragment.setLoading(false);
            return;
        }

        // Any type other than 489 falls through untouched, with the loading flag left as it was.
        switch (type) {
            // 读取完成
            case 489:
                if (fragment.progressView != null)
                    fragment.progressView.setVisibility(View.GONE);
                // A state other than 0, 1 or 2 ends here, with the list unchanged.
                fragment.setLoading(false);
                // On either failure state, loadingFirstPage is cleared and the refresh indicator is
                // stopped. A failed next page gives its page number back.
                if (state == 1) {
                    // 网络错误
                    Toast.makeText(fragment.context, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                    // E.g. the scroll listener raised pageIndex from 1 to 2; this puts it back to
                    // 1, so the next scroll asks for page 2 again.
                    if (!fragment.loadingFirstPage) fragment.pageIndex--;
                    fragment.loadingFirstPage = false;
                    fragment.pullList.onRefreshComplete();
                } else if (state == 2) {
                    Toast.makeText(fragment.context, "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                    if (!fragment.loadingFirstPage) fragment.pageIndex--;
                    fragment.loadingFirstPage = false;
                    fragment.pullList.onRefreshComplete();
                } else if(state == 0) {// 收发信息均成功
                    // Taken before the branch so both a refresh and an append decide whether
                    // scrolling may ask again.
                    fragment.hasMore = fragment.globals.hasMore8;
                    if(fragment.loadingFirstPage) {
                        // 下拉刷新
                        fragment.loadingFirstPage = false;
                        fragment.items.clear();
                        fragment.items.addAll(fragment.globals.researchDetailList5);// 显示所获取的内容
                        // Emptied after copying so the next response's rows are not appended
                        // twice.
                        fragment.globals.researchDetailList5.clear();
                        // 刷新列表
                        fragment.adapter.notifyDataSetChanged();
                        fragment.pullList.onRefreshComplete();

                        // With page 1 shown, the next scroll raises pageIndex to 2.
                        fragment.pageIndex = 1;
                    } else {
                        // 上拉加载更多
                        fragment.items.addAll(fragment.globals.researchDetailList5);
                        // Cleared here too, so each page's rows are added exactly once.
                        fragment.globals.researchDetailList5.clear();
                        if(fragment.adapter != null){
                            fragment.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }
}
