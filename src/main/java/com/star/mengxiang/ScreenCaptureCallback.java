/*
 * Callback for AndEngine screen capture: on success it hands off to the UI thread to save the
 * screenshot, and a failure is ignored.
 */
package com.star.mengxiang;

import org.anddev.andengine.entity.util.ScreenCapture;

class ScreenCaptureCallback implements ScreenCapture.IScreenCaptureCallback {

	final luckActivity activity;

	ScreenCaptureCallback(final luckActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onScreenCaptured(String pFilePath) {
		activity.runOnUiThread(new CaptureDoneRunnable(this));
	}

	@Override
	public void onScreenCaptureFailed(String pFilePath, Exception pException) {
	}
}
