/*
 * SoundPool load callback that sets the activity's shared soundEnabled flag once a sample finishes
 * loading; the status value is not read.
 */
package com.star.mengxiang;

import android.media.SoundPool;

class KaixiangziSoundLoadFlagFirstListener implements SoundPool.OnLoadCompleteListener {		       
	final KaixiangziActivity activity;
	KaixiangziSoundLoadFlagFirstListener(KaixiangziActivity akaixiangziactivity) {
		activity = akaixiangziactivity;
	}
	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		activity.soundEnabled= true;
	}			
}
