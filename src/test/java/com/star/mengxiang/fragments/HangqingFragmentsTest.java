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
		signIn();
		jiaoyiTabActivity tabs = open(jiaoyiTabActivity.class, new Intent().putExtra("tradeType", jiaoyiTabActivity.tradeTypeAlternate));
		ActivityController<hangqingActivity> market = Robolectric.buildActivity(hangqingActivity.class);
		shadowOf(market.get()).setParent(tabs);
		return market.setup().get();
	}

	@Test
	public void chartShowsThePricesATappedDayAndOpensBuyingAndSelling() throws Exception {
		hangqingActivity host = openMarket();
		KLineFragment chart = HbLogFragmentsTest.page(host, 0);
		idleUntil(() -> "1".equals(chart.currPrice1.getText().toString()));
		assertEquals(".2345", chart.currPrice2.getText().toString());
		assertEquals("1.23", chart.buyPrice.getText().toString());
		assertEquals(3, app().costLogList.size());

		// drawn, the chart labels its axes; a tap on the last day shows that day
		chart.chartView.draw(new Canvas(Bitmap.createBitmap(chart.chartView.getWidth(), chart.chartView.getHeight(), Bitmap.Config.ARGB_8888)));
		settle();
		assertEquals("0.000", chart.priceViews[0].getText().toString());
		float x = chart.chartView.getWidth() - 10, y = 5;
		long now = SystemClock.uptimeMillis();
		chart.chartView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.chartView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		settle();
		assertEquals(View.VISIBLE, chart.detailPanel.getVisibility());
		assertEquals("2015-03-03", chart.itemDate1.getText().toString());
		assertEquals("1.2345", chart.itemClose.getText().toString());

		host.findViewById(R.id.btnBuy).performClick();
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = nextStarted(host)) != null);
		assertEquals(buyMDCActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(jiaoyiTabActivity.tradeTypeAlternate, next[0].getIntExtra("tradeType", -1));
		host.findViewById(R.id.btnSell).performClick();
		idleUntil(() -> (next[0] = nextStarted(host)) != null);
		assertEquals(sellMDCActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("the fee of the sell reply", 0.5, next[0].getDoubleExtra("percent", 0), 0);
	}

	@Test
	public void orderBooksAndLatestTradesListWithTheMarketsUnit() throws Exception {
		hangqingActivity host = openMarket();
		TradeListFragment buys = HbLogFragmentsTest.page(host, 1);
		idleUntil(() -> buys.trades.size() == 2);
		assertEquals(100f, buys.maxValue, 0);
		assertTrue(texts(host), texts(host).contains("[买(1)] [1.23元] [100股]"));
		// pulling the buy orders down asks the server again
		buys.trades.clear();
		buys.refreshList.setRefreshing();
		idleUntil(() -> buys.trades.size() == 2);

		((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(3, false);
		SellListFragment sells = HbLogFragmentsTest.page(host, 2);
		TradeDetailFragment done = HbLogFragmentsTest.page(host, 3);
		idleUntil(() -> sells.items.size() == 2 && done.items.size() == 2);
		String shown = texts(host);
		assertTrue(shown, shown.contains("[卖(2)] [1.2元] [50股]"));
		assertTrue(shown, shown.contains("[卖出] [1.23元] [100股] [123]"));
	}
}
