/*
 * Requests the next page of the current exchange tab when the list is scrolled near its end. It
 * reads the tab's has-more flag from the parent activity, takes the shared busy flag, raises that
 * tab's page counter and sends the new page number through appGlobal.firstParam.
 * DuihuanjiluHandler later clears busy, and it undoes the counter if the request fails.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

/**
 * 兑换记录列表滚动到底部时加载下一页的监听类
 */
class DuihuanjiluScrollListener implements AbsListView.OnScrollListener {
    final duihuanjiluActivity.ExchangePageFragment fragment;
    /**
     * 构造兑换记录相对应的Fragment
     * @param fragment 记录
     */
    DuihuanjiluScrollListener(duihuanjiluActivity.ExchangePageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 根据 index 取对应 tab 的加载标志
        switch (fragment.pageIndex) {
            case 0:
                // The flag is copied on every scroll callback, so a reply that changes visibleFlag
                // or pendingFlag takes effect on the next scroll.
                fragment.userVisibleFlag = fragment.parentActivity.visibleFlag;
                break;
            case 1:
                fragment.userVisibleFlag = fragment.parentActivity.pendingFlag;
                break;
            default:
                fragment.userVisibleFlag = fragment.parentActivity.visibleFlag;
        }
        // The test passes when fewer than three items remain below the view: first 10, visible 8
        // and total 20 gives 21 > 20. An empty list also passes, which leaves the decision to the
        // flags.
        if ((firstVisibleItem + visibleItemCount + 3) > totalItemCount) {
            // This checks busy, so a page request is blocked while another page request is in
            // flight.
            if (fragment.userVisibleFlag && !fragment.parentActivity.isBusy()) {
                fragment.parentActivity.setBusy(true);
                switch (fragment.pageIndex) {
                    case 0:
                        fragment.parentActivity.PAGE_CHARGE += 1;
                        fragment.appGlobal.firstParam = Integer.toString(fragment.parentActivity.PAGE_CHARGE);
                        break;
                    case 1:
                        fragment.parentActivity.currentPage += 1;
                        fragment.appGlobal.firstParam = Integer.toString(fragment.parentActivity.currentPage);
                        break;
                    default:
                        fragment.parentActivity.PAGE_CHARGE += 1;
                        fragment.appGlobal.firstParam = Integer.toString(fragment.parentActivity.PAGE_CHARGE);
                        break;
                }
                ApiRequest request = new ApiRequest();
                // Tab 0 requests type 39 for delivery bills, and any other tab requests type 127
                // for recharge records, matching the cases in DuihuanjiluHandler.
                if (fragment.pageIndex == 0) request.request(fragment.getActivity(), 39, null, fragment.parentActivity.handler);
                else request.request(fragment.getActivity(), 127, null, fragment.parentActivity.handler);
            }
        }
    }
}
