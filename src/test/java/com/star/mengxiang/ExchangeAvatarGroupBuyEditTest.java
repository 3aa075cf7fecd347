package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Exchanging MXG from the menu, the avatar sheet on 我的, the group-buy title, and editing one's own product from its detail page. */
public class ExchangeAvatarGroupBuyEditTest extends AppTest {

	@Test
	public void exchangeMenuTakesTheServersLimitsAndExchangesMxgForAsMuchMxd() throws Exception {
		// a member with 1000 MXG split from 1 MDC
		MarketTest.member("1", 0);
		MarketTest.split("1");
		dynamicMenuActionActivity menu = open(dynamicMenuActionActivity.class, new Intent().putExtra("sel_menu_idx", "505"));
		final exchangeMXDActivity exchange = open(exchangeMXDActivity.class, waitForNext(menu));
		assertEquals("10000", ((TextView) exchange.findViewById(R.id.tvMax)).getText().toString());
		CartPurchasePublishTest.type(exchange, R.id.etCount, "2");
		exchange.findViewById(R.id.btnOK).performClick();
		// within the limits and the balance, a member without a phone binds one first
		Intent bind = nextStarted(exchange);
		assertEquals(banddingshoujiActivity.class.getName(), bind.getComponent().getClassName());
		shadowOf(exchange).receiveResult(bind, Activity.RESULT_OK, null);
		idleUntil(() -> exchange.passwordDialog != null);
		exchange.passwordDialog.inputView.setText("9876");
		exchange.passwordDialog.findViewById(R.id.btn_confirm_ok).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("恭喜您成功的将2MXG 兑换成了2MXD。"));
		assertEquals(998, app().wallet.getMxg(), 0);
		assertEquals(2, app().wallet.getMxd(), 0);
	}

	@Test
	public void eachAvatarSelectorReturnsItsChoiceToWode() throws Exception {
		signIn();
		wodeActivity wode = open(wodeActivity.class);
		settle();
		int[] selectors = { R.id.tvSelector1, R.id.tvSelector2, R.id.tvSelector3 };
		String[] opened = { ImageViewActivity.class.getName(), MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_PICK };
		for (int i = 0; i < 3; i++) {
			wode.findViewById(R.id.ivUserLogo).performClick();
			Intent asked = nextStarted(wode);
			ActionSheetActivity sheet = open(ActionSheetActivity.class, asked);
			sheet.findViewById(selectors[i]).performClick();
			shadowOf(wode).receiveResult(asked, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
			Intent next = nextStarted(wode);
			assertEquals(opened[i], i == 0 ? next.getComponent().getClassName() : next.getAction());
		}
	}

	@Test
	public void groupBuyTitleCarriesTheShopsName() throws Exception {
		youhuituangouActivity groupBuy = open(youhuituangouActivity.class, ShopScreensTest.fromMarket(R.id.btnMarket12));
		assertTrue(texts(groupBuy).contains("[" + app().selectedShop.getShopName() + " - 优惠团购]"));
		assertTrue(app().selectedShop.getShopName().length() > 0);
	}

	@Test
	public void ownProductEditSavesTheNewNameAndPrice() throws Exception {
		signIn();
		String idx = request(389, null).getData().getString("content");
		RequestParams product = new RequestParams();
		product.put("productName", "Old lamp");
		product.put("productRemark", "Brass");
		product.put("startPrice", "10");
		product.put("longitude", "121.47");
		product.put("latitude", "31.23");
		product.put("saleStartDate", "2030-01-05");
		product.put("saleEndDate", "2030-02-05");
		app().firstParam = idx;
		request(390, product);
		final myProductActivity mine = open(myProductActivity.class);
		settle();
		mine.findViewById(R.id.loButton01).performClick();
		final myProductListActivity list = open(myProductListActivity.class, nextStarted(mine));
		idleUntil(() -> list.items.size() == 1);
		MemberProductTest.clickRow(list, list.listView, 1);
		final memberProductDetailActivity detail = open(memberProductDetailActivity.class, waitForNext(list));
		idleUntil(() -> !detail.refreshing);

		detail.findViewById(R.id.loOption).performClick();
		shadowOf(detail).receiveResult(nextStarted(detail), Activity.RESULT_OK, new Intent().putExtra("selected", 1000));
		Intent edit = nextStarted(detail);
		final createProductActivity editor = open(createProductActivity.class, edit);
		CartPurchasePublishTest.type(editor, R.id.etName, "New lamp");
		CartPurchasePublishTest.type(editor, R.id.etStartPrice, "20");
		editor.findViewById(R.id.loIcon).performClick();
		CartPurchasePublishTest.takePhoto(editor);
		idleUntil(() -> !editor.getThread_flag());
		((AdapterView<?>) editor.findViewById(R.id.lvImage)).performItemClick(null, 0, 0);
		CartPurchasePublishTest.takePhoto(editor);
		idleUntil(() -> !editor.getThread_flag());
		editor.findViewById(R.id.btnOK).performClick();
		idleUntil(editor::isFinishing);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		shadowOf(detail).receiveResult(edit, shadowOf(editor).getResultCode(), null);
		assertEquals("New lamp", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("New lamp", ((TextView) detail.findViewById(R.id.tvProductTitle)).getText().toString());
		assertEquals("20", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
		app().firstParam = idx;
		request(391, null);
		assertEquals("New lamp", app().auctionProduct.getProductName());
		assertEquals(20, app().auctionProduct.getStartPrice(), 0);
		// the stand-in keeps its products for the later tests' lists: this one goes
		request(397, null);
	}
}
