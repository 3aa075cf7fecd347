package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.star.mengxiang.fragments.myCheckInFragment;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.CheckinSummary;
import org.selrivo.baidumap.daohangqiandaoActivity;

/** The pools (check-ins): digging a listed one at its place, and the owner's changes to its own. */
public class ServerCheckinRepliesTest extends AppTest {

	@Test
	public void aListedPoolIsDugAtItsPlace() throws Exception {
		signIn();
		CartPurchasePublishTest.deviceLocated();
		final checkinByTypeActivity list = open(checkinByTypeActivity.class,
				new Intent().putExtra("checkinType", 1).putExtra("title", "Type 1").putExtra("keyword", ""));
		idleUntil(() -> list.items.size() >= 2);
		CheckinScreensTest.listOf(list).performItemClick(null, 2, 0);
		checkinDetailActivity detail = open(checkinDetailActivity.class, waitForNext(list));
		Intent reward = dig(detail);
		assertEquals(MoneyAnimateActivity.class.getName(), reward.getComponent().getClassName());
		assertEquals("1.0", reward.getStringExtra("coin"));
	}

	/** Digs the pool from its detail's map, with the button of the pool's bubble, and returns what the map starts. */
	static Intent dig(checkinDetailActivity detail) throws Exception {
		return waitForNext(tapDig(detail));
	}

	static daohangqiandaoActivity tapDig(checkinDetailActivity detail) throws Exception {
		detail.findViewById(R.id.ivPosition).performClick();
		daohangqiandaoActivity map = open(daohangqiandaoActivity.class, nextStarted(detail));
		settle();
		Field button = daohangqiandaoActivity.class.getDeclaredField("ivButton");
		button.setAccessible(true);
		((View) button.get(map)).performClick();
		return map;
	}

