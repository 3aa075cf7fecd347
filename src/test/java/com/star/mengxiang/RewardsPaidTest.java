package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** What games and adverts pay or take is what they say: the IQ test's cost, the adverts' reward types. */
public class RewardsPaidTest extends AppTest {

	@Test
	public void aWrongIqAnswerTakesNoMoreMxgThanTheWalletHolds() throws Exception {
		iqtestStartActivity start = open(iqtestStartActivity.class, GameCenterTest.pickGame(6));
		start.findViewById(R.id.btnSolve).performClick();
		iqtestMainActivity question = open(iqtestMainActivity.class, nextStarted(start));
		((ViewGroup) question.findViewById(R.id.loSelectButton)).getChildAt(0).findViewById(R.id.btnSelect).performClick();
		open(iqtestAnswerActivity.class, waitForNext(question));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("回答不正确，本次猜题消耗"));
		request(32, null);
		assertEquals(0, app().wallet.getMxg(), 0);
	}

	@Test
	public void advertsPayTheRewardTypeTheySay() throws Exception {
		// the document pays experience (reward type 0), the video's questions MDC (type 1)
		tinghekanActivity adverts = AdvertVideoRewardTest.openAdverts();
		assertEquals("0", ((org.selrivo.items.AdvertDetailItem) app().memberList.get(1)).getRewardType());
		Intent read = AdvertVideoRewardTest.readDocument(adverts);
		assertEquals("0", read.getStringExtra("kind"));
		app().firstParam = "1";
		request(135, null);
		VideoAnswerActivity answers = open(VideoAnswerActivity.class, new Intent(app(), VideoAnswerActivity.class)
				.putExtra("advertIdx", "1").putExtra("call_type", 0).putExtra("title", "Advert 1"));
		VideoAnswerTest.choose(answers, "B  Blue");
		VideoAnswerTest.choose(answers, "A  Yes");
		assertEquals("1", waitForNext(answers).getStringExtra("kind"));
		request(32, null);
		assertEquals(1, app().wallet.getIntegral());
		assertEquals(1, app().wallet.getNuts(), 0);
		assertEquals(0, app().wallet.getMxg(), 0);
	}
}
