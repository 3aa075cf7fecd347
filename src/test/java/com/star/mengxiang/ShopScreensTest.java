package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.selrivo.AppUtils;

/** The market's shops (MarketActivity): shop products, flash sales, group buys, a nearby deal, and the VIP props. */
public class ShopScreensTest extends AppTest {

	static Intent fromMarket(int button) throws Exception {
		signIn();
		MarketActivity market = open(MarketActivity.class);
		settle();
		market.findViewById(button).performClick();
		return waitForNext(market);
	}

	static void tapRow(Activity screen, int row) {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lvList)).getRefreshableView();
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(row + 1);
	}

	@Test
	public void shopShowsItsProductsAndOpensOne() throws Exception {
		shangchengActivity shops = open(shangchengActivity.class, fromMarket(R.id.btnMarket32));
		GridView grid = (GridView) shops.findViewById(R.id.gvGrid);
		shadowOf(grid).populateItems();
		assertTrue(texts(shops).contains("Shop 2"));
		shadowOf(grid).performItemClick(0);
		shangchengProductActivity products = open(shangchengProductActivity.class, waitForNext(shops));
		assertTrue(texts(products).contains("Shop 1 - 自选扫购"));
		assertEquals(2, products.productList.size());
		ListView list = ((PullToRefreshListView) products.findViewById(R.id.lvList)).getRefreshableView();
		shadowOf(list).populateItems();
		list.findViewWithTag("0").performClick();
		Intent detail = waitForNext(products);
		assertEquals(productDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", app().firstParam);
	}

	@Test
	public void flashSaleListsTheShopsOffersAndOpensOne() throws Exception {
		xianshiqianggouActivity sale = open(xianshiqianggouActivity.class, fromMarket(R.id.btnMarket11));
		assertTrue(texts(sale).contains(app().selectedShop.getShopName() + " - 限时抢购"));
		assertEquals(2, sale.items.size());
		tapRow(sale, 1);
		// each offer's stock, as its detail has it
		assertTrue(texts(sale), texts(sale).contains("[仅剩：10件]"));
		Intent detail = waitForNext(sale);
		assertEquals(productDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("position", -1));
	}

	@Test
	public void groupBuyListsTheShopsOffersAndOpensOne() throws Exception {
		youhuituangouActivity groupBuy = open(youhuituangouActivity.class, fromMarket(R.id.btnMarket12));
		assertEquals(2, groupBuy.products.size());
		assertEquals(app().selectedShop.getShopIdx(), groupBuy.category.getShopIdx());
		tapRow(groupBuy, 0);
		Intent detail = waitForNext(groupBuy);
		assertEquals(productYouhuiDetailActivity.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void nearbyDealShowsItsTermsAndOpensItsPage() throws Exception {
		signIn();
		app().urlHistory.add("http://b.app-server.example/earlier");
		Intent intent = new Intent(app(), TuangouXiangqingActivity.class);
		intent.putExtra("title", "Deal 1");
		intent.putExtra("image_url", "http://b.app-server.example/images/deal_1.jpg");
		intent.putExtra("current_price", "99");
		intent.putExtra("list_price", "199");
		intent.putExtra("deal_h5_url", "http://b.app-server.example/deal/1");
		intent.putStringArrayListExtra("shanghu", new ArrayList<String>(Arrays.asList("Shop A", "Shop B")));
		TuangouXiangqingActivity deal = open(TuangouXiangqingActivity.class, intent);
		assertTrue(texts(deal).contains("[团购价：99] [原价:199]"));
		assertTrue(texts(deal).contains("Shop A\nShop B"));
		ArrayList<View> buttons = new ArrayList<View>();
		deal.getWindow().getDecorView().findViewsWithText(buttons, "查看详情", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		Intent page = nextStarted(deal);
		assertEquals("http://b.app-server.example/deal/1", page.getStringExtra("page_url"));
		assertEquals(0, app().urlHistory.size());
	}

	@Test
	public void unpaidVipPurchaseLeavesTheCoinsAndShowsTheFailure() throws Exception {
		signIn();
		RequestParams password = new RequestParams();
		password.put("newPass", "9876");
		request(74, password);
		request(356, null);
		vipActivity props = open(vipActivity.class);
		assertTrue(texts(props).contains("Service 302"));
		props.getWindow().getDecorView().findViewWithTag("0").performClick();
		vipDetailActivity detail = open(vipDetailActivity.class, waitForNext(props));
		Runnable buy = () -> ((LinearLayout) detail.findViewById(R.id.loRowLayout)).getChildAt(0).findViewById(R.id.btnBuy).performClick();
		buy.run();
		assertEquals("您的梦想币不足！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppUtils.setNutsOffset(500);
		buy.run();
		typePayPassword("9876");
		idleUntil(() -> "购买失败！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertEquals("购买失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(500, app().wallet.getNuts(), 0);
	}
}
