/*
 * Starts a voice recognition session on the main activity. It creates and starts the press
 * progress animator, builds a new VoiceRecog, registers the activity as the static listener and
 * starts recognition.
 */
package com.star.mengxiang;

import com.iflytek.mscdemo.VoiceRecog;

class VoiceRecogStarter implements Runnable {
    final mainActivity activity;

	VoiceRecogStarter(mainActivity pMainActivity) {
		activity = pMainActivity;
	}

	@Override
	public void run() {
		activity.pressAnimator = activity.createProgressAnimator();
		activity.pressAnimator.start();
		activity.voiceRecog = new VoiceRecog(activity);
		VoiceRecog.setOnVoiceRecogListener(activity);
		activity.voiceRecog.startRecog();
	}
}
