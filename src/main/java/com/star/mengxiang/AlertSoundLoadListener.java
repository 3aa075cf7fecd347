/*
 * Plays the alert activity's alarm sound as soon as the SoundPool reports a load, whatever
 * sampleId or status it passes.
 */
package com.star.mengxiang;

import android.media.SoundPool;

class AlertSoundLoadListener implements SoundPool.OnLoadCompleteListener
{
    final alertActivity activity;

    AlertSoundLoadListener(alertActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.playAlarmSound();
    }
}
