package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;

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
	public void webLoginCodeScannedBeforeTheAppRunsIsConfirmedWithItsCode() throws Exception {
		AppUtils.putBooleanPref(app(), "mainActivity", false);
		Intent splash = nextStarted(open(qrActionActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mxh://goto_login/5001/7788"))));
		assertEquals(splashActivity.class.getName(), splash.getComponent().getClassName());
		final mainActivity home = MainScreenTest.openMain();
		final Intent[] confirm = new Intent[1];
		idleUntil(() -> {
			Intent next = nextStarted(home);
			if (next != null && next.getComponent().getClassName().equals(scanLoginActivity.class.getName())) confirm[0] = next;
			return confirm[0] != null;
		});
		assertEquals("5001", confirm[0].getStringExtra("loginIdx"));
		assertEquals("7788", confirm[0].getStringExtra("confirmCode"));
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
