// Stand-in for iFlytek speech's RecognizerResult (com.iflytek.cloud.speech): the text of a recognition, as JSON.
package com.iflytek.cloud.speech;

public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
