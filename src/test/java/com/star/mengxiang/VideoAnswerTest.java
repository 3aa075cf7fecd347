package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The questions on an advert's video (VideoAnswerActivity, after the video): right answers earn the reward. */
public class VideoAnswerTest extends AppTest {

	static VideoAnswerActivity openQuestions() throws Exception {
		signIn();
		app().firstParam = "1";
		request(135, null);
		Intent intent = new Intent(app(), VideoAnswerActivity.class);
		intent.putExtra("advertIdx", "1");
		intent.putExtra("call_type", 0);
		intent.putExtra("title", "Advert 1");
		return open(VideoAnswerActivity.class, intent);
	}

	static void choose(VideoAnswerActivity screen, String option) throws Exception {
		ArrayList<View> found = new ArrayList<View>();
		((ViewGroup) screen.findViewById(R.id.loSelectButton)).findViewsWithText(found, option, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		settle();
	}

	@Test
	public void rightAnswersEarnTheReward() throws Exception {
		final VideoAnswerActivity screen = openQuestions();
		assertTrue(texts(screen).contains("[ 1/ 2]"));
		choose(screen, "B  Blue");
		assertTrue(texts(screen).contains("Question 2"));
		choose(screen, "A  Yes");
		Intent reward = waitForNext(screen);
		assertEquals(MoneyAnimateActivity.class.getName(), reward.getComponent().getClassName());
		assertEquals("1.0", reward.getStringExtra("coin"));
	}

	@Test
	public void wrongAnswersAskToWatchAgain() throws Exception {
		VideoAnswerActivity screen = openQuestions();
		choose(screen, "A  Red");
		choose(screen, "A  Yes");
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("你没有细心观看视频，请重新观看。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
