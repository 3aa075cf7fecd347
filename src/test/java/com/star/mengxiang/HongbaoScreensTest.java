package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;

/**
 * The red packet: the day's limits, the recipient and the checks before a packet is sent; the
 * packet log; and the log of prizes exchanged.
 */
public class HongbaoScreensTest extends AppTest {

	@Test
	public void redPacketShowsTheDaysLimitsAndNeedsCoinsToSend() throws Exception {
		signIn();
		// as the menu opens it: the day's limits come with request 445
		request(445, null);
		Intent intent = new Intent().putExtra("availCount", AppUtils.parseIntSafe(app().firstValue))
				.putExtra("availAmount", AppUtils.parseFloatSafe(app().secondValue))
				.putExtra("maxCount", AppUtils.parseIntSafe(app().thirdValue))
				.putExtra("maxAmount", AppUtils.parseFloatSafe(app().fourthValue))
				.putExtra("minAmount", AppUtils.parseFloatSafe(app().fifthValue));
		final hongbaoActivity packet = open(hongbaoActivity.class, intent);
		assertEquals("5", ((TextView) packet.findViewById(R.id.tvMaxCount)).getText().toString());
		assertEquals("红包每次可发100.0枚，每天最多可发送给5个不同的汇长号。", ((TextView) packet.findViewById(R.id.tvDesc)).getText().toString());
		packet.findViewById(R.id.ivAdd).performClick();
		Intent pick = nextStarted(packet);
		assertEquals(selectFriendActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(packet).receiveResult(pick, android.app.Activity.RESULT_OK,
				new Intent().putExtra("memberIdx", "10").putExtra("memberName", "Friend 10"));
		assertEquals("Friend 10 10", ((TextView) packet.findViewById(R.id.tvMember)).getText().toString());
		((EditText) packet.findViewById(R.id.etAmount)).setText("5");
		((EditText) packet.findViewById(R.id.etMessage)).setText("Best wishes");
		packet.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> "您没有梦想币！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("您没有梦想币！", ShadowToast.getTextOfLatestToast());
		packet.findViewById(R.id.loOption).performClick();
		assertEquals(hongbaoLogActivity.class.getName(), nextStarted(packet).getComponent().getClassName());
	}

	@Test
	public void packetLogShowsTheSentAndTheReceivedPackets() throws Exception {
		// an envelope of 1 MDC sent to a friend, and a friend's sample envelope opened
		MarketTest.member("5", 0);
		MarketTest.envelope("1", "10", "1", "1", "1");
		com.loopj.android.http.RequestParams opened = new com.loopj.android.http.RequestParams();
		opened.put("productIdx", "601");
		opened.put("amount", "10");
		opened.put("isResp", "0");
		request(809, opened);
		hongbaoLogActivity log = open(hongbaoLogActivity.class);
		settle();
		ViewPager pager = (ViewPager) log.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		assertTrue(texts(log).contains("[发给]"));
		assertTrue(texts(log).contains("[已领取]"));
		clickTab(log, "接受记录");
		assertEquals(1, pager.getCurrentItem());
	}

	static void clickTab(android.app.Activity screen, String title) {
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
		screen.findViewById(R.id.tabs).findViewsWithText(found, title, android.view.View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void prizeLogListsTheExchangesAndConfirmsASentPrize() throws Exception {
		signIn();
		exchangeProductLogActivity log = open(exchangeProductLogActivity.class);
		idleUntil(() -> log.logs.size() == 3);
		ListView list = log.listView;
		String all = texts(log);
		assertTrue(all.contains("[Gift 201]") && all.contains("[Gift 202]") && all.contains("[Gift 203]"));
		// only the prize on its way can be confirmed
		android.view.View sent = null;
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(R.id.btnItemOK) != null
					&& list.getChildAt(i).findViewById(R.id.btnItemOK).getVisibility() == android.view.View.VISIBLE)
				sent = list.getChildAt(i).findViewById(R.id.btnItemOK);
		sent.performClick();
		idleUntil(() -> "确认成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", log.logs.get(1).getStatus());
	}
}
