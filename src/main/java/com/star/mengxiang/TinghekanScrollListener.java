/*
 * Loads the next page of a tinghekanActivity page when its list scrolls near the end, by sending
 * request 13 with the page number in firstParam and pageIndex in secondParam. Page 1 counts in
 * host.pageState and every other index counts in host.startMode; TinghekanHandler resets both to 1
 * after a refresh.
 */
package com.star.mengxiang;

import android.widget.AbsListView;

import org.selrivo.ApiRequest;

class TinghekanScrollListener implements AbsListView.OnScrollListener {
    final tinghekanActivity.PageFragment adapter;

    TinghekanScrollListener(tinghekanActivity.PageFragment pagefragment) {
        adapter = pagefragment;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // firstLoad is re-read on every scroll callback, from hasMore2 for page 1 and from
        // hasMore1 otherwise.
        switch (adapter.pageIndex) {
            default:
                adapter.firstLoad = adapter.app.hasMore1;
                break;

            case 0:
                adapter.firstLoad = adapter.app.hasMore1;
                break;

            case 1:
                adapter.firstLoad = adapter.app.hasMore2;
                break;
        }
        // Triggers within three rows of the end: first 5, visible 3 and total 10 give 11 > 10.
        // There is no empty-list check, so with total 0 it fires whenever firstLoad is true and
        // the host is idle.
        if ((i + j + 3 > k) && (adapter.firstLoad)
                && (!adapter.host.isBusy())) {
            // busy is set before sending, so further scroll callbacks do not send the same page
            // again.
            adapter.host.setBusy(true);

            switch (adapter.pageIndex) {
                default:
                    adapter.host.startMode = 1 + adapter.host.startMode;
                    adapter.app.firstParam = Integer.toString(adapter.host.startMode);
                    break;

                case 0:
                    adapter.host.startMode = 1 + adapter.host.startMode;
                    adapter.app.firstParam = Integer.toString(adapter.host.startMode);
                    break;

                case 1:
                    adapter.host.pageState = 1 + adapter.host.pageState;
                    adapter.app.firstParam = Integer.toString(adapter.host.pageState);
                    break;
            }
            adapter.app.secondParam = Integer.toString(adapter.pageIndex);
            ApiRequest apirequest = new ApiRequest();
            apirequest.altListMode = false;
            apirequest.request(adapter.getActivity(),
                    13, null,
                    adapter.host.uiHandler);
        }
    }
}
