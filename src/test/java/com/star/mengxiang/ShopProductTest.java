package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The shops' products: the detail page with its cart and reviews, the hot auctions and the group buys. */
public class ShopProductTest extends AppTest {

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void productGoesToCartAndShowsItsReviews() throws Exception {
		signIn();
		app().firstParam = "101";
		request(21, null);
		final productDetailActivity detail = open(productDetailActivity.class, new Intent().putExtra("call_type", 0));
		assertTrue(texts(detail).contains("Product 101"));
		assertTrue(texts(detail).contains("用户口碑（2）"));

		detail.findViewById(R.id.btnCart).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog added = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("添加成功！", dialogMessage());
		added.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent next = waitForNext(detail);
		assertEquals(cartActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", app().product3List.get(0).getProductIdx());

		final productDetailActivity again = open(productDetailActivity.class, new Intent().putExtra("call_type", 0));
		again.findViewById(R.id.btnBuy).performClick();
		assertEquals("您的梦想币不足，不能兑换！", dialogMessage());
		again.findViewById(R.id.loButton2).performClick();
		next = waitForNext(again);
		productEvalActivity eval = open(productEvalActivity.class, next);
		assertEquals(2, eval.evalList.size());
	}

	@Test
	public void hotAuctionIsOpenedFromItsListAndBidsAreChecked() throws Exception {
		signIn();
		app().firstParam = "1";
		app().secondParam = "1";
		request(341, null);
		final remenpaimaiActivity list = open(remenpaimaiActivity.class);
		assertTrue(texts(list).contains("Shop 1 - 热门拍卖"));
		assertEquals(2, list.products.size());
		ListView rows = list.listView;
		shadowOf(rows).populateItems();
		rows.getChildAt(1).findViewById(R.id.ivPhoto).performClick();
		Intent next = waitForNext(list);

		productRemenDetailActivity auction = open(productRemenDetailActivity.class, next);
		assertTrue(texts(auction).contains("Product 101"));
		// the price is the highest bid so far (AuctionBidTest may have bid on it)
		String price = ((TextView) auction.findViewById(R.id.tvPrice)).getText().toString();
		((EditText) auction.findViewById(R.id.etPrice)).setText("50");
		auction.findViewById(R.id.btnBuy).performClick();
		assertEquals("当前价是" + price + "元！", dialogMessage());
		// a step up never leaves the bid under the current price
		auction.findViewById(R.id.btnPlus).performClick();
		assertEquals(price.substring(0, price.indexOf('.')), ((EditText) auction.findViewById(R.id.etPrice)).getText().toString());
		auction.findViewById(R.id.btnPlus).performClick();
		auction.findViewById(R.id.btnBuy).performClick();
		assertEquals("您的梦想币不足，不能购买！", dialogMessage());
	}

	@Test
	public void groupBuyNeedsCoins() throws Exception {
		signIn();
		app().firstParam = "102";
		request(340, null);
		productYouhuiDetailActivity group = open(productYouhuiDetailActivity.class, new Intent().putExtra("position", 0));
		assertTrue(texts(group).contains("Product 102"));
		group.findViewById(R.id.btnInvolve).performClick();
		assertEquals("您的梦想币不足，不能兑换！", dialogMessage());
	}
}
