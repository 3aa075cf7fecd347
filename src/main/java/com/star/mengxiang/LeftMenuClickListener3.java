/*
 * Handles taps on the sliding left menu of any UIBaseActivity, mapping each menu view id to a
 * navigation call, a local broadcast or a dialog. Most entries first check the host activity's
 * type, and for menu lists also its callType and menuIdx, so tapping the entry for the screen
 * already shown does nothing. The signature and logout entries open dialogs whose buttons are
 * handled by separate listener classes that hold a reference back to this one. After every tap,
 * matched or not, the slider is closed.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.star.mengxiang.upgrade.ActionListActivity;
import com.star.mengxiang.upgrade.MenuListActivity;
import com.star.mengxiang.upgrade.YaoqingManageActivity;

import org.selrivo.lock.LockManager;
import org.selrivo.lock.ScreenLockActivity;

class LeftMenuClickListener3 implements View.OnClickListener {
	final UIBaseActivity activity;

	LeftMenuClickListener3(UIBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ivLeftUserLogo:
		case R.id.secLeftUserInfo:
			// The user area opens one target when logged in and the login target otherwise; each
			// is skipped if the host is already that screen.
			if (org.selrivo.AppUtils.isLoggedIn()) {
				if(!(activity instanceof wodeActivity))
					org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "506");
			} else {
				if(!(activity instanceof dengluActivity))
					org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "502");
			}
			break;
		case R.id.tvLeftUserLogin:
			if(!(activity instanceof dengluActivity))
				org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "502");
			break;
		// Builds a prompt prefilled with the current signature; the EditText is handed to
		// SignatureConfirmListener directly, because that listener reads the typed value from it.
		case R.id.tvLeftUserSign: {
			LayoutInflater factory = LayoutInflater.from(activity.mContext);
			final View textEntryView = factory.inflate(R.layout.prompt, null);
			AlertDialog.Builder builder=new AlertDialog.Builder(activity.mContext);
			builder.setView(textEntryView);
			((TextView)textEntryView.findViewById(R.id.tvTitle)).setText("请输入签名：");
			final EditText etValue = (EditText) textEntryView.findViewById(R.id.etValue);
			etValue.setText(activity.myglobal.memberInfo.getSignature());
	
			// Not cancelable, so back or an outside tap cannot dismiss it; the button labelled
			// cancel is the positive one and the confirm button is the negative one, each with its
			// own listener.
			builder.setCancelable(false)
			.setPositiveButton("取消", new SignatureCancelListener(this))
			.setNegativeButton("确定", new SignatureConfirmListener(this, etValue));
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			break;
		}
		case R.id.secLeftMsg:
			// Skipped only when the host is a search list already showing messages; a search list
			// with another callType still opens the target.
			if (!((activity instanceof SearchListActivity) && ((SearchListActivity)activity).callType == SearchListActivity.typeMessages))
				org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "507");
			break;
		case R.id.ivLeftUserQrcode:
			if(!(activity instanceof qrNameCardActivity))
				org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "508");
			break;
		case R.id.secLeftHome:
			// Sent through the local broadcast manager, so only receivers registered in this app
			// process for that action receive it.
			LocalBroadcastManager.getInstance(activity.mContext)
				.sendBroadcast(new Intent("com.star.mengxiang.action.account.logout"));
			break;
		case R.id.secLeftQianbao:
			// Opens the list unless the host is a menu list with callType other than 1 that
			// already shows menu index "2". The same rule, with "1" and "5", guards the trading
			// entry and the settings entry.
			if(!(activity instanceof MenuListActivity) || ((MenuListActivity)activity).callType == 1 
					|| !((MenuListActivity)activity).menuIdx.equals("2"))
				org.selrivo.AppUtils.openMenuList(activity, 0, "", "2", "我的钱包");
			break;
		case R.id.secLeftJiaoyi:
			if(!(activity instanceof MenuListActivity) || ((MenuListActivity)activity).callType == 1
					|| !((MenuListActivity)activity).menuIdx.equals("1"))
				org.selrivo.AppUtils.openMenuList(activity, 0, "", "1", "交易中心");
			break;
		case R.id.secLeftCircle:
			if(!(activity instanceof ActionListActivity))
				org.selrivo.AppUtils.openDynamicMenu(activity.mContext, "204", 2);
			break;
		case R.id.secLeftYaoqing:
			if(!(activity instanceof YaoqingManageActivity))
				org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "11");
			break;
		case R.id.secLeftQrscan:
			if(!(activity instanceof CaptureActivity))
				org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "352");
			break;
		case R.id.secLeftSetting:
			if(!(activity instanceof MenuListActivity) || ((MenuListActivity)activity).callType == 1
					|| !((MenuListActivity)activity).menuIdx.equals("5"))
				org.selrivo.AppUtils.openMenuList(activity, 0, "", "5", "设置");
			break;
		case R.id.secLeftLockScreen:
			// With a lock enabled, shows the lock screen directly; otherwise goes to lock setup,
			// unless the host is already that screen.
			if (LockManager.isLockEnabled(activity.mContext)) {
				Intent intent = new Intent(activity.mContext, ScreenLockActivity.class);
				activity.startActivity(intent);
			} else {
				if(!(activity instanceof screenLockSettingActivity))
					org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "308");
			}
			break;
		case R.id.secLeftClear:
			org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "307");
			break;
		case R.id.secLeftHelp:
			if(!(activity instanceof introActivity))
				org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "503");
			break;
		case R.id.secLeftFeedback:
			if (!(activity instanceof chattingActivity && ((chattingActivity)activity).callType == 2))
				org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "504");
			break;
		case R.id.secLeftAboutUs:
			if(!(activity instanceof AboutUsActivity))
				org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "309");
			break;
		case R.id.secLeftCheckUpdate:
			org.selrivo.AppUtils.openDynamicMenuDefault(activity.mContext, "509");
			break;
		case R.id.secLeftLogout: {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
			// This entry only asks for confirmation; what happens next is left to the two button
			// listeners.
			builder.setMessage("\n 真的要注销梦想汇吗？\n");
			builder.setCancelable(false).setPositiveButton("取消", new LogoutCancelListener(this))
					.setNegativeButton("注销", new LogoutConfirmListener(this));
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			break;
		} 
		default:
			break;
		}
		// Runs after every case, including ids that match none, so any tap on the menu also closes
		// it.
		activity.mSecMainContainSlider.close();
	}
}
