package com.star.mengxiang;

import android.widget.AbsListView;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;

class MiningLogScrollListener implements AbsListView.OnScrollListener {
    final wakuangjiluActivity activity;

    MiningLogScrollListener(wakuangjiluActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    public void onScroll(AbsListView absListView, int first, int visible, int total) {
        // load the next page when the list is scrolled close to its end
        if (total > 0 && first + visible + 3 > total) {
            if (activity.myglobal.hasMore1 && !activity.getThread_flag()) {
                activity.setThread_flag(true);
                // pageIndex is advanced before the request and copied to myglobal.firstParam, which
                // the request reads. The same date range is resent each time.
                activity.pageIndex = 1 + activity.pageIndex;
                activity.myglobal.firstParam = Integer.toString(activity.pageIndex);

                ApiRequest apireq = new ApiRequest();
                RequestParams params = new RequestParams();
                params.put("startDate", activity.startDate);
                params.put("endDate", activity.endDate);
                apireq.request(activity, 433, params, activity.handler);
            }
        }
    }
}
