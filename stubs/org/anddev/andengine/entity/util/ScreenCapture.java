// Stand-in for AndEngine's ScreenCapture (org.anddev.andengine.entity.util): nothing is rendered, so a capture is reported as failed.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.entity.Entity;

public class ScreenCapture extends Entity {
	public interface IScreenCaptureCallback {
		void onScreenCaptured(String filePath);

		void onScreenCaptureFailed(String filePath, Exception exception);
	}

	public void capture(int width, int height, String filePath, IScreenCaptureCallback callback) {
		callback.onScreenCaptureFailed(filePath, new Exception("nothing is rendered"));
	}
}
