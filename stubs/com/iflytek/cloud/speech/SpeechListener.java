// Stand-in for iFlytek speech's SpeechListener (com.iflytek.cloud.speech): the outcome of a speech-service call such as login.
package com.iflytek.cloud.speech;

import android.os.Bundle;

public interface SpeechListener {
	void onEvent(int eventType, Bundle params);

	void onData(byte[] data);

	void onCompleted(SpeechError error);
}
