/*
 * Handles results of the send flow for hbSendXianjinActivity on the main thread. Request 475 is a
 * check before sending: status 2 offers a dialog whose confirm button sends request 78 through
 * SendXianjinDialogListener, and status 0 opens the password dialog. Request 801 is the send
 * itself: its text code picks a message, and "0" either opens hbDlgActivity or moves on to
 * hbSendSuccessActivity and finishes the activity. Both cases hide the waiting box and clear the
 * busy flag first.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class SendXianjinHandler extends Handler {
    final hbSendXianjinActivity activity;

    SendXianjinHandler(hbSendXianjinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int requestID = message.getData().getInt("type");
        int responseCode = message.getData().getInt("state");
        String responseText = message.getData().getString("content");

        // A null context means the activity is gone, so only the busy flag is cleared.
        if (this.activity.mContext == null) {
            this.activity.setThread_flag(false);
            return;
        }

        switch (requestID) {
            case 475:
                this.activity.setThread_flag(false);
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }

                if (responseCode == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (responseCode == 2) {
                    // The confirm button sends request 78 through SendXianjinDialogListener; the
                    // cancel button has no listener and only closes the dialog.
                    AppUtils.showTwoButtonDialog(this.activity.mContext, "提示", "您需要完善个人全部资料才能进行此操作！", "确定", "取消", new SendXianjinDialogListener(this), null);
                } else if (responseCode == 0) {
                    // Only a successful check reaches the password dialog, which is where the user
                    // goes on to send.
                    this.activity.openPasswordDialog();
                }
                break;

            case 801:
                this.activity.setThread_flag(false);
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }

                if (responseCode == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (responseCode == 2) {
                    Toast.makeText(this.activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
                } else if (responseCode == 0) {
                    // On status 0 the reply text carries the outcome: "0" is success, each listed
                    // negative code shows its own dialog, and a null or unknown text shows a short
                    // failure toast.
                    if (responseText == null) {
                        Toast.makeText(this.activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
                    } else if (responseText.equals("-4")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "您需要完善个人全部资料！");
                    } else if (responseText.equals("-2")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "您还没绑定手机！");
                    } else if (responseText.equals("-3")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "支付密码错误(注:默认为登录密码)");
                    } else if (responseText.equals("-5")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "您的人民币不够！");
                    } else if (responseText.equals("-6")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "您的梦想币不够！");
                    } else if (responseText.equals("-7")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "您的梦想股不够！");
                    } else if (responseText.equals("-8")) {

                        // For "-8" the reason is read from myglobal.secondValue; a blank reason
                        // gives the generic message, otherwise it is quoted, for example a reason
                        // R shows as "因为\"R\", 不能发送红包！".
                        String whyForbidden = this.activity.myglobal.secondValue;
                        if (whyForbidden.trim().equals("")) {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "不能发送红包！");
                        } else {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "因为\"" + whyForbidden + "\", 不能发送红包！");
                        }
                    } else if (responseText.equals("0")) {
                        // A requestIdx that is non-null, non-empty and not "0" sends the user to
                        // hbDlgActivity with show_case 7 and request code 30, and returns without
                        // finishing, so this activity stays to receive that result.
                        if ((this.activity.requestIdx != null) && (!this.activity.requestIdx.equals("")) && (!this.activity.requestIdx.equals("0"))) {
                            Intent intent = new Intent(this.activity, hbDlgActivity.class);
                            intent.putExtra("show_case", 7);
                            this.activity.startActivityForResult(intent, 30);
                            return;
                        } else {
                            Intent intent = new Intent(this.activity, hbSendSuccessActivity.class);
                            // total_count is the number of receivers, and callType is 0 when
                            // productType is 1 and 1 for any other type.
                            intent.putExtra("total_count", this.activity.receivers.size());
                            intent.putExtra("callType", this.activity.productType == 1 ? 0 : 1);
                            this.activity.startActivity(intent);
                            // RESULT_OK is set before finish so the caller of this activity sees
                            // the send as done.
                            this.activity.setResult(Activity.RESULT_OK);
                            this.activity.finish();
                        }
                    } else {
                        Toast.makeText(this.activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
        return;
    }
}
