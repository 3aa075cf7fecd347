package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.FriendItem;

/** Meeting members: friend requests, the radar of members pressing at the same time, the rankings, the name card, the privacy switches. */
public class SocialTest extends AppTest {

	@Test
	public void friendRequestIsAcceptedAndTheRestCleared() throws Exception {
		signIn();
		request(128, null);
		final newFriendActivity requests = open(newFriendActivity.class);
		ListView list = requests.listView;
		shadowOf(list).populateItems();
		assertEquals(2, app().memberSummaryList.size());
		list.getChildAt(2).findViewById(R.id.tvAdd).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> app().memberSummaryList.size() == 1);
		assertEquals("Member 12", app().memberSummaryList.get(0).getMemberName());
		assertEquals("13", ((FriendItem) app().friendList.get(0)).getMemberUid());
		request(128, null);
		assertEquals(1, app().memberSummaryList.size());

		final newFriendActivity again = open(newFriendActivity.class);
		again.findViewById(R.id.loOption).performClick();
		idleUntil(() -> app().memberSummaryList.isEmpty());
		request(128, null);
		assertEquals(0, app().memberSummaryList.size());
	}

	@Test
	public void radarFindsMembersPressingAtTheSameTime() throws Exception {
		signIn();
		final sametimeFriendActivity radar = open(sametimeFriendActivity.class);
		View button = radar.findViewById(R.id.radar_search_btn);
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals("正在寻找同时按住按钮的人", ((android.widget.TextView) radar.findViewById(R.id.tvTip)).getText().toString());
		idleUntil(() -> !((FriendItem) radar.items.get(0)).getMemberUid().equals("") || !((FriendItem) radar.items.get(1)).getMemberUid().equals("")
				|| !((FriendItem) radar.items.get(2)).getMemberUid().equals(""));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 0, 0, 0));
		String found = "";
		for (Object item : radar.items) found += ((FriendItem) item).getMemberUid();
		assertEquals(4, found.length());
		assertTrue(found.contains("12") && found.contains("13"));
	}

	@Test
	public void radarStopsSearchingWhenTheHoldIsCancelled() throws Exception {
		signIn();
		sametimeFriendActivity radar = open(sametimeFriendActivity.class);
		View button = radar.findViewById(R.id.radar_search_btn);
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		assertEquals(false, radar.pending);
	}

	@Test
	public void rankingIsLoadedPerCategory() throws Exception {
		signIn();
		final RankingActivity ranking = open(RankingActivity.class);
		ranking.findViewById(R.id.tvTitle).performClick();
		ranking.findViewById(R.id.btn_submenu_2).performClick();
		assertEquals("签到榜", ((android.widget.TextView) ranking.findViewById(R.id.tvTitle)).getText().toString());
		idleUntil(() -> app().memberReportList.size() == 2);
		shadowOf((ListView) ranking.findViewById(R.id.lv_rank)).populateItems();
		assertTrue(texts(ranking).contains("[Friend 10] [10] [20] [次]"));
	}

	@Test
	public void nameCardIsSharedAndPrivacySaved() throws Exception {
		signIn();
		qrNameCardActivity card = open(qrNameCardActivity.class);
		String me = app().memberInfo.getMemberIdx();
		// a member with no name yet is shown by its number
		assertTrue(texts(card).contains("[" + me + "]"));
		card.findViewById(R.id.loOption).performClick();
		shadowOf(card).receiveResult(nextStarted(card), Activity.RESULT_OK, new Intent().putExtra("selected", 1000));
		Intent share = nextStarted(card);
		assertEquals(gridShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("imageURL").contains("GetMemberQR/" + me + "/8/1"));

		request(450, null);
		final privateSettingActivity privacy = open(privateSettingActivity.class);
		privacy.findViewById(R.id.iv_xiehou).performClick();
		privacy.findViewById(R.id.iv_verify).performClick();
		privacy.findViewById(R.id.loOption).performClick();
		idleUntil(() -> privacy.isFinishing());
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(app().memberInfo.isVeriTrans());
		request(450, null);
		assertEquals("1", app().secondValue);
		assertEquals("0", app().thirdValue);
		assertEquals("1", app().sixthValue);
	}
}
