/*
 * Starts recording when prepareRecorder reports success and otherwise releases the recorder, so a
 * failed setup never reaches startRecording.
 */
package com.star.mengxiang;

class VideoToggleRunnable implements Runnable {
    final videoCaptureActivity activity;

    VideoToggleRunnable(videoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.prepareRecorder()) {
            this.activity.startRecording();
            return;
        }
        this.activity.releaseRecorder();
    }
}
