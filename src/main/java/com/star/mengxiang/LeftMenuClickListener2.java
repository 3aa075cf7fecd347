/*
 * Routes taps on the side-menu entries of a MyBaseTabActivity to screens or actions. Most entries
 * call AppUtils.openDynamicMenuDefault with a fixed menu code, while the wallet and settings
 * entries open a titled menu list instead. The home entry sends a local broadcast, and the
 * lock-screen entry depends on LockManager. The logout and signature entries build dialogs whose
 * button handlers receive this listener. Whatever view was tapped, including unknown ids that fall
 * into default, the activity's sliding drawer is closed after the switch.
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

class LeftMenuClickListener2 implements View.OnClickListener {

	final MyBaseTabActivity tabActivity;

	LeftMenuClickListener2(MyBaseTabActivity activity) {
		this.tabActivity = activity;
	}

  @Override
  public void onClick(View view)
  {
    switch (view.getId()) {
    default:
    	//不做处理
    	break;
    case R.id.tvLeftUserLogin:
    	//登录
    	AppUtils.openDynamicMenuDefault(tabActivity.context, "502");
    	break;
    	
    // The user-info area and the avatar share one branch: logged-in users get code 506, everyone
    // else gets the login code 502 that tvLeftUserLogin also opens.
    case R.id.secLeftUserInfo:
    case R.id.ivLeftUserLogo:
    	if (AppUtils.isLoggedIn()) {
    		AppUtils.openDynamicMenuDefault(tabActivity.context, "506");
    	} else {
    		AppUtils.openDynamicMenuDefault(tabActivity.context, "502");
    	}
    	break;
    	
    case R.id.ivLeftUserQrcode:
    	//用户二维码
    	AppUtils.openDynamicMenuDefault(tabActivity.context, "508");
    	break;
    	
    case R.id.secLeftMsg:
    	//消息中心
    	AppUtils.openDynamicMenuDefault(tabActivity.context, "507");
  		break;
  		
    // This is the same action string LogoutClickListener broadcasts for activities other than
    // mainActivity, so every receiver of that action also reacts to the home entry.
    case R.id.secLeftHome:
    	//返回首页
        LocalBroadcastManager.getInstance(tabActivity.context).sendBroadcast(new Intent("com.star.mengxiang.action.account.logout"));
        break;
        
    case R.id.secLeftQianbao:
    	//我的钱包
    	AppUtils.openMenuList(tabActivity, 0, "", "2", "我的钱包");
        break;
        
    case R.id.secLeftCircle:
        //梦想圈
    	AppUtils.openDynamicMenu(tabActivity.context, "204", 2);
        break;
        
    case R.id.secLeftYaoqing:
    	//邀请注册
    	AppUtils.openDynamicMenuDefault(tabActivity.context, "11");
		break;
		
    case R.id.secLeftQrscan:
    	//扫一扫
    	AppUtils.openDynamicMenuDefault(tabActivity.context, "352");
    	break;
    	
    case R.id.secLeftSetting:
    	//设置
    	AppUtils.openMenuList(tabActivity, 0, "", "5", "设置");
    	break;
        
    case R.id.secLeftClear:
    	//清除缓存
    	AppUtils.openDynamicMenuDefault(tabActivity.context, "307");
    	break;
    	
    case R.id.secLeftCheckUpdate:
    	//版本更新
    	AppUtils.openDynamicMenuDefault(tabActivity.context, "509");
    	break;
    	
    case R.id.secLeftHelp:
    	//帮助
    	AppUtils.openDynamicMenuDefault(tabActivity.context, "503");
    	break;
    	
    case R.id.secLeftFeedback:
    	//意见与反馈
    	AppUtils.openDynamicMenuDefault(tabActivity.context, "504");
    	break;
    	
    case R.id.secLeftAboutUs:
    	//关于梦想汇
    	AppUtils.openDynamicMenuDefault(tabActivity.context, "309");
    	break;
    	
    case R.id.secLeftLockScreen:
    	//锁定屏幕
    	if (LockManager.isLockEnabled(tabActivity.context)) {
    		Intent intent = new Intent(tabActivity.context, ScreenLockActivity.class);
    		tabActivity.startActivity(intent);
    	} else {
    		AppUtils.openDynamicMenuDefault(tabActivity.context, "308");
    	}
    	break;
    	
    case R.id.secLeftLogout:
    	//注销
        AlertDialog.Builder builder2 = new AlertDialog.Builder(tabActivity.context);
        builder2.setMessage("\n 真的要注销梦想汇吗？\n");
        // The dialog cannot be cancelled by back or outside taps, so only its buttons close it.
        // The positive slot carries the cancel label with CancelDialogListener2, and the negative
        // slot carries the logout label with LogoutDialogListener.
        builder2.setCancelable(false)
					.setPositiveButton("取消", new CancelDialogListener2(this))
					.setNegativeButton("注销", new LogoutDialogListener(this));
        AlertDialog alert2 = builder2.create();
        alert2.show();
    	break;
    	
    case R.id.tvLeftUserSign:
    	//手动写签名
    	LayoutInflater factory = LayoutInflater.from(tabActivity.context);
     // Inflated without a parent because the AlertDialog hosts it through setView below.
     final View saveSignatureLayout = factory.inflate(R.layout.prompt, null);
     AlertDialog.Builder builder = new AlertDialog.Builder(tabActivity.context);
     builder.setView(saveSignatureLayout);
     
     TextView tvTitle = (TextView)saveSignatureLayout.findViewById(R.id.tvTitle);
     tvTitle.setText("请输入签名：");
     
     EditText signatureInput = (EditText)saveSignatureLayout.findViewById(R.id.etValue);
     // The input is prefilled with the stored signature. The same EditText is handed to
     // SignatureDialogListener2 so it can read the edited text when confirm is pressed.
     signatureInput.setText(tabActivity.myGlobal.memberInfo.getSignature());
     
					// This uses the same slot layout as the logout dialog: positive dismisses
					// through DismissDialogListener, negative confirms.
					builder.setCancelable(false)
									.setPositiveButton("取消", new DismissDialogListener(this))
									.setNegativeButton("确定", new SignatureDialogListener2(this, signatureInput));
					builder.create().show();
    	break;
    }
    // Runs after every branch, including the default one, so any tap in the menu also closes
    // the drawer.
    tabActivity.slidingDrawer.close();
  }
}
