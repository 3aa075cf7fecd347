// Stand-in for iFlytek speech's SpeechRecognizer (com.iflytek.cloud.speech): holds its settings; a recognition fails at once, as there is no speech service.
package com.iflytek.cloud.speech;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	private final Context context;
	private final Map<String, String> parameters = new HashMap<String, String>();

	private SpeechRecognizer(Context context) {
		this.context = context;
	}

	public static SpeechRecognizer createRecognizer(Context context) {
		return new SpeechRecognizer(context);
	}

	public boolean setParameter(String key, String value) {
		parameters.put(key, value);
		return true;
	}

	public void startListening(RecognizerListener listener) {
		if (listener != null)
			listener.onError(new SpeechError(SpeechUser.ERROR_NO_SERVICE, SpeechUser.NO_SERVICE));
	}

	public boolean isListening() {
		return false;
	}

	public void stopListening() {
	}
}
