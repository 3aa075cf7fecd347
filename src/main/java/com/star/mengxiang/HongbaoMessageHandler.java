/*
 * Turns result messages for the red-packet screen into UI feedback. Each message carries type,
 * state and content in its data bundle. For each of the four handled types, the waiting overlay is
 * hidden and the thread flag is cleared before the state is checked. State 1 always gives a
 * network-error toast and state 2 a type-specific failure. State 0 moves on: 475 calls
 * validateAndSend, 446 reports the send outcome, 78 opens AccountActivity, and 73 opens the
 * pay-password dialog, with its state 2 leading to password setup instead; other types are
 * ignored.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class HongbaoMessageHandler extends Handler {
    final hongbaoActivity activity;

    HongbaoMessageHandler(hongbaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        int msgType = data.getInt("type");
        int state = data.getInt("state");
        String content = data.getString("content");
        // Without a context no toast or dialog can be shown, so only the thread flag is cleared
        // and the message is dropped.
        if (activity.mContext == null) {
             activity.setThread_flag(false);
            return;
        }
        switch (msgType) {
        case 475:
            if (activity.waitingBox != null)
                 activity.waitingBox.setVisibility(View.GONE);
             activity.setThread_flag(false);
            if (state == 1) {
                Toast
                        .makeText(activity.mContext,
                                "网络错误请检查网络设置。", Toast.LENGTH_SHORT)
                        .show();
            } else if (state == 2) {
                // For type 475, state 2 opens a dialog asking the user to complete their profile;
                // only the confirm button has a listener, HongbaoConfirmListener.
                AppUtils.showTwoButtonDialog(activity.mContext, "提示",
                        "您需要完善个人全部资料才能进行此操作！", "确定", "取消", new HongbaoConfirmListener(this), null);
            } else if (state == 0) {
                 activity.validateAndSend();
            }

            break;
        case 446:
            if (activity.waitingBox != null)
                 activity.waitingBox.setVisibility(View.GONE);
             activity.setThread_flag(false);
            if (state == 1) {
                Toast
                        .makeText(activity.mContext,
                                "网络错误请检查网络设置。", Toast.LENGTH_SHORT)
                        .show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "发送失败！",
                        Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
                // For type 446 with state 0, content is a result code. "-2" to "-10" each open an
                // explanatory dialog, for example "-4" for a wrong pay password, "-5" for too few
                // dream coins and "-8" when the daily send count is used up. Any other non-null
                // value counts as success, and null is reported as a send failure.
                if (content != null) {
                    if (content.equals("-4")) {
                        AppUtils
                                .showMessageDialog(activity.mContext, "提示",
                                        "支付密码错误(注:默认为登录密码)");
                    } else if (content.equals("-2")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示",
                                "您还没绑定手机！");
                    } else if (content.equals("-3")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示",
                                "收款方不是你的朋友！");
                    } else if (content.equals("-5")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示",
                                "您的梦想币不够！");
                    } else if (content.equals("-6")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示",
                                "操作失败！原因可能是您在同一台手机上使用或登录过多个汇长号。");
                    } else if (content.equals("-7")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示",
                                "接收方尚未绑定手机或未实名验证，无法发送红包。");
                    } else if (content.equals("-8")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示",
                                "今天发送红包次数已完！");
                    } else if (content.equals("-9")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示",
                                "发送数量太多，请重新输入！");
                    } else if (content.equals("-10")) {
                        AppUtils
                                .showMessageDialog(activity.mContext, "提示",
                                        "今天您已经发送给这位用户，明天再来吧！");


                    } else {
                        // A success uses up one send: availCount drops by one and both limit
                        // labels are redrawn.
                        activity.availCount--;

                        // The shown maximum is the smaller of wallet nuts and availAmount, passed
                        // to formatDecimalStr with 8; for example, nuts 3.5 and availAmount 10
                        // give 3.5.
                        activity.maxAmountView.setText(AppUtils
                                .formatDecimalStr(Math.min(
                                        activity.myglobal.wallet
                                                .getNuts(),
                                        activity.availAmount),
                                        8));
                        activity.maxCountView
                                .setText(activity.availCount + "");
                        AppUtils.showMessageDialog(activity.mContext, "提示",
                                "发送成功！，对方打开消息里面的红包才可以收取。");
                    }
                } else
                    Toast.makeText(activity.mContext, "发送失败！",
                            Toast.LENGTH_SHORT).show();
            }

            break;
        case 78:
            if (activity.waitingBox != null)
                 activity.waitingBox.setVisibility(View.GONE);
             activity.setThread_flag(false);
            if (state == 1) {
                Toast
                        .makeText(activity.mContext,
                                "网络错误请检查网络设置。", Toast.LENGTH_SHORT)
                        .show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。",
                        Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
                // A type 78 success opens AccountActivity over this screen.
                Intent intent = new Intent(activity.mContext,
                        AccountActivity.class);
                 activity.startActivity(intent);
            }
            break;
        case 73: {
            if (activity.waitingBox != null)
                 activity.waitingBox.setVisibility(View.GONE);
             activity.setThread_flag(false);
            if (state == 1) {
                Toast
                        .makeText(activity.mContext,
                                "网络错误请检查网络设置。", Toast.LENGTH_SHORT)
                        .show();
            } else if (state
                    == 2) {
                // State 2 sends the user to SettingPasswordActivity with type 3 and call_type 1;
                // its result comes back under request code 4.
                Intent intent = new Intent(activity.mContext,
                        SettingPasswordActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("call_type", 1);
                 activity.startActivityForResult(intent, 4);

            } else if (state == 0) {
                 // State 0 builds a new transparent pay-password input dialog for each such
                 // message and keeps it in payPasswordDialog. The activity is passed as both of
                 // the dialog's last two arguments.
                 activity.payPasswordDialog = new ConfirmInputDialog(
                        activity.mContext, R.style.Theme_Transparent, "pay_password",
                         activity, activity);
                 activity.payPasswordDialog.show();
            }
            break;
        }

        }
    }

}
