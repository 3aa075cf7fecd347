/*
 * Routes request answers for the new-task screen by the type number in the message bundle: 78
 * refreshes the user info, 470 stores the nickname and 550 stores the inviter code. The nickname
 * and code come from placeholderText2, which the dialog listeners set before sending. Every answer
 * clears the thread flag that blocks duplicate requests; with a live context it also hides the
 * waiting overlay before the switch runs.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class UserNewTaskMessageHandler extends Handler {
    final UserNewTaskActivity activity;
    UserNewTaskMessageHandler(UserNewTaskActivity userNewTaskActivity) {
        this.activity = userNewTaskActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int msgType = msg.getData().getInt("type");
        int msgState = msg.getData().getInt("state");
        String msgContent = msg.getData().getString("content");

        // With no context there is no screen to update, but the flag is still cleared so a later
        // request is not blocked.
        if ( activity.mContext == null ) {
            activity.setThread_flag(false);
            return;
        } else {
            if ( activity.waitingBox != null ) {
                activity.waitingBox.setVisibility(View.GONE);
            }
        }

        activity.setThread_flag(false);

        switch ( msgType ) {
            case 78 :
                if ( activity.waitingBox != null ) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);

                // States 1 and 2 only show a toast; state 0 reloads the shown user info.
                if ( msgState == 1 ) {
                    // network error
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    break;
                } else if ( msgState == 2 ) {
                    // data error
                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    break;
                } else if ( msgState == 0 ) {
                    activity.refreshUserInfo();
                }
                break;
            case 470 :
                if ( activity.waitingBox != null ) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                activity.setThread_flag(false);

                if ( msgState == 1 ) {
                    // network error
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    break;
                } else if ( msgState == 2 ) {
                    Toast.makeText(activity.mContext, "不能设置！", Toast.LENGTH_SHORT).show();
                    break;
                } else if ( msgState == 0 ) {
                    // On success the nickname is set in memory and also saved through
                    // savePrefValue, so both agree. The view is then refreshed and the coin
                    // animation played.
                    activity.myglobal.memberInfo.setMemberName(activity.placeholderText2);
                    org.selrivo.AppUtils.savePrefValue(activity.mContext, "memberName", activity.placeholderText2, false, true);

                    activity.refreshUserInfo();
                    activity.showCoinAnimationForResult();
                }
                break;
            case 550 :
                activity.setThread_flag(false);
                if ( activity.waitingBox != null ) {
                    activity.waitingBox.setVisibility(View.GONE);
                }

                if ( msgState == 1 ) {
                    // network error
                    if ( ! activity.myglobal.memberInfo.getInviterIdx().equals("-1")) {
                        Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    }
                    break;
                } else if ( msgState == 2 ) {
                    // data error
                    if ( ! activity.myglobal.memberInfo.getInviterIdx().equals("-1")) {
                        Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    }
                    break;
                } else if ( msgState == 0 ) {
                    // With state 0 the content carries a code: "-2", "-3" and "-4" each show their
                    // own refusal toast and store nothing; any other content counts as success.
                    if ( msgContent.equals("-2") ) {
                        Toast.makeText(activity.mContext, "该邀请者不存在!", Toast.LENGTH_SHORT).show();
                    } else if ( msgContent.equals("-3") ) {
                        Toast.makeText(activity.mContext, "邀请码不能写本人汇长号", Toast.LENGTH_SHORT).show();
                    } else if ( msgContent.equals("-4") ) {
                        Toast.makeText(activity.mContext, "您已经填写邀请码!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Example: the typed code 12345 answered with content "1" becomes the
                        // member's inviter index, is saved, and the screen refreshes with the coin
                        // animation.
                        activity.myglobal.memberInfo.setInviterIdx(activity.placeholderText2);
                        org.selrivo.AppUtils.savePrefValue(activity.mContext, "inviterIdx", activity.placeholderText2, false, true);

                        activity.refreshUserInfo();
                        activity.showCoinAnimationForResult();
                    }
                }
                break;

        }
    }
}
