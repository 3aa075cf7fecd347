/*
 * Handles both pull gestures on checkinByTypeActivity's pull list. A pull down reloads through the
 * activity's requestData. A pull up asks request 525 for the next page and sends the reply to the
 * activity's handler. Both read the activity's thread flag and located state, and every refused
 * pull still calls AppUtils.refreshListDelayed on the list.
 */
package com.star.mengxiang;

import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

class CheckinPullListener implements PullToRefreshBase.OnRefreshListener2
{
	final checkinByTypeActivity activity;
	
	CheckinPullListener(checkinByTypeActivity activity)
	{this.activity=activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refresh) {
	    //fetch thread flag
	    if(activity.getThread_flag())
	    {
	    	 AppUtils.refreshListDelayed(activity.pullListView);
		     return;
	    }
       if(activity.located==false)
       {
    	   AppUtils.refreshListDelayed(activity.pullListView);
    	   Toast.makeText(activity.mContext, "还没获取位置。", 
        		Toast.LENGTH_SHORT).show();
    	   return;
       }
       // fetch data
       activity.requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refresh) {
	    if(!activity.hasMore||activity.getThread_flag()||activity.located==false)
	    {
	     AppUtils.refreshListDelayed(activity.pullListView);
	     return;
	    }
	    //fetch thread flag
	    activity.setThread_flag(true);
	    // The page number goes up before it is sent: with pageNumber at 1, this request asks for
	    // page 2, passed as the request's category string.
	    activity.pageNumber+=1;
	    // parameters
	    RequestParams params = new RequestParams();
	    params.put("checkinType", ""+activity.checkinType);
	    if(activity.checkinType==-1)
	    {String[] areanames=new String[2];
	     areanames[0]=AppUtils.getPrefString(activity.mContext,"city");
	     areanames[1]=AppUtils.getPrefString(activity.mContext,"district");
	     params.put("city", areanames[0]);
	     params.put("subcity", areanames[1]);
	    }
        params.put("keyword", activity.keyword);

        ApiRequest rq=new ApiRequest();
	    rq.category=Integer.toString(activity.pageNumber);//page number
        rq.request(activity.mContext, 525, params, activity.handler);	
	}

}
