package org.cocos2d.myscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.hongbao.hbDlgActivity;
import com.star.mengxiang.hongbao.hbMDMGameActivity;

import org.junit.Test;
import org.selrivo.items.HbConnectItem;

/**
 * The catch game of a received red envelope: a round lasts 30 seconds, then the catch is reported
 * once. The cocos2d stand-in runs no scheduler, so the test ticks the round's half-second loop as
 * the engine would.
 */
public class LogoSceneTest extends AppTest {

	@Test
	public void aRoundLastsThirtySecondsThenTheCatchIsReportedOnce() throws Exception {
		signIn();
		HbConnectItem envelope = new HbConnectItem();
		envelope.moneyType = 1;
		envelope.memberIdx = "10";
		envelope.productIdx = "3";
		Intent intent = new Intent(app(), hbMDMGameActivity.class).putExtra("amountLevel", 0).putExtra("connectInfo", envelope);
		final hbMDMGameActivity game = open(hbMDMGameActivity.class, intent);

		LogoScene round = new LogoScene(game, envelope.moneyType, 0);
		assertEquals("枚", round.unit);
		for (int tick = 0; tick < 60; tick++) round.genMoneyLoop(0.5f);
		assertFalse(round.getThread_flag());
		assertTrue(round.m_pTargets.size() > 0);
		for (int tick = 0; tick < 10; tick++) round.genMoneyLoop(0.5f);
		assertTrue(round.getThread_flag());

		Intent next = waitForNext(game);
		assertEquals(hbDlgActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(null, nextStarted(game));
	}
}
