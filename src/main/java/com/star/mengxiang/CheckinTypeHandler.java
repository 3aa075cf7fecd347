/*
 * Handles API results for the checkin list screen. Each message carries type, state and content in
 * its bundle: state 0 is success, 1 and 2 show error toasts. Type 525 moves a page of checkin
 * summaries from myglobal.checkinSummaryList into the adapter's items. Type 533 opens
 * checkinDetailActivity. Both cases clear the activity's thread flag so another request can start.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CheckinTypeHandler extends Handler {

    final checkinByTypeActivity activity;

    CheckinTypeHandler(checkinByTypeActivity a) {
        super();

        activity = a;
    }

    @Override
    public void handleMessage(Message msg)
    {
        Bundle b = msg.getData();
        int type = b.getInt( "type" );
        int state = b.getInt("state");
        String json = b.getString("content");

        // With no context, no views are touched and no toasts are shown; only the flag is cleared.
        if ( activity.mContext == null )
        {
            activity.setThread_flag( false );
            return;
        }

        switch ( type )
        {
            case 525:
                activity.pullListView.onRefreshComplete();
                activity.setThread_flag( false );
                if ( state == 1)
                {
                    // A failed load that was not a fresh reload steps pageNumber back by one. For
                    // example, 3 becomes 2.
                    if ( !activity.loading ) activity.pageNumber--;
                    activity.loading = false;
                    Toast.makeText( activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }else if ( state == 2 )
                {
                    if ( !activity.loading ) activity.pageNumber--;
                    activity.loading = false;
                    Toast.makeText( activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                }else if ( state == 0 )
                {
                    // loading marks a fresh reload. The old items are dropped and paging restarts
                    // at 1 before the new summaries are added. An empty result then shows a toast.
                    if( activity.loading )
                    {
                        activity.loading = false;
                        activity.items.clear();
                        activity.pageNumber = 1;
                        if ( activity.myglobal.checkinSummaryList.size() == 0 )
                        {
                            Toast.makeText( activity.mContext, "没有矿池！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    activity.items.addAll( activity.myglobal.checkinSummaryList );
                    // The shared global list is emptied after copying, so the next result does not
                    // add the same summaries again.
                    activity.myglobal.checkinSummaryList.clear();
                    activity.hasMore = activity.myglobal.hasMore1;
                    activity.adapter.notifyDataSetChanged();
                }

                break;
            // Only a waiting box that exists is hidden. On success the detail screen is started
            // with an Intent that carries no extras.
            case 533:
                if ( activity.waitingBox != null ) activity.waitingBox.setVisibility( View.GONE);
                activity.setThread_flag( false );

                if ( state == 1)
                {
                    Toast.makeText( activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }else if ( state == 2 )
                {
                    Toast.makeText( activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                }else if ( state == 0 )
                {
                    Intent intent = new Intent( activity.mContext, checkinDetailActivity.class);
                    activity.startActivity( intent );
                }
                break;
        }
    }
}
