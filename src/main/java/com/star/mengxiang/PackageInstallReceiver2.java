package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

//Receiver to get the event of package installed.
class PackageInstallReceiver2 extends BroadcastReceiver {
    final elsbActivity.DownloadTask owner;
    PackageInstallReceiver2(elsbActivity.DownloadTask t) {
        owner=t;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                || Intent.ACTION_PACKAGE_INSTALL.equals(action)) {
            // Only the elsb package is acted on; other installs leave the receiver listening.
            if(!"com.star.mengxiang.elsb".equals(intent.getData().getEncodedSchemeSpecificPart())) {
                return;
            }

            //Stop listening for installs once a package has arrived.
            if(owner.activity.downloading) {
                owner.activity.downloading=false;

                owner.activity.unregisterReceiver(owner.activity.installReceiver);
            }

            //Launch the installed elsb package.
            try {
                PackageManager pm = owner.activity.getPackageManager();
                Intent app = pm.getLaunchIntentForPackage("com.star.mengxiang.elsb");

                // A null launch intent is turned into the exception so both cases share the catch.
                if(app == null) {
                    throw new PackageManager.NameNotFoundException();
                }

                owner.activity.setBusy(false);

                // Needed because the start may run outside a normal activity task.
                app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.activity.startActivity(app);
            } catch(PackageManager.NameNotFoundException e) {
                //The package cannot be launched; just clear the busy state.
                owner.activity.setBusy(false);

            }
        }
    }
}
