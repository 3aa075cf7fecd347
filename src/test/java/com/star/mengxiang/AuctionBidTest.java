package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Bids: a shop auction keeps its highest bid and their number; a member's product bid on is among the bidder's 我拍入的宝贝. */
public class AuctionBidTest extends AppTest {

	/** The auction of the hot-auction list's row (the list's header is row 0). */
	static productRemenDetailActivity auction(int row) throws Exception {
		app().firstParam = "1";
		app().secondParam = "1";
		request(341, null);
		final remenpaimaiActivity list = open(remenpaimaiActivity.class);
		shadowOf(list.listView).populateItems();
		list.listView.getChildAt(row).findViewById(R.id.ivPhoto).performClick();
		return open(productRemenDetailActivity.class, waitForNext(list));
	}

	@Test
	public void anAuctionKeepsItsHighestBidAndCountAndRefusesABidNotAboveIt() throws Exception {
		ShopPaidTest.shopper("150");
		final productRemenDetailActivity auction = auction(1);
		((EditText) auction.findViewById(R.id.etPrice)).setText("120");
		auction.findViewById(R.id.btnBuy).performClick();
		Intent order = nextStarted(auction);
		ShopPaidTest.confirm(order);
		idleUntil(() -> texts(auction).contains("[（1次出价）]"));
		assertTrue(texts(auction), texts(auction).contains("[120.00] [（1次出价）]"));
		auction.finish();

		// another member's bid of the same price, confirmed before its screen showed the new price
		ShopPaidTest.shopper("150");
		ShopPaidTest.confirm(order);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("不能购买！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void anAuctionStartsWhenItDidOnTheListLoadedAgain() throws Exception {
		signIn();
		ActivityController<MarketActivity> opened = Robolectric.buildActivity(MarketActivity.class).setup();
		settle();
		// paused, as the list opens over it, so that its banners stop
		MarketActivity market = opened.pause().get();
		market.findViewById(R.id.btnMarket13).performClick();
		String start = open(remenpaimaiActivity.class, waitForNext(market)).products.get(0).getSaleStartTime();
		Thread.sleep(1000);
		market.findViewById(R.id.btnMarket13).performClick();
		assertEquals(start, open(remenpaimaiActivity.class, waitForNext(market)).products.get(0).getSaleStartTime());
	}

	@Test
	public void aMembersProductBidOnIsAmongTheBiddersProductsWithItsBidLog() throws Exception {
		MarketTest.member(null, 0);
		ShopPaidTest.bidOn("Green tent", "Outdoor", 4);
		settle();

		final myProductActivity mine = open(myProductActivity.class);
		idleUntil(() -> texts(mine).contains("我拍入的宝贝  1"));
		mine.findViewById(R.id.loButton41).performClick();
		final myProductListActivity bought = open(myProductListActivity.class, nextStarted(mine));
		idleUntil(() -> bought.items.size() == 1);
		MemberProductTest.clickRow(bought, bought.listView, 1);
		final memberProductDetailActivity again = open(memberProductDetailActivity.class, waitForNext(bought));
		idleUntil(() -> !again.refreshing);
		assertTrue(texts(again), texts(again).contains("Green tent") && texts(again).contains("当前共1次出价"));
	}

	/** Puts an HTTP client in the app's place for its requests and returns the one it had. */
	private static Object useClient(Object client) throws Exception {
		java.lang.reflect.Field field = org.selrivo.ApiRequest.class.getDeclaredField("connectionConfig");
		field.setAccessible(true);
		Object had = field.get(null);
		field.set(null, client);
		return had;
	}

	@Test
	public void anAuctionsPriceGoesOnRefreshingAfterARefreshFails() throws Exception {
		ShopPaidTest.shopper("150");
		// the other auction (Product 102), which no other test bids on
		final productRemenDetailActivity auction = auction(2);
		// the network is down for the screen's first price refresh: its requests go through a proxy nothing listens at
		com.loopj.android.http.AsyncHttpClient down = new com.loopj.android.http.AsyncHttpClient(true, 80, 443);
		down.setMaxRetriesAndTimeout(0, 0);
		down.setProxy("127.0.0.1", 9);
		Object client = useClient(down);
		try {
			settle();
			settle();
		} finally {
			useClient(client);
		}
		String price = ((android.widget.TextView) auction.findViewById(R.id.tvPrice)).getText().toString();
		final String bid = String.valueOf(Integer.parseInt(price.substring(0, price.indexOf('.'))) + 10);
		((EditText) auction.findViewById(R.id.etPrice)).setText(bid);
		auction.findViewById(R.id.btnBuy).performClick();
		ShopPaidTest.confirm(nextStarted(auction));
		idleUntil(() -> texts(auction).contains("[" + bid + ".00]"));
		assertTrue(texts(auction), texts(auction).contains("[" + bid + ".00]"));
		auction.finish();
	}
}
