// Stand-in for iFlytek speech's RecognizerListener (com.iflytek.cloud.speech): the progress of a recognition.
package com.iflytek.cloud.speech;

public interface RecognizerListener {
	void onVolumeChanged(int volume);

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onResult(RecognizerResult results, boolean isLast);

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, String msg);
}
