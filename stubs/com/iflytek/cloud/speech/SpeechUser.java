// Stand-in for iFlytek speech's SpeechUser (com.iflytek.cloud.speech): the speech service cannot be reached, so login fails.
package com.iflytek.cloud.speech;

import android.content.Context;

public class SpeechUser {
	static final int ERROR_NO_SERVICE = 20001;
	static final String NO_SERVICE = "no speech service";

	private static final SpeechUser user = new SpeechUser();

	public static SpeechUser getUser() {
		return user;
	}

	public boolean login(Context context, String userName, String password, String params, SpeechListener listener) {
		if (listener != null)
			listener.onCompleted(new SpeechError(ERROR_NO_SERVICE, NO_SERVICE));
		return false;
	}
}