	@Test
	public void aFullPoolAndOneOutsideItsHoursAreNotDug() throws Exception {
		// a pool for one digger, which its owner dug, and one whose hours are a minute twelve hours from now
		signIn();
		String today = LocalDate.now().toString(), tomorrow = LocalDate.now().plusDays(1).toString();
		publish("title", "Full pool", "totalAmount", "0", "maxCount", "1", "checkinType", "1", "latitude", "31.23", "longitude", "121.47",
				"distance", "500", "startDate", today, "endDate", tomorrow, "startTime", "00:00", "endTime", "23:59");
		CheckinScreensTest.digInShanghai(page(open(myCheckInActivity.class), 2).items.get(0).getCheckinIdx());
		String away = LocalTime.now().plusHours(12).format(DateTimeFormatter.ofPattern("HH:mm"));
		publish("title", "Later pool", "totalAmount", "0", "maxCount", "1", "checkinType", "1", "latitude", "31.23", "longitude", "121.47",
				"distance", "500", "startDate", today, "endDate", tomorrow, "startTime", away, "endTime", away);

		// another member, where the pools are, digs neither
		ServerFriendRepliesTest.otherDevice();
		signIn();
		CartPurchasePublishTest.deviceLocated();
		final checkinByTypeActivity list = open(checkinByTypeActivity.class,
				new Intent().putExtra("checkinType", 1).putExtra("title", "Type 1").putExtra("keyword", ""));
		idleUntil(() -> list.items.stream().anyMatch(pool -> ((CheckinSummary) pool).getTitle().equals("Later pool")));
		for (String[] refused : new String[][] { { "Full pool", "该矿池已被挖完，不能挖出。" }, { "Later pool", "现在不是该矿池的挖矿时间，不能挖出。" } }) {
			int row = 0;
			while (!((CheckinSummary) list.items.get(row)).getTitle().equals(refused[0])) row++;
			CheckinScreensTest.listOf(list).performItemClick(null, row + 2, 0);
			tapDig(open(checkinDetailActivity.class, waitForNext(list)));
			idleUntil(() -> refused[1].equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aDigCountsOnThePoolAndItsDetailShowsTheMembersReward() throws Exception {
		signIn();
		CartPurchasePublishTest.deviceLocated();
		final checkinByTypeActivity list = open(checkinByTypeActivity.class,
				new Intent().putExtra("checkinType", 1).putExtra("title", "Type 1").putExtra("keyword", ""));
		idleUntil(() -> list.items.size() >= 2);
		CheckinScreensTest.listOf(list).performItemClick(null, 2, 0);
		// the first pool, in the device's city
		checkinDetailActivity detail = open(checkinDetailActivity.class, waitForNext(list));
		int dug = detail.checkinItem.getCurrentCount();
		dig(detail);

		CheckinScreensTest.listOf(list).performItemClick(null, 2, 0);
		checkinDetailActivity again = open(checkinDetailActivity.class, waitForNext(list));
		assertTrue(texts(again), texts(again).contains("还剩下" + (100 - dug - 1) + "人"));
		assertEquals("1", again.rewardText.getText().toString());
		// when it was dug, as the dig showed it
		assertTrue(again.rewardTimeText.getText().toString(), again.rewardTimeText.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d 您已经挖到"));
	}

	/** A page of 我的矿池 (myCheckInActivity), once its pool is loaded. */
	public static myCheckInFragment page(myCheckInActivity host, int position) throws Exception {
		((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(position);
		idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position) != null);
		myCheckInFragment page = (myCheckInFragment) host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		idleUntil(() -> page.items.size() == 1);
		return page;
	}

	/** Taps the page's pool and picks an action of its sheet. */
	static void choose(myCheckInActivity host, myCheckInFragment page, int action) {
		((PullToRefreshListView) page.getView().findViewById(R.id.lvList)).getRefreshableView().performItemClick(null, 1, 0);
		shadowOf(host).receiveResult(nextStarted(host), Activity.RESULT_OK, new Intent().putExtra("selected", action));
	}

	/** Sets the member's pay password: 246810. */
	public static void payPassword() throws Exception {
		RequestParams password = new RequestParams();
		password.put("newPass", "246810");
		request(74, password);
	}

	/** Publishes a pool of the fields (name, value, ...) with the member's pay password. */
	public static void publish(String... fields) throws Exception {
		payPassword();
		RequestParams pool = new RequestParams();
		for (int i = 0; i < fields.length; i += 2)
			pool.put(fields[i], fields[i + 1]);
		pool.put("orderPass", "246810");
		request(530, pool);
	}

	@Test
	public void theOwnerChangesItsRunningPoolWithThePayPassword() throws Exception {
		signIn();
		publish("title", "Morning run", "detail", "At the park", "totalAmount", "0", "merchantName", "Park", "address", "Road 1",
				"checkinType", "1", "image", "checkin_1.jpg");
		final myCheckInActivity host = open(myCheckInActivity.class);

		// 修改矿池 on the 进行中 page loads the pool into the editor, which saves the new title with the pay password
		choose(host, page(host, 2), 1000);
		final createCheckInActivity editor = open(createCheckInActivity.class, waitForNext(host));
		assertEquals("Morning run", ((EditText) editor.findViewById(R.id.etTitle)).getText().toString());
		CheckinScreensTest.type(editor, R.id.etTitle, "Night run");
		editor.imageList.performItemClick(null, 0, 0);
		CartPurchasePublishTest.takePhoto(editor);
		idleUntil(() -> !editor.getThread_flag());
		editor.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> editor.passwordDialog != null);
		editor.passwordDialog.inputView.setText("246810");
		editor.passwordDialog.findViewById(R.id.btn_confirm_ok).performClick();
		idleUntil(editor::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("Night run", page(open(myCheckInActivity.class), 2).items.get(0).getTitle());
	}

	@Test
	public void aPhotoAddedToAPoolIsKeptWithIt() throws Exception {
		signIn();
		publish("title", "Morning run", "totalAmount", "0");
		final myCheckInActivity host = open(myCheckInActivity.class);
		choose(host, page(host, 2), 1000);
		final createCheckInActivity editor = open(createCheckInActivity.class, waitForNext(host));
		editor.imageList.performItemClick(null, 0, 0);
		CartPurchasePublishTest.takePhoto(editor);
		idleUntil(() -> !editor.getThread_flag());
		editor.finish();

		// 修改矿池 again loads the pool with its photo
		choose(host, page(host, 2), 1000);
		waitForNext(host);
		assertEquals(1, app().couponImages.size());
	}
}
