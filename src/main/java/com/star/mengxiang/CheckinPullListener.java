package com.star.mengxiang;

import android.widget.Toast;

import com.a.a.a.r;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
 * Pull handlers for the check-in list: a reloads from the start and b loads the next page.
 */
class CheckinPullListener implements PullToRefreshBase.f
{
	final checkinByTypeActivity activity;
	
	CheckinPullListener(checkinByTypeActivity activity)
	{this.activity=activity;
	}
	
	@Override
	public void a(PullToRefreshBase refresh) {
	    //fetch thread flag
	    if(activity.getThread_flag())
	    {
	    	 // Ends the refresh animation even when no request is made, so the list does not stay
	    	 // stuck.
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
	public void b(PullToRefreshBase refresh) {
	    // Load more only when more pages exist, no request is running and a location is known.
	    if(!activity.hasMore||activity.getThread_flag()||activity.located==false)
	    {
	     AppUtils.refreshListDelayed(activity.pullListView);
	     return;
	    }
	    //fetch thread flag
	    activity.setThread_flag(true);
	    // The page is advanced before the request, so the handler must undo it if the request
	    // fails.
	    activity.pageNumber+=1;
	    // parameters
	    r params = new r();
	    params.a("checkinType", ""+activity.checkinType);
	    // Type -1 also sends the saved city and district.
	    if(activity.checkinType==-1)
	    {String[] areanames=new String[2];
	     areanames[0]=AppUtils.getStringPref(activity.mContext,"city");
	     areanames[1]=AppUtils.getStringPref(activity.mContext,"district");
	     params.a("city", areanames[0]);
	     params.a("subcity", areanames[1]);
	    }
        params.a("keyword", activity.keyword);

        ApiRequest rq=new ApiRequest();
	    rq.category=Integer.toString(activity.pageNumber);//page number
        rq.request(activity.mContext, 525, params, activity.handler);	
	}

}
