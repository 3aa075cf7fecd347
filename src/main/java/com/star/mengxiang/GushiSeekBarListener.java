/*
 * Seeks the activity's MediaPlayer only when the user lets go of the thumb, not on every progress
 * change, so one drag causes one seek. The progress value is passed as milliseconds, and a null
 * player skips the seek.
 */
package com.star.mengxiang;

import android.widget.SeekBar;

class GushiSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final gushiActivity1 activity;

    GushiSeekBarListener(gushiActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (activity.mediaPlayer != null)
            activity.mediaPlayer.seekTo(seekBar.getProgress());

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                                boolean fromUser) {
    }

}
