/*
 * Turns the result of the real-name verification request (message type 522) into feedback on
 * bindIDCardActivity. Each message carries type, state and content in its data bundle. State 1 and
 * 2 show error toasts, and state 0 branches on the content code. Only content "0" commits the
 * activity's pending card values to the shared member data, saves the profile and runs the
 * activity's reward step.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class BindIdCardHandler extends Handler {

    final bindIDCardActivity activity;

    BindIdCardHandler(bindIDCardActivity act){
        activity = act;
    }


    public void handleMessage(Message msg) {

        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");

        // Messages of any other type are ignored, so they neither hide the waiting box nor clear
        // the thread flag.
        if(type == 522){
            // 实名认证申请的结果
            if(activity.waitingBox != null){
                activity.waitingBox.setVisibility(View.GONE);
            }
            // Clearing the flag here lets the activity send another request once this reply has
            // arrived.
            activity.setThread_flag(false);
            if(state == 1){
                Toast toast= Toast.makeText(activity,"网络错误请检查网络设置。",
                        Toast.LENGTH_SHORT);
                toast.show() ;
            }else if(state == 2){
                Toast toast= Toast.makeText(activity,"申请失败。",
                        Toast.LENGTH_SHORT);
                toast.show() ;
            }else if(state == 0){
                // A null or empty content under state 0 falls through to the generic failure
                // toast.
                if(content != null && content.length() > 0) {
                    if (content.equals("0")) {
                        // The activity's realName, cardNumber and encrypted/digest fields are only
                        // copied into shared data after the server answers "0", so they must still
                        // hold the submitted values when the reply arrives.
                        activity.myglobal.memberInfo.setRealName(activity.realName);
                        activity.myglobal.userDetail.setIdCardNumber(activity.cardNumber);
                        activity.myglobal.memberInfo.setIdCardEncrypted(activity.cardNumberEncrypted);
                        activity.myglobal.memberInfo.setIdCardDigest(activity.cardNumberDigest);

                        // Saved before the reward step, so the stored profile already holds the
                        // new card data.
                        AppUtils.saveUserProfile(activity.mContext) ;
                        activity.rewardVerifiedCard();

                    } else if (content.equals("-2")) {
                        Toast toast = Toast.makeText(activity,
                                "该身份证号已被使用，请检查！", Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (content.equals("-3")) {
                        Toast toast = Toast.makeText(activity,
                                "正在 审核中！", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(activity,
                                "申请失败。", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(activity, "申请失败。", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }

    }
}
