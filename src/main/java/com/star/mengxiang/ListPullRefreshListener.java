/*
 * Reloads one page of the tabbed fragment when the user pulls to refresh. If the host is already
 * busy, the pull view is only handed to refreshListDelayed. Otherwise the host is marked busy and
 * that page's has-more flag is reset. Paging restarts with "1" and the page index as the second
 * parameter, and request 13 is sent with its reply going to the host's uiHandler.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class ListPullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final tinghekanActivity.PageFragment owner;

    ListPullRefreshListener(tinghekanActivity.PageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Skipping while busy keeps two list requests from running at the same time.
        if (owner.host.isBusy()) {
            AppUtils.refreshListDelayed(owner.pullListView);
            return;
        }
        owner.host.setBusy(true);
        switch (owner.pageIndex) {
            case 0:
                owner.app.hasMore1 = true;
                break;
            case 1:
                owner.app.hasMore2 = true;
                break;
            // Any page index other than 0 or 1 shares the first page's has-more flag.
            default:
                owner.app.hasMore1 = true;
                break;
        }
        // These shared fields are set before the ApiRequest is created and sent.
        owner.app.firstParam = "1";
        owner.app.secondParam = Integer.toString(owner.pageIndex);
        owner.host.loaded = true;
        owner.host.lastPosition = owner.pageIndex;
        ApiRequest request = new ApiRequest();
        request.altListMode = true;
        request.request(owner.getActivity(), 13, null, owner.host.uiHandler);
    }
}
