package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Members' products for exchange: publishing, the lists, the detail page, reviews, following, bidding, deleting. */
public class MemberProductTest extends AppTest {

	/** Saves a product of the signed-in member as the create screen does: on sale since yesterday for a week. */
	static void publish(String idx, String name, String type) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		RequestParams params = new RequestParams();
		params.put("productName", name);
		params.put("startPrice", "10");
		params.put("productType", type);
		params.put("saleRange", "0");
		params.put("deliveryType", "1");
		params.put("saleStartDate", format.format(new Date(System.currentTimeMillis() - 86400000L)));
		params.put("saleEndDate", format.format(new Date(System.currentTimeMillis() + 7 * 86400000L)));
		app().firstParam = idx;
		request(390, params);
	}

	static void clickRow(Activity screen, ListView list, int position) {
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	@Test
	public void ownProductIsPublishedListedAndDeleted() throws Exception {
		signIn();
		final myProductActivity mine = open(myProductActivity.class);
		idleUntil(() -> !mine.getThread_flag() && mine.waitingBox.getVisibility() != android.view.View.VISIBLE);
		// without a bound phone nothing can be published
		mine.findViewById(R.id.loOption).performClick();
		Intent bind = nextStarted(mine);
		assertEquals(banddingshoujiActivity.class.getName(), bind.getComponent().getClassName());
		shadowOf(mine).receiveResult(bind, Activity.RESULT_CANCELED, null);
		assertEquals("不能发布！", ShadowToast.getTextOfLatestToast());
		app().memberInfo.setPhoneNumber("13800000000");
		mine.findViewById(R.id.loOption).performClick();
		Intent next = waitForNext(mine);
		assertEquals(createProductActivity.class.getName(), next.getComponent().getClassName());
		publish(next.getStringExtra("productIdx"), "Old lamp", "0");

		final myProductActivity again = open(myProductActivity.class);
		idleUntil(() -> texts(again).contains("我拍出的宝贝  1"));
		assertTrue(texts(again).contains("我拍出的宝贝  1"));
		again.findViewById(R.id.loButton01).performClick();
		final myProductListActivity list = open(myProductListActivity.class, nextStarted(again));
		idleUntil(() -> list.items.size() == 1);
		assertEquals(1, list.items.size());
		clickRow(list, list.listView, 1);
		next = waitForNext(list);

		final memberProductDetailActivity detail = open(memberProductDetailActivity.class, next);
		idleUntil(() -> !detail.refreshing);
		assertTrue(texts(detail).contains("Old lamp"));
		assertTrue(texts(detail).contains("Member " + app().memberInfo.getMemberIdx() + "（我）"));
		detail.findViewById(R.id.loOption).performClick();
		Intent sheet = nextStarted(detail);
		assertEquals(ActionSheetActivity.class.getName(), sheet.getComponent().getClassName());
		shadowOf(detail).receiveResult(sheet, Activity.RESULT_OK, new Intent().putExtra("selected", 1001));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你要删除该宝贝吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> detail.isFinishing());
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		request(388, null);
		assertEquals(0, app().productListItemList.size());
	}

	@Test
	public void otherMemberFollowsReviewsAndCannotBidWithoutCoins() throws Exception {
		signIn();
		String seller = app().memberInfo.getMemberIdx();
		publish(request(389, null).getData().getString("content"), "Blue bike", "2");
		// a second member, on a phone of its own
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("buyer-" + System.nanoTime());
		signIn();
		final memberProductByTypeActivity byType = open(memberProductByTypeActivity.class,
				new Intent().putExtra("title", "Sports").putExtra("productType", 2));
		idleUntil(() -> byType.items.size() == 1);
		assertEquals(1, byType.items.size());
		clickRow(byType, byType.listView, 1);
		Intent next = waitForNext(byType);

		final memberProductDetailActivity detail = open(memberProductDetailActivity.class, next);
		idleUntil(() -> !detail.refreshing);
		assertTrue(texts(detail).contains("Blue bike"));
		detail.findViewById(R.id.ivHeart).performClick();
		idleUntil(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(detail.orderInfo.isAttent());

		detail.findViewById(R.id.ivReview).performClick();
		AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) review.findViewById(R.id.etValue)).setText("Is it still new?");
		review.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleUntil(() -> texts(detail).contains("当前共1条评论"));
		assertEquals(1, detail.reviewData.size());

		((EditText) detail.findViewById(R.id.etPrice)).setText("20");
		detail.findViewById(R.id.btnBuy).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != review);
		assertEquals("您的梦想币不足，不能购买！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		detail.findViewById(R.id.loMember).performClick();
		Intent others = nextStarted(detail);
		assertEquals(seller, others.getStringExtra("memberIdx"));
		final otherProductActivity shop = open(otherProductActivity.class, others);
		idleUntil(() -> shop.items.size() == 1);
		assertTrue(texts(shop).contains("Member " + seller + "的换物"));
		assertEquals(1, shop.items.size());
	}

	@Test
	public void aPictureAddedToAProductShowsInItsDetail() throws Exception {
		signIn();
		app().memberInfo.setPhoneNumber("13800000000");
		final myProductActivity mine = open(myProductActivity.class);
		idleUntil(() -> !mine.getThread_flag() && mine.waitingBox.getVisibility() != android.view.View.VISIBLE);
		mine.findViewById(R.id.loOption).performClick();
		Intent create = waitForNext(mine);
		final createProductActivity screen = open(createProductActivity.class, create);
		((android.widget.AdapterView<?>) screen.findViewById(R.id.lvImage)).performItemClick(null, 0, 0);
		CartPurchasePublishTest.takePhoto(screen);
		idleUntil(() -> !screen.getThread_flag());
		publish(create.getStringExtra("productIdx"), "Old lamp", "0");

		// 我拍出的宝贝 → the product's detail, whose gallery shows the picture
		final myProductActivity again = open(myProductActivity.class);
		idleUntil(() -> texts(again).contains("我拍出的宝贝  1"));
		again.findViewById(R.id.loButton01).performClick();
		final myProductListActivity list = open(myProductListActivity.class, nextStarted(again));
		idleUntil(() -> list.items.size() == 1);
		clickRow(list, list.listView, 1);
		final memberProductDetailActivity detail = open(memberProductDetailActivity.class, waitForNext(list));
		detail.finish();
		assertEquals(1, detail.galleryImages.size());
	}
}
