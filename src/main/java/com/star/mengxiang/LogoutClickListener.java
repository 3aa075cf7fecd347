/*
 * Confirm handler that logs the current member out of the LeftMenuClickListener's activity. A
 * member without a password is sent to SettingPasswordActivity for result 10000 instead, and
 * nothing else runs. Otherwise the handler clears caches, remembers the member index, unbinds the
 * push alias and resets member info and the session. It then refreshes the left menu and notifies
 * other screens through local broadcasts.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.igexin.sdk.PushManager;

import org.selrivo.AppUtils;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final LeftMenuClickListener listener;

    LogoutClickListener(LeftMenuClickListener listener)
    {
      this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      // A password has to be set before the account can be logged out
      if (!listener.activity.myGlobal.memberInfo.isPwdSet())
      {
        Intent it = new Intent(listener.activity.context, SettingPasswordActivity.class);
        it.putExtra("type", 1);
        it.putExtra("call_type", 1);
        listener.activity.startActivityForResult(it, 10000);

        return;
      }

      AppUtils.putPrefString(listener.activity.context, "pref_key_new_action", "");

      listener.activity.clearMemcache();
      // This save and the alias unbind below both read the member index, so they must stay ahead
      // of memberInfo.reset().
      AppUtils.putPrefString(listener.activity.context, "pre_memberIdx", listener.activity.myGlobal.memberInfo.getMemberIdx());

      PushManager.getInstance().unBindAlias(listener.activity.context, "mxh_sp_alias_" + listener.activity.myGlobal.memberInfo.getMemberIdx());

      listener.activity.myGlobal.memberInfo.reset();

      AppUtils.clearUserSession(listener.activity.context);

      listener.activity.updateLeftMenu();

      // mainActivity refreshes its login buttons in place; any other activity broadcasts the
      // logout action instead.
      if ((listener.activity instanceof mainActivity))
        ((mainActivity)listener.activity.context).updateLoginButtons();
      else
        LocalBroadcastManager.getInstance(listener.activity.context).sendBroadcast(new Intent("com.star.mengxiang.action.account.logout"));

      // Sent in both branches, after the menu has already been refreshed.
      LocalBroadcastManager.getInstance(listener.activity.context).sendBroadcast(new Intent("com.star.mengxiang.action.menu.edited"));
    }
}
