package com.iflytek.mscdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.EditText;

import com.iflytek.mscdemo.util.JsonParser;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.mainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Voice search of the main screen: holding the microphone starts recognition; the speech
 * stand-in has no service, so the recognizer reports its error and no text is searched.
 */
public class VoiceRecogTest extends AppTest {

	@Test
	public void holdingTheMicrophoneWithoutASpeechServiceReportsTheErrorAndSearchesNothing() throws Exception {
		signIn();
		mainActivity home = open(mainActivity.class);
		settle();
		home.findViewById(R.id.ivVoiceRec).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		settle();
		boolean reported = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Recog")) reported |= item.msg.contains("no speech service");
		assertTrue(reported);
		assertEquals("", ((EditText) home.findViewById(R.id.etSearchKey)).getText().toString());
	}

	@Test
	public void theRecognizersResultIsTheFirstCandidateOfEachWord() {
		assertEquals("今天天气", JsonParser.parseIatResult(
				"{\"ws\":[{\"cw\":[{\"w\":\"今天\"},{\"w\":\"金天\"}]},{\"cw\":[{\"w\":\"天气\"}]}]}"));
		assertEquals("", JsonParser.parseIatResult("not json"));
	}
}
