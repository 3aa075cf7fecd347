/*
 * On pull-to-refresh, requests page 1 of the category's list as request type 341. The shop index
 * goes in firstParam and "1" in secondParam, and the reply is delivered to refreshHandler.
 */
package com.star.mengxiang;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RemenpaimaiRefreshListener implements PullToRefreshBase.OnRefreshListener
{
	final remenpaimaiActivity activity;

	RemenpaimaiRefreshListener( remenpaimaiActivity activity )
	{
		this.activity = activity;
	}
	
    @Override
    public void onRefresh( PullToRefreshBase refreshView ) {
    	// When a request is already running, the list is passed to refreshListDelayed and no
    	// second request is sent.
    	if( this.activity.getThread_flag() == true )
    		AppUtils.refreshListDelayed(this.activity.refreshList);
    	else{
			this.activity.setThread_flag( true );
			
			this.activity.myglobal.firstParam = this.activity.category.getShopIdx();
			this.activity.myglobal.secondParam = "1";
			this.activity.loading = true;
			ApiRequest api = new ApiRequest();
			api.request( this.activity.mContext, 341, null, this.activity.refreshHandler );

			// hasData is cleared only after the request has been issued.
			this.activity.hasData = false;
		}
    }

}
