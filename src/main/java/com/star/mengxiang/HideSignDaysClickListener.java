/*
 * Hides the first four action labels on the daily sign-in screen, the same labels a day click
 * shows one at a time.
 */
package com.star.mengxiang;

import android.view.View;

class HideSignDaysClickListener implements View.OnClickListener {

	final meiriqiandaoActivity activity;

	HideSignDaysClickListener(meiriqiandaoActivity meiriqiandaoActivity) {
		activity = meiriqiandaoActivity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < 4; i++) {
			activity.actionTextViews[i].setVisibility(View.INVISIBLE);
		}
	}
}
