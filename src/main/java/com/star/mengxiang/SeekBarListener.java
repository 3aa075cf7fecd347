/*
 * Seeks the activity's player only when the user releases the thumb; the other two callbacks are
 * empty.
 */
package com.star.mengxiang;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final gushiActivity activity;

    SeekBarListener(gushiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's max equals the duration set in 202, so progress maps directly to a seek
        // position.
        if (this.activity.mediaPlayer != null) {
            this.activity.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        
    }
}
