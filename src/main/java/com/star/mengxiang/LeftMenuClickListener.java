/*
 * Routes clicks from the sliding left menu to their targets. Most entries open a dynamic menu page
 * by its numeric code or a menu list. A few entries branch on login or lock state, or show a
 * confirm dialog. Every click, matched or not, ends by closing the activity's slidingDrawer.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.selrivo.AppUtils;
import org.selrivo.lock.LockManager;
import org.selrivo.lock.ScreenLockActivity;

class LeftMenuClickListener implements View.OnClickListener
{
	final MyBaseFragmentActivity activity;

	LeftMenuClickListener(MyBaseFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Menu entries are told apart only by view id, so a new entry needs both a case here and
		// this listener set on its view.
		switch(view.getId())
		{
			case R.id.ivLeftUserLogo:
			case R.id.secLeftUserInfo:
				// The avatar and user section go to page 506 when logged in, otherwise to 502, the
				// same page the login entry opens.
				if(AppUtils.isLoggedIn())
				{
					AppUtils.openDynamicMenuDefault(activity.context, "506");
				}
				else
				{
					AppUtils.openDynamicMenuDefault(activity.context, "502");
				}
				break;
			case R.id.tvLeftUserLogin:
				AppUtils.openDynamicMenuDefault(activity.context, "502");
				break;
			case R.id.tvLeftUserSign:
			{
				// Builds a one-field prompt prefilled with the member's current signature; the
				// dialog cannot be dismissed except by its buttons.
				LayoutInflater layoutInflater = LayoutInflater.from(activity.context);//获取LayoutInflater
				View textEntryView = layoutInflater.inflate(R.layout.prompt, null);
				AlertDialog.Builder optionsDialog = new AlertDialog.Builder(activity.context);
				optionsDialog.setView(textEntryView);

				TextView titleView = (TextView)textEntryView.findViewById(R.id.tvTitle);
				titleView.setText("请输入签名：");

				final EditText inputView = (EditText)textEntryView.findViewById(R.id.etValue);
				inputView.setText(activity.myGlobal.memberInfo.getSignature());

				// The positive button carries the cancel label and CancelClickListener; the
				// negative one carries the confirm label and SignatureSaveListener, which receives
				// the input field to read the new text.
				optionsDialog.setCancelable(false)
						.setPositiveButton("取消", new CancelClickListener(this))
						.setNegativeButton("确定",new SignatureSaveListener(this,inputView));

				AlertDialog alert = optionsDialog.create();
				alert.show();
				break;
			}
			case R.id.secLeftMsg:
				AppUtils.openDynamicMenuDefault(activity.context, "507");
				break;
			case R.id.ivLeftUserQrcode:
				AppUtils.openDynamicMenuDefault(activity.context, "508");
				break;
			case R.id.secLeftHome:
				// The home entry sends the logout action by local broadcast, so only receivers
				// registered on LocalBroadcastManager in this process see it.
				LocalBroadcastManager.getInstance(activity.context).sendBroadcast(new Intent("com.star.mengxiang.action.account.logout"));
				break;
			case R.id.secLeftQianbao:
				AppUtils.openMenuList(activity, 0, "", "2", "我的钱包");
				break;
			case R.id.secLeftJiaoyi:
				AppUtils.openMenuList(activity, 0, "", "1", "交易中心");
				break;
			case R.id.secLeftCircle:
				AppUtils.openDynamicMenu(activity.context, "204", 2);
				break;
			case R.id.secLeftYaoqing:	
				AppUtils.openDynamicMenuDefault(activity.context, "11");
				break;
			case R.id.secLeftQrscan:
				AppUtils.openDynamicMenuDefault(activity.context, "352");
				break;
			case R.id.secLeftSetting:
				AppUtils.openMenuList(activity, 0, "", "5", "设置");
				break;
			case R.id.secLeftLockScreen:
			{
				// With a lock configured the lock screen opens at once; otherwise page 308 opens.
				if (LockManager.isLockEnabled(activity.context))
				{
					Intent intent = new Intent(activity.context, ScreenLockActivity.class);
					activity.startActivity(intent);
				}
				else
				{
					AppUtils.openDynamicMenuDefault(activity.context, "308");
				}
				break;
			}
			case R.id.secLeftClear:
			{
				AppUtils.openDynamicMenuDefault(activity.context, "307");
				break;
			}
			case R.id.secLeftHelp:
				AppUtils.openDynamicMenuDefault(activity.context, "503");
				break;
			case R.id.secLeftFeedback:
				AppUtils.openDynamicMenuDefault(activity.context, "504");
				break;
			case R.id.secLeftAboutUs:
				AppUtils.openDynamicMenuDefault(activity.context, "309");
				break;
			case R.id.secLeftCheckUpdate:
				AppUtils.openDynamicMenuDefault(activity.context, "509");
				break;
			case R.id.secLeftLogout:
			{
				// Logout needs a second tap; the negative button runs LogoutClickListener and the
				// positive one only cancels.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
				builder.setMessage("\n 真的要注销梦想汇吗？ \n");
				builder.setCancelable(false)
						.setPositiveButton("取消", new CancelButtonListener(this))
						.setNegativeButton("注销", new LogoutClickListener(this));
				AlertDialog alert = builder.create();
				alert.show();
				break;
			}
			default:
				break;
		}
		// Runs after every case, including dialogs and the default, so the drawer shuts before any
		// opened page or dialog is used.
		activity.slidingDrawer.close();
		
	}
}
