package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

/**
 * The guide (体验导航): the server's tasks, each leading where it says, and the share panel.
 */
public class GuideScreenTest extends AppTest {

	@Test
	public void tasksLeadWhereTheySay() throws Exception {
		signIn();
		final jingyanActivity guide = open(jingyanActivity.class);
		settle();
		assertTrue(texts(guide), texts(guide).contains("[我的] [未完成] [个人资料] [未完成]"));
		ListView tasks = (ListView) guide.findViewById(R.id.lvList);
		// task 2: the member's account, once it is loaded
		tasks.performItemClick(tasks.getChildAt(1), 1, 1);
		assertEquals(AccountActivity.class.getName(), waitForNext(guide).getComponent().getClassName());
		// task 1: back to the caller with its answer
		tasks.performItemClick(tasks.getChildAt(0), 0, 0);
		assertTrue(guide.isFinishing());
		assertEquals(1, shadowOf(guide).getResultIntent().getIntExtra("ret_data", 0));
	}

	@Test
	public void tasksFromTheLevelOfMyPageAreDoneOnceTheMemberDidThemAndOneVerifiesTheRealName() throws Exception {
		signIn();
		ServerCheckinRepliesTest.payPassword();
		wodeActivity me = open(wodeActivity.class);
		me.findViewById(R.id.loLevel).performClick();
		final jingyanActivity guide = open(jingyanActivity.class, waitForNext(me));
		settle();
		assertEquals(15, app().taskList.size());
		assertTrue(texts(guide), texts(guide).contains("[绑定手机] [未完成] [设置支付密码] [已完成]"));
		ListView tasks = (ListView) guide.findViewById(R.id.lvList);
		tasks.performItemClick(null, 14, 14);
		assertEquals(realNameVerifyActivity.class.getName(), waitForNext(guide).getComponent().getClassName());
	}

	@Test
	public void sharePanelOpensTheShareScreenForThePlatform() throws Exception {
		signIn();
		final jingyanActivity guide = open(jingyanActivity.class);
		settle();
		guide.findViewById(R.id.btnSina).performClick();
		Intent share = waitForNext(guide);
		assertEquals(fenxiangActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(2, share.getIntExtra("index", -1));
	}
}
