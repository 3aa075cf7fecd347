package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.AdvertDetailItem;

/** The adverts of 掌上传媒 (tinghekanActivity, menu 10): a video watched and answered, or a document read, pays its reward and moves to the records. */
public class AdvertVideoRewardTest extends AppTest {

	static tinghekanActivity openAdverts() throws Exception {
		signIn();
		dynamicMenuActionActivity menu = open(dynamicMenuActionActivity.class, new Intent(app(), dynamicMenuActionActivity.class).putExtra("sel_menu_idx", "10"));
		tinghekanActivity adverts = open(tinghekanActivity.class, waitForNext(menu));
		settle();
		return adverts;
	}

	@Test
	public void answeredVideoIsPaidAndMovesFromTheAdvertsToTheRecords() throws Exception {
		final tinghekanActivity adverts = openAdverts();
		// the server's first advert is a video with questions
		AdvertDetailItem video = (AdvertDetailItem) app().memberList.get(0);
		shadowOf(adverts.adListView).populateItems();
		shadowOf(adverts.adListView).performItemClick(1);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent play = waitForNext(adverts);
		assertEquals(0, play.getIntExtra("position", -1));
		shipinActivity player = open(shipinActivity.class, play);
		// the video carries its advert's title and number (reply 14's advertTitle, advertIdx)
		assertTrue(texts(player).contains("[Advert 1]"));
		assertEquals("1", player.scanIdx);
		shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
		final VideoAnswerActivity answers = open(VideoAnswerActivity.class, waitForNext(player));
		VideoAnswerTest.choose(answers, "B  Blue");
		VideoAnswerTest.choose(answers, "A  Yes");
		Intent reward = waitForNext(answers);
		assertEquals("1.0", reward.getStringExtra("coin"));
		// the reward screen returns
		shadowOf(answers).receiveResult(reward, Activity.RESULT_OK, null);
		assertEquals(nextActionActivity.class.getName(), nextStarted(answers).getComponent().getClassName());
		assertEquals(1, app().memberList.size());
		assertTrue(app().memberList2.contains(video));
	}

	@Test
	public void readDocumentIsPaidOnceAndMovesToTheRecords() throws Exception {
		tinghekanActivity adverts = openAdverts();
		// the second advert is a document
		AdvertDetailItem document = (AdvertDetailItem) app().memberList.get(1);
		// nothing read yet: the records are empty
		assertEquals(0, adverts.recordAdapter.getCount());
		Intent reward = readDocument(adverts);
		assertEquals("1.0", reward.getStringExtra("coin"));
		// it is in the records once
		assertEquals(1, app().memberList2.size());
		assertTrue(app().memberList2.contains(document));
		// read again from the records, it is not paid twice
		shadowOf(adverts.recordListView).populateItems();
		shadowOf(adverts.recordListView).performItemClick(1);
		wendangActivity pages = open(wendangActivity.class, waitForNext(adverts));
		ListView list = (ListView) pages.findViewById(R.id.lvList);
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.ivPhoto).performClick();
		idleUntil(() -> "您已经获得奖励！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("您已经获得奖励！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void readDocumentCountsOneRead() throws Exception {
		tinghekanActivity adverts = openAdverts();
		AdvertDetailItem document = (AdvertDetailItem) app().memberList.get(1);
		long reads = document.getReadCount();
		readDocument(adverts);
		assertEquals(reads + 1, document.getReadCount());
	}

	/** Opens the document advert (the second) and reads its first page, which pays its reward; returns what that starts. */
	static Intent readDocument(tinghekanActivity adverts) throws Exception {
		shadowOf(adverts.adListView).populateItems();
		shadowOf(adverts.adListView).performItemClick(2);
		wendangActivity pages = open(wendangActivity.class, waitForNext(adverts));
		ListView list = (ListView) pages.findViewById(R.id.lvList);
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.ivPhoto).performClick();
		return waitForNext(pages);
	}
}
