/*
 * Re-arms autofocus: each time the camera reports a focus result, whether it succeeded or not, the
 * activity's focus runnable is posted again one second later.
 */
package com.star.mengxiang;

import android.hardware.Camera;

class CaptureAutoFocusCallback implements Camera.AutoFocusCallback{
    final CaptureActivity activity;
    
   CaptureAutoFocusCallback(CaptureActivity activity) {
		this.activity = activity;
	}

   @Override
   public void onAutoFocus(boolean success, Camera camera) {
       activity.mainHandler.postDelayed(activity.doAutoFocus, 1000);    
   }
   
}
