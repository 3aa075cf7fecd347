/*
 * Handles response messages for checkinDetailActivity by reading type, state and content from the
 * message's data bundle and branching on the type. Each response branch hides the waiting box and
 * clears the activity's thread flag. It then shows a toast for state 1 or 2, or acts on state 0 by
 * opening a screen or updating the attention state and heart icon. Type 500 instead starts a
 * follow-up type-38 request, storing the received content in myglobal.firstParam first; the same
 * flag makes sure only one request runs at a time.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.ApiRequest;

class CheckinDetailHandler extends Handler {
    final checkinDetailActivity activity;

    CheckinDetailHandler(checkinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String rspcontent = msg.getData().getString("content");
        // With no context no toast or activity can be shown, so the message is dropped; the flag
        // is cleared anyway so it cannot stay set.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }
        // Any other type is ignored and leaves the flag as it was.
        switch (what) {
            case 38:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "不能收取数据！",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    Intent intent = new Intent(activity.mContext,
                            friendInfoActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case 500:
                // While another request is in flight, this content is discarded, not queued.
                if (activity.getThread_flag())
                    break;
                activity.setThread_flag(true);
                // The content goes into the shared global before the type-38 request, whose
                // response this handler takes under case 38.
                activity.myglobal.firstParam = rspcontent;
                ApiRequest request = new ApiRequest();
                request.request(activity.mContext, 38, null, activity.handler);
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.VISIBLE);
                }
                break;
            case 540:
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
                            checkinReviewDetailActivity.class);
                    // selectedIndex was set by CheckinDetailItemClickListener just before the
                    // type-540 request, so this is the review that was tapped.
                    intent.putExtra("reviewIdx",
                            activity.reviews.get(activity.selectedIndex).getReviewIdx());
                    activity.startActivityForResult(intent, 21);
                }
                break;
            // Cases 547 and 548 mirror each other: success sets attention to 1 or 0 and swaps the
            // heart drawable to match, keeping the item and its icon in step.
            case 547:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "关注失败！",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    Toast.makeText(activity.mContext, "关注成功！", Toast.LENGTH_SHORT)
                            .show();
                    activity.checkinItem.setAttention(1);
                    activity.heartImage.setImageResource(R.drawable.heart_on);
                }
                break;
            case 548:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "不能取消关注！",
                            Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    Toast.makeText(activity.mContext, "取消成功！", Toast.LENGTH_SHORT)
                            .show();
                    activity.checkinItem.setAttention(0);
                    activity.heartImage.setImageResource(R.drawable.heart_off);
                }
                break;
        }
    }
}
