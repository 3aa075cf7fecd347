package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.selrivo.ApiRequest;

/** The market of the trade centre: orders that meet trade, and both members' wallets move. */
public class MarketTest extends AppTest {

	/**
	 * A new member on a phone of its own, with the pay password 9876 and the coins it got: MDC won in the lock
	 * screen's red-envelope game (at most 10 from each friend's action it enters), and 10 RMB from each friend's
	 * red envelope it opens.
	 */
	public static String member(String mdc, int envelopes) throws Exception {
		return member(mdc, envelopes, "9876");
	}

	/** The same member with another pay password, or none when it is "". */
	public static String member(String mdc, int envelopes, String payPassword) throws Exception {
		ServerFriendRepliesTest.otherDevice();
		signIn();
		RequestParams pass = new RequestParams();
		pass.put("newPass", payPassword);
		request(74, pass);
		for (double left = mdc == null ? 0 : Double.parseDouble(mdc); left > 0; left -= 10) {
			RequestParams won = new RequestParams();
			won.put("productIdx", "9" + System.nanoTime() % 100000000);
			won.put("regIdx", "won-" + System.nanoTime());
			won.put("aAmount", String.valueOf(Math.min(10, left)));
			request(859, won);
		}
		for (int i = 0; i < envelopes; i++) {
			RequestParams opened = new RequestParams();
			opened.put("productIdx", "9" + System.nanoTime() % 100000000);
			opened.put("amount", "10");
			opened.put("isResp", "0");
			request(809, opened);
		}
		request(32, null);
		return app().memberInfo.getMemberIdx();
	}

	/** Turns MDC (at most 1) into 1000 times as much MXG (分解梦想币) with the point of experience the day's 打卡 gives. */
	public static void split(String mdc) throws Exception {
		request(16, null);
		RequestParams split = new RequestParams();
		split.put("amount", mdc);
		split.put("orderPass", "9876");
		request(499, split);
	}

	/** A red envelope as the send screens send it (friends "0" for a group's or a face-to-face one); its number. */
	public static String envelope(String productType, String friends, String moneyType, String amount, String count) throws Exception {
		RequestParams send = new RequestParams();
		send.put("orderPass", "9876");
		send.put("productType", productType);
		send.put("friends", friends);
		send.put("moneyType", moneyType);
		send.put("amount", amount);
		send.put("text", "Hi");
		send.put("nCount", count);
		assertEquals("0", request(801, send).getData().getString("content"));
		return app().firstValue;
	}

	/** An order as the buy (426) or sell (427) form sends it, in a market (category 0 MDC, 1 MXG). */
	public static void place(int code, String category, String price, String amount) throws Exception {
		ApiRequest order = new ApiRequest();
		order.category = category;
		RequestParams params = new RequestParams();
		params.put(code == 426 ? "buyCost" : "sellCost", price);
		params.put(code == 426 ? "buyAmount" : "sellAmount", amount);
		params.put("orderPass", "9876");
		assertEquals("0", request(order, code, params).getData().getString("content"));
	}

	@Test
	public void aBuyThatMeetsAnOpenSellTradesAtItsPriceAndBothWalletsMove() throws Exception {
		String seller = member("10", 0);
		place(427, "0", app().currCost, "4");
		member(null, 2);
		assertEquals("下单成功，您可以在委托管理中查看成交情况", SellMDCTest.order(R.id.btnBuyMDC, "1.25", "4"));
		// 4 at the seller's 1.2345, with the fee of 0.5%: 4.96269 RMB; what was held above it comes back
		request(32, null);
		assertEquals(4, app().wallet.getNuts(), 0);
		assertEquals(20 - 4.96269, app().wallet.getRmb(), 1e-9);
		assertEquals(0, app().wallet.getLockRmb(), 0);
		jiaoyiActivity trade = open(jiaoyiActivity.class);
		trade.findViewById(R.id.btnJiaoyi2).performClick();
		final myTradeSuccessLogActivity bought = open(myTradeSuccessLogActivity.class, waitForNext(trade));
		idleUntil(() -> bought.items.size() == 1);
		shadowOf(bought.listView).populateItems();
		assertTrue(texts(bought), texts(bought).contains("[买入]") && texts(bought).contains("[1.2345 元] [4 枚] [4.938 元]"));

		request(3, ServerLoginRepliesTest.logon(seller, ""));
		request(32, null);
		assertEquals(6, app().wallet.getNuts(), 0);
		assertEquals(0, app().wallet.getLockNuts(), 0);
		assertEquals(4.91331, app().wallet.getRmb(), 1e-9);
		trade.findViewById(R.id.btnJiaoyi2).performClick();
		final myTradeSuccessLogActivity sold = open(myTradeSuccessLogActivity.class, waitForNext(trade));
		idleUntil(() -> sold.items.size() == 1);
		shadowOf(sold.listView).populateItems();
		assertTrue(texts(sold), texts(sold).contains("[卖出]") && texts(sold).contains("[1.2345 元] [4 枚] [4.938 元]"));
	}
}
