/*
 * Base Activity that keeps the application object as globals and itself as context. On both create
 * and resume it runs one-time setup and restores the user state. An emojiBaseSize of 0 is taken to
 * mean storage paths and screen sizes are not set up yet. A missing or empty member id triggers a
 * restore of the saved user state. A lock-guarded busy flag and a preference writer are offered to
 * subclasses.
 */
package com.star.mengxiang;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

public abstract class MyActivity extends Activity {

	   public MyGlobal globals;
	   public Context context;

	   /**
	    * Reads and writes both go through lock, so a flag set on one thread is seen on another.
	    */
	   private boolean busy = false;
	   private final Object lock = new Object();

	   public void setBusy(boolean b) {
		   synchronized (lock) {
			   busy = b;
		   }
	   }

	   protected boolean isBusy() {
		   synchronized (lock) {
			   return busy;
		   }
	   }

	   @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        
	        
	        globals = (MyGlobal) getApplicationContext();
			context = this;

			// 初始化一些值
			if(globals.emojiBaseSize == 0){
				AppUtils.initStoragePaths(context);
				AppUtils.initScreenSizes(context);
			}

			if (globals.memberInfo == null  ||  globals.memberInfo.getMemberIdx() == null  ||  globals.memberInfo.getMemberIdx().length() < 1)
				AppUtils.restoreUserState(context);

	   }

	   @Override
		protected void onResume() {
			super.onResume();
			
			// Refetches the application object if globals was lost, then repeats the same checks
			// as onCreate.
			if (globals == null)
				globals = (MyGlobal) getApplicationContext();
			
			if(globals.emojiBaseSize == 0){
				AppUtils.initStoragePaths(context);
				AppUtils.initScreenSizes(context);
			}

			if (globals.memberInfo == null  ||  globals.memberInfo.getMemberIdx() == null  ||  globals.memberInfo.getMemberIdx().length() < 1)
				AppUtils.restoreUserState(context);

		}


		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
		}

		/**
		 * A null or blank key, or a null value, writes nothing. commit() writes synchronously to
		 * the "mxhPreferences" file.
		 */
		protected void savePreference(String key, String value){
			if(key ==null || key.trim().equals("")){
				return;
			}
			if(value==null ){
				return;
			}
			
			SharedPreferences settings = this.getSharedPreferences("mxhPreferences", Context.MODE_PRIVATE);
			if(settings!=null){
				SharedPreferences.Editor editor =   settings.edit();
				editor.putString(key, value);
				editor.commit();
			}
			
		}

}
