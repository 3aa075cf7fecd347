/*
 * Handles the reply to the daily sign-in request (type 17) for meiriqiandaoActivity. It hides the
 * waiting box and clears the thread flag, then acts on the state. State 1 shows a network error.
 * State 0 with content "-2" marks today as already signed, and content "-100" shows the
 * incomplete-profile notice. Any other state 0 reply saves the signing flag, and a positive reward
 * then plays the reward animation and updates the sign-in record, the day list and the calendar.
 * State 2 only hides the box and clears the flag.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.selrivo.AppUtils;
import org.selrivo.items.SignDayItem;

class MeiriQiandaoHandler extends Handler {
   final meiriqiandaoActivity activity;

   MeiriQiandaoHandler(meiriqiandaoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      int messageType = msg.getData().getInt("type");
      int errorCode = msg.getData().getInt("state");
      String code = msg.getData().getString("content");
      // With no context, only the thread flag is cleared, so the activity can send again.
      if(this.activity.mContext == null) {
         this.activity.setThread_flag(false);
      } else {
         switch(messageType) {
         case 17:
            if(this.activity.waitingBox != null) {
               this.activity.waitingBox.setVisibility(View.GONE);
            }

            this.activity.setThread_flag(false);
            if(errorCode == 1) {
               Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if(errorCode != 2 && errorCode == 0) {
               String dreamDrop = new StringBuilder(String.valueOf(this.activity.myglobal.rewardItem.getRewardType())).toString();
               String fiatDrop = new StringBuilder(String.valueOf(this.activity.myglobal.rewardItem.getRewards())).toString();
               // Content "-2" means today is already signed, so the local record is set to signed
               // and the sign state is redrawn without a reward.
               if(code != null && code.equals("-2")) {
                  Toast.makeText(this.activity.mContext, "今天您已经签到！", Toast.LENGTH_SHORT).show();
                  this.activity.myglobal.signInItem.setSigned(1);
                  this.activity.refreshSignState();
               } else {
                  if(code != null && code.equals("-100")) {
                     Toast.makeText(this.activity.mContext, "您尚未完善实名信息及提现资料，请完善后进行挖矿。", Toast.LENGTH_SHORT).show();
                     return;
                  }

                  // The signing flag is saved to the stored profile even when the reward is zero.
                  this.activity.myglobal.memberInfo.setSigning(true);
                  AppUtils.saveUserProfile(this.activity.mContext);
                  // All of the bookkeeping below needs a reward above 0.0. With a zero reward, the
                  // record, the day list and the calendar are left unchanged.
                  if(this.activity.myglobal.rewardItem.getRewards() > 0.0D) {
                     Intent intent = new Intent(this.activity.mContext, MoneyAnimateActivity.class);
                     intent.putExtra("kind", dreamDrop);
                     intent.putExtra("coin", fiatDrop);
                     this.activity.startActivity(intent);
                     // The mood text replaces the profile signature only while the sync box is
                     // checked. QiandaoTextWatcher keeps that box disabled and unchecked when the
                     // text is empty.
                     if(this.activity.syncCheckBox.isChecked()) {
                        this.activity.myglobal.memberInfo.setSignature(this.activity.mindEditText.getText().toString());
                        AppUtils.saveUserProfile(this.activity.mContext);
                     }

                     this.activity.myglobal.signInItem.setSigned(1);
                     this.activity.myglobal.signInItem.setReward(this.activity.myglobal.rewardItem.getRewards());
                     this.activity.myglobal.signInItem.setRewardType(this.activity.myglobal.rewardItem.getRewardType());
                     // Adds one to the consecutive sign-in count, for example from 4 to 5.
                     this.activity.myglobal.signInItem.setContinueSign(this.activity.myglobal.signInItem.getContinueSign() + 1);
                     this.activity.myglobal.signInItem.setMind(this.activity.mindEditText.getText().toString());
                     SignDayItem signDay = new SignDayItem();
                     signDay.setIcon((new StringBuilder(String.valueOf(this.activity.selectedIconIndex))).toString());
                     signDay.setMind(this.activity.mindEditText.getText().toString());
                     // Records the local device time with seconds, for example 2000-01-02 03:04:05
                     // in this pattern.
                     signDay.setSignDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
                     this.activity.myglobal.signDayList.add(signDay);
                     this.activity.refreshSignState();
                     this.activity.refreshCalendarGrid();
                  }
               }
            }
         // Case 17 has no break, so it falls into default, which only exits the switch.
         default:
            break;
         }
      }
   }
}
