package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.NamePinyin2;

/** Check-ins (mining pools): finding them by city, their details and reviews, one's own lists, creating one. */
public class CheckinScreensTest extends AppTest {

	static void type(Activity screen, int id, String text) {
		EditText edit = (EditText) screen.findViewById(id);
		shadowOf(screen).setCurrentFocus(edit);
		edit.setText(text);
	}

	static ListView listOf(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.lvList)).getRefreshableView();
	}

	/** The city list of the area database that the first run copies from the app's assets. */
	static Intent pickCity(String name) {
		selectCityActivity cities = open(selectCityActivity.class);
		for (int i = 0; i < cities.filteredCities.size(); i++)
			if (((NamePinyin2) cities.filteredCities.get(i)).getName().equals(name))
				((ListView) cities.findViewById(R.id.lvList)).performItemClick(null, i, 0);
		assertTrue(cities.isFinishing());
		return shadowOf(cities).getResultIntent();
	}

	@Test
	public void poolsOfAChosenCityAreListedAndOneIsFollowed() throws Exception {
		Robolectric.buildActivity(splashActivity.class).create();
		signIn();
		final checkinListActivity screen = open(checkinListActivity.class);
		screen.findViewById(R.id.lvCity).performClick();
		Intent cityScreen = nextStarted(screen);
		assertEquals(selectCityActivity.class.getName(), cityScreen.getComponent().getClassName());
		Intent city = pickCity("南京市");
		assertEquals("南京市", city.getStringExtra("city"));
		shadowOf(screen).receiveResult(cityScreen, Activity.RESULT_OK, city);
		idleUntil(() -> screen.items.size() >= 1);
		assertTrue(texts(screen).contains("Check-in 402"));

		listOf(screen).performItemClick(null, 2, 0);
		final checkinDetailActivity detail = open(checkinDetailActivity.class, waitForNext(screen));
		assertTrue(texts(detail).contains("Check-in 402"));
		assertNotNull(((ImageView) detail.findViewById(R.id.ivCheckInType)).getDrawable());
		detail.findViewById(R.id.ivHeart).performClick();
		idleUntil(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, detail.checkinItem.getAttention());
		CartPurchasePublishTest.deviceLocated();
		final checkinMyAttentionListActivity attention = open(checkinMyAttentionListActivity.class);
		idleUntil(() -> attention.items.size() == 1);
		assertTrue(texts(attention), texts(attention).contains("Check-in 402"));
	}

	@Test
	public void poolsAreListedInTheCityTheMapServiceNamesForWhereTheDeviceIs() throws Exception {
		signIn();
		CartPurchasePublishTest.deviceLocated();
		final checkinListActivity screen = open(checkinListActivity.class);
		idleUntil(() -> screen.items.size() >= 1);
		assertEquals("上海", screen.cityText.getText().toString());
		assertEquals("黄浦区南京东路", screen.addressText.getText().toString());
		assertTrue(texts(screen).contains("Check-in 401"));
	}

	@Test
	public void reviewIsWrittenListedAndAnswered() throws Exception {
		signIn();
		final checkinWriteReviewActivity write = open(checkinWriteReviewActivity.class, new Intent().putExtra("checkinIdx", "401"));
		write.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
		type(write, R.id.etContent, "Easy to find");
		write.findViewById(R.id.loBuzan).performClick();
		write.findViewById(R.id.btnOK).performClick();
		idleUntil(write::isFinishing);
		String reviewIdx = shadowOf(write).getResultIntent().getStringExtra("reviewIdx");
		assertEquals("0", shadowOf(write).getResultIntent().getStringExtra("star"));

		final checkinReviewListActivity list = open(checkinReviewListActivity.class,
				new Intent().putExtra("checkinIdx", "401").putExtra("reviewCount", 1));
		idleUntil(() -> list.reviews.size() == 1);
		assertTrue(texts(list).contains("Easy to find"));

		final checkinReviewDetailActivity detail = open(checkinReviewDetailActivity.class, new Intent().putExtra("reviewIdx", reviewIdx));
		idleUntil(() -> texts(detail).contains("Easy to find"));
		type(detail, R.id.etAnswer, "Thanks");
		detail.findViewById(R.id.ivSend).performClick();
		idleUntil(() -> detail.reviews.size() == 1);
		assertTrue(texts(detail).contains("1 回复"));

		// the pool's detail, reopened from the pools where the device is, shows the review and counts it
		CartPurchasePublishTest.deviceLocated();
		final checkinListActivity pools = open(checkinListActivity.class);
		idleUntil(() -> pools.items.size() >= 1);
		listOf(pools).performItemClick(null, 2, 0);
		final checkinDetailActivity pool = open(checkinDetailActivity.class, waitForNext(pools));
		idleUntil(() -> texts(pool).contains("Easy to find"));
		assertTrue(texts(pool), texts(pool).contains("Check-in 401") && texts(pool).contains("[1人评论]"));
	}

	@Test
	public void ownPoolListsShowWhatTheMemberDid() throws Exception {
		signIn();
		String name = "Member " + app().memberInfo.getMemberIdx();
		// a review of pool 402, and a dig of pool 401 where it is
		final checkinWriteReviewActivity write = open(checkinWriteReviewActivity.class, new Intent().putExtra("checkinIdx", "402"));
		type(write, R.id.etContent, "Easy to find");
		write.findViewById(R.id.btnOK).performClick();
		idleUntil(write::isFinishing);
		digInShanghai("401");
		CartPurchasePublishTest.deviceLocated();
		final checkinMyReviewListActivity reviewed = open(checkinMyReviewListActivity.class);
		idleUntil(() -> reviewed.items.size() == 1);
		assertTrue(texts(reviewed), texts(reviewed).contains("Check-in 402"));
		final checkinLogListActivity log = open(checkinLogListActivity.class);
		idleUntil(() -> log.items.size() == 1);
		assertTrue(texts(log).contains("Check-in 401"));
		final checkinMemberListActivity members = open(checkinMemberListActivity.class, new Intent().putExtra("checkinIdx", "401"));
		idleUntil(() -> members.items.size() > 0);
		assertTrue(texts(members), texts(members).contains(name));
	}

	@Test
	public void poolsOfATypeNearTheDeviceAreListedAndOpen() throws Exception {
		signIn();
		CartPurchasePublishTest.deviceLocated();
		final checkinByTypeActivity screen = open(checkinByTypeActivity.class,
				new Intent().putExtra("checkinType", 1).putExtra("title", "Type 1").putExtra("keyword", ""));
		idleUntil(() -> screen.items.size() >= 2);
		assertTrue(screen.items.size() >= 2);
		listOf(screen).performItemClick(null, 2, 0);
		assertEquals(checkinDetailActivity.class.getName(), waitForNext(screen).getComponent().getClassName());
	}

	/** A dig of a pool (request 538) where the sample pools stand, in Shanghai. */
	static void digInShanghai(String checkinIdx) throws Exception {
		RequestParams dig = new RequestParams();
		dig.put("checkinIdx", checkinIdx);
		dig.put("latitude", "31.23");
		dig.put("longitude", "121.47");
		request(538, dig);
	}

	/** Gives the new pool on the form its picture, its place where the device is, its city and first type, and its amount. */
	static void placePool(createCheckInActivity screen, String amount) throws Exception {
		screen.findViewById(R.id.loIcon).performClick();
		CartPurchasePublishTest.takePhoto(screen);
		idleUntil(() -> !screen.getThread_flag());
		screen.findViewById(R.id.ivGetPosition).performClick();
		shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, CartPurchasePublishTest.locate());
		type(screen, R.id.etMerchant, "Station");
		type(screen, R.id.etPosition, "Road 1");
		screen.findViewById(R.id.loCity).performClick();
		shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, pickCity("南京市"));
		screen.findViewById(R.id.loCheckinType).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		type(screen, R.id.etTotalAmount, amount);
	}

	@Test
	public void newPoolNeedsItsPictureAndEnoughShares() throws Exception {
		Robolectric.buildActivity(splashActivity.class).create();
		signIn();
		final createCheckInActivity screen = open(createCheckInActivity.class,
				new Intent().putExtra("call_type", createCheckInActivity.TYPE_CREATE).putExtra("min_amount", 1.0).putExtra("min_count", 1));
		type(screen, R.id.etTitle, "Pool");
		type(screen, R.id.etDetail, "Near the station");
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("请上传图片！", ShadowToast.getTextOfLatestToast());

		placePool(screen, "10");
		screen.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> "您的梦想股不够！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("您的梦想股不够！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newPoolStartsNoEarlierThanToday() throws Exception {
		signIn();
		final createCheckInActivity screen = open(createCheckInActivity.class,
				new Intent().putExtra("call_type", createCheckInActivity.TYPE_CREATE).putExtra("min_amount", 1.0).putExtra("min_count", 1));
		String start = screen.startDateText.getText().toString();
		LocalDate past = LocalDate.now().minusDays(3), soon = LocalDate.now().plusDays(2);
		CartPurchasePublishTest.pickDate(screen, R.id.loStartDate, past.getYear(), past.getMonthValue() - 1, past.getDayOfMonth());
		assertEquals("你输入正确的日期！", ShadowToast.getTextOfLatestToast());
		assertEquals(start, screen.startDateText.getText().toString());
		CartPurchasePublishTest.pickDate(screen, R.id.loStartDate, soon.getYear(), soon.getMonthValue() - 1, soon.getDayOfMonth());
		assertEquals(soon.toString(), screen.startDateText.getText().toString());
	}
}
