/*
 * Load listener that sets MoneyAnimateActivity.soundOn when the SoundPool reports a sample loaded;
 * the timer task waits on this flag before playing.
 */
package com.star.mengxiang;

import android.media.SoundPool;

class SoundLoadListener2 implements SoundPool.OnLoadCompleteListener 
{

	final MoneyAnimateActivity activity;

	SoundLoadListener2(MoneyAnimateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool,int sampleId, int status) 
	{
        activity.soundOn = true;
	}

}
