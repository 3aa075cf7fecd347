/*
 * A started, sticky service that turns off the system keyguard and, while it lives, listens for
 * screen on/off, the custom finish action, and phone state changes. The static currentState is
 * shared with LockReceiver, which only opens ScreenLockActivity while it equals STATE_IDLE. On
 * destroy it unregisters both receivers, then either starts itself again when the lock_enabled
 * preference is set or re-enables the keyguard.
 */
package org.selrivo.lock;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;

public class LockService extends Service {

	//status of lock application
	public static int STATE_IDLE = 0;	
	public static int STATE_ACTIVE = 1;
	public static int STATE_PAUSED = 2;
	/**
	 * Starts at STATE_IDLE; nothing in this class changes it.
	 */
	public static int currentState = STATE_IDLE;

	BroadcastReceiver screenReceiver;

	boolean running = false;

	private BroadcastReceiver phoneStateReceiver = new PhoneStateReceiver( this );
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		
		KeyguardManager.KeyguardLock lock = ((KeyguardManager) getSystemService(Service.KEYGUARD_SERVICE))
				.newKeyguardLock("lock");
		lock.disableKeyguard();
		
		IntentFilter sfi = new IntentFilter( Intent.ACTION_SCREEN_ON );
		sfi.addAction( Intent.ACTION_SCREEN_OFF );
		sfi.addAction( "org.selrivo.action.FinishLockService" );
		
		screenReceiver = new LockReceiver();

		// Screen on/off broadcasts only reach receivers registered at runtime, so this receiver
		// lives exactly as long as the service.
		registerReceiver(screenReceiver, sfi );

		IntentFilter phoneIntent = new IntentFilter();
		phoneIntent.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		registerReceiver(phoneStateReceiver, phoneIntent);
		super.onCreate();

	}
	
	final void showLockScreen(Context context){
		if(LockHelper.activityInstance == null){
			Intent i = new Intent(context, ScreenLockActivity.class);
			i.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
			i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			context.startActivity(i);
		}else{
			// When the lock activity already exists, it is sent message type 200 instead of being
			// started again.
			LockHelper.sendTypeMessage(200, LockHelper.activityInstance.requestHandler);
		}		
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after its process is killed.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {		
		unregisterReceiver(screenReceiver);
		unregisterReceiver(phoneStateReceiver);
		super.onDestroy();
	    if (LockHelper.getPrefBoolean(this,"lock_enabled"))
        {
            startService(new Intent(this, LockService.class));
        }
        else
        {
        	KeyguardManager.KeyguardLock lock = ((KeyguardManager) getSystemService(Service.KEYGUARD_SERVICE))
				.newKeyguardLock("lock");
        	lock.reenableKeyguard();
        }
		
	}
}
