package org.selrivo.lock;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Static helpers shared by the lock screen: flags kept in the "lockPreferences" file, checks on
 * which process runs LockService, and sending typed Handler messages.
 */
public class LockHelper {
	public static int modeOne = 1;
	public static int modeTwo = 2;
	public static int modeThree = 3;
	/**
	 * Held statically, so it keeps the activity reachable until something resets it to null.
	 */
	public static ScreenLockActivity activityInstance = null;
	
	/**
	 * Returns false when the context is null, the prefs are missing or the key was never written.
	 */
	public static boolean getPrefBoolean(Context context, String prefKey) {
		boolean retVal = false;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences("lockPreferences", Context.MODE_PRIVATE);
			if (prefs != null) {
				retVal = prefs.getBoolean(prefKey, false);
			}
		}
		return retVal;
	}
	/**
	 * Does nothing on a null context. commit() writes synchronously, so a read right after sees
	 * the new value.
	 */
	public static void setPrefBoolean(Context context, String prefKey, boolean prefVal) {
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences("lockPreferences", Context.MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor ed = prefs.edit();
				ed.putBoolean(prefKey, prefVal);
				ed.commit();
			}
		}
	}
	/**
	 * Matches on the full class name of LockService, so a service of that class running in any
	 * process counts.
	 */
	public static boolean isLockServiceRunning(Context context) {
		if (context != null) {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				if (LockService.class.getName().equals(service.service.getClassName())) {
					//Service is running
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * True only when the "lock_enabled" flag is set and this package's process owns the most
	 * recently active LockService.
	 */
	public static boolean isLockOwnerProcess(Context context) {
		boolean retVal = false;
		if (context != null) {
			if (getPrefBoolean(context, "lock_enabled")) {
				//Collect every process currently running the lock service
				ArrayList<ProcessInfo> serviceInfo = new ArrayList<ProcessInfo>();
				ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
					if (LockService.class.getName().equals(service.service.getClassName())) {
						//Service is running
						ProcessInfo currProc = new ProcessInfo(service.process, service.lastActivityTime);
						serviceInfo.add(currProc);
					}
				}
				// With one running instance, its process name must equal our package name, so a
				// service in a named sub-process would not match.
				if (serviceInfo.size() == 1 && context.getPackageName().equals(serviceInfo.get(0).processName)) {
					//Just one running service and it's ours
					retVal = true;
				} else if (serviceInfo.size() > 1) {
					//More than one running process is running our service - look for most recent
					long maxTime = 0;
					int maxIdx = 0;
					for (int i = 0; i < serviceInfo.size(); i++) {
						// Strict greater-than, so on equal times the earliest entry in the list
						// wins.
						if (serviceInfo.get(i).lastActivityTime > maxTime) {
							maxTime = serviceInfo.get(i).lastActivityTime;
							maxIdx = i;
						}
					}
					if (context.getPackageName().equals(serviceInfo.get(maxIdx).processName)) {
						//Our service is the most recent lock
						retVal = true;
					}
				}
			}
		}
		return retVal;
	}

	/**
	 * The type travels in the data Bundle under "type", not in Message.what, and the response
	 * handlers read it there.
	 */
	public static void sendTypeMessage(int messageType, Handler inHandler){
		Message msg = inHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("type", messageType);
		msg.setData(b);
		inHandler.sendMessage(msg);
	}
}
