/*
 * Runnable that finishes MoneyAnimateActivity only if its pendingReturn flag is set when it runs.
 */
package com.star.mengxiang;

class MoneyAnimateExitTask implements Runnable
{
	final MoneyAnimateActivity activity;

	MoneyAnimateExitTask(MoneyAnimateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() 
	{
		if(activity.pendingReturn)
		{
			activity.finish();
		}
	}
}
