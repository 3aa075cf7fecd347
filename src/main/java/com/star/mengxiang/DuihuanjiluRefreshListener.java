package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
 * 刷新列表时的行为动作事件
 */
class DuihuanjiluRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final duihuanjiluActivity.ExchangePageFragment f;
    /**
     * 构造记录相对应的Fragment
     * @param fragment 记录
     */
    DuihuanjiluRefreshListener(duihuanjiluActivity.ExchangePageFragment fragment) {
        this.f = fragment;
    }
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // While a request is busy, the pull is completed after a delay instead of sending a second
        // request.
        if (f.parentActivity.isBusy()) {
            AppUtils.refreshListDelayed(f.pullListView);
        } else {
            f.parentActivity.setBusy(true);
            switch (f.pageIndex) {
                case 0:
                    // Re-enables paging for the tab, since a refresh starts again from page 1.
                    f.parentActivity.visibleFlag = true;
                    break;
                case 1:
                    f.parentActivity.pendingFlag = true;
                    break;
                default:
                    f.parentActivity.visibleFlag = true;
            }
            f.appGlobal.firstParam = "1";
            // loading tells the handler to replace the list instead of appending to it.
            f.parentActivity.loading = true;
            ApiRequest request = new ApiRequest();
            request.altListMode = true;
            if (f.pageIndex == 0) request.request(f.getActivity(), 39, null, f.parentActivity.handler);
            else request.request(f.getActivity(), 127, null, f.parentActivity.handler);
        }
    }
}
