/*
 * Runnable that puts the captured volume back on stream 3, which is AudioManager.STREAM_MUSIC,
 * with flag 0 so no volume UI appears.
 */
package org.selrivo.jpush;

import android.media.AudioManager;

class VolumeRestoreTask implements Runnable {
    final PushReceiver receiver;
    private final AudioManager audioManager;
    private final int volume;

    VolumeRestoreTask(PushReceiver receiver, AudioManager audioManager, int volume) {
        this.receiver = receiver;
        this.audioManager = audioManager;
        this.volume = volume;
    }

    @Override
    public void run() {
        audioManager.setStreamVolume(3, volume, 0);
    }
}
