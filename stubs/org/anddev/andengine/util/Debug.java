// Stand-in for AndEngine's Debug (org.anddev.andengine.util): logs an error.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	private static final String TAG = "AndEngine";

	public static void e(Throwable throwable) {
		Log.e(TAG, "", throwable);
	}
}
