package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.Product3;

/** The shop's and the members' products paid in MDC, and the cart kept as it closes. */
public class ShopPaidTest extends AppTest {

	/** A member with MDC, a bound phone and an address, with two of product 101 in its cart, loaded as the product screen loads it. */
	static String shopper(String mdc) throws Exception {
		return shopper(mdc, "9876");
	}

	/** The same shopper with another pay password, or none when it is "". */
	static String shopper(String mdc, String payPassword) throws Exception {
		String member = MarketTest.member(mdc, 0, payPassword);
		app().memberInfo.setPhoneNumber("13800138000");
		CartPurchasePublishTest.saveAddress();
		app().firstParam = "101_2";
		request(351, null);
		app().firstParam = member;
		request(354, null);
		return member;
	}

	/** The signed-in member publishes a product of a type, and a new shopper (30 MDC) bids 20 on it from the type's list; the product's screen. */
	static memberProductDetailActivity bidOn(String name, String title, int type) throws Exception {
		MemberProductTest.publish(request(389, null).getData().getString("content"), name, String.valueOf(type));
		return bid(title, type, "20");
	}

	/** A new shopper (30 MDC) bids a price on the newest product of a type from the type's list; the product's screen. */
	static memberProductDetailActivity bid(String title, int type, String price) throws Exception {
		shopper("30");
		memberProductDetailActivity detail = newest(title, type);
		((EditText) detail.findViewById(R.id.etPrice)).setText(price);
		detail.findViewById(R.id.btnBuy).performClick();
		confirm(waitForNext(detail));
		return detail;
	}

	/** The newest product of a type, opened from the type's list; the product's screen. */
	static memberProductDetailActivity newest(String title, int type) throws Exception {
		final memberProductByTypeActivity byType = open(memberProductByTypeActivity.class,
				new Intent().putExtra("title", title).putExtra("productType", type));
		idleUntil(() -> byType.items.size() > 0);
		MemberProductTest.clickRow(byType, byType.listView, byType.items.size());
		final memberProductDetailActivity detail = open(memberProductDetailActivity.class, waitForNext(byType));
		idleUntil(() -> !detail.refreshing);
		return detail;
	}

