package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The trade centre: its four tabs, the market's coin switch, the trade menu, and the split of MDC
 * and refine of MXG (Robolectric's TabHost keeps the tabs' intents and starts no tab activity, so
 * a tab's screen is opened with the tab host as its parent).
 */
public class TradeScreensTest extends AppTest {

	static <T extends android.app.Activity> T openTab(jiaoyiTabActivity tabs, String tag, Class<T> screen) {
		Intent content = shadowOf(shadowOf(tabs.tabHost).getSpecByTag(tag)).getContentAsIntent();
		assertEquals(screen.getName(), content.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, content);
		shadowOf(controller.get()).setParent(tabs);
		return controller.setup().get();
	}

	@Test
	public void tradeCentreHoldsTheMarketTradeAssetsAndBills() throws Exception {
		signIn();
		jiaoyiTabActivity tabs = open(jiaoyiTabActivity.class);
		openTab(tabs, "交 易", jiaoyiActivity.class);
		assertEquals(qianbaoActivity.class.getName(), shadowOf(shadowOf(tabs.tabHost).getSpecByTag("资 产")).getContentAsIntent().getComponent().getClassName());
		assertEquals(ZhanghaoXiangqingActivity.class.getName(), shadowOf(shadowOf(tabs.tabHost).getSpecByTag("账 单")).getContentAsIntent().getComponent().getClassName());
		hangqingActivity market = openTab(tabs, "行 情", hangqingActivity.class);
		assertEquals("梦想币行情", ((TextView) market.findViewById(R.id.tvTitle)).getText().toString());
		// the title opens the coin menu; the other coin reopens the trade centre for it and closes this one
		market.findViewById(R.id.tvTitle).performClick();
		assertEquals(View.VISIBLE, market.findViewById(R.id.sec_submenu).getVisibility());
		market.findViewById(R.id.btn_submenu_2).performClick();
		assertEquals(View.GONE, market.findViewById(R.id.sec_submenu).getVisibility());
		Intent other = nextStarted(market);
		assertEquals(jiaoyiTabActivity.tradeTypeAlternate, other.getIntExtra("tradeType", -1));
		settle();
		assertTrue(tabs.isFinishing());
		jiaoyiTabActivity mxg = open(jiaoyiTabActivity.class, other);
		assertEquals("梦想股行情", ((TextView) openTab(mxg, "行 情", hangqingActivity.class).findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void tradeMenuOpensEachTradeWithTheServersTerms() throws Exception {
		signIn();
		jiaoyiActivity trade = open(jiaoyiActivity.class);
		trade.findViewById(R.id.btnBuyMDC).performClick();
		Intent buy = waitForNext(trade);
		assertEquals(buyMDCActivity.class.getName(), buy.getComponent().getClassName());
		// the recommended price is the market's
		assertEquals(Double.parseDouble(app().currCost), buy.getDoubleExtra("recommend", 0), 0.001);
		assertEquals(0, buy.getIntExtra("tradeType", -1));
		trade.findViewById(R.id.btnSellMXG).performClick();
		Intent sell = waitForNext(trade);
		assertEquals(sellMDCActivity.class.getName(), sell.getComponent().getClassName());
		assertEquals(1, sell.getIntExtra("tradeType", -1));
		trade.findViewById(R.id.btnTransferIn).performClick();
		assertEquals("MX" + app().memberInfo.getMemberIdx(), waitForNext(trade).getStringExtra("address"));
		trade.findViewById(R.id.btnTransMDC).performClick();
		Intent split = waitForNext(trade);
		assertEquals(extractMDCActivity.class.getName(), split.getComponent().getClassName());
		assertEquals(100, split.getDoubleExtra("highAmount", 0), 0.001);
		trade.findViewById(R.id.btnTransMXG).performClick();
		assertEquals(extractMXGActivity.class.getName(), waitForNext(trade).getComponent().getClassName());
	}

	@Test
	public void buyFieldsJudgeAnEditWhereItIsMade() throws Exception {
		signIn();
		jiaoyiActivity trade = open(jiaoyiActivity.class);
		trade.findViewById(R.id.btnBuyMDC).performClick();
		buyMDCActivity buy = open(buyMDCActivity.class, waitForNext(trade));
		settle();
		EditText price = (EditText) buy.findViewById(R.id.etPrice);
		price.setText("1.25");
		// the selected decimals "25" typed over with "5"
		price.getText().replace(2, 4, "5");
		assertEquals("1.5", price.getText().toString());
		EditText count = (EditText) buy.findViewById(R.id.etCount);
		count.setText("12345");
		// a point typed after the first digit would leave four decimals
		count.getText().insert(1, ".");
		assertEquals("12345", count.getText().toString());
	}

	@Test
	public void openOrdersHideTheirTypeMenuUntilTheTitleIsTapped() throws Exception {
		signIn();
		jiaoyiActivity trade = open(jiaoyiActivity.class);
		trade.findViewById(R.id.btnJiaoyi3).performClick();
		myTradeLogActivity log = open(myTradeLogActivity.class, waitForNext(trade));
		assertFalse(log.findViewById(R.id.btn_submenu_1).isShown());
		log.findViewById(R.id.tvTitle).performClick();
		assertTrue(log.findViewById(R.id.btn_submenu_1).isShown());
	}

	@Test
	public void mdcSplitPreviewsTheMxgAndNeedsCoins() throws Exception {
		signIn();
		jiaoyiActivity trade = open(jiaoyiActivity.class);
		trade.findViewById(R.id.btnTransMDC).performClick();
		extractMDCActivity split = open(extractMDCActivity.class, waitForNext(trade));
		assertEquals("100", ((TextView) split.findViewById(R.id.tvMax)).getText().toString());
		((EditText) split.findViewById(R.id.etCount)).setText("2.5");
		assertEquals("2500", ((TextView) split.findViewById(R.id.tvTotal)).getText().toString());
		assertEquals("3", ((TextView) split.findViewById(R.id.tvConsumeEXP)).getText().toString());
		split.findViewById(R.id.btnOK).performClick();
		assertEquals("您没有梦想币！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mxgRefineChecksTheLimitsAndTheExperience() throws Exception {
		signIn();
		// a member with 500 MXG and no experience
		app().wallet.setMxg2(500);
		jiaoyiActivity trade = open(jiaoyiActivity.class);
		trade.findViewById(R.id.btnTransMXG).performClick();
		extractMXGActivity refine = open(extractMXGActivity.class, waitForNext(trade));
		EditText amount = (EditText) refine.findViewById(R.id.etCount);
		amount.setText("2500");
		assertEquals("2.5", ((TextView) refine.findViewById(R.id.tvTotal)).getText().toString());
		refine.findViewById(R.id.btnOK).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("提炼最多数量为100.0MXG"));
		amount.setText("2");
		refine.findViewById(R.id.btnOK).performClick();
		assertEquals("您的经验算力不够！", ShadowToast.getTextOfLatestToast());
	}
}
