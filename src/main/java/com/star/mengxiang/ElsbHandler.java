/*
 * Handles reply 305, which RefreshListener sends, and merges the fetched members into the elsb
 * list. Each 305 reply clears the busy flag, and states 0, 1 and 2 also end the pull-to-refresh
 * animation. On success, myGlobal.memberTotalList is appended to listData. The existing rows are
 * cleared first only when loaded is set.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ElsbHandler extends Handler {
    final elsbActivity activity;
    ElsbHandler(elsbActivity a) {
        activity = a;
    }
    @Override
    public void handleMessage(Message msg) {
        int devType=msg.getData().getInt("type");
        int state=msg.getData().getInt("state");
        String content=msg.getData().getString("content");
        if(activity.context==null) {
            activity.setBusy(false);

            return;
        }
        switch(devType) {
            case 305: {
                activity.setBusy(false);

                if(state==1) {
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();

                    activity.loaded=false;

                    activity.pullRefreshList.onRefreshComplete();
                } else if(state==2) {
                    activity.loaded=false;

                    activity.pullRefreshList.onRefreshComplete();

                    Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();;
                } else if(state==0) {
                    // RefreshListener sets loaded, so a pull refresh replaces the rows. Failures
                    // and this branch reset it, and while it is false the new rows are appended to
                    // the ones already shown.
                    if(activity.loaded) {
                        activity.listData.clear();

                        activity.loaded=false;
                    }

                    activity.listData.addAll(activity.myGlobal.memberTotalList);
                    activity.listAdapter.notifyDataSetChanged();

                    activity.pullRefreshList.onRefreshComplete();
                }
                break;
            }
            default: break;
        }
    }
}
