package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The picture viewer shows the pictures its caller holds: a product's form (9), a shop product (11), a new pool (12). */
public class ImageViewerCallersTest extends AppTest {

	static ImageViewActivity viewFirstPicture(Activity form, org.selrivo.listview.HorizontalListView pictures) throws Exception {
		pictures.performItemClick(null, 0, 0);
		shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("selected", 1002));
		return open(ImageViewActivity.class, nextStarted(form));
	}

	@Test
	public void productFormShowsItsPicture() throws Exception {
		signIn();
		app().memberInfo.setPhoneNumber("13800000000");
		final myProductActivity mine = open(myProductActivity.class);
		idleUntil(() -> !mine.getThread_flag() && mine.waitingBox.getVisibility() != View.VISIBLE);
		mine.findViewById(R.id.loOption).performClick();
		Intent next = waitForNext(mine);
		final createProductActivity form = open(createProductActivity.class, next);
		form.imageList.performItemClick(null, 0, 0);
		CartPurchasePublishTest.takePhoto(form);
		idleUntil(() -> !form.getThread_flag());
		ImageViewActivity viewer = viewFirstPicture(form, form.imageList);
		assertEquals(9, viewer.callType);
		assertEquals(1, viewer.gallery.getAdapter().getCount());
	}

	@Test
	public void shopProductShowsItsPictures() throws Exception {
		signIn();
		app().firstParam = "101";
		request(21, null);
		productDetailActivity detail = open(productDetailActivity.class, new Intent().putExtra("call_type", 0));
		detail.gallery.performItemClick(null, 0, 0);
		ImageViewActivity viewer = open(ImageViewActivity.class, nextStarted(detail));
		assertEquals(11, viewer.callType);
		assertEquals(detail.imageUrls.size(), viewer.gallery.getAdapter().getCount());
		detail.finish();
	}

	@Test
	public void newPoolShowsItsPicture() throws Exception {
		Robolectric.buildActivity(splashActivity.class).create();
		signIn();
		final createCheckInActivity form = open(createCheckInActivity.class,
				new Intent().putExtra("call_type", createCheckInActivity.TYPE_CREATE).putExtra("min_amount", 1.0).putExtra("min_count", 1));
		form.imageList.performItemClick(null, 0, 0);
		CartPurchasePublishTest.takePhoto(form);
		idleUntil(() -> !form.getThread_flag());
		ImageViewActivity viewer = viewFirstPicture(form, form.imageList);
		assertEquals(12, viewer.callType);
		assertEquals(1, viewer.gallery.getAdapter().getCount());
	}
}
