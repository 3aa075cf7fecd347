/*
 * Turns the results of background requests for the input screen into UI updates on the main
 * thread. Each message carries a request type, a status and a content string in its data bundle.
 * The type picks a case; status 1 and 2 are failures with their own messages, and status 0 is read
 * further by content, where codes such as -2 get their own error message. Success either opens
 * another screen, opens the reward animation with request code 21, or saves user state, broadcasts
 * a login and finishes the activity. The handler holds the activity and reads and writes its
 * fields and the shared global object directly.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;
import org.selrivo.AppUtils;

class InputNextHandler extends Handler {
    /**
     * Screen whose views and fields this handler drives; every case reaches the shared global
     * state through it.
     */
    final InputNextActivity activity;

    InputNextHandler(InputNextActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        int type;
        int status;
        String s;
        Intent i;
        // Missing bundle keys read as 0 for the ints and null for the string, so a message without
        // a state is handled as status 0.
        type = msg.getData().getInt("type");
        status = msg.getData().getInt("state");
        s = msg.getData().getString("content");

        // When the activity's context is null the message is dropped after clearing the thread
        // flag, so no view, toast or dialog is touched.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }

        switch (type) {
            // recharge card
            case 79:
                // Each handled case hides the waiting box first, whatever the status turns out to
                // be.
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);

                if (status == 1) {
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (status == 2) {
                    Toast.makeText(activity, "充值卡密码错了！", Toast.LENGTH_SHORT).show();
                } else if (status == 0) {
                    // Content -2 to -5 each get their own toast; any other content counts as a
                    // successful recharge.
                    if (s.equals("-2")) {
                        Toast.makeText(activity, "那个充值卡已经用了！", Toast.LENGTH_SHORT).show();

                    } else if (s.equals("-3")) {
                        Toast.makeText(activity, "那个充值卡不是你的！", Toast.LENGTH_SHORT).show();

                    } else if (s.equals("-4")) {
                        Toast.makeText(activity, "那个充值卡的时期已经过去了！", Toast.LENGTH_SHORT).show();

                    } else if (s.equals("-5")) {
                        Toast.makeText(activity, "那个充值卡被冻结了！", Toast.LENGTH_SHORT).show();

                    } else {
                        // The kind and coin passed on are read from the shared rewardItem, not
                        // from this message, so that result must already be stored before the
                        // message is posted.
                        i = new Intent(activity, MoneyAnimateActivity.class);
                        i.putExtra("kind", activity.myglobal.rewardItem.getRewardType() + "");
                        i.putExtra("coin", activity.myglobal.rewardItem.getRewards() + "");
                        // Request code 21 is used for every reward launch in this handler, so the
                        // activity's result callback sees one code for them all.
                        activity.startActivityForResult(i, 21);

                    }

                }
                break;
            // verification code
            case 80:
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);

                if (status == 1) {
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (status == 2) {
                    AppUtils.showMessageDialog(activity, "提示", "不能收取验证码！");
                } else if (status == 0) {

                    if (s.equals("-2")) {
                        AppUtils.showMessageDialog(activity, "提示", "手机号码已被使用！");
                    } else if (s.equals("-3")) {
                        AppUtils.showMessageDialog(activity, "提示", "今天验证次数已完。");
                    } else {
                        // On success the screen opens a new instance of itself in the matching
                        // verify mode: the bind-phone flow goes to typeBindPhoneVerify, every
                        // other flow to typeRegisterVerify, and the typed phone number goes along.
                        i = new Intent(activity, InputNextActivity.class);
                        if (activity.callType == InputNextActivity.typeBindPhone) {
                            i.putExtra("call_type", InputNextActivity.typeBindPhoneVerify);
                        } else {
                            i.putExtra("call_type", InputNextActivity.typeRegisterVerify);
                        }
                        i.putExtra("phone", activity.phoneInput.getText().toString());
                        activity.startActivity(i);
                        // Finishing right after startActivity removes this instance, so back from
                        // the verify step does not return to it.
                        activity.finish();
                    }
                }
                break;
            // bind phone
            case 81:
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);

                if (status == 1) {
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (status == 2) {
                    AppUtils.showMessageDialog(activity, "提示", "绑定手机失败！");
                } else if (status == 0) {
                    if (s.equals("-2")) {
                        AppUtils.showMessageDialog(activity, "提示", "手机号码已被使用！");
                    } else {
                        // The member's stored phone number is updated before the reward check, so
                        // it changes whether or not a reward screen follows.
                        activity.myglobal.memberInfo.setPhoneNumber(activity.phoneNumber);
                        String kind = activity.myglobal.rewardItem.getRewardType() + "";
                        String coin = activity.myglobal.rewardItem.getRewards() + "";

                        // The reward screen opens only when the coin count is above zero;
                        // otherwise a success toast shows and the activity finishes at once.
                        if (activity.myglobal.rewardItem.getRewards() > 0) {
                            Intent intent = new Intent(activity.mContext, MoneyAnimateActivity.class);
                            intent.putExtra("kind", kind);
                            intent.putExtra("coin", coin);
                            activity.startActivityForResult(intent, 21);
                        } else {
                            Toast.makeText(activity, "绑定手机成功！", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    }
                }
                break;

            // bind e-mail
            case 82:
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);

                if (status == 1) {
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (status == 2) {
                    Toast.makeText(activity, "绑定E-mail失败！", Toast.LENGTH_SHORT).show();
                } else if (status == 0) {
                    if (s.equals("-2")) {
                        AppUtils.showMessageDialog(activity, "提示", "E-mail已被使用！");
                    } else {
                        // Success leaves the activity open; it finishes only when the dialog's
                        // confirm button runs FinishOnClickListener2.
                        AppUtils.showConfirmDialog(activity, "提示", "只差一步了，请在该邮箱里收取邮件并激活即可成功绑定！", "确认", new FinishOnClickListener2(this));
                    }
                }
                break;

            // login with card
            case 84:
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);

                if (status == 1) {
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (status == 2) {
                    // On status 2 an accountStatus of "1" shows an account error dialog instead of
                    // the wrong-password toast; a null accountStatus falls through to the toast.
                    if (activity.myglobal.accountStatus != null && activity.myglobal.accountStatus.equals("1")) {

                        AppUtils.showMessageDialog(activity, "提示", "您的账号存在异常无法登录");
                    } else {
                        Toast.makeText(activity, "汇长卡密码错了！", Toast.LENGTH_SHORT).show();

                    }

                } else if (status == 0) {
                    if (s.equals("-2")) {
                        Toast.makeText(activity, "您的汇长卡已被使用！", Toast.LENGTH_SHORT).show();

                    } else if (s.equals("-4")) {
                        Toast.makeText(activity, "汇长卡的时期已经过去了！", Toast.LENGTH_SHORT).show();

                    } else if (s.equals("-5")) {
                        // Content -5 shows its toast and then runs the same login steps as the
                        // branch below.
                        Toast.makeText(activity, "那个充值卡被冻结了！", Toast.LENGTH_SHORT).show();

                        AppUtils.saveAllUserState(activity.mContext);
                        Intent intent = new Intent("com.star.mengxiang.action.member.login");
                        intent.putExtra("isInputNextActivity", true);
                        LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);

                        Intent intent2 = new Intent("com.star.mengxiang.action.FinishActivity");
                        activity.mContext.sendBroadcast(intent2);

                        activity.myglobal.loginState = 1;
                        activity.finish();

                    } else {
                        // Login order: user state is saved, the in-process login broadcast goes
                        // out flagged with isInputNextActivity, a FinishActivity broadcast goes
                        // through the context, then loginState becomes 1 and this screen closes.
                        // LocalBroadcastManager delivers later on the main thread, so its
                        // receivers run after this method has returned.
                        AppUtils.saveAllUserState(activity.mContext);
                        Intent intent = new Intent("com.star.mengxiang.action.member.login");
                        intent.putExtra("isInputNextActivity", true);
                        LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);

                        Intent intent2 = new Intent("com.star.mengxiang.action.FinishActivity");
                        activity.mContext.sendBroadcast(intent2);

                        activity.myglobal.loginState = 1;
                        activity.finish();

                    }
                }
                break;
            // register
            case 466:
                if (activity.waitingBox != null) activity.waitingBox.setVisibility(View.GONE);
                // Only the register case clears the thread flag; the other cases leave it as it
                // is.
                activity.setThread_flag(false);

                if (status == 1) {
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (status == 2) {
                    Toast.makeText(activity, "注册失败！", Toast.LENGTH_SHORT).show();
                } else if (status == 0) {

                    // A null content skips the code checks and goes straight to the member check.
                    if (s != null) {
                        if (s.equals("-2")) {
                            Toast.makeText(activity, "验证码不对！", Toast.LENGTH_SHORT).show();

                            return;
                        }
                        if (s.equals("-3")) {
                            Toast.makeText(activity, "不能绑定手机！", Toast.LENGTH_SHORT).show();

                            return;
                        }
                    }

                    // An empty member index after a success status still counts as a failed
                    // registration, so no login happens.
                    if (activity.myglobal.memberInfo.getMemberIdx().equals("")) {
                        Toast.makeText(activity, "注册失败！", Toast.LENGTH_SHORT).show();

                        return;
                    }
                    // The login state is set before the broadcast is sent.
                    activity.myglobal.loginState = 1;
                    AppUtils.saveAllUserState(activity.mContext);

                    Intent intent = new Intent("com.star.mengxiang.action.member.login");
                    intent.putExtra("isInputNextActivity", true);
                    // This broadcast also carries isMemberRegister, and unlike the card login no
                    // FinishActivity broadcast is sent.
                    intent.putExtra("isMemberRegister", true);
                    LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);

                    activity.finish();
                }
                break;
            // Unknown types are ignored without touching the waiting box or the thread flag.
            default:
        }
    }

}
