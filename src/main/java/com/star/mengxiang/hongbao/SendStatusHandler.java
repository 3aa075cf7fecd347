/*
 * Handles network replies for the red-packet send screen, reading type, state and content from the
 * message bundle. Type 475 gates the send dialog: success calls showDialog, and state 2 offers to
 * complete profile data through CompleteInfoDialogListener, whose request 78 reports back to this
 * activity's handler. Type 801 is the send result: content "0" opens the wait screen with the
 * shared global's firstValue, listed negative codes show specific messages, and anything else
 * shows a generic failure toast.
 */
package com.star.mengxiang.hongbao;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class SendStatusHandler extends Handler {
    final hbMdmSendActivity activity;

    SendStatusHandler(hbMdmSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int status = msg.getData().getInt("state");
        String code = msg.getData().getString("content");

        // With no context the reply cannot be shown, so only the thread flag is cleared.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }

        switch (type) {
        case 475:
            // Both cases clear the thread flag and hide the waiting box before branching, so each
            // reply of these types ends the busy state whatever its outcome.
            activity.setThread_flag(false);
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }
            if (status == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (status == 2) {
                AppUtils.showTwoButtonDialog(activity.mContext, "提示", "您需要完善个人全部资料才能进行此操作！", "确定", "取消",
                        new CompleteInfoDialogListener(this), null);
            } else if (status == 0) {
                activity.showDialog();
            }

            break;

        case 801:
            activity.setThread_flag(false);
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }
            if (status == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (status == 2) {
                Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
            } else if (status == 0) {
                // A null content and any unlisted code both end in the generic failure toast.
                if (code != null) {
                    if (code.equals("-4")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "您需要完善个人全部资料！");
                    } else if (code.equals("-2")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "您还没绑定手机！");
                    } else if (code.equals("-3")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "支付密码错误(注:默认为登录密码)");
                    } else if (code.equals("-5")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "您的人民币不够！");
                    } else if (code.equals("-6")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "您的梦想币不够！");
                    } else if (code.equals("-7")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "您的梦想股不够！");
                    } else if (code.equals("0")) {
                        // The wait screen gets firstValue from the shared global, not the message
                        // content.
                        String tplData = activity.myglobal.firstValue;
                        activity.openWaitActivity(tplData);
                    } else if (code.equals("-8")) {
                        // For code "-8", secondValue holds the reason. A blank reason, such as "
                        // " trimming to "", gives the plain message; otherwise the reason is
                        // quoted inside the text.
                        String tcontent = activity.myglobal.secondValue;
                        if (tcontent.trim().equals("")) {
                            AppUtils.showMessageDialog(activity.mContext, "提示", "不能发送红包！");
                        } else {
                            AppUtils.showMessageDialog(activity.mContext, "提示", "因为\"" + tcontent + "\", 不能发送红包！");
                        }
                    } else {
                        Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }
}