	/** Confirms the purchase on the confirm screen the intent opens, with the pay password. */
	static confirmBuyActivity confirm(Intent order) throws Exception {
		final confirmBuyActivity screen = open(confirmBuyActivity.class, order);
		idleUntil(() -> !screen.getThread_flag());
		CartPurchasePublishTest.type(screen, R.id.et_reply, "");
		screen.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> screen.confirmDialog != null);
		screen.confirmDialog.inputView.setText("9876");
		screen.confirmDialog.findViewById(R.id.btn_confirm_ok).performClick();
		return screen;
	}

	@Test
	public void theCartIsBoughtForItsPriceTimesTheCount() throws Exception {
		shopper("250");
		cartActivity cart = open(cartActivity.class);
		settle();
		cart.findViewById(R.id.btnBuy).performClick();
		confirm(nextStarted(cart));
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("兑换商品成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		request(32, null);
		assertEquals(50, app().wallet.getNuts(), 0);
	}

	@Test
	public void aPayPasswordFirstSetWhenTheCartIsBoughtPaysIt() throws Exception {
		shopper("250", "");
		cartActivity cart = open(cartActivity.class);
		settle();
		cart.findViewById(R.id.btnBuy).performClick();
		final confirmBuyActivity screen = open(confirmBuyActivity.class, nextStarted(cart));
		idleUntil(() -> !screen.getThread_flag());
		CartPurchasePublishTest.type(screen, R.id.et_reply, "");
		screen.findViewById(R.id.btnOK).performClick();
		Intent ask = waitForNext(screen);
		final SettingPasswordActivity password = open(SettingPasswordActivity.class, ask);
		CartPurchasePublishTest.type(password, R.id.et_password, "9876");
		((EditText) password.findViewById(R.id.et_password2)).setText("9876");
		password.findViewById(R.id.btn_save).performClick();
		idleUntil(password::isFinishing);
		shadowOf(screen).receiveResult(ask, shadowOf(password).getResultCode(), null);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("兑换商品成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aCountChangedInTheCartIsThereWhenItOpensAgain() throws Exception {
		String member = shopper(null);
		ActivityController<cartActivity> cart = Robolectric.buildActivity(cartActivity.class).setup();
		settle();
		shadowOf(cart.get().listView).populateItems();
		cart.get().listView.getChildAt(0).findViewById(R.id.ivPlus).performClick();
		cart.pause().stop().destroy();
		settle();
		app().firstParam = member;
		request(354, null);
		assertEquals(3, ((Product3) app().product3List.get(0)).getProductCount());
	}

	/** Confirms a purchase the screen's button asked for, until it is bought. */
	static void buy(Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		final confirmBuyActivity paid = confirm(nextStarted(screen));
		idleUntil(() -> paid.waitingBox.getVisibility() == View.GONE);
		assertEquals("兑换商品成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aFlashSaleAndAGroupBuyPurchaseStayCountedOnTheProduct() throws Exception {
		shopper("250");
		ActivityController<MarketActivity> opened = Robolectric.buildActivity(MarketActivity.class).setup();
		settle();
		// paused, as the lists open over it, so that its banners stop
		MarketActivity market = opened.pause().get();
		// 优惠团购's first offer, Product 101, and its buyers
		market.findViewById(R.id.btnMarket12).performClick();
		youhuituangouActivity groupBuy = open(youhuituangouActivity.class, waitForNext(market));
		ShopScreensTest.tapRow(groupBuy, 0);
		String buyers = ((TextView) open(productYouhuiDetailActivity.class, waitForNext(groupBuy)).findViewById(R.id.tvDesc3)).getText().toString();
		// 限时抢购's first offer (Product 101) bought with 立刻抢购: its row and its detail, opened again, have one less
		market.findViewById(R.id.btnMarket11).performClick();
		xianshiqianggouActivity sale = open(xianshiqianggouActivity.class, waitForNext(market));
		int left = Integer.parseInt(sale.items.get(0).getSaleMinCount());
		ShopScreensTest.tapRow(sale, 0);
		productDetailActivity offer = open(productDetailActivity.class, waitForNext(sale));
		String ends = offer.product.getSaleLimitTime();
		buy(offer, R.id.btnBuy);
		// a second later the sale still ends when it did, its countdown going on
		Thread.sleep(1000);
		market.findViewById(R.id.btnMarket11).performClick();
		xianshiqianggouActivity again = open(xianshiqianggouActivity.class, waitForNext(market));
		assertEquals(String.valueOf(left - 1), again.items.get(0).getSaleMinCount());
		ShopScreensTest.tapRow(again, 0);
		productDetailActivity detail = open(productDetailActivity.class, waitForNext(again));
		assertTrue(texts(detail), texts(detail).contains("[仅剩：" + (left - 1) + "件]"));
		assertEquals(ends, detail.product.getSaleLimitTime());

		// the group buy, the same product, has the buyers it had: bought with 兑换 and opened again from the list, one buyer more
		ShopScreensTest.tapRow(groupBuy, 0);
		productYouhuiDetailActivity group = open(productYouhuiDetailActivity.class, waitForNext(groupBuy));
		assertEquals(buyers, ((TextView) group.findViewById(R.id.tvDesc3)).getText().toString());
		buy(group, R.id.btnInvolve);
		ShopScreensTest.tapRow(groupBuy, 0);
		TextView bought = (TextView) open(productYouhuiDetailActivity.class, waitForNext(groupBuy)).findViewById(R.id.tvDesc3);
		assertEquals((Integer.parseInt(buyers.replace("人已购买", "")) + 1) + "人已购买", bought.getText().toString());
	}

	@Test
	public void aBidOnAMembersProductIsPaidToItsSeller() throws Exception {
		String seller = MarketTest.member(null, 0);
		bidOn("Red kite", "Toys", 3);
		idleUntil(() -> "拍卖成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("拍卖成功！", ShadowToast.getTextOfLatestToast());
		request(32, null);
		assertEquals(10, app().wallet.getNuts(), 0);
		String bidder = app().memberInfo.getMemberIdx();
		request(3, ServerLoginRepliesTest.logon(seller, ""));
		request(32, null);
		assertEquals(20, app().wallet.getNuts(), 0);
		// a higher bid: the seller gives the outbid 20 back and keeps only the highest bid
		ShadowToast.reset();
		bid("Toys", 3, "25");
		idleUntil(() -> "拍卖成功！".equals(ShadowToast.getTextOfLatestToast()));
		request(3, ServerLoginRepliesTest.logon(bidder, ""));
		request(32, null);
		assertEquals(30, app().wallet.getNuts(), 0);
		request(3, ServerLoginRepliesTest.logon(seller, ""));
		request(32, null);
		assertEquals(25, app().wallet.getNuts(), 0);
	}

	@Test
	public void aBidStaysOnTheProductsScreenWhenItRefreshes() throws Exception {
		String seller = MarketTest.member(null, 0);
		// a product taken away by its seller before any bid: the refresh is refused, the screen keeps it and refreshes no more
		MemberProductTest.publish(request(389, null).getData().getString("content"), "Paper kite", "3");
		shopper("30");
		memberProductDetailActivity gone = newest("Toys", 3);
		String startPrice = gone.priceView.getText().toString();
		request(3, ServerLoginRepliesTest.logon(seller, ""));
		app().firstParam = gone.productInfo.getProductIdx();
		request(397, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		settle();
		assertEquals(startPrice, gone.priceView.getText().toString());
		assertEquals("当前共0次出价", gone.buyCountView.getText().toString());
		assertFalse(gone.delayHandler.hasMessages(1001));

		final memberProductDetailActivity detail = bidOn("Paper boat", "Toys", 3);
		idleUntil(() -> "拍卖成功！".equals(ShadowToast.getTextOfLatestToast()));
		// the confirm screen's OK comes back to the product's screen, which shows the bid
		shadowOf(detail).receiveResult(new Intent(detail, confirmBuyActivity.class), Activity.RESULT_OK, null);
		assertEquals("当前共1次出价", detail.buyCountView.getText().toString());
		String price = detail.priceView.getText().toString();
		// its refresh, 5 s on, keeps the price, the count and the bid in the log
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		idleUntil(() -> detail.delayHandler.hasMessages(1001));
		assertEquals(price, detail.priceView.getText().toString());
		assertEquals("当前共1次出价", detail.buyCountView.getText().toString());
		assertEquals(1, detail.memberList.size());
		// its seller cannot delete it once bid on (删除宝贝 → 是), and the bidder's screen goes on refreshing it
		request(3, ServerLoginRepliesTest.logon(seller, ""));
		final memberProductDetailActivity own = newest("Toys", 3);
		own.findViewById(R.id.loOption).performClick();
		shadowOf(own).receiveResult(nextStarted(own), Activity.RESULT_OK, new Intent().putExtra("selected", 1001));
		final AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
		assertEquals("该宝贝已经拍卖了，不能删除！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(own.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		idleUntil(() -> detail.delayHandler.hasMessages(1001));
		assertTrue(detail.delayHandler.hasMessages(1001));
		assertEquals(1, detail.memberList.size());
	}
}
