/*
 * SoundPool load callback that also sets soundEnabled on the activity, so the flag becomes true as
 * soon as either listener fires.
 */
package com.star.mengxiang;

import android.media.SoundPool;

class KaixiangziSoundLoadFlagSecondListener implements SoundPool.OnLoadCompleteListener{
	final KaixiangziActivity activity;
	KaixiangziSoundLoadFlagSecondListener(KaixiangziActivity akaixiangziactivity) {
		activity = akaixiangziactivity;
	}
	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {			
		activity.soundEnabled= true;
	}
}
