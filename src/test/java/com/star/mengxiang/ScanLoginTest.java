package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A scanned web-login code: the member allows the login on the web page, or refuses it. */
public class ScanLoginTest extends AppTest {

	static scanLoginActivity openScanned() {
		Intent intent = new Intent(app(), scanLoginActivity.class);
		intent.putExtra("loginIdx", "5001");
		intent.putExtra("confirmCode", "7788");
		return open(scanLoginActivity.class, intent);
	}

	@Test
	public void webLoginIsAllowed() throws Exception {
		signIn();
		final scanLoginActivity screen = openScanned();
		screen.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> screen.isFinishing());
		assertEquals("登录梦想汇网页版成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webLoginIsRefused() throws Exception {
		signIn();
		final scanLoginActivity screen = openScanned();
		screen.findViewById(R.id.btnCancel).performClick();
		idleUntil(() -> screen.isFinishing());
		assertTrue(screen.isFinishing());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}
}
