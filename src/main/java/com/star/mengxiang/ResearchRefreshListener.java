/*
 * Pull-to-refresh callback for the research list that does nothing but call the activity's
 * registerReceivers.
 */
package com.star.mengxiang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ResearchRefreshListener implements PullToRefreshBase.OnRefreshListener
{
	final researchAllListActivity activity;

	ResearchRefreshListener( researchAllListActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
    public void onRefresh(PullToRefreshBase refreshView) {
        this.activity.registerReceivers();
    }

}
