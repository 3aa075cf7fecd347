/*
 * Shows the play button when the media player reports an error; returning true marks the error as
 * handled, so the completion listener is not called as well.
 */
package com.star.mengxiang;

import android.media.MediaPlayer;
import android.view.View;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final videoCaptureActivity activity;

    VideoErrorListener(videoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        this.activity.playButton.setVisibility(View.VISIBLE);
        return true;
    }
}
