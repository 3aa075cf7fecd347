/*
 * Handles network replies for the friend-list screen, switching on the bundle's type. State 1 and
 * 2 are failures reported by toast, and state 0 is a reply whose content code decides the outcome.
 * Type 800 loads the shared global's friendList into contacts and rebuilds the list. Type 806
 * answers a request asking a member for a red packet; on success it opens hbDlgActivity with
 * show_case 7 and closes this screen. Type 812 answers passing a red packet on; on success it
 * shows a dialog whose button ends the activity with RESULT_OK through FinishDialogListener.
 */
package com.star.mengxiang.hongbao;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

/**
 * Handler for status messages from network operations
 */
class PengyouStatusHandler extends Handler {
    final hbPengyouActivity activity;

    PengyouStatusHandler(hbPengyouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int status = msg.getData().getInt("state");
        String code = msg.getData().getString("content");

        // A missing context means nothing can be shown, so only the thread flag is reset before
        // the message is dropped.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }

        switch (type) {
        case 800:
            if (activity.mContext == null) {
                return;
            }
            activity.setThread_flag(false);
            if (status == 1) {
                // For type 800 the waiting box is hidden only on failure; on success this handler
                // leaves it as it is.
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (status == 2) {
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                Toast.makeText(activity.mContext, "你没有朋友！", Toast.LENGTH_SHORT).show();
            } else if (status == 0) {
                // contacts is cleared before addAll, so a repeated 800 reply replaces the list
                // instead of appending a second copy of every friend.
                activity.contacts.clear();
                activity.contacts.addAll(activity.myglobal.friendList);
                activity.populateContactList();
            }
            break;

        case 806:

            if (activity.mContext == null) {
                return;
            }
            activity.setThread_flag(false);
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }
            // Type 806 hides the waiting box before branching, so every outcome ends the busy
            // display.
            if (status == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (status == 2) {
                Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
            } else if (status == 0) {
                // A null content, or any code not listed below, falls back to the generic
                // send-failure toast.
                if (code != null) {
                    if (code.equals("-3")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "您需要完善个人全部资料！");
                    } else if (code.equals("-2")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "您还没绑定手机！");
                    } else if (code.equals("-4")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "你想讨红包的用户不存在！");
                    } else if (code.equals("-5")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "不能向自己讨红包！");
                    } else if (code.equals("0") || code.equals("-6")) {
                        Intent intent = new Intent(activity, hbDlgActivity.class);
                        intent.putExtra("show_case", 7);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
                }
            }
            break;

        // Type 812 shares 806's state handling, but its codes mean other things; for example "-3"
        // here reports a missing recipient rather than incomplete profile data.
        case 812:

            if (activity.mContext == null) {
                return;
            }
            activity.setThread_flag(false);
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }
            if (status == 1) {
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (status == 2) {
                Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
            } else if (status == 0) {
                if (code != null) {
                    if (code.equals("-3")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "对方不存在！");
                    } else if (code.equals("-2")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "没有该红包！");
                    } else if (code.equals("-4")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "该用户已接受！");
                    } else if (code.equals("-5")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "请选择接受红包的好友！");
                    } else if (code.equals("-6")) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "该红包已过期了！");
                    } else if (code.equals("0")) {
                        // The dialog cannot be cancelled, so the only way out is the confirm
                        // button, which finishes the activity with RESULT_OK.
                        AlertDialog.Builder callDialogBuilder = new AlertDialog.Builder(activity.mContext);
                        callDialogBuilder.setMessage("传红包成功了！");
                        callDialogBuilder.setCancelable(false);
                        callDialogBuilder.setPositiveButton("确认", new FinishDialogListener(this));
                        callDialogBuilder.create().show();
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
