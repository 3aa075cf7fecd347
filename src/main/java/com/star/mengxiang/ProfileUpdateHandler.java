/*
 * Handles the profile-save result, request type 9. On state 0 it copies the edited nickname,
 * birthday, address and gender into the shared memberInfo, saves the profile and marks the
 * completing-info task. It then picks one outcome. Positive rewards open a coin animation with
 * request code 21. Otherwise a positive task reward opens one with code 22. Failing both, a
 * success toast shows and the screen finishes.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import org.selrivo.AppUtils;

class ProfileUpdateHandler extends Handler {
	final wanshanziliaoActivity activity;

	ProfileUpdateHandler(final wanshanziliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msgrg) {
		int reqType;
		int returnMessage;
		String msgContent;
		
		reqType = msgrg.getData().getInt("type");
		returnMessage = msgrg.getData().getInt("state");
		msgContent = msgrg.getData().getString("content");
		
		switch (reqType) {
		// 完善个人资料
		case 9:
			if (activity.waitingBox != null) {
				activity.waitingBox.setVisibility(View.GONE);
			}
			
			// Cleared before branching, so every state leaves the flag false.
			activity.setThread_flag(false);
			if (returnMessage == 1) {
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (returnMessage == 2) {
				Toast.makeText(activity.mContext, "修改个人资料失败！",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (returnMessage == 0) {
				// 更新数据
				activity.myglobal.memberInfo.setMemberName(activity.nicknameInput.getText().toString());
				activity.myglobal.memberInfo.setMemberBirthday(activity.birthday);
				activity.myglobal.memberInfo.setAddress(activity.addressInput.getText().toString());
				// Gender comes from the label that GenderChoiceListener writes; any text other
				// than 男 stores false.
				activity.myglobal.memberInfo.setMale(activity.maleView.getText().toString().equals("男") ? true
						: false);

				AppUtils.saveUserProfile(activity.mContext);
				
				// 是否有收益？有的话进行显示
				String kind = activity.myglobal.rewardItem.getRewardType() + "";
				String coin = activity.myglobal.rewardItem.getRewards() + "";

				// Set before the reward branches, so it is recorded even when nothing is paid.
				activity.myglobal.newTaskReward.setCompletingInfo("1");
				
				// 根据返回的收益金额显示动画
				if (activity.myglobal.rewardItem.getRewards() > 0) {
					Intent mIntent = new Intent(activity.mContext, MoneyAnimateActivity.class);
					mIntent.putExtra("kind", kind);
					
					// The two reward types are compared as strings. When they match, both amounts
					// go into one coin string, e.g. rewards 2 and task rewards 3 give "5.0".
					if (kind.equals(activity.myglobal.rewardItem.getTaskRewardType() + "")) {
						//传纠错佣金+完善资料金额
						mIntent.putExtra("coin",
								Double.toString(activity.myglobal.rewardItem.getRewards() + activity.myglobal.rewardItem.getTaskRewards()));
					} else {
						//只传完善资料金额
						mIntent.putExtra("coin", coin);
					}
				
					activity.startActivityForResult(mIntent, 21);
				} else if (activity.myglobal.rewardItem.getTaskRewards() > 0) {
					// 没有收益，进入领纠错佣金的动画

					kind = activity.myglobal.rewardItem.getTaskRewardType() + "";

					Intent mIntent = new Intent(activity.mContext, MoneyAnimateActivity.class);
					mIntent.putExtra("kind", kind);
					mIntent.putExtra("coin", activity.myglobal.rewardItem.getTaskRewards() + "");

					activity.startActivityForResult(mIntent, 22);
				} else {
					// 没有收益，提示成功后关闭
					Toast.makeText(activity.mContext, "修改个人资料成功！", Toast.LENGTH_SHORT)
					.show();
					
					activity.finish();
				}
			}
			
			break;
		}
	}
}
