/*
 * Posted to the UI thread once a screen capture succeeds, so the luck activity's saveScreenshot
 * runs there.
 */
package com.star.mengxiang;

class CaptureDoneRunnable implements Runnable {

	final ScreenCaptureCallback capture;

	CaptureDoneRunnable(final ScreenCaptureCallback pCapture) {
		capture = pCapture;
	}

	@Override
	public void run() {
		capture.activity.saveScreenshot();
	}
}
