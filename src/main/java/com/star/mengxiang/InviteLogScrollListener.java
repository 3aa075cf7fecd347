/*
 * Loads the next invite page when the list scrolls within three rows of its end; e.g. 20 rows with
 * 10 visible from row 8 gives 8+10+3=21, above 20. hasMore1 and the thread flag, which case 97
 * clears, stop repeat requests, and the page number goes out as firstParam.
 */
package com.star.mengxiang;

import android.widget.AbsListView;
import org.selrivo.ApiRequest;

class InviteLogScrollListener implements AbsListView.OnScrollListener{
	final InviteLogActivity activity;
	
	InviteLogScrollListener(final InviteLogActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	
	}
	
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	/*将可见的第一项和可见项总数加起来，如果大于数据的总数，则需要下拉加载数据*/
    	if( totalItemCount > 0 && (firstVisibleItem + visibleItemCount + 3> totalItemCount)){
          if(activity.myglobal.hasMore1&&!activity.getThread_flag()){
        	  activity.setThread_flag(true);
        	  activity.secondIndex = activity.secondIndex + 1;
        	  activity.myglobal.firstParam=Integer.toString(activity.secondIndex);
    		  (new ApiRequest()).request(activity, 97, null, activity.handler);
	      }
    	  
	   	}
    	
	}
}
