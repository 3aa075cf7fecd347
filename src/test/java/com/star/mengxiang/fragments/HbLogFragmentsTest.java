package com.star.mengxiang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.MarketTest;
import com.star.mengxiang.R;
import com.star.mengxiang.ServerLoginRepliesTest;
import com.star.mengxiang.hongbao.hbLogActivity;
import com.star.mengxiang.hongbao.hbMdmRecvActivity;
import com.star.mengxiang.hongbao.hbRecvXianjinDetailActivity;
import com.star.mengxiang.hongbao.hbReqModeActivity;
import com.star.mengxiang.hongbao.hbSendMdmDetailActivity;
import com.star.mengxiang.hongbao.hbShareDetailActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.selrivo.items.HbLogItem;
import org.selrivo.lock.ScreenLockHbLogActivity;
import org.selrivo.lock.ScreenLockHpDetailActivity;

/** The red-envelope log pages inside the record screens (hbLogActivity, the lock screen's log). */
public class HbLogFragmentsTest extends AppTest {

	/** The page the host's pager shows at a position (FragmentPagerAdapter's tag). */
	static <T> T page(FragmentActivity host, int position) throws Exception {
		idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position) != null);
		@SuppressWarnings("unchecked")
		T page = (T) host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return page;
	}

	@Test
	public void receivedLogLoadsItsPagesAndOpensEachEnvelopeByType() throws Exception {
		signIn();
		hbLogActivity host = open(hbLogActivity.class);
		HongbaoRecvFragment recv = page(host, 0);
		// a friend's three sample envelopes
		idleUntil(() -> recv.items.size() == 3);
		assertEquals("603", ((HbLogItem) recv.items.get(2)).productIdx);
		assertTrue(texts(host).contains("Friend 10"));

		recv.listView.performItemClick(null, 1, 0);
		Intent next = nextStarted(host);
		assertEquals(hbRecvXianjinDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("601", ((HbLogItem) next.getParcelableExtra("hongbao_info")).productIdx);
		// an unopened money-bag envelope opens the receive screen instead
		recv.listView.performItemClick(null, 2, 0);
		next = nextStarted(host);
		assertEquals(hbMdmRecvActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("callType", 0));
	}

	@Test
	public void sentLogOpensTheShareDetailAndItsConfirmationClosesTheRecords() throws Exception {
		// a group envelope of 5 RMB in two parts
		MarketTest.member(null, 1);
		String group = MarketTest.envelope("3", "0", "0", "5", "2");
		hbLogActivity host = open(hbLogActivity.class);
		HbSendLogFragment sent = page(host, 1);
		idleUntil(() -> sent.items.size() == 1);
		sent.listView.performItemClick(null, 1, 0);
		Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(hbShareDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(group, next.getStringExtra("productIdx"));
		shadowOf(host).receiveResult(next, Activity.RESULT_OK, new Intent());
		assertTrue(host.isFinishing());
	}

	@Test
	public void sentLogNamesTheFriendTheEnvelopeWentTo() throws Exception {
		MarketTest.member(null, 1);
		MarketTest.envelope("0", "10", "0", "5", "1");
		hbLogActivity host = open(hbLogActivity.class);
		HbSendLogFragment sent = page(host, 1);
		idleUntil(() -> sent.items.size() == 1);
		assertEquals("Friend 10", ((HbLogItem) sent.items.get(0)).memberName);
	}

	@Test
	public void aTakenFaceToFaceEnvelopesDetailNamesItsReceiver() throws Exception {
		String sender = MarketTest.member(null, 1);
		String envelope = MarketTest.envelope("5", "0", "0", "10", "0");
		MarketTest.member(null, 0);
		String receiver = "Member " + app().memberInfo.getMemberIdx();
		// what the receiver's game sends with the amount it caught
		RequestParams caught = new RequestParams();
		caught.put("productIdx", envelope);
		caught.put("amount", "3");
		caught.put("isResp", "0");
		request(809, caught);
		request(3, ServerLoginRepliesTest.logon(sender, ""));
		hbLogActivity host = open(hbLogActivity.class);
		HbSendLogFragment sent = page(host, 1);
		idleUntil(() -> sent.items.size() == 1);
		sent.listView.performItemClick(null, 1, 0);
		hbSendMdmDetailActivity detail = open(hbSendMdmDetailActivity.class, nextStarted(host));
		assertEquals("发给" + receiver + "面对面红包", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
	}

	@Test
	public void requestsPickedTogetherAreAnsweredInOneGo() throws Exception {
		signIn();
		hbLogActivity host = open(hbLogActivity.class);
		host.findViewById(R.id.tvHbReq).performClick();
		HbReqFragment reqs = page(host, 2);
		idleUntil(() -> reqs.items.size() == 2);
		assertTrue(!reqs.sendButton.isEnabled());
		reqs.getView().findViewById(R.id.secAllCheck).performClick();
		reqs.listView.performItemClick(null, 1, 0);
		assertTrue(reqs.sendButton.getText().toString().endsWith("(1人)"));
		reqs.getView().findViewById(R.id.secAllCheck).performClick();
		assertTrue(reqs.sendButton.getText().toString().endsWith("(2人)"));
		reqs.sendButton.performClick();
		Intent next = nextStarted(host);
		assertEquals(hbReqModeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("701,702", next.getStringExtra("requestIdxs"));
		assertEquals("Friend 10", next.getStringExtra("hb_one_receiver"));
		assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("hb_receivers")).size());
	}

	/** A lock-screen action of 5 RMB sent by a new member (with the pay password 9876 and 10 RMB); its number. */
	public static String action() throws Exception {
		MarketTest.member(null, 1);
		RequestParams send = new RequestParams();
		send.put("title", "Party");
		send.put("orderPass", "9876");
		send.put("moneyType", "0");
		send.put("amount", "5");
		request(855, send);
		return app().firstValue;
	}

	/** What a new member wins in an action's game. */
	public static void win(String action, String amount) throws Exception {
		MarketTest.member(null, 0);
		RequestParams won = new RequestParams();
		won.put("productIdx", action);
		won.put("aAmount", amount);
		request(859, won);
	}

	@Test
	public void lockScreenActionLogsListWhatWasWonAndSentAndASentActionOpensItsDetail() throws Exception {
		String action = action();
		String sender = app().memberInfo.getMemberIdx();
		win(action, "2");
		ScreenLockHbLogActivity host = open(ScreenLockHbLogActivity.class);
		HbLogFragment in = page(host, 0);
		idleUntil(() -> in.items.size() == 1);
		assertTrue(texts(host), texts(host).contains("[来自] [Member " + sender + " 红包总额:5元]") && texts(host).contains("[2元]"));

		request(3, ServerLoginRepliesTest.logon(sender, ""));
		host = open(ScreenLockHbLogActivity.class);
		((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(1, false);
		HbLogTypeFragment out = page(host, 1);
		idleUntil(() -> out.items.size() == 1);
		out.listView.performItemClick(null, 1, 0);
		Intent next = waitForNext(host);
		assertEquals(ScreenLockHpDetailActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("info").contains("\"productIdx\":\"" + action + "\""));
	}
}
