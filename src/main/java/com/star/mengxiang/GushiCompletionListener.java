/*
 * Runs when a track finishes. It clears the activity's playing flag, then stops and resets the
 * shared MediaPlayer back to its idle state, and then posts state message 204 to the activity's
 * handler.
 */
package com.star.mengxiang;

import android.media.MediaPlayer;

import org.selrivo.AppUtils;

class GushiCompletionListener implements MediaPlayer.OnCompletionListener {
    final gushiActivity1.AudioPrepareTask holder;

    GushiCompletionListener(gushiActivity1.AudioPrepareTask holder) {
        this.holder = holder;
    }

    public void onCompletion(MediaPlayer mp) {
        holder.activity.playing = false;
            holder.activity.mediaPlayer.stop();
            holder.activity.mediaPlayer.reset();

        AppUtils.sendStateMessage(204, 0, "",
                holder.activity.handler);
    }
}
