package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;

/** Selling coins (jiaoyiActivity's sell button): an order at a price, checked by the pay password. */
public class SellMDCTest extends AppTest {

	/** Opens a form from the trade menu's button and submits the price (if it asks one) and count typed in it. */
	@SuppressWarnings("unchecked")
	static Activity openForm(int button, String price, String count) throws Exception {
		final jiaoyiActivity trade = open(jiaoyiActivity.class);
		trade.findViewById(button).performClick();
		Intent next = waitForNext(trade);
		Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		if (price != null) ((EditText) screen.findViewById(R.id.etPrice)).setText(price);
		((EditText) screen.findViewById(R.id.etCount)).setText(count);
		screen.findViewById(R.id.btnOK).performClick();
		return screen;
	}

	/** Submits the form of a member with a bound phone with the pay password and returns the answer shown. */
	static String order(int button, String price, String count) throws Exception {
		app().memberInfo.setPhoneNumber("13800000000");
		ShadowAlertDialog.reset();
		openForm(button, price, count);
		typePayPassword("9876");
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void sellOrderHoldsTheCoinsUntilItIsCancelled() throws Exception {
		MarketTest.member("20", 0);
		assertEquals("下单成功，您可以在委托管理中查看成交情况", order(R.id.btnSellMDC, "9.87", "10"));
		request(32, null);
		assertEquals(10, app().wallet.getNuts(), 0);
		assertEquals(10, app().wallet.getLockNuts(), 0);

		// 委托管理 lists the open order; its 撤消 gives the coins back
		jiaoyiActivity trade = open(jiaoyiActivity.class);
		trade.findViewById(R.id.btnJiaoyi3).performClick();
		final myTradeLogActivity log = open(myTradeLogActivity.class, waitForNext(trade));
		idleUntil(() -> log.items.size() == 1);
		shadowOf(log.listView).populateItems();
		assertTrue(texts(log), texts(log).contains("[9.87 元]") && texts(log).contains("[未成交]"));
		log.listView.getChildAt(log.listView.getHeaderViewsCount()).findViewById(R.id.btnCancel).performClick();
		idleUntil(() -> ((org.selrivo.items.TradeDetail) log.items.get(0)).getStatus().equals("3"));
		request(32, null);
		assertEquals(20, app().wallet.getNuts(), 0);
		assertEquals(0, app().wallet.getLockNuts(), 0);
	}

	@Test
	public void priceAndCountOutsideTheLimitsAreRefused() throws Exception {
		signIn();
		AppUtils.setNutsOffset(50);
		Activity screen = openForm(R.id.btnSellMDC, "200", "10");
		assertEquals("卖出最高价格为100.0元，请重新输入！", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.etPrice)).setText("2");
		((EditText) screen.findViewById(R.id.etCount)).setText("60");
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("您的梦想币不够！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(screen));
	}
}
