// Stand-in for iFlytek speech's SpeechError (com.iflytek.cloud.speech): why a speech call failed.
package com.iflytek.cloud.speech;

public class SpeechError extends Exception {
	private final int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + " (" + errorCode + ")" : getMessage();
	}
}
