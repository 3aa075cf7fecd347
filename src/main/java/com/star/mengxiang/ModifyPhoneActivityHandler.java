/*
 * Turns API replies for modifyPhoneActivity3 into UI actions: binding a phone (81), sending a
 * verification code (514), unbinding (515) and checking a code (516). Each reply arrives as a
 * Bundle with type, state and content. Each case first hides the waiting box and clears the
 * activity's thread flag. State 1 shows a network-error toast, state 2 a failure dialog, and state
 * 0 branches on the server's content code. Success paths update the global member data, save the
 * profile, or move to another screen and finish this one.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;

class ModifyPhoneActivityHandler extends Handler
{
	final modifyPhoneActivity3 activity;

	ModifyPhoneActivityHandler(modifyPhoneActivity3 activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		final int type, state;
		final String content;

		// Missing keys read as 0 for the ints and null for content, so a Bundle without type
		// matches no case.
		type = msg.getData().getInt("type");
		state = msg.getData().getInt("state");
		content = msg.getData().getString("content");

		switch (type)
		{
		case 81:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1)
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if (state == 2)
				AppUtils.showMessageDialog(activity.mContext, "提示", "绑定手机失败！");
			else if (state == 0)
			{
				// Content is compared as a string; "-2" and "-3" are specific rejections, "0" is
				// success, and any other value falls to the generic failure dialog.
				if (content.equals("-2"))
					AppUtils.showMessageDialog(activity.mContext, "提示", "那个手机已经绑定！");
				else if (content.equals("-3"))
					AppUtils.showMessageDialog(activity.mContext, "提示", "验证码不对！");
				else if (content.equals("0"))
				{
					// The number the user entered, held in pendingPhone, becomes the member's
					// phone, and the phone binding flag is set to "1" before the profile is saved.
					activity.myglobal.memberInfo.setPhoneNumber(activity.pendingPhone);
					activity.myglobal.accountBindings.setPhone("1");
					AppUtils.saveUserProfile(activity.mContext);
					String kind, coin;
					// Reward type and amount are passed to MoneyAnimateActivity as strings, e.g.
					// an amount of 50 becomes "50".
					kind = new StringBuilder().append(activity.myglobal.rewardItem.getRewardType()).toString();
					coin = new StringBuilder().append(activity.myglobal.rewardItem.getRewards()).toString();
					// With a positive reward the animation screen is opened for request code 21
					// and this activity stays open; otherwise it returns RESULT_OK and finishes at
					// once.
					if (activity.myglobal.rewardItem.getRewards() > 0)
					{
						Intent MoneyAnimateActivity = new Intent(activity.mContext, MoneyAnimateActivity.class);
						MoneyAnimateActivity.putExtra("kind", kind);
						MoneyAnimateActivity.putExtra("coin", coin);
						activity.startActivityForResult(MoneyAnimateActivity, 21);
					}
					else
					{
						Toast.makeText(activity.mContext, "绑定手机成功！", Toast.LENGTH_SHORT).show();
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					}
				}
				else
					AppUtils.showMessageDialog(activity.mContext, "提示", "绑定手机失败！");
			}
			break;
		case 514:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1)
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if (state == 2)
				AppUtils.showMessageDialog(activity.mContext, "提示", "不能收取验证码！");
			else if (state == 0)
			{
				// Content "1" gets only a reminder that the earlier code is still valid for 180
				// seconds; no countdown is started.
				if (content.equals("1"))
				{
					// The message names the button that matches the page: next step for
					// TYPE_VERIFY, unbind for TYPE_UNBIND, bind for any other type.
					if (activity.pageType == modifyPhoneActivity3.TYPE_VERIFY)
						AppUtils.showMessageDialog(activity.mContext, "提示", "已发送的验证码180秒内有效，请将验证输入后点击下一步！");
					else if (activity.pageType == modifyPhoneActivity3.TYPE_UNBIND)
						AppUtils.showMessageDialog(activity.mContext, "提示", "已发送的验证码180秒内有效，请将验证输入后点击解绑！");
					else
						AppUtils.showMessageDialog(activity.mContext, "提示", "已发送的验证码180秒内有效，请将验证输入后点击绑定！");
				}
				else if (content.equals("0"))
				{
					// The button tag is set to "180", the same 180 seconds named in the messages,
					// and timeoutTask is posted on the activity's handler right away.
					activity.getCodeButton.setTag("180");
					activity.handler.post(activity.timeoutTask);
					if (activity.pageType == modifyPhoneActivity3.TYPE_VERIFY)
						AppUtils.showMessageDialog(activity.mContext, "提示", "验证码已发送至您的手机，请将验证输入后点击下一步！");
					else if (activity.pageType == modifyPhoneActivity3.TYPE_UNBIND)
						AppUtils.showMessageDialog(activity.mContext, "提示", "验证码已发送至您的手机，请将验证输入后点击解绑！");
					else
						AppUtils.showMessageDialog(activity.mContext, "提示", "验证码已发送至您的手机，请将验证输入后点击绑定！");
				}
				else
					AppUtils.showMessageDialog(activity.mContext, "提示", "不能收取验证码！");
			}
			break;
		case 515:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1)
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if (state == 2)
				AppUtils.showMessageDialog(activity.mContext, "提示", "解绑手机失败！");
			else if (state == 0)
			{
				if (content.equals("-3"))
					AppUtils.showMessageDialog(activity.mContext, "提示", "验证码不对！");
				else if (content.equals("0"))
				{
					Toast.makeText(activity.mContext, "恭喜您，手机已成功解绑！请重新输入新的手机号码。", Toast.LENGTH_SHORT).show();
					// After unbinding, the stored phone number is cleared and saved, and a fresh
					// modifyPhoneActivity3 opens as TYPE_BIND so a new number can be entered.
					activity.myglobal.memberInfo.setPhoneNumber("");
					AppUtils.saveUserProfile(activity.mContext);
					Intent modifyPhoneActivity = new Intent(activity.mContext, modifyPhoneActivity3.class);
					modifyPhoneActivity.putExtra("page_type", modifyPhoneActivity3.TYPE_BIND);
					activity.startActivity(modifyPhoneActivity);
					activity.finish();
				}
				else
					AppUtils.showMessageDialog(activity.mContext, "提示", "解绑手机失败！");
			}
			break;
		case 516:
			if (activity.waitingBox != null)
				activity.waitingBox.setVisibility(View.GONE);
			activity.setThread_flag(false);
			if (state == 1)
				Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
			else if (state == 2)
				AppUtils.showMessageDialog(activity.mContext, "提示", "检查验证码失败！");
			else if (state == 0)
			{
				if (content.equals("-3"))
					AppUtils.showMessageDialog(activity.mContext, "提示", "验证码不对！");
				else if (content.equals("0"))
				{
					// A correct code on the check path hands pendingPhone to
					// modifyPhoneRequestActivity with call_type 0, and this screen closes.
					Intent modifyPhoneRequestActivity = new Intent(activity.mContext, modifyPhoneRequestActivity.class);
					modifyPhoneRequestActivity.putExtra("phoneNumber", activity.pendingPhone);
					modifyPhoneRequestActivity.putExtra("call_type", 0);
					activity.startActivity(modifyPhoneRequestActivity);
					activity.finish();
				}
				else
					AppUtils.showMessageDialog(activity.mContext, "提示", "检查验证码失败！");
			}
			break;
		}
	}
}
