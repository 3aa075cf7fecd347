/*
 * Static entry points that switch the lock service on and off. The on/off choice is stored as the
 * "lock_enabled" preference through LockHelper. Enabling first broadcasts a finish request tagged
 * with this package's name. It then starts LockService only if a scan of running services finds
 * none in this package's process. Disabling stops a found instance and, if a lock activity
 * instance exists, posts message 201 to its handler. The other starters check
 * LockHelper.isLockServiceRunning before calling startService.
 */
package org.selrivo.lock;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public class LockManager {
    
    public static LockCallback instance = null;
    
    /**
     * The preference is written before the service is started or stopped, in both branches.
     */
    public static void setLockEnabled(Context context, boolean enable) {
        if (enable) {
            LockHelper.setPrefBoolean(context, "lock_enabled", true);
            // ask running lock services to finish
            Intent intent = new Intent("org.selrivo.action.FinishLockService");
            intent.putExtra("from", context.getPackageName());
            context.sendBroadcast(intent);
            
            // getRunningServices(Integer.MAX_VALUE) asks for every running service. A match needs
            // both this class name and a process named exactly like the package, so an instance in
            // a differently named process is not counted.
            boolean isRunning = false;
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (LockService.class.getName().equals(service.service.getClassName()) && context.getPackageName().equals(service.process)) {
                    isRunning = true;
                    break;
                }
            }
              
            // startService is issued only when the scan found no instance.
            if (!isRunning) {
                Intent service = new Intent(context, LockService.class);
                context.startService(service);
            }
        } else {
            LockHelper.setPrefBoolean(context, "lock_enabled", false);
            
            boolean isRunning = false;
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (LockService.class.getName().equals(service.service.getClassName()) && context.getPackageName().equals(service.process)) {
                    isRunning = true;
                    break;
                }
            }
            // stopService is called only when an instance was found in the scan above.
            if (isRunning) {
                Intent service = new Intent(context, LockService.class);
                context.stopService(service);
                // activityInstance is null when no lock activity exists, and then no 201 message
                // is sent.
                if (LockHelper.activityInstance != null) {
                    LockHelper.sendTypeMessage(201, LockHelper.activityInstance.requestHandler);
                }
            }
        }  
    }
    
    /**
     * Starts the service only when the stored flag is true and LockHelper reports it not running.
     * A false flag never starts it.
     */
    public static void startLockIfEnabled(Context context) {
        boolean enabled = LockHelper.getPrefBoolean(context, "lock_enabled");
        if (enabled && !LockHelper.isLockServiceRunning(context)) {
            Intent service = new Intent(context, LockService.class);
            context.startService(service);
        }
    }
    
    /**
     * Reads the stored flag without checking whether the service is actually running.
     */
    public static boolean isLockEnabled(Context context) {
        boolean enabled = LockHelper.getPrefBoolean(context, "lock_enabled");
        
        return enabled;
    }
    
    /**
     * Only stores the direction preference. A running service is not restarted or notified here.
     */
    public static void setLockDirectionUp(Context context, boolean up) {
        LockHelper.setPrefBoolean(context, "lock_direction_up", up);
    }
    
    /**
     * Ignores the stored enable flag. It returns true only when this call issued startService, and
     * false when the service was already reported running.
     */
    public static boolean startLockIfStopped(Context context) {
        boolean needStarted = false;
        boolean isRunning = LockHelper.isLockServiceRunning(context);
        if (!isRunning) {
            Intent service = new Intent(context, LockService.class);
            context.startService(service);
            needStarted = true;
        } 
        return needStarted;
    }
}
