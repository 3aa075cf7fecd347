/*
 * Runnable that asks MoneyAnimateActivity to handle message type 203, the automatic share screen.
 */
package com.star.mengxiang;

class MoneyAnimateFinishTask implements Runnable
{
	final MoneyAnimateActivity activity;

	MoneyAnimateFinishTask(MoneyAnimateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.sendTypeMessage(203);//自动显示分享界面
	}
}
