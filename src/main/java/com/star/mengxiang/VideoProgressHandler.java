/*
 * Runs a once-a-second tick for the capture screen using message 1000. While the activity is
 * visible and recording, each tick updates the record time. Once recordSeconds exceeds 300, it
 * stops recording, leaves playback mode and tears down the camera. The tick reposts itself after
 * 1000 ms through timerHandler only while visible, so the loop ends when the activity is hidden.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;

class VideoProgressHandler extends Handler {
    final videoCaptureActivity activity;

    VideoProgressHandler(videoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 1000:
        }
        if (this.activity.activityVisible) {
            if (this.activity.recording) {
                this.activity.updateRecordTime();
                if (this.activity.recordSeconds > 300) {
                    this.activity.stopRecording();
                    this.activity.setPlaybackMode(false);
                    if (this.activity.camera != null) {
                        this.activity.tearDownCamera();
                    }
                }
            }
            // A new message is obtained because the one being handled is recycled by the Looper
            // after this method returns.
            Message nextMessage = Message.obtain();
            nextMessage.what = 1000;
            this.activity.timerHandler.sendMessageDelayed(nextMessage, 1000L);
        }
    }
}
