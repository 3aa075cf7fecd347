package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** RMB top-up (chongzhiActivity's payment rows): no payment is made, so the balance stays. */
public class RechargeTest extends AppTest {

	static <T extends Activity> T choose(int row, Class<T> screen) throws Exception {
		signIn();
		chongzhiActivity recharge = open(chongzhiActivity.class);
		settle();
		recharge.findViewById(row).performClick();
		return open(screen, nextStarted(recharge));
	}

	@Test
	public void thirdPartyRechargeIsUnpaidAndTheBalanceStays() throws Exception {
		zhifu3Activity screen = choose(R.id.loCard, zhifu3Activity.class);
		screen.findViewById(R.id.btnCharge2).performClick();
		assertTrue(texts(screen).contains("[500]"));
		screen.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("不能收取数据。", ShadowToast.getTextOfLatestToast());
		assertEquals(0, app().wallet.getRmb(), 0);
	}

	@Test
	public void alipayRechargeIsUnpaidAndTheBalanceStays() throws Exception {
		zhifubaoActivity screen = choose(R.id.loZhifubao, zhifubaoActivity.class);
		screen.findViewById(R.id.btnCharge4).performClick();
		assertTrue(texts(screen).contains("[100]"));
		screen.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("不能充值！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, app().wallet.getRmb(), 0);
	}

	@Test
	public void cardReaderRechargeNeedsTheReader() throws Exception {
		zhifuYjzfActivity screen = choose(R.id.loYjzf, zhifuYjzfActivity.class);
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("银联矿机未插入或未连接成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, app().wallet.getRmb(), 0);
	}
}
