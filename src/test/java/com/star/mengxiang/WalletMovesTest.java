package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The wallet's own coins turned into each other from the trade menu: MDC split into MXG and MXG refined into MDC. */
public class WalletMovesTest extends AppTest {

	@Test
	public void splitAndRefineConvertAtTheScreensRatesTakingAPointOfExperienceForEachCoinBegun() throws Exception {
		// 2 MDC and the 2 points of experience of the day's 打卡 and 签到
		MarketTest.member("2", 0);
		request(16, null);
		request(17, null);
		request(32, null);
		assertTrue(SellMDCTest.order(R.id.btnTransMDC, null, "1").startsWith("恭喜您成功的将1MDC 分解成了1000MXG。"));
		assertEquals(1, app().wallet.getNuts(), 0);
		assertEquals(1000, app().wallet.getMxg(), 0);
		assertEquals(1, app().wallet.getIntegral());
		assertTrue(SellMDCTest.order(R.id.btnTransMXG, null, "1").startsWith("恭喜您成功的将1MXG 提炼成了0.001MDC。"));
		assertEquals(1.001, app().wallet.getNuts(), 1e-9);
		assertEquals(999, app().wallet.getMxg(), 0);
		assertEquals(0, app().wallet.getIntegral());
	}
}
