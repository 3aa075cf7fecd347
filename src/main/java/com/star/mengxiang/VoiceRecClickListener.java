/*
 * On click, plays the main activity's view animation on the secVoiceRec view.
 */
package com.star.mengxiang;

import android.view.View;

class VoiceRecClickListener implements View.OnClickListener {
    final mainActivity activity;

	VoiceRecClickListener(mainActivity pMainActivity) {
		activity = pMainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.playViewAnimation(activity.findViewById(R.id.secVoiceRec));
	}
}
