/*
 * Handles a pull to refresh on either exchange tab by reloading its first page. While another
 * request keeps the activity busy, it hands the list to AppUtils.refreshListDelayed instead.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
 * 刷新列表时的行为动作事件
 */
class DuihuanjiluRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final duihuanjiluActivity.ExchangePageFragment fragment;
    /**
     * 构造记录相对应的Fragment
     * @param fragment 记录
     */
    DuihuanjiluRefreshListener(duihuanjiluActivity.ExchangePageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (fragment.parentActivity.isBusy()) {
            AppUtils.refreshListDelayed(fragment.pullListView);
        } else {
            fragment.parentActivity.setBusy(true);
            // Re-enabling the tab's has-more flag lets the scroll listener page again after the
            // reload. Tab 0 and any other index use visibleFlag, and tab 1 uses pendingFlag.
            switch (fragment.pageIndex) {
                case 0:
                    fragment.parentActivity.visibleFlag = true;
                    break;
                case 1:
                    fragment.parentActivity.pendingFlag = true;
                    break;
                default:
                    fragment.parentActivity.visibleFlag = true;
            }
            fragment.appGlobal.firstParam = "1";
            // loading tells DuihuanjiluHandler to replace the list and reset its page counter to 1
            // instead of appending.
            fragment.parentActivity.loading = true;
            ApiRequest request = new ApiRequest();
            request.altListMode = true;
            if (fragment.pageIndex == 0) request.request(fragment.getActivity(), 39, null, fragment.parentActivity.handler);
            else request.request(fragment.getActivity(), 127, null, fragment.parentActivity.handler);
        }
    }
}
