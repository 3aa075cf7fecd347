/*
 * Runnable posted by ScreenCaptureCallback2 that calls the game activity's shareScreenshot when
 * run.
 */
package com.star.mengxiang;

class ScreenCaptureRunnable implements Runnable {
   final ScreenCaptureCallback2 callback;

   ScreenCaptureRunnable(ScreenCaptureCallback2 callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      this.callback.activity.shareScreenshot();
   }
}
