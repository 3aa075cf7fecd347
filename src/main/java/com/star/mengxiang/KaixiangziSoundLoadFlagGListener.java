/*
 * SoundPool load callback that marks the activity's failSoundReady flag true when the pool reports
 * a load completion for this listener.
 */
package com.star.mengxiang;

import android.media.SoundPool;

class KaixiangziSoundLoadFlagGListener implements SoundPool.OnLoadCompleteListener {
	final KaixiangziActivity activity;
	
	KaixiangziSoundLoadFlagGListener(KaixiangziActivity kaixiangziactivity) {
		activity = kaixiangziactivity;
	}
	
	@Override
	public void onLoadComplete(SoundPool soundpool, int i, int j) {
		activity.failSoundReady = true;
	}
}
