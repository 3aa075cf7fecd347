/*
 * Handles server replies for banddingshoujiActivity, dispatching on the message type: 80 is the
 * verification-code request, and 81 and 875 are two bind requests. Each handled type first hides
 * the waiting box and clears the thread flag. It then maps state 1 to a network-error toast, state
 * 2 to a failure dialog, and state 0 to an action chosen by the content code. A successful bind
 * copies the activity's input fields into shared member data and saves the profile. A code reply
 * starts the activity's countdown runnable on its own handler.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class BindPhoneHandler extends Handler {

    final banddingshoujiActivity  activity;

    BindPhoneHandler(banddingshoujiActivity act){
        activity = act;
    }

    public void handleMessage(Message msg) {

        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");

        // Type 81 is a plain bind: on "0" it opens the reward animation with request code 21 if
        // the shared rewardItem holds a positive reward, otherwise it returns RESULT_OK and
        // closes.
        if(type == 81){
            // 绑定手机的结果
            if(activity.waitingBox != null){
                activity.waitingBox.setVisibility(View.GONE);
            }
            activity.setThread_flag(false);
            if(state == 1){
                Toast toast= Toast.makeText(activity,"网络错误请检查网络设置。",
                        Toast.LENGTH_SHORT);
                toast.show() ;
            }else if(state == 2){
                AppUtils.showMessageDialog(activity,"提示","绑定手机失败！") ;
            }else if(state == 0){
                // Under state 0 the content string is compared directly, so these replies need a
                // non-null content.
                if(content.equals("-2")){
                    AppUtils.showMessageDialog(activity,"提示","那个手机已经绑定！") ;
                }else if(content.equals("-3")){
                    AppUtils.showMessageDialog(activity,"提示","验证码不对！") ;
                }else if(content.equals("0")){
                    Toast.makeText(activity,"绑定手机成功！", Toast.LENGTH_SHORT).show();

                    // The number is read from the input field when the reply arrives, so the
                    // stored value is whatever the field holds at that moment.
                    activity.myglobal.memberInfo.setPhoneNumber(activity.phoneInput.getText().toString());

                    activity.myglobal.accountBindings.setPhone("1");

                    AppUtils.saveUserProfile(activity.mContext);

                    // Both reward values are turned into strings by concatenation because they are
                    // passed to the animation screen as String extras.
                    String rewardKind = ""+ activity.myglobal.rewardItem.getRewardType();
                    String rewardCoin = ""+ activity.myglobal.rewardItem.getRewards();
                    // 跳转到奖励动画界面
                    if(activity.myglobal.rewardItem.getRewards() > 0.0){
                        Intent intent = new Intent(activity.mContext, MoneyAnimateActivity.class);
                        intent.putExtra("kind", rewardKind);
                        intent.putExtra("coin", rewardCoin);
                        activity.startActivityForResult(intent, 21);
                    }else{
                        activity.setResult(android.app.Activity.RESULT_OK);
                        activity.finish();
                    }
                }else{
                    AppUtils.showMessageDialog(activity,"提示","绑定手机失败！") ;
                }
            }
        }else if(type == 80) {
            // 获取验证码的结果
            if(activity.waitingBox != null){
                activity.waitingBox.setVisibility(View.GONE);
            }
            activity.setThread_flag(false);
            // For type 80, codes "-2" and "-3" only show dialogs, while "1" and any other code
            // both put "180" in the get-code button's tag and post timeoutRunnable, so the
            // countdown starts in either case.
            if(state == 1){
                Toast toast= Toast.makeText(activity,"网络错误请检查网络设置。",
                        Toast.LENGTH_SHORT);
                toast.show() ;
            }else if(state == 2){
                AppUtils.showMessageDialog(activity,"提示","不能收取验证码！") ;
            }else if(state == 0){
                if(content.equals("-2")){
                    AppUtils.showMessageDialog(activity,"提示","该手机号码已被别的账号绑定了！") ;
                }else if(content.equals("-3")){
                    AppUtils.showMessageDialog(activity,"提示","每天可验证5次，今天验证次数已完。") ;
                }else if(content.equals("1")){
                    activity.getCodeButton.setTag("180") ;
                    activity.handler.post(activity.timeoutRunnable);

                    // Only on "1" is the code field pre-filled, from the stored preference "code",
                    // before the dialog appears.
                    activity.codeInput.setText(AppUtils.getPrefString(activity.mContext,"code"));
                    AppUtils.showMessageDialog(activity,"提示","已发送的验证码180秒钟内有效。") ;
                }else{
                    activity.getCodeButton.setTag("180") ;
                    activity.handler.post(activity.timeoutRunnable);
                    AppUtils.showMessageDialog(activity,"提示","验证码发送到你的手机，验证码有效时间保持180秒钟。") ;
                }
            }
        } else  if(type == 875){
            //绑定手机号码。
            if(activity.waitingBox != null){
                activity.waitingBox.setVisibility(View.GONE);
            }
            activity.setThread_flag(false);
            // Type 875 binds the phone and may also set a password: it marks the member as having
            // a phone, and if no password was set yet, it flags one as set and keeps the trimmed
            // password input in userPassword.
            if(state == 1){
                Toast toast= Toast.makeText(activity,"网络错误请检查网络设置。",
                        Toast.LENGTH_SHORT);
                toast.show() ;
            }else if(state == 2){
                AppUtils.showMessageDialog(activity,"提示","绑定手机失败！") ;
            }else if(state == 0){
                if(content.equals("-2")){
                    AppUtils.showMessageDialog(activity,"提示","那个手机已经绑定！") ;
                }else if(content.equals("-3")){
                    AppUtils.showMessageDialog(activity,"提示","验证码不对！") ;
                }else if(content.equals("0")){
                    Toast.makeText(activity,"绑定手机成功！", Toast.LENGTH_SHORT).show();

                    activity.myglobal.memberInfo.setPhoneNumber(activity.phoneInput.getText().toString());
                    activity.myglobal.memberInfo.setPhone(true);
                    activity.myglobal.accountBindings.setPhone("1");
                    if(!activity.myglobal.memberInfo.isPwdSet()){
                        activity.myglobal.memberInfo.setPwdSet(true);
                        activity.myglobal.userPassword = activity.passwordInput.getText().toString().trim();
                    }
                    AppUtils.saveUserProfile(activity.mContext);
                    // Unlike type 81, the reward display and closing are handed to
                    // showRewardThenFinish.
                    activity.showRewardThenFinish();
                }else{
                    AppUtils.showMessageDialog(activity,"提示","绑定手机失败！") ;
                }
            }

        }
    }
}
