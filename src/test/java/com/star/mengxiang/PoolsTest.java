package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A member's pool: published with the pay password, found by others and dug for its MXG, its diggers counted, cancelled once ended. */
public class PoolsTest extends AppTest {

	/** Submits the pool form with the pay password and returns the toast it ends with. */
	static String submit(createCheckInActivity form, String password) throws Exception {
		ShadowToast.reset();
		form.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> form.passwordDialog != null && form.passwordDialog.isShowing());
		form.passwordDialog.inputView.setText(password);
		form.passwordDialog.findViewById(R.id.btn_confirm_ok).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		form.passwordDialog = null;
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aPoolIsPublishedWithThePayPasswordFoundAndDugForMxgAndItsDiggersCounted() throws Exception {
		Robolectric.buildActivity(splashActivity.class).create();
		signIn();
		String owner = app().memberInfo.getMemberIdx();
		GameCenterTest.earnMxg();
		ServerCheckinRepliesTest.payPassword();
		final createCheckInActivity form = open(createCheckInActivity.class,
				new Intent().putExtra("call_type", createCheckInActivity.TYPE_CREATE).putExtra("min_amount", 1.0).putExtra("min_count", 1));
		CheckinScreensTest.type(form, R.id.etTitle, "Dawn pool");
		CheckinScreensTest.type(form, R.id.etDetail, "By the river");
		CheckinScreensTest.placePool(form, "1");
		CheckinScreensTest.type(form, R.id.etMaxCount, "2");
		form.findViewById(R.id.loRange).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		for (int row : new int[] { R.id.loStartDate, R.id.loEndDate, R.id.loStartTime, R.id.loEndTime }) {
			form.findViewById(row).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		form.imageList.performItemClick(null, 0, 0);
		CartPurchasePublishTest.takePhoto(form);
		idleUntil(() -> !form.getThread_flag());
		// the photo's upload, which a busy machine may take more than one wait over (btnOK is ignored while it is pending)
		for (int i = 0; i < 5 && form.getThread_flag(); i++) idleUntil(() -> !form.getThread_flag());
		assertEquals("支付密码错误(注:默认为登录密码)", submit(form, "111111"));
		assertEquals("发布成功！", submit(form, "246810"));
		// open the whole day, so that it is dug at any time (a new pool's form cannot open it at 00:00)
		RequestParams hours = new RequestParams();
		hours.put("checkinIdx", ServerCheckinRepliesTest.page(open(myCheckInActivity.class), 2).items.get(0).getCheckinIdx());
		hours.put("startTime", "00:00");
		hours.put("endTime", "23:59");
		hours.put("orderPass", "246810");
		request(531, hours);

		// another member finds it in 去哪挖矿 and digs it where it is, for half the pool in MXG
		ServerFriendRepliesTest.otherDevice();
		signIn();
		String digger = "Member " + app().memberInfo.getMemberIdx();
		final checkinListActivity pools = open(checkinListActivity.class);
		// the device is located (placePool): the located city's list comes first, as a member sees it before choosing
		idleUntil(() -> pools.isCityReady && !pools.getThread_flag());
		pools.findViewById(R.id.lvCity).performClick();
		shadowOf(pools).receiveResult(nextStarted(pools), Activity.RESULT_OK, CheckinScreensTest.pickCity("南京市"));
		idleUntil(() -> pools.items.stream().anyMatch(pool -> pool.getTitle().equals("Dawn pool")));
		int row = 0;
		while (!pools.items.get(row).getTitle().equals("Dawn pool")) row++;
		CheckinScreensTest.listOf(pools).performItemClick(null, row + 2, 0);
		Intent reward = ServerCheckinRepliesTest.dig(open(checkinDetailActivity.class, waitForNext(pools)));
		assertEquals("3", reward.getStringExtra("kind"));
		assertEquals("0.5", reward.getStringExtra("coin"));

		// the owner's running pools hold it, and its diggers are counted
		request(3, ServerLoginRepliesTest.logon(owner, ""));
		final myCheckInActivity mine = open(myCheckInActivity.class);
		ServerCheckinRepliesTest.choose(mine, ServerCheckinRepliesTest.page(mine, 2), 1003);
		final checkinMemberListActivity diggers = open(checkinMemberListActivity.class, nextStarted(mine));
		idleUntil(() -> diggers.items.size() == 1);
		assertEquals("签到用户（1人）", diggers.titleView.getText().toString());
		assertTrue(texts(diggers).contains(digger));
	}

	@Test
	public void anEndedPoolIsCancelledWithThePayPasswordAndGivesBackWhatWasNotDug() throws Exception {
		signIn();
		GameCenterTest.earnMxg();
		String yesterday = LocalDate.now().minusDays(1).toString();
		ServerCheckinRepliesTest.publish("title", "Old pool", "totalAmount", "1", "maxCount", "1", "startDate", yesterday, "endDate", yesterday);
		final myCheckInActivity host = open(myCheckInActivity.class);
		for (String pass : new String[] { "111111", "246810" }) {
			ServerCheckinRepliesTest.choose(host, ServerCheckinRepliesTest.page(host, 3), 1001);
			idleUntil(() -> host.passwordDialog != null && host.passwordDialog.isShowing());
			host.passwordDialog.inputView.setText(pass);
			host.passwordDialog.findViewById(R.id.btn_confirm_ok).performClick();
			idleUntil(() -> !host.isBusy());
			assertEquals(pass.equals("111111") ? "支付密码错误(注:默认为登录密码)" : "撤销成功！", ShadowToast.getTextOfLatestToast());
		}
		assertEquals("Old pool", ServerCheckinRepliesTest.page(open(myCheckInActivity.class), 4).items.get(0).getTitle());
		request(32, null);
		assertEquals(1.0, app().wallet.getMxg(), 0);
	}

	@Test
	public void aPoolIsListedInItsCityWithTheStatusOfItsHours() throws Exception {
		Robolectric.buildActivity(splashActivity.class).create();
		signIn();
		// the hours as the form picks them, HH:mm
		ServerCheckinRepliesTest.publish("title", "Lake pool", "totalAmount", "0", "city", "南京市", "checkinType", "1",
				"startDate", LocalDate.now().toString(), "endDate", LocalDate.now().plusDays(1).toString(), "startTime", "00:00", "endTime", "23:59");
		final checkinListActivity pools = open(checkinListActivity.class);
		pools.findViewById(R.id.lvCity).performClick();
		shadowOf(pools).receiveResult(nextStarted(pools), Activity.RESULT_OK, CheckinScreensTest.pickCity("南京市"));
		idleUntil(() -> pools.items.stream().anyMatch(pool -> pool.getTitle().equals("Lake pool")));
		assertTrue(texts(pools), !texts(pools).contains("Check-in 401"));
		int row = 0;
		while (!pools.items.get(row).getTitle().equals("Lake pool")) row++;
		ListView list = CheckinScreensTest.listOf(pools);
		View shown = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
		assertEquals("进行中", ((TextView) shown.findViewById(R.id.tvItemTime)).getText().toString());
		// the sample pool 401 stands in 上海市, which the city list holds too
		pools.findViewById(R.id.lvCity).performClick();
		shadowOf(pools).receiveResult(nextStarted(pools), Activity.RESULT_OK, CheckinScreensTest.pickCity("上海市"));
		idleUntil(() -> texts(pools).contains("Check-in 401"));
		assertTrue(texts(pools), texts(pools).contains("Check-in 401"));
	}
}
