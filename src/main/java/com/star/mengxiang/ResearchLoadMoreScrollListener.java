/*
 * Loads the next page of research items as scrolling nears the end, sending request type 490 with
 * the sort index and page number in the shared params. needsRefresh and the busy flag gate the
 * request, so at most one page request runs at a time.
 */
package com.star.mengxiang;

import org.selrivo.ApiRequest;

import android.widget.AbsListView;

class ResearchLoadMoreScrollListener implements AbsListView.OnScrollListener
{
	final researchAllListActivity activity;

	ResearchLoadMoreScrollListener( researchAllListActivity activity )
	{
		this.activity = activity;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires within three rows of the end; e.g. 10 first + 8 visible + 3 = 21 > 20 total.
        if( firstVisibleItem + visibleItemCount + 3 > totalItemCount ) {
            if( this.activity.needsRefresh == true  && this.activity.isBusy() == false ){
                this.activity.setBusy( true );
                // Incremented before the request is sent. A failed reply rolls it back.
                this.activity.currentPage++;
                this.activity.myGlobal.firstParam = (new StringBuilder(String.valueOf(this.activity.sortIndex))).toString();
                this.activity.myGlobal.secondParam = Integer.toString(this.activity.currentPage);
                ApiRequest api = new ApiRequest();
                api.request(this.activity.context, 490, null, this.activity.callbackHandler);
            }
        }
    }

	
}
