/*
 * Sets the receiver's soundPlaying flag when its SoundPool reports that a sample has finished
 * loading; the sample id and status arguments are not read.
 */
package org.selrivo.jpush;

import android.media.SoundPool;

class IgtSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final PushIgtReceiver receiver;

    IgtSoundLoadListener(PushIgtReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int i, int j) {
        receiver.soundPlaying = true;
    }
}
