/*
 * Handles responses for checkinLogListActivity, reading type, state and content from the message
 * bundle. Type 533 follows a record tap and opens checkinDetailActivity on success. Type 549 loads
 * pages of check-in records from myglobal.checkinRecordList into items. Both branches clear the
 * thread flag set by the click and refresh listeners.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CheckinLogListHandler extends Handler {
    final checkinLogListActivity activity;

    CheckinLogListHandler(checkinLogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String rspcontent = msg.getData().getString("content");
        // With no context the message is dropped, but the flag is still cleared so later requests
        // can run.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }
        switch (what) {
            case 533:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    Intent intent = new Intent(activity.mContext,
                            checkinDetailActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case 549:
                activity.listView.onRefreshComplete();
                activity.setThread_flag(false);
                if (state == 1) {
                    // When a pull-up page load fails, the currentPage increment made before the
                    // request is undone, e.g. 3 back to 2; a failed full reload (loading set)
                    // leaves it.
                    if (!activity.loading) activity.currentPage--;
                    activity.loading = false;
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    if (!activity.loading) activity.currentPage--;
                    activity.loading = false;
                    Toast.makeText(activity.mContext, "不能收取数据。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // A full reload replaces the list, resets currentPage to 1 and shows a toast
                    // when no records came back.
                    if (activity.loading) {
                        activity.loading = false;
                        activity.items.clear();
                        activity.currentPage = 1;
                        if (activity.myglobal.checkinRecordList.size() == 0) {
                            Toast.makeText(activity.mContext, "没有签到记录！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    activity.items.addAll(activity.myglobal.checkinRecordList);
                    // Clearing the shared list keeps the same rows from being added twice; hasMore
                    // then gates further pull-up loads.
                    activity.myglobal.checkinRecordList.clear();
                    activity.hasMore = activity.myglobal.hasMore1;

                    activity.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
