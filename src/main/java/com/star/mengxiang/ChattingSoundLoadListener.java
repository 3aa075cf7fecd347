/*
 * Sets activity.resumed once any sound finishes loading, ignoring the pool, sample id and status.
 */
package com.star.mengxiang;

import android.media.SoundPool;

class ChattingSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final chattingActivity activity;

    ChattingSoundLoadListener(chattingActivity a) {
        activity = a;
    }

    @Override
    public void onLoadComplete(SoundPool arg0, int arg1, int arg2) {
        activity.resumed = true;
    }

}
