/*
 * Starts one auto-focus pass on the capture activity's camera with its focus callback, but only
 * while the activity marks the camera valid.
 */
package com.star.mengxiang;

class AutoFocusRunnable implements Runnable {
    final CaptureActivity captureActivity;

    AutoFocusRunnable(CaptureActivity activity) {
        this.captureActivity = activity;
    }

    @Override
    public void run() {
        if (captureActivity.cameraValid) {
            captureActivity.camera.autoFocus(captureActivity.autoFocusCB);
        }
    }
}
