/*
 * Marks the capture screen's sound as ready as soon as the SoundPool reports a load, without
 * checking the status argument.
 */
package com.star.mengxiang;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	final CaptureActivity activity;
	
	SoundLoadListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadComplete(SoundPool soundPool,
            int sampleId, int status) {
		activity.sound = true;
	}
}
