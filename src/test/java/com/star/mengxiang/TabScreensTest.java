package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/** The tabbed home screens of the exchange, the school, the member's check-in pools and researches, and where their menus lead. */
public class TabScreensTest extends AppTest {

	@Test
	public void exchangeAndSchoolShowTheirTabs() throws Exception {
		signIn();
		memberProductMainActivity exchange = open(memberProductMainActivity.class);
		settle();
		assertTrue(texts(exchange).contains("[最新宝贝] [附近卖家] [热门宝贝] [搜索宝贝] [宝贝类别]"));
		exchange.findViewById(R.id.loOption).performClick();
		assertEquals(myProductActivity.class.getName(), waitForNext(exchange).getComponent().getClassName());
		mengxiangxueyuanActivity school = open(mengxiangxueyuanActivity.class);
		settle();
		assertTrue(texts(school).contains("[梦想学堂] [学堂收藏] [币听故事] [故事收藏]"));
	}

	@Test
	public void checkInPoolsMenuStartsANewPoolOrShowsFollowedOnes() throws Exception {
		signIn();
		final myCheckInActivity pools = open(myCheckInActivity.class);
		settle();
		assertTrue(texts(pools).contains("[审核中] [等待开始] [进行中] [已结束] [已撤销] [未通过]"));
		pools.findViewById(R.id.loOption).performClick();
		shadowOf(pools).receiveResult(waitForNext(pools), Activity.RESULT_OK, new Intent().putExtra("selected", 1000));
		assertEquals(createCheckInActivity.class.getName(), waitForNext(pools).getComponent().getClassName());
		pools.findViewById(R.id.loOption).performClick();
		shadowOf(pools).receiveResult(waitForNext(pools), Activity.RESULT_OK, new Intent().putExtra("selected", 1001));
		assertEquals(checkinMyAttentionListActivity.class.getName(), waitForNext(pools).getComponent().getClassName());
	}

	@Test
	public void researchLogIsReachedFromTheResearchMenu() throws Exception {
		signIn();
		researchAllListActivity all = open(researchAllListActivity.class);
		all.findViewById(R.id.tvTitle).performClick();
		all.findViewById(R.id.btn_submenu_2).performClick();
		researchLogActivity log = open(researchLogActivity.class, waitForNext(all));
		settle();
		assertTrue(all.isFinishing());
		assertTrue(texts(log).contains("[待完成] [已审核] [已合格] [已支付] [不合格]"));
	}
}
