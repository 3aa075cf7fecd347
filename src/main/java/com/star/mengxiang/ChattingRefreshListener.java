/*
 * Handles pull-to-refresh on the chat list by asking for older messages. It only does so when more
 * exist and the activity's thread flag is clear; otherwise the refresh simply ends after a delay.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.Message2;

class ChattingRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final chattingActivity activity;

    ChattingRefreshListener(chattingActivity a) {
        activity = a;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if ( activity.myglobal.hasMore2 && ! activity.getThread_flag() )
        {
            activity.setThread_flag(true);
            activity.myglobal.firstParam = activity.memberIdx;
            // The first message's index and the member index go through myglobal as the paging
            // anchor for request 47. This needs at least one message in the list.
            activity.myglobal.secondParam = ((Message2)activity.messages.get(0)).getMsgIdx();
            ApiRequest request = new ApiRequest();
            request.request(activity.mContext, 47, null, activity.resultHandler);
        }else
        {
            AppUtils.refreshListDelayed(activity.pullRefreshList);
        }
    }

}
