/*
 * Shows the activity's play button again once the media player reaches the end of the clip.
 */
package com.star.mengxiang;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final videoCaptureActivity activity;

    VideoCompletionListener(videoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.activity.playButton.setVisibility(View.VISIBLE);
    }
}
