package com.star.mengxiang.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.MarketTest;
import com.star.mengxiang.R;
import com.star.mengxiang.SearchListActivity;
import com.star.mengxiang.ServerLoginRepliesTest;
import com.star.mengxiang.gridShareActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.HbLogItem;

/**
 * Asking a friend for a red envelope (from the friend list or the ranking), passing a received one
 * on, and the ranking itself.
 */
public class HbRequestTest extends AppTest {

	static Intent friends(int callType) {
		return new Intent(app(), hbPengyouActivity.class).putExtra("call_type", callType);
	}

	/** Opens the message dialog the screen started, confirms it and hands its result back. */
	static void confirmMessage(Activity asker, int showCase, int section) {
		Intent dialog = nextStarted(asker);
		assertEquals(showCase, dialog.getIntExtra("show_case", 0));
		hbDlgActivity message = open(hbDlgActivity.class, dialog);
		message.findViewById(section).findViewById(R.id.tvOk).performClick();
		shadowOf(asker).receiveResult(dialog, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
	}

	static String dialogMessage() throws Exception {
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void askingAFriendSendsTheChosenWordsAndShowsTheSentNotice() throws Exception {
		signIn();
		final hbPengyouActivity asker = open(hbPengyouActivity.class, friends(3));
		idleUntil(() -> asker.filteredContacts.size() == 2);
		assertEquals(View.GONE, asker.findViewById(R.id.secBottom).getVisibility());
		shadowOf((ListView) asker.findViewById(R.id.lvList)).performItemClick(1);
		assertEquals("11", asker.targetMember);
		confirmMessage(asker, 2, R.id.secMainReq2);
		Intent sent = waitForNext(asker);
		assertEquals(7, sent.getIntExtra("show_case", 0));
		assertTrue(asker.isFinishing());
	}

	@Test
	public void askingYourselfOrAnUnknownMemberFoundBySearchIsRefused() throws Exception {
		signIn();
		final hbPengyouActivity asker = open(hbPengyouActivity.class, friends(3));
		idleUntil(() -> asker.filteredContacts.size() == 2);
		asker.findViewById(R.id.loOption).performClick();
		Intent search = nextStarted(asker);
		assertEquals(SearchListActivity.typeRedPacket, search.getIntExtra("call_type", 0));
		app().selectedMember.setMemberUid(app().memberInfo.getMemberIdx());
		app().selectedMember.setMemberName("Me");
		shadowOf(asker).receiveResult(search, Activity.RESULT_OK, null);
		confirmMessage(asker, 2, R.id.secMainReq2);
		assertEquals("不能向自己讨红包！", dialogMessage());

		ShadowAlertDialog.reset();
		app().selectedMember.setMemberUid("99999");
		shadowOf(asker).receiveResult(search, Activity.RESULT_OK, null);
		confirmMessage(asker, 2, R.id.secMainReq2);
		assertEquals("你想讨红包的用户不存在！", dialogMessage());
	}

	@Test
	public void passingAReceivedEnvelopeOnGivesWhatWasNotTakenToAnotherFriend() throws Exception {
		// a member with a friend (asked, then accepted) gets a doubi envelope of 10 MDC and guesses above it: half is taken
		String friend = MarketTest.member(null, 0);
		String me = MarketTest.member(null, 0);
		app().firstParam = friend;
		request(37, null);
		request(3, ServerLoginRepliesTest.logon(friend, ""));
		app().firstParam = me;
		request(76, null);
		String sender = MarketTest.member("10", 0);
		String doubi = MarketTest.envelope("2", me, "1", "10", "1");
		request(3, ServerLoginRepliesTest.logon(me, ""));
		RequestParams guessed = new RequestParams();
		guessed.put("productIdx", doubi);
		guessed.put("amount", "20");
		guessed.put("isResp", "0");
		request(809, guessed);

		HbLogItem envelope = new HbLogItem();
		envelope.memberIdx = sender;
		envelope.productIdx = doubi;
		final hbPengyouActivity passer = open(hbPengyouActivity.class,
				friends(4).putStringArrayListExtra("arrPersons", new ArrayList<String>()).putExtra("productInfo", envelope));
		idleUntil(() -> passer.filteredContacts.size() == 3);
		int row = 0;
		while (!passer.filteredContacts.get(row).getMemberUid().equals(friend)) row++;
		shadowOf((ListView) passer.findViewById(R.id.lvList)).performItemClick(row);
		assertEquals("传红包成功了！", dialogMessage());

		// the friend finds the other half among the envelopes it received
		request(3, ServerLoginRepliesTest.logon(friend, ""));
		app().firstParam = "1";
		request(803, null);
		HbLogItem passed = app().hbLogList.get(app().hbLogList.size() - 1);
		assertEquals(doubi, passed.productIdx);
		assertEquals("5", passed.tAmount);
	}

	@Test
	public void rankingListsTheTopMembersAndAsksOneOfThemForAnEnvelope() throws Exception {
		signIn();
		final hbLevelRoomActivity room = open(hbLevelRoomActivity.class);
		idleUntil(() -> room.listAdapter.getCount() == 2);
		assertTrue(texts(room).contains("[Friend 10] [20RMB]"));
		assertEquals("收红包榜", room.levelTypeText.getText().toString());
		room.findViewById(R.id.tvHbLevelSend).performClick();
		idleUntil(() -> room.sentItems.size() == 2);
		assertEquals("发红包榜", room.levelTypeText.getText().toString());

		room.listAdapter.getView(1, null, room.listView).findViewById(R.id.ivReq).performClick();
		assertEquals("11", room.selectedReqId);
		confirmMessage(room, 1, R.id.secMainReq1);
		Intent sent = waitForNext(room);
		assertEquals(7, sent.getIntExtra("show_case", 0));
	}

	@Test
	public void theSentTabShowsNoReceivedRowsWhileItsListLoads() throws Exception {
		signIn();
		final hbLevelRoomActivity room = open(hbLevelRoomActivity.class);
		idleUntil(() -> room.listAdapter.getCount() == 2);
		room.findViewById(R.id.tvHbLevelSend).performClick();
		// a received row left under the sent header would be looked up in the still empty sent list
		assertEquals(0, room.listAdapter.getCount());
		idleUntil(() -> room.sentItems.size() == 2);
		assertEquals(2, room.listAdapter.getCount());
	}

	@Test
	public void rankingIsSharedAsTheUploadedScreenshot() throws Exception {
		signIn();
		final hbLevelRoomActivity room = open(hbLevelRoomActivity.class);
		idleUntil(() -> room.listAdapter.getCount() == 2);
		room.findViewById(R.id.tvShare).performClick();
		Intent share = waitForNext(room);
		assertEquals(gridShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("linkURL"),
				share.getStringExtra("linkURL").endsWith("shareHongbaoImg/" + app().memberInfo.getMemberIdx() + ".jpg"));
	}
}
