package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

/**
 * 兑换记录列表滚动到底部时加载下一页的监听类
 */
class DuihuanjiluScrollListener implements AbsListView.OnScrollListener {
    final duihuanjiluActivity.ExchangePageFragment f;
    /**
     * 构造兑换记录相对应的Fragment
     * @param fragment 记录
     */
    DuihuanjiluScrollListener(duihuanjiluActivity.ExchangePageFragment fragment) {
        this.f = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 根据 index 取对应 tab 的加载标志
        switch (f.pageIndex) {
            case 0:
                f.userVisibleFlag = f.parentActivity.visibleFlag;
                break;
            case 1:
                f.userVisibleFlag = f.parentActivity.pendingFlag;
                break;
            default:
                f.userVisibleFlag = f.parentActivity.visibleFlag;
        }
        // Paging starts three items before the end of the list. Unlike the freeze log listener, an
        // empty list can also trigger it.
        if ((firstVisibleItem + visibleItemCount + 3) > totalItemCount) {
            // This checks busy, so a page request is blocked while another page request is in
            // flight.
            if (f.userVisibleFlag && !f.parentActivity.isBusy()) {
                f.parentActivity.setBusy(true);
                switch (f.pageIndex) {
                    case 0:
                        f.parentActivity.PAGE_CHARGE += 1;
                        f.appGlobal.firstParam = Integer.toString(f.parentActivity.PAGE_CHARGE);
                        break;
                    case 1:
                        f.parentActivity.currentPage += 1;
                        f.appGlobal.firstParam = Integer.toString(f.parentActivity.currentPage);
                        break;
                    default:
                        f.parentActivity.PAGE_CHARGE += 1;
                        f.appGlobal.firstParam = Integer.toString(f.parentActivity.PAGE_CHARGE);
                        break;
                }
                ApiRequest request = new ApiRequest();
                // Tab 0 uses request 39 and tab 1 uses request 127, matching the cases in
                // DuihuanjiluHandler.
                if (f.pageIndex == 0) request.request(f.getActivity(), 39, null, f.parentActivity.handler);
                else request.request(f.getActivity(), 127, null, f.parentActivity.handler);
            }
        }
    }
}
