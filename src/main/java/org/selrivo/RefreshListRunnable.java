/*
 * Runnable that calls onRefreshComplete on the pull-to-refresh list given at construction, so that
 * the call can be posted to run later.
 */
package org.selrivo;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

class RefreshListRunnable implements Runnable
{
    private final PullToRefreshListView pullListView;

    RefreshListRunnable(PullToRefreshListView pullListView)
    {
        this.pullListView = pullListView;
    }

    @Override
    public void run()
    {
        pullListView.onRefreshComplete();
    }
}
