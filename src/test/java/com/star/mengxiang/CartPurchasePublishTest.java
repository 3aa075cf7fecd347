package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.baidumap.GetLocationActivity;
import org.selrivo.items.ActionItem;
import org.selrivo.items.AuctionProduct;

/** Shopping: the cart, confirming a purchase, exchanging beans, rating a product, publishing a product of one's own. */
public class CartPurchasePublishTest extends AppTest {

	static void type(Activity screen, int id, String text) {
		EditText edit = (EditText) screen.findViewById(id);
		shadowOf(screen).setCurrentFocus(edit);
		edit.setText(text);
	}

	/** Picks the camera in the action sheet the screen opened, takes a photo and crops it. */
	static void takePhoto(Activity screen) throws Exception {
		Intent sheet = nextStarted(screen);
		ArrayList<ActionItem> items = sheet.getParcelableArrayListExtra("actionList");
		int camera = 0;
		for (ActionItem item : items)
			if (item.label.equals("拍  照")) camera = item.index;
		shadowOf(screen).receiveResult(sheet, Activity.RESULT_OK, new Intent().putExtra("selected", camera));
		shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, new Intent());
		Intent crop = nextStarted(screen);
		File photo = new File(crop.getStringExtra("dest-path"));
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", photo.getPath()));
	}

	static void pickDate(Activity screen, int row, int year, int month, int day) {
		screen.findViewById(row).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The device knows where it is. */
	static void deviceLocated() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
	}

	/** The location screen returns the place where the device is. */
	static Intent locate() throws Exception {
		deviceLocated();
		final GetLocationActivity screen = open(GetLocationActivity.class);
		idleUntil(() -> screen.findViewById(R.id.section_progress).getVisibility() != View.VISIBLE);
		screen.findViewById(R.id.btnOK).performClick();
		assertTrue(screen.isFinishing());
		return shadowOf(screen).getResultIntent();
	}

	@Test
	public void locationScreenReturnsWhereTheDeviceIs() throws Exception {
		Intent place = locate();
		assertEquals(31.23, place.getDoubleExtra("latitude", 0), 0.0001);
		assertEquals(121.47, place.getDoubleExtra("longitude", 0), 0.0001);
		assertTrue(place.getStringExtra("location").length() > 0);
	}

	@Test
	public void locationScreenReturnsNothingBeforeTheAddressIsKnown() throws Exception {
		final GetLocationActivity screen = open(GetLocationActivity.class);
		deviceLocated();
		// the next scan brings the first fix and starts the address lookup
		shadowOf(Looper.getMainLooper()).runToNextTask();
		screen.findViewById(R.id.btnOK).performClick();
		assertFalse(screen.isFinishing());
		assertEquals("正在定位，请稍候！", ShadowToast.getTextOfLatestToast());
		idleUntil(() -> screen.findViewById(R.id.section_progress).getVisibility() != View.VISIBLE);
		screen.findViewById(R.id.btnOK).performClick();
		assertTrue(shadowOf(screen).getResultIntent().getStringExtra("location").length() > 0);
	}

	@Test
	public void cartTotalsItsProductsAndChecksThemOut() throws Exception {
		// a member whose 200 MDC cover the cart
		MarketTest.member("200", 0);
		// the product screen puts two of a product into the cart and loads the cart before it opens it
		app().firstParam = "101_2";
		request(351, null);
		app().firstParam = app().memberInfo.getMemberIdx();
		request(354, null);
		cartActivity cart = open(cartActivity.class);
		settle();
		assertEquals(1, cart.items.size());
		assertEquals("2", ((TextView) cart.findViewById(R.id.tvTotalCount)).getText().toString());
		assertEquals("200", ((TextView) cart.findViewById(R.id.tvTotalMoney)).getText().toString());
		cart.findViewById(R.id.btnBuy).performClick();
		Intent next = nextStarted(cart);
		assertEquals(confirmBuyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101_2", next.getStringExtra("productInfo"));
		assertEquals("200", next.getStringExtra("totalProductPrice"));
		final confirmBuyActivity confirm = open(confirmBuyActivity.class, next);
		idleUntil(() -> !confirm.getThread_flag());
		// OK tapped before any field was touched: nothing holds the focus
		confirm.findViewById(R.id.btnOK).performClick();
		assertEquals(banddingshoujiActivity.class.getName(), waitForNext(confirm).getComponent().getClassName());
	}

	/** Saves the member's delivery address (request 26), to 张三. */
	static void saveAddress() throws Exception {
		RequestParams address = new RequestParams();
		address.put("recverName", "张三");
		address.put("recverAddress", "Road 1");
		address.put("recverPhone", "13800138000");
		address.put("recverEmail", "");
		request(26, address);
	}

	@Test
	public void purchaseNeedsAnAddressThenThePayPasswordAndTheCoins() throws Exception {
		signIn();
		Intent order = new Intent().putExtra("productInfo", "101_2").putExtra("productName", "Product 101 2件")
				.putExtra("totalProductPrice", "200").putExtra("call_type", confirmBuyActivity.TYPE_DEFAULT);
		final confirmBuyActivity first = open(confirmBuyActivity.class, order);
		idleUntil(() -> !first.getThread_flag());
		type(first, R.id.et_reply, "");
		first.findViewById(R.id.btnOK).performClick();
		Intent bind = waitForNext(first);
		assertEquals(banddingshoujiActivity.class.getName(), bind.getComponent().getClassName());
		shadowOf(first).receiveResult(bind, Activity.RESULT_OK, null);
		assertEquals("没有收货地址！", ShadowToast.getTextOfLatestToast());

		saveAddress();
		RequestParams password = new RequestParams();
		password.put("newPass", "246810");
		request(74, password);
		app().memberInfo.setPhoneNumber("13800138000");
		final confirmBuyActivity second = open(confirmBuyActivity.class, order);
		idleUntil(() -> !second.getThread_flag());
		assertEquals("张三", ((TextView) second.findViewById(R.id.tvBuyerName)).getText().toString());
		type(second, R.id.et_reply, "");
		second.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> second.confirmDialog != null);
		second.confirmDialog.inputView.setText("246810");
		second.confirmDialog.findViewById(R.id.btn_confirm_ok).performClick();
		assertEquals("您的梦想币不足!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void beanPrizesAreListedAndOneIsTakenToConfirmation() throws Exception {
		signIn();
		final exchangeProductListActivity screen = open(exchangeProductListActivity.class);
		idleUntil(() -> screen.products.size() == 2);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lvList)).getRefreshableView();
		list.performItemClick(null, 2, 0);
		Intent next = nextStarted(screen);
		assertEquals(confirmBuyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("202", next.getStringExtra("productInfo"));
		assertEquals(confirmBuyActivity.TYPE_MXD, next.getIntExtra("call_type", 0));
	}

	@Test
	public void ratingOfAnExchangedProductReachesItsRatings() throws Exception {
		signIn();
		final evalProductActivity screen = open(evalProductActivity.class,
				new Intent().putExtra("productIdx", "201").putExtra("productTitle", "Gift 201"));
		type(screen, R.id.etContent, "Arrived quickly");
		screen.findViewById(R.id.loEval5).performClick();
		screen.findViewById(R.id.loOption).performClick();
		idleUntil(screen::isFinishing);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		app().firstParam = "201";
		app().secondParam = "1";
		request(344, null);
		assertEquals("Arrived quickly", app().productRatingList.get(0).getRatingContent());
	}

	@Test
	public void ownProductIsPublishedWithItsPicturesPlaceAndDatesAndTheNextFormIsEmpty() throws Exception {
		signIn();
		app().memberInfo.setPhoneNumber("13800000000");
		final myProductActivity mine = open(myProductActivity.class);
		idleUntil(() -> mine.waitingBox.getVisibility() != View.VISIBLE);
		// 发布 registers the new product (request 389) and opens this screen for it
		mine.findViewById(R.id.loOption).performClick();
		final createProductActivity screen = open(createProductActivity.class, waitForNext(mine));
		type(screen, R.id.etName, "Bicycle");
		type(screen, R.id.etDesc, "Red, 26 inch");
		type(screen, R.id.etStartPrice, "12");
		screen.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> "请输入开始日期！".equals(ShadowToast.getTextOfLatestToast()));

		pickDate(screen, R.id.loStartDate, 2030, 0, 5);
		pickDate(screen, R.id.loEndDate, 2030, 1, 5);
		screen.findViewById(R.id.loPosition).performClick();
		Intent where = nextStarted(screen);
		assertEquals(GetLocationActivity.class.getName(), where.getComponent().getClassName());
		shadowOf(screen).receiveResult(where, Activity.RESULT_OK, locate());
		screen.findViewById(R.id.loIcon).performClick();
		takePhoto(screen);
		idleUntil(() -> !screen.getThread_flag());
		AdapterView<?> pictures = (AdapterView<?>) screen.findViewById(R.id.lvImage);
		pictures.performItemClick(null, 0, 0);
		takePhoto(screen);
		idleUntil(() -> !screen.getThread_flag());
		assertEquals(1, app().productImageList.size());

		screen.findViewById(R.id.btnOK).performClick();
		idleUntil(screen::isFinishing);
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
		mine.findViewById(R.id.loButton01).performClick();
		final myProductListActivity list = open(myProductListActivity.class, nextStarted(mine));
		idleUntil(() -> list.items.size() == 1);
		shadowOf(list.listView).populateItems();
		assertTrue(texts(list).contains("[Bicycle] [121.47,31.23] [12]"));
		// the next 发布 opens an empty form
		mine.findViewById(R.id.loOption).performClick();
		createProductActivity next = open(createProductActivity.class, waitForNext(mine));
		assertEquals("", ((EditText) next.findViewById(R.id.etName)).getText().toString());
		assertEquals(1, ((AdapterView<?>) next.findViewById(R.id.lvImage)).getAdapter().getCount());
	}

	@Test
	public void publishedProductIsShownAndLeadsToOwnProducts() throws Exception {
		signIn();
		AuctionProduct product = new AuctionProduct();
		product.setProductName("Bicycle");
		product.setLocation("Road 1");
		productJoinActivity screen = open(productJoinActivity.class, new Intent().putExtra("productItem", product));
		assertEquals("Bicycle", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals(myProductActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}
}
