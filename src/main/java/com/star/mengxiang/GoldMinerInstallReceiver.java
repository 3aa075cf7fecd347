package com.star.mengxiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Starts the gold miner app once a package install broadcast arrives.
 */
class GoldMinerInstallReceiver extends BroadcastReceiver {
	
	final GoldMinerActivity.DownloadTask receiverHost;
	
	GoldMinerInstallReceiver(GoldMinerActivity.DownloadTask host) {
		receiverHost = host;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	   String action = intent.getAction();
	   // Any added package fires this; only the gold miner package is acted on.
	   if ((Intent.ACTION_PACKAGE_ADDED.equals(action)) || (Intent.ACTION_PACKAGE_INSTALL.equals(action))) {
	       // trim the prefix "package:" from installed package which we got from intent
	       String installedPackage = intent.getData().getEncodedSchemeSpecificPart();
	       if (!"com.star.smallfund.goldminer".equals(installedPackage)) {
	    	   return;
	       }

	       // The installStarted flag makes sure the receiver is unregistered only once.
	       if (receiverHost.goldMinerActivity.installStarted) {
	    	   receiverHost.goldMinerActivity.installStarted = false;
	    	   receiverHost.goldMinerActivity.unregisterReceiver(receiverHost.goldMinerActivity.installReceiver);
	       }

	       // start the installed package
	       PackageManager pm = receiverHost.goldMinerActivity.getPackageManager();
		   try {
		       Intent intent2 = pm.getLaunchIntentForPackage("com.star.smallfund.goldminer");
		       // A null launch intent means the app is not launchable yet; it goes to the
		       // catch, which clears busy.
		       if (intent2 == null) {
		    	   throw new PackageManager.NameNotFoundException();
		       }

		       receiverHost.goldMinerActivity.setBusy(false);

		       // A new task is needed when starting the app's launch activity from outside it.
		       intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		       receiverHost.goldMinerActivity.startActivity(intent2);
		   } catch (PackageManager.NameNotFoundException e) {
		       receiverHost.goldMinerActivity.setBusy(false);
		   }
	   }
	}
	
}
