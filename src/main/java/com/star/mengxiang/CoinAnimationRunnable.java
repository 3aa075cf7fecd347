/*
 * When run, opens the money animation screen with kind "3" and the quiz reward padded to 8 decimal
 * places, reading the reward from global quiz state at run time.
 */
package com.star.mengxiang;

import android.content.Intent;

import org.selrivo.AppUtils;

class CoinAnimationRunnable implements Runnable {

	final iqtestAnswerActivity activity;

	CoinAnimationRunnable(iqtestAnswerActivity activity) {
	    this.activity = activity;
	}
	
	@Override
    public void run() {
    	Intent i = new Intent(activity.mContext, MoneyAnimateActivity.class);
    	i.putExtra("kind", "3");
    	i.putExtra("coin", AppUtils.padDecimals(activity.myglobal.quizAnswer.getRewards(), 8));
    	activity.startActivity(i);
    }
}
