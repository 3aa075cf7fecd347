package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.star.mengxiang.AppTest;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Checking for a newer version: the server offers the release its setting names, which is downloaded and checked. */
public class UpdateCheckTest extends AppTest {

	@Test
	public void theOfferedReleaseIsShownDownloadedAndRefusedUnlessSignedLikeTheApp() throws Exception {
		signIn();
		final updateCheckActivity check = open(updateCheckActivity.class);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// the release the test server names: the app's resource package
		long size = new File("target/mengxiang.ap_").length();
		assertEquals(String.format("最新版本：3.0.3\n新版本大小：%.2fMB\nFaster red envelopes", size / 1048576.0), shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> "安装包校验失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("安装包校验失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(check.progressDialog).getMessage().toString(), shadowOf(check.progressDialog).getMessage().toString()
				.endsWith("KB/" + size / 1024 + "KB)"));
	}
}
