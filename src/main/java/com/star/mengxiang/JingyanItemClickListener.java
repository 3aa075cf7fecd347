/*
 * Turns a tap on a row of jingyanActivity's task list into an action chosen by that row's task
 * index: open another activity, return a result and finish, post a delayed message, or start an
 * ApiRequest. The request cases share one pattern. They run only while the activity's thread flag
 * is clear, set it before sending, and show the waiting box. JingyanMessageHandler has cases with
 * the same numbers that hide the box and clear the flag again. Task indexes with no case do
 * nothing.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.star.mengxiang.upgrade.YaoqingManageActivity;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
 * List item click listener for jingyanActivity
 */
class JingyanItemClickListener implements AdapterView.OnItemClickListener {
    final jingyanActivity activity;

    JingyanItemClickListener(jingyanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Taps at or beyond taskList.size() are ignored, which keeps the get() below from throwing
        // IndexOutOfBoundsException.
        if (position >= activity.myglobal.taskList.size()) {
            return;
        }

        final Context ctx;
        // The switch keys off the task index stored as text in the row's item, not off the row
        // position, so reordering the list does not change what a row does.
        final int taskIdx = AppUtils.parseIntSafe(activity.myglobal.taskList.get(position).getTaskIdx());
        Intent intent = null;
        
        switch (taskIdx) {
            case 5:
                // The flag is set before the request goes out, so a quick second tap finds it true
                // and sends nothing. If the flag is never cleared, every request case here stays
                // blocked.
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    ApiRequest apiRequest = new ApiRequest();
                    // JingyanMessageHandler's case 375 hides the waiting box, clears the flag and,
                    // on state 0, opens meiriqiandaoActivity.
                    apiRequest.request(activity.mContext, 375, null, activity.handler);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
                
            case 6:
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    ApiRequest apiRequest = new ApiRequest();
                    // JingyanMessageHandler's case 321 opens meiridakaActivity on state 0.
                    apiRequest.request(activity.mContext, 321, null, activity.handler);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
                
            case 7:
                ctx = activity.mContext;
                intent = new Intent(ctx, mxhActivity.class);
                activity.startActivity(intent);
                break;
                
            // No page opens for item 8. The 10 ms post runs DelayedAnimationTask, which sends type
            // 203, and JingyanMessageHandler's case 203 animates weiboLayout.
            case 8:
                // 不跳转,用动画实现了
                activity.handler.postDelayed(new DelayedAnimationTask(this), 10);
                break;
                
            case 9:
                intent = new Intent(activity.mContext, YaoqingManageActivity.class);
                activity.startActivity(intent);
                break;
                
            case 10:
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    ApiRequest apiRequest = new ApiRequest();
                    // JingyanMessageHandler's case 802 stores two myglobal values as preferences
                    // and opens hbMainActivity on state 0.
                    apiRequest.request(activity.mContext, 802, null, activity.handler);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
                
            case 3:
                intent = new Intent(activity.mContext, banddingshoujiActivity.class);
                activity.startActivity(intent);
                break;
                
            case 4:
                intent = new Intent(activity.mContext, SettingPasswordActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("call_type", 0);
                activity.startActivity(intent);
                break;
                
            case 2:
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    ApiRequest apiRequest = new ApiRequest();
                    // JingyanMessageHandler's case 78 opens AccountActivity on state 0.
                    apiRequest.request(activity.mContext, 78, null, activity.handler);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
                
            case 11:
                if (!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    // Reset the cached lists before reloading
                    activity.myglobal.hasMore1 = true;
                    activity.myglobal.hasMore2 = true;
                    activity.myglobal.hasMore3 = true;
                    activity.myglobal.hasMore4 = true;
                    activity.myglobal.firstHomeList.clear();
                    activity.myglobal.secondHomeList.clear();
                    activity.myglobal.thirdHomeList.clear();
                    activity.myglobal.fourthHomeList.clear();
                    // The paging state is reset together with the lists, so the reload starts from
                    // firstParam "1" and secondParam "0" with every hasMore flag true.
                    activity.myglobal.firstParam = "1";
                    activity.myglobal.secondParam = "0";
                    ApiRequest apiRequest = new ApiRequest();
                    // JingyanMessageHandler's case 13 opens tinghekanActivity on state 0.
                    apiRequest.request(activity.mContext, 13, null, activity.handler);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
                break;
                
            case 1:
                intent = new Intent();
                // Hands ret_data 1 back with RESULT_OK to the caller that started this activity
                // for a result, then closes it. Case 12 does the same with ret_data 2.
                intent.putExtra("ret_data", 1);
                activity.setResult(android.app.Activity.RESULT_OK, intent);
                activity.finish();
                break;
                
            case 13:
                intent = new Intent(activity.mContext, jiaoyiTabActivity.class);
                activity.startActivity(intent);
                break;
                
            case 14:
                intent = new Intent(activity.mContext, InputNextActivity.class);
                intent.putExtra("call_type", 1);
                activity.startActivity(intent);
                break;
                
            case 15:
                intent = new Intent(activity.mContext, realNameVerifyActivity.class);
                activity.startActivity(intent);
                break;
                
            case 12:
                intent = new Intent();
                intent.putExtra("ret_data", 2);
                activity.setResult(android.app.Activity.RESULT_OK, intent);
                activity.finish();
                break;
                
            default:
                break;
        }
    }
}
