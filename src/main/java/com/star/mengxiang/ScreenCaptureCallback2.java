/*
 * Screen-capture callback for the fruit game. On success it posts a ScreenCaptureRunnable to the
 * UI thread, which calls shareScreenshot. A failed capture is ignored.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.util.ScreenCapture;

class ScreenCaptureCallback2 implements ScreenCapture.IScreenCaptureCallback {
   final matchFruitActivity activity;

   ScreenCaptureCallback2(matchFruitActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScreenCaptureFailed(String pFilePath, Exception pException) {
   }

   @Override
   public void onScreenCaptured(String pFilePath) {
      // runOnUiThread makes shareScreenshot run on the UI thread, whichever thread reports the
      // capture.
      this.activity.runOnUiThread(new ScreenCaptureRunnable(this));
   }
}
