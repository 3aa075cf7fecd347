package com.star.mengxiang;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that shows the ball animation on its first tick and plays the sound once it is
 * loaded. The shareCount field counts ticks.
 */
class MoneyAnimateTimerTask extends TimerTask
{
	final MoneyAnimateActivity activity;
	
	MoneyAnimateTimerTask(MoneyAnimateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{		    			
		// Tick 0 only sends type 1; from then on each tick checks soundOn, and the first one that
		// sees it true plays the sound and stops itself and the timer.
		if(activity.shareCount > 0)
		{
			if(activity.soundOn == true)
			{
				activity.playSound();
				activity.soundOn = false;
				cancel();
				Timer t = activity.timer;
				if(t != null)
				{
					t.cancel();
				}
				activity.timer = null;
			}
		}
		if(activity.shareCount == 0)
		{
			activity.sendTypeMessage(1);
		}
		activity.shareCount++;
	}

}
