package org.selrivo.lock;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.AppUtils;

/**
 * Pulling the chat list down loads the older messages.
 */
class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final ScreenLockChattingActivity activity;

    ChatRefreshListener(ScreenLockChattingActivity screenLockChattingActivity) {
        activity = screenLockChattingActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (activity.getThread_flag()) {
            AppUtils.refreshListDelayed(activity.pullRefreshList);
        } else {
            activity.loadMessages(false);
        }
    }
}
