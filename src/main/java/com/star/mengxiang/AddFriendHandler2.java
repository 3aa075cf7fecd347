/*
 * Handles replies posted back to the contact-list add-friend screen, reading "type", "state" and
 * "content" from each message's bundle and choosing a toast, a dialog or a new screen from them.
 * Type 37 is the add-friend reply: its content code picks the dialog and the phone status written
 * into both the displayed contacts and the global phone contact list. Type 38 opens
 * friendInfoActivity when state is 0, and type 368 sends the activity's SMS text to
 * myglobal.firstParam. When the activity's context is null, the handler only clears the thread
 * flag and ignores the message.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.PhoneContact;

class AddFriendHandler2 extends Handler {
    final AddFriendTXLActivity activity;

    AddFriendHandler2(AddFriendTXLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Status 1 is kept for content codes "3" and "2", where the two users are already friends.
        // Codes "4" and any unlisted code change it to 3.
        int phoneStatus = 1;
        String ret;
        // Bundle.getInt returns 0 for a missing key, so a message without "state" goes down the
        // same path as success (state 0).
        int messageType = msg.getData().getInt("type");
        int errorCode = msg.getData().getInt("state");
        String code = msg.getData().getString("content");
        if (this.activity.mContext == null) {
            this.activity.setThread_flag(false);
            return;
        }
        switch (messageType) {
            case 37:
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }
                // The thread flag is cleared before the state is examined, so every outcome,
                // including a network error, lets the activity start another request.
                this.activity.setThread_flag(false);
                if (errorCode == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (errorCode == 2) {
                    AppUtils.showMessageDialog(this.activity.mContext, "提示", "添加朋友请求失败！");
                    return;
                } else if (errorCode == 0) {
                    if (code.equals("4")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "你已经发送请求!");
                        phoneStatus = 3;
                    } else if (code.equals("3")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "对方已发送过请求，你们已经是朋友了。");
                    } else if (code.equals("2")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "你们已经是朋友了!");
                    } else if (code.equals("5")) {
                        // the entered number is the user's own; nothing to update
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "输入的汇长号就是你的，请再输入吧！");
                        // Returning here skips the status writes below, so the contact row keeps
                        // its current status.
                        return;
                    } else {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "添加朋友请求发送了！");
                        phoneStatus = 3;
                    }
                    ((PhoneContact) this.activity.contacts.get(this.activity.myglobal.targetIndex)).setPhoneStatus(phoneStatus);
                    this.activity.myglobal.phoneContactList.get(this.activity.matchedIndexes.get(this.activity.myglobal.targetIndex).intValue()).setPhoneStatus(phoneStatus);
                    this.activity.myglobal.friendState.setValue("1");
                    // Redraws the list so the changed status appears on the row.
                    this.activity.adapter.notifyDataSetChanged();
                    return;
                } else {
                    return;
                }
            case 38:
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }
                this.activity.setThread_flag(false);
                if (errorCode == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (errorCode == 2) {
                    Toast.makeText(this.activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (errorCode == 0) {
                    // Only state 0 opens the friend info screen; any other state returns with no
                    // message.
                    this.activity.startActivity(new Intent(this.activity.mContext, friendInfoActivity.class));
                    return;
                } else {
                    return;
                }
            // Unlike 37 and 38, this case leaves the waiting box and the thread flag untouched.
            case 368:
                if (this.activity.myglobal.firstParam == null || this.activity.myglobal.firstParam.equals("")) {
                    ret = "没有电话号码！";
                    Toast.makeText(this.activity.mContext, ret, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The number and row are stored on the activity before sendSms runs.
                this.activity.keyword = this.activity.myglobal.firstParam;
                this.activity.position = this.activity.myglobal.targetIndex;
                this.activity.sendSms(this.activity.myglobal.firstParam, this.activity.smsContent);
                return;
            default:
                return;
        }
    }
}
