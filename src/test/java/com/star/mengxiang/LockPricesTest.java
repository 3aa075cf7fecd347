package com.star.mengxiang;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.selrivo.AppUtils;
import org.selrivo.lock.ScreenLockActivity;

/** The lock screen, as it shows, asks for the prices and what the member mined (request 262). */
public class LockPricesTest extends AppTest {

	static String text(ScreenLockActivity lock, int id) {
		return ((TextView) lock.findViewById(id)).getText().toString();
	}

	@Test
	public void theLockScreenShowsTheMarketsPricesAndWhatTheMemberDug() throws Exception {
		signIn();
		// a dig of the pool of 100 for 100 diggers, where it is
		CheckinScreensTest.digInShanghai("401");
		String mdc = AppUtils.padDecimals(app().currCost, 2), mxg = AppUtils.padDecimals(app().currMxgCost, 4);
		final ScreenLockActivity lock = open(ScreenLockActivity.class);
		idleUntil(() -> text(lock, R.id.tvMineAmount).length() > 0);
		assertEquals(mdc, text(lock, R.id.tvMDC));
		assertEquals(mxg, text(lock, R.id.tvMXG));
		assertEquals(AppUtils.normalizeNumberString("1"), text(lock, R.id.tvMineAmount));
	}
}
