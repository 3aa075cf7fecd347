/*
 * Confirms logout from the left menu. A member without a password is first sent to set one.
 * Otherwise local session data is wiped, the push alias is unbound, other screens are told by
 * local broadcast, and the menu screen closes. It reaches the screen and the global member data
 * through the menu listener it was built with.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.igexin.sdk.PushManager;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LeftMenuClickListener3 listener;
    LogoutConfirmListener(LeftMenuClickListener3 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No logout happens without a password: the password screen is opened with request code
        // 10000, and the member stays signed in.
        if ( ! listener.activity.myglobal.memberInfo.isPwdSet() ) {
            Intent intent = new Intent(listener.activity.mContext, SettingPasswordActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("call_type", 1);
            listener.activity.startActivityForResult(intent, 10000);
            return;
        }

        org.selrivo.AppUtils.putPrefString(listener.activity.mContext, "pref_key_new_action", "");
        listener.activity.redrawNewAction();

        // The member index is saved before userInfo is cleared, because reset() removes it.
        // Unbinding the push alias also relies on it.
        org.selrivo.AppUtils.putPrefString(listener.activity.mContext, "pre_memberIdx", listener.activity.myglobal.memberInfo.getMemberIdx());

        // The alias is the fixed prefix followed by the member index, so it is built before
        // reset() below clears that index.
        PushManager.getInstance().unBindAlias(listener.activity.mContext, "mxh_sp_alias_" + listener.activity.myglobal.memberInfo.getMemberIdx());

        listener.activity.myglobal.memberInfo.reset();
        org.selrivo.AppUtils.clearUserSession (listener.activity.mContext);
        listener.activity.showLeftUserInfo();

        // Local broadcasts reach only receivers registered within this app's process.
        Intent logoutIntent = new Intent("com.star.mengxiang.action.account.logout");
        LocalBroadcastManager.getInstance(listener.activity.mContext).sendBroadcast(logoutIntent);

        Intent menuEditedIntent = new Intent("com.star.mengxiang.action.menu.edited");
        LocalBroadcastManager.getInstance(listener.activity.mContext).sendBroadcast(menuEditedIntent);

        listener.activity.finish();
    }
}
