package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;

import com.star.mengxiang.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Checking for a newer version: the server has none, so the app says it is up to date. */
public class UpdateCheckTest extends AppTest {

	@Test
	public void latestVersionIsReportedAndTheCheckCloses() throws Exception {
		signIn();
		final updateCheckActivity check = open(updateCheckActivity.class);
		idleUntil(() -> check.isFinishing());
		assertEquals("当前已经是最新版本！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", app().upgradeFlag);
	}
}
