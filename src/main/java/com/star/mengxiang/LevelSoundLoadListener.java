/*
 * Sets levelActivity's soundEnabled when the SoundPool reports a finished load, whatever the
 * status value. LevelTimerTask plays the sound, then clears the flag.
 */
package com.star.mengxiang;

import android.media.SoundPool;

/**
 * 声音加载完成监听器
 */
class LevelSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final levelActivity activity;

    LevelSoundLoadListener(levelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.soundEnabled = true;
    }
}
