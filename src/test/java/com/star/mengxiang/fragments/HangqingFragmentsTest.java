package com.star.mengxiang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.GameCenterTest;
import com.star.mengxiang.MarketTest;
import com.star.mengxiang.R;
import com.star.mengxiang.buyMDCActivity;
import com.star.mengxiang.hangqingActivity;
import com.star.mengxiang.jiaoyiTabActivity;
import com.star.mengxiang.sellMDCActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The market screen's pages (price chart, buy orders, sell orders, latest trades) inside the trade tabs. */
public class HangqingFragmentsTest extends AppTest {

	/** The market screen as the trade tabs hold it, for the share (MXG) market. */
	static hangqingActivity openMarket() throws Exception {
		jiaoyiTabActivity tabs = open(jiaoyiTabActivity.class, new Intent().putExtra("tradeType", jiaoyiTabActivity.tradeTypeAlternate));
		ActivityController<hangqingActivity> market = Robolectric.buildActivity(hangqingActivity.class);
		shadowOf(market.get()).setParent(tabs);
		return market.setup().get();
	}

	@Test
	public void chartShowsTheSharesPriceOfTheDayAndOpensBuyingAndSelling() throws Exception {
		MarketTest.member(null, 0);
		hangqingActivity host = openMarket();
		KLineFragment chart = HbLogFragmentsTest.page(host, 0);
		idleUntil(() -> "2".equals(chart.currPrice1.getText().toString()));
		assertEquals(".5", chart.currPrice2.getText().toString());
		assertEquals(1, app().costLogList.size());

		// drawn, the chart labels its axes; a tap on the day shows that day
		chart.chartView.draw(new Canvas(Bitmap.createBitmap(chart.chartView.getWidth(), chart.chartView.getHeight(), Bitmap.Config.ARGB_8888)));
		settle();
		assertEquals("0.000", chart.priceViews[0].getText().toString());
		float x = 10, y = 5;
		long now = SystemClock.uptimeMillis();
		chart.chartView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.chartView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		settle();
		assertEquals(View.VISIBLE, chart.detailPanel.getVisibility());
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), chart.itemDate1.getText().toString());
		assertEquals("2.5", chart.itemClose.getText().toString());

		host.findViewById(R.id.btnBuy).performClick();
		Intent next = waitForNext(host);
		assertEquals(buyMDCActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(jiaoyiTabActivity.tradeTypeAlternate, next.getIntExtra("tradeType", -1));
		host.findViewById(R.id.btnSell).performClick();
		next = waitForNext(host);
		assertEquals(sellMDCActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("the fee of the sell reply", 0.5, next.getDoubleExtra("percent", 0), 0);
	}

	@Test
	public void orderBooksAndLatestTradesListTheSharesOwnOrders() throws Exception {
		// a member with 1 MXG (two right answers in the IQ test) sells half at 2.6 and half at 2.5;
		// another asks 10 at 0.5, and takes the half at 2.5
		MarketTest.member(null, 0);
		GameCenterTest.earnMxg();
		MarketTest.place(427, "1", "2.6", "0.5");
		MarketTest.place(427, "1", "2.5", "0.5");
		MarketTest.member(null, 1);
		MarketTest.place(426, "1", "0.5", "10");
		MarketTest.place(426, "1", "2.5", "0.5");

		hangqingActivity host = openMarket();
		HbLogFragmentsTest.page(host, 1);
		idleUntil(() -> texts(host).contains("[0.5元] [10股]"));
		((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(3, false);
		HbLogFragmentsTest.page(host, 2);
		TradeDetailFragment done = HbLogFragmentsTest.page(host, 3);
		idleUntil(() -> texts(host).contains("[2.6元] [0.5股]") && done.items.size() > 0);
		String shown = texts(host);
		// the half at 2.5 is no longer asked for
		assertTrue(shown, shown.contains("[卖(1)] [2.6元] [0.5股]") && !shown.contains("[卖(2)]"));
		assertTrue(shown, shown.contains("[买入] [2.5元] [0.5股] [1.25]"));
	}
}
