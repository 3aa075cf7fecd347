// Stand-in for iFlytek speech's RecognizerDialog (com.iflytek.cloud.ui): shows nothing; with no speech service it reports an error to its listener.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.speech.SpeechError;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog {
	private final Context context;
	private final Map<String, String> parameters = new HashMap<String, String>();
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context) {
		this.context = context;
	}

	public void setParameter(String key, String value) {
		parameters.put(key, value);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (listener != null)
			listener.onError(new SpeechError(20001, "no speech service"));
	}
}
