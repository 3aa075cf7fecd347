/*
 * Runnable that sets the music stream back to the volume captured at construction, passing flag 0
 * so no volume UI or sound is shown.
 */
package org.selrivo.jpush;

import android.media.AudioManager;

class IgtVolumeRestoreTask implements Runnable {
    final PushIgtReceiver receiver;
    private final AudioManager audioManager;
    private final int volume;

    IgtVolumeRestoreTask(PushIgtReceiver receiver, AudioManager audioManager, int volume) {
        this.receiver = receiver;
        this.audioManager = audioManager;
        this.volume = volume;
    }

    @Override
    public void run() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
