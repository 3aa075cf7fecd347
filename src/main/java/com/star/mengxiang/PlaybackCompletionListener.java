/*
 * Invoked when the media player finishes a track: marks the activity as not playing, stops and
 * resets the player, then posts type 204 so the handler clears the controls and current index.
 */
package com.star.mengxiang;

import android.media.MediaPlayer;

import org.selrivo.AppUtils;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final gushiActivity.AudioPrepareTask holder;

    PlaybackCompletionListener(gushiActivity.AudioPrepareTask holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        this.holder.activity.playing = false;
        this.holder.activity.mediaPlayer.stop();
        this.holder.activity.mediaPlayer.reset();
        AppUtils.sendStateMessage(204, 0, "", this.holder.activity.handler);
    }
}
