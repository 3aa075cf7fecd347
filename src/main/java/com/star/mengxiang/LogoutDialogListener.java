/*
 * Handles the confirm button of the logout dialog. If the member has no password yet, it opens the
 * password-setting screen instead. Otherwise it clears the new-action marker and remembers the
 * member index. It then resets the member info and session, refreshes the menu, broadcasts logout
 * and menu-edited actions, and finishes the tab activity.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.selrivo.AppUtils;

// Dialog的监听器， 确定按钮
class LogoutDialogListener implements DialogInterface.OnClickListener { 
	
	final LeftMenuClickListener2 dialog;

    LogoutDialogListener(LeftMenuClickListener2 dialog) { 
        this.dialog = dialog;
    } 
  
    @Override
    public void onClick(DialogInterface dialog, int which) { 
    	MyBaseTabActivity tabActivity = this.dialog.tabActivity;
    	// Logging out is blocked until a password exists. The setting screen is started with type
    	// 1, call_type 1 and request code 10000.
    	if (!this.dialog.tabActivity.myGlobal.memberInfo.isPwdSet()) {
    		Intent intent = new Intent(tabActivity.context, SettingPasswordActivity.class);
	    	intent.putExtra("type", 1);
	    	intent.putExtra("call_type", 1);
	    	tabActivity.startActivityForResult(intent, 10000);
    	}
    	else {
    		AppUtils.putPrefString(tabActivity.context, "pref_key_new_action", "");
    		tabActivity.updateCircleTip();
    		// The member index is read here, before memberInfo.reset() below, and kept under
    		// pre_memberIdx.
    		AppUtils.putPrefString(
    				tabActivity.context,
    				"pre_memberIdx",
    				tabActivity.myGlobal.memberInfo.getMemberIdx());
        	this.dialog.tabActivity.myGlobal.memberInfo.reset();
        	AppUtils.clearUserSession(this.dialog.tabActivity.context);
        	tabActivity.refreshLeftMenu();
    		// Local broadcasts reach only receivers registered in this app's process.
    		LocalBroadcastManager.getInstance(tabActivity.context).sendBroadcast(new Intent("com.star.mengxiang.action.account.logout"));
    		LocalBroadcastManager.getInstance(tabActivity.context).sendBroadcast(new Intent("com.star.mengxiang.action.menu.edited"));
            tabActivity.finish();
    	}
    }
}
