/*
 * When a package-added or package-install broadcast arrives, asks for the type 51 request that
 * DownloadAppHandler handles, with replies going to the activity's handler. The activity's program
 * index is passed through the shared global. If the activity is marked installing, the receiver is
 * then unregistered and its reference cleared.
 */
package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.selrivo.ApiRequest;

class PackageInstallReceiver extends BroadcastReceiver {
    final xiazaiyingyongActivity.DownloadTask host;

    PackageInstallReceiver(xiazaiyingyongActivity.DownloadTask watcher) {
        super();
        host = watcher;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_INSTALL.equals(action)) {
            intent.getData().getEncodedSchemeSpecificPart();
            ApiRequest apirequest = new ApiRequest();
            // myglobal.firstParam is shared global state read by ApiRequest, so it must be set before
            // request() is called.
            host.activity.myglobal.firstParam = host.activity.programIndex;
            apirequest.request(host.activity, 51, null, host.activity.handler);
            // installing is cleared before unregistering, so a later broadcast skips this block
            // instead of unregistering a receiver that was already removed, which throws
            // IllegalArgumentException. The request is still sent for every matching broadcast.
            if (host.activity.installing) {
                host.activity.installing = false;
                host.activity.unregisterReceiver(host.activity.installReceiver);
                host.activity.installReceiver = null;
            }
        }
    }
}
