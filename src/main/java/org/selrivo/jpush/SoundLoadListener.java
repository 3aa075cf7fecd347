/*
 * Sets the receiver's soundReady flag when its SoundPool finishes a load, so playAlertSound plays
 * instead of retrying.
 */
package org.selrivo.jpush;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final PushReceiver receiver;

    SoundLoadListener(PushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int i, int j) {
        receiver.soundReady = true;
    }
}
