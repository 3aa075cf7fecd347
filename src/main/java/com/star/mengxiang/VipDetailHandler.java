/*
 * Drives the VIP purchase flow through three reply types, each of which first hides the spinner
 * and clears the busy flag. Reply 73 opens the password-setting screen on state 2 or a
 * pay-password dialog on state 0. Reply 75 reloads the product detail on state 0 or shows a
 * wrong-password toast on state 2. Reply 358 is the purchase result, read from the content string.
 * State 1 shows a network-error toast for every type, and other states are ignored.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class VipDetailHandler extends Handler {
    final vipDetailActivity activity;

    VipDetailHandler(vipDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int type = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        String content = message.getData().getString("content");
        switch (type) {
            default:
                return;
            case 73:
                if (this.activity.waitingBox != null)
                    this.activity.waitingBox.setVisibility(View.GONE);
                this.activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 2) {
                    // The extras type 3 and call_type 1 go to SettingPasswordActivity, and its
                    // result comes back to the activity under request code 4.
                    Intent passwordIntent = new Intent(this.activity.mContext, SettingPasswordActivity.class);
                    passwordIntent.putExtra("type", 3);
                    passwordIntent.putExtra("call_type", 1);
                    this.activity.startActivityForResult(passwordIntent, 4);
                    return;
                }
                if (state == 0) {
                    // A new dialog is built on each state-0 reply and stored in confirmDialog,
                    // replacing any earlier one.
                    this.activity.confirmDialog = new ConfirmInputDialog(this.activity.mContext, R.style.Theme_Transparent, "pay_password", this.activity, this.activity);
                    this.activity.confirmDialog.show();
                    return;
                }
                return;
            case 75:
                if (this.activity.waitingBox != null)
                    this.activity.waitingBox.setVisibility(View.GONE);
                this.activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 2) {
                    Toast.makeText(this.activity.mContext, "你输入的密码不对！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 0) {
                    this.activity.loadProductDetail();
                    return;
                }
                return;
            // Case 358 falls out of the switch into the code below, and it is the only type that
            // gets there.
            case 358:
        }
        if (this.activity.waitingBox != null)
            this.activity.waitingBox.setVisibility(View.GONE);
        this.activity.setThread_flag(false);
        if (state == 1) {
            Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (state == 2) {
            AppUtils.showMessageDialog(this.activity.mContext, "提示", "购买失败！");
            return;
        }
        if (state == 0) {
            // Content codes are "0" success, "-2" wrong pay password, "-3" bad parameters, "-4"
            // purchase not allowed and "-5" not enough coins; any other value, such as "-1", is
            // reported as a failed purchase.
            if (content.equals("0")) {
                AppUtils.showMessageDialog(this.activity.mContext, "提示", "购买成功！");
                // The offset is set from the current wallet balance before saveUserProfile runs,
                // so the saved profile is written after the new offset is in place.
                AppUtils.setNutsOffset(this.activity.myglobal.wallet.getNuts());
                AppUtils.saveUserProfile(this.activity.mContext);
                return;
            }
            if (content.equals("-2")) {
                AppUtils.showMessageDialog(this.activity.mContext, "提示", "支付密码错误(注:默认为登录密码)");
                return;
            }
            if (content.equals("-3")) {
                AppUtils.showMessageDialog(this.activity.mContext, "提示", "参数错误！");
                return;
            }
            if (content.equals("-4")) {
                AppUtils.showMessageDialog(this.activity.mContext, "提示", "不允许购买！");
                return;
            }
            if (content.equals("-5")) {
                AppUtils.showMessageDialog(this.activity.mContext, "提示", "您的梦想币不足！");
                return;
            }
            AppUtils.showMessageDialog(this.activity.mContext, "提示", "购买失败！");
            return;
        }
    }
}
