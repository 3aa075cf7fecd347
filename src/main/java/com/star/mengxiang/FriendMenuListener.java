/*
 * Routes the friend info screen's popup menu. Each item id, from "1000" to "1007", either starts
 * another activity with the friend's details or sends a numbered ApiRequest whose reply goes to
 * the activity's messageHandler. All request branches share one guard, the activity's thread flag,
 * which is set before sending so that later request picks do nothing until it is cleared. They
 * also show waitingBox when it exists. Adding a friend to the blacklist first asks for
 * confirmation through a dialog whose button listeners come from this class. An id matching no
 * branch does nothing.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.upgrade.CustomSettingActivity;

import org.selrivo.ApiRequest;
import org.selrivo.widget.PopupListWindow;

class FriendMenuListener implements PopupListWindow.OnItemSelectListener {
    final friendInfoActivity activity;

    FriendMenuListener(friendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String s, byte b) {
        if("1000".equals(s)) {
            if(!activity.getThread_flag()) {
                activity.setThread_flag(true);
                // Request 452 carries no parameters. The friend's member index is placed in the
                // shared myglobal.firstParam just before the call instead.
                activity.myglobal.firstParam = activity.myglobal.friendInfo.getMemberIdx();

                ApiRequest request = new ApiRequest();
                request.request(activity.mContext, 452, null, activity.messageHandler);

                if(activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.VISIBLE);
                }
            }
        } else if("1001".equals(s)) {
            Intent intent = new Intent(activity.mContext, InputNext2Activity.class);
            intent.putExtra("memberIdx", activity.myglobal.friendInfo.getMemberIdx());
            intent.putExtra("alias", activity.myglobal.friendInfo.getAliasName());

            // Request code 21 comes back with the result to the activity's onActivityResult.
            activity.startActivityForResult(intent, 21);
        } else if("1002".equals(s)) {
            if(!activity.getThread_flag()) {
                activity.setThread_flag(true);
                RequestParams requestParams = new RequestParams();
                requestParams.put("friendIdx", activity.friendIdx);

                ApiRequest request = new ApiRequest();
                // The request number follows the current mark: 886 when isStarMarked() is true,
                // 885 when it is false.
                request.request(activity.mContext, (activity.myglobal.friendInfo.isStarMarked()) ? 886 : 885, requestParams, activity.messageHandler);

                if(activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.VISIBLE);
                }
            }
        } else if("1003".equals(s)) {
            Intent intent = new Intent(activity.mContext, CustomSettingActivity.class);
            // With call_type 0 the setting screen also gets both visibility flags. Item 1005 opens
            // the same screen with call_type 1 and only the friend index.
            intent.putExtra("call_type", (byte) 0);
            intent.putExtra("friendIdx", activity.friendIdx);
            intent.putExtra("isShowMe", activity.myglobal.friendInfo.isShowMe());
            intent.putExtra("isShowYou", activity.myglobal.friendInfo.isShowYou());
            activity.startActivity(intent);
        } else if("1004".equals(s)) {
            Intent intent = new Intent(activity.mContext, selectFriendActivity.class);
            intent.putExtra("memberIdx", activity.myglobal.friendInfo.getMemberIdx());
            activity.startActivityForResult(intent, 503);
        } else if("1005".equals(s)) {
            Intent intent = new Intent(activity.mContext, CustomSettingActivity.class);
            intent.putExtra("call_type", (byte) 1);
            intent.putExtra("friendIdx", activity.friendIdx);
            activity.startActivity(intent);
        } else if("1006".equals(s)) {
            // A friend already marked black is sent request 888 at once, with no dialog. Otherwise
            // the confirming dialog is shown.
            if(activity.myglobal.friendInfo.isBlack()) {
                if(!activity.getThread_flag()) {
                    activity.setThread_flag(true);
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("friendIdx", activity.friendIdx);

                    ApiRequest request = new ApiRequest();
                    request.request(activity.mContext, 888, requestParams, activity.messageHandler);

                    if(activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("");
                // The message warns that, once blacklisted, you no longer receive the other side's
                // messages and neither of you sees the other's circle updates.
                builder.setMessage("加入黑名单，你将不再收到对方的消息，并且你们相互看不到对方汇长圈的更新");
                // The button labelled confirm is set as the negative one and runs
                // ConfirmClickListener, which sends request 887. The button labelled cancel only
                // cancels the dialog.
                builder.setCancelable(true).setPositiveButton("取消", new CancelClickListener3(this))
                        .setNegativeButton("确认", new ConfirmClickListener(this));
                builder.show();
            }
        } else if("1007".equals(s)) {
            if(!activity.getThread_flag()) {
                activity.setThread_flag(true);
                // As with item 1000, request 104 carries no parameters and relies on firstParam
                // holding the member index.
                activity.myglobal.firstParam = activity.myglobal.friendInfo.getMemberIdx();

                ApiRequest request = new ApiRequest();
                request.request(activity.mContext, 104, null, activity.messageHandler);

                if(activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
