package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.fragments.myCheckInFragment;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.selrivo.baidumap.daohangqiandaoActivity;
import org.selrivo.items.CheckIn;

/** The pools (check-ins): digging a listed one at its place, and the owner's changes to its own. */
public class ServerCheckinRepliesTest extends AppTest {

	@Test
	public void aListedPoolIsDugAtItsPlace() throws Exception {
		signIn();
		CartPurchasePublishTest.deviceLocated();
		final checkinByTypeActivity list = open(checkinByTypeActivity.class,
				new Intent().putExtra("checkinType", 1).putExtra("title", "Type 1").putExtra("keyword", ""));
		idleUntil(() -> list.items.size() == 2);
		CheckinScreensTest.listOf(list).performItemClick(null, 2, 0);
		checkinDetailActivity detail = open(checkinDetailActivity.class, CheckinScreensTest.waitForNext(list));
		detail.findViewById(R.id.ivPosition).performClick();
		daohangqiandaoActivity map = open(daohangqiandaoActivity.class, nextStarted(detail));
		settle();
		// the button of the pool's bubble on the map
		Field button = daohangqiandaoActivity.class.getDeclaredField("ivButton");
		button.setAccessible(true);
		((View) button.get(map)).performClick();
		Intent reward = CheckinScreensTest.waitForNext(map);
		assertEquals(MoneyAnimateActivity.class.getName(), reward.getComponent().getClassName());
		assertEquals("1.0", reward.getStringExtra("coin"));
	}

	/** The member's pools as 我的矿池 (myCheckInActivity) lists them. */
	static List<CheckIn> myPools() throws Exception {
		myCheckInActivity host = open(myCheckInActivity.class);
		idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0") != null);
		settle();
		return ((myCheckInFragment) host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")).items;
	}

	static String send(int code, String checkinIdx, String orderPass) throws Exception {
		RequestParams params = new RequestParams();
		params.put("checkinIdx", checkinIdx);
		params.put("title", "Evening run");
		params.put("orderPass", orderPass);
		return request(code, params).getData().getString("content");
	}

	@Test
	public void theOwnerChangesAndCancelsItsPoolWithThePayPassword() throws Exception {
		signIn();
		RequestParams pool = new RequestParams();
		pool.put("title", "Morning run");
		pool.put("totalAmount", "0");
		request(530, pool);
		RequestParams password = new RequestParams();
		password.put("newPass", "246810");
		request(74, password);
		String idx = myPools().get(0).getCheckinIdx();
		// 修改矿池 (531) and 撤销矿池 (532) sent with the row's id, as the screen sends them once its
		// pool id is joined (issue 24, item 2)
		assertEquals("-8", send(531, idx, "111111"));
		assertEquals("0", send(531, idx, "246810"));
		assertEquals("Evening run", myPools().get(0).getTitle());
		assertEquals("-8", send(532, idx, "111111"));
		assertEquals("0", send(532, idx, "246810"));
		assertTrue(myPools().isEmpty());
	}
}
