package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.selrivo.items.AdvertDetailItem;

/** A video advert of 掌上传媒 (tinghekanActivity), watched and answered, pays its reward and moves to the records. */
public class AdvertVideoRewardTest extends AppTest {

	@Test
	public void answeredVideoIsPaidAndMovesFromTheAdvertsToTheRecords() throws Exception {
		signIn();
		app().firstParam = "1";
		app().secondParam = "0";
		request(13, null);
		final tinghekanActivity adverts = open(tinghekanActivity.class);
		settle();
		// the stand-in's adverts are documents: the second one stands for a video with questions
		AdvertDetailItem video = (AdvertDetailItem) app().memberList.get(1);
		video.setIsVideo(true);
		shadowOf(adverts.adListView).populateItems();
		shadowOf(adverts.adListView).performItemClick(2);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent play = nextStarted(adverts);
		assertEquals(1, play.getIntExtra("position", -1));
		shipinActivity player = open(shipinActivity.class, play);
		app().advertItem.setRewardType("1");
		shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = nextStarted(player)) != null);
		final VideoAnswerActivity answers = open(VideoAnswerActivity.class, next[0]);
		VideoAnswerTest.choose(answers, "B  Blue");
		VideoAnswerTest.choose(answers, "A  Yes");
		idleUntil(() -> (next[0] = nextStarted(answers)) != null);
		assertEquals("1.0", next[0].getStringExtra("coin"));
		// the reward screen returns
		shadowOf(answers).receiveResult(next[0], Activity.RESULT_OK, null);
		assertEquals(nextActionActivity.class.getName(), nextStarted(answers).getComponent().getClassName());
		assertEquals(1, app().memberList.size());
		assertTrue(app().memberList2.contains(video));
	}
}
