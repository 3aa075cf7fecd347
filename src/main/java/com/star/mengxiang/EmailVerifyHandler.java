/*
 * Handles the replies to the email page's network requests on the UI thread, reading a type, a
 * state and a content string from each message's data bundle. Each handled type first hides the
 * waiting box and clears the activity's thread flag. It then shows a network-error toast on state
 * 1 and a failure dialog on state 2, and on state 0 treats the content as a result code. Other
 * states and unknown types are ignored. A success either starts the resend countdown, updates and
 * saves the member profile, or opens another activity and finishes this one.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class EmailVerifyHandler extends Handler {
    final modifyEmailActivity3 activity;

    EmailVerifyHandler(modifyEmailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Keys missing from the bundle read as 0 for the two ints and as null for the content, so
        // a message without a type falls to default.
        int nType = msg.getData().getInt("type");
        int nState = msg.getData().getInt("state");
        String strMessage = msg.getData().getString("content");
        switch (nType) {
            case 518:
                // Hiding the box and clearing the flag come before the state checks, so every
                // outcome, including errors, leaves the page ready for another request.
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }
                this.activity.setThread_flag(false);
                if (nState == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (nState == 2) {
                    AppUtils.showMessageDialog(this.activity.mContext, "提示", "不能收取验证码！");
                    return;
                } else if (nState == 0) {
                    // Only content "0" counts as a sent code; any other content shows the
                    // cannot-send dialog below.
                    if (strMessage.equals("0")) {
                        if (this.activity.getCodeButton != null) {
                            // Tag "180" is the start value in seconds for a countdown that reads
                            // and decrements the button's tag on each tick.
                            this.activity.getCodeButton.setTag("180");
                            this.activity.handler.post(this.activity.timeoutTask);
                        }
                        // The wording of the sent-code dialog depends on pageType and names the
                        // button to press next: next step on the verify page, unbind on the unbind
                        // page, and bind on any other page type.
                        if (this.activity.pageType == modifyEmailActivity3.TYPE_VERIFY) {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "验证码已发送至您的邮箱，请将验证输入后点击下一步！");
                            return;
                        } else if (this.activity.pageType == modifyEmailActivity3.TYPE_UNBIND) {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "验证码已发送至您的邮箱，请将验证输入后点击解绑！");
                            return;
                        } else {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "验证码已发送至您的邮箱，请将验证输入后点击绑定！");
                            return;
                        }
                    }
                    AppUtils.showMessageDialog(this.activity.mContext, "提示", "不能发送验证码！");
                    return;
                } else {
                    return;
                }
            case 519:
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }
                this.activity.setThread_flag(false);
                if (nState == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (nState == 2) {
                    AppUtils.showMessageDialog(this.activity.mContext, "提示", "解绑邮箱失败！");
                    return;
                } else if (nState == 0) {
                    // For this reply "-3" is a wrong code and "0" is success; any other content is
                    // reported as an unbind failure.
                    if (strMessage.equals("-3")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "验证码不对！");
                        return;
                    } else if (strMessage.equals("0")) {
                        Toast.makeText(this.activity.mContext, "恭喜您，邮箱已成功解绑！请重新输入新的邮箱地址。", Toast.LENGTH_SHORT).show();
                        // The stored address is emptied and the profile saved before bind mode
                        // opens, so the saved profile no longer holds the unbound address.
                        this.activity.myglobal.memberInfo.setEmailAddress("");
                        AppUtils.saveUserProfile(this.activity.mContext);
                        // A new instance of this activity with page_type TYPE_BIND replaces the
                        // current one, which finishes so Back does not lead to the unbind page.
                        Intent intent = new Intent(this.activity.mContext, modifyEmailActivity3.class);
                        intent.putExtra("page_type", modifyEmailActivity3.TYPE_BIND);
                        this.activity.startActivity(intent);
                        this.activity.finish();
                        return;
                    } else {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "解绑邮箱失败！");
                        return;
                    }
                } else {
                    return;
                }
            case 520:
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }
                this.activity.setThread_flag(false);
                if (nState == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (nState == 2) {
                    AppUtils.showMessageDialog(this.activity.mContext, "提示", "检查验证码失败！");
                    return;
                } else if (nState == 0) {
                    // "-3" reports a wrong code, "0" lets the flow continue, and anything else
                    // reports a failed check.
                    if (strMessage.equals("-3")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "验证码不对！");
                        return;
                    } else if (strMessage.equals("0")) {
                        // After a passed check the pending email is passed on under the
                        // phoneNumber extra, together with call_type 1, and this page closes.
                        Intent phoneIntent = new Intent(this.activity.mContext, modifyPhoneRequestActivity.class);
                        phoneIntent.putExtra("phoneNumber", this.activity.pendingEmail);
                        phoneIntent.putExtra("call_type", 1);
                        this.activity.startActivity(phoneIntent);
                        this.activity.finish();
                        return;
                    } else {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "检查验证码失败！");
                        return;
                    }
                } else {
                    return;
                }
            case 521:
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }
                this.activity.setThread_flag(false);
                if (nState == 1) {
                    Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    return;
                } else if (nState == 2) {
                    AppUtils.showMessageDialog(this.activity.mContext, "提示", "绑定邮箱失败！");
                    return;
                } else if (nState == 0) {
                    // Bind replies add "-2" for an address already bound to another account,
                    // besides "-3" for a wrong code and "0" for success.
                    if (strMessage.equals("-2")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "该邮箱已被其他账号绑定了，请更换！");
                        return;
                    } else if (strMessage.equals("-3")) {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "验证码不对！");
                        return;
                    } else if (strMessage.equals("0")) {
                        // The pending address is stored and the profile saved before any reward
                        // handling, so it is kept even when the reward screen opens.
                        this.activity.myglobal.memberInfo.setEmailAddress(this.activity.pendingEmail);
                        AppUtils.saveUserProfile(this.activity.mContext);
                        String kindPrize = new StringBuilder(String.valueOf(this.activity.myglobal.rewardItem.getRewardType())).toString();
                        String countPrize = new StringBuilder(String.valueOf(this.activity.myglobal.rewardItem.getRewards())).toString();
                        // show the reward animation when binding earned coins
                        if (this.activity.myglobal.rewardItem.getRewards() > 0.0d) {
                            Intent prizeIntent = new Intent(this.activity.mContext, MoneyAnimateActivity.class);
                            prizeIntent.putExtra("kind", kindPrize);
                            prizeIntent.putExtra("coin", countPrize);
                            // On this path the page stays open and waits for a result under
                            // request code 21; it neither sets a result nor finishes, unlike the
                            // no-reward path.
                            this.activity.startActivityForResult(prizeIntent, 21);
                            return;
                        }
                        Toast.makeText(this.activity.mContext, "绑定邮箱成功！", Toast.LENGTH_SHORT).show();
                        // -1 is the value of Activity.RESULT_OK, so the caller sees a successful
                        // bind when this page closes.
                        this.activity.setResult(-1);
                        this.activity.finish();
                        return;
                    } else {
                        AppUtils.showMessageDialog(this.activity.mContext, "提示", "绑定邮箱失败！");
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
