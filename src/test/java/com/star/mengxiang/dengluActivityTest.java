package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;

/** The login screen: a member logs in with the member number and password. */
public class dengluActivityTest extends AppTest {

	static dengluActivity login(String account, String password) {
		dengluActivity screen = open(dengluActivity.class);
		((EditText) screen.findViewById(R.id.etAccount)).setText(account);
		((EditText) screen.findViewById(R.id.etPassword)).setText(password);
		screen.findViewById(R.id.btnLogin).performClick();
		return screen;
	}

	@Test
	public void memberLogsInWithNumberAndPassword() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx();
		app().loginState = 0;
		final dengluActivity screen = login(member, "pass1234");
		idleUntil(screen::isFinishing);
		assertTrue(screen.isFinishing());
		assertEquals(1, app().loginState);
		assertEquals("pass1234", app().userPassword);
		assertEquals(member, app().memberInfo.getMemberIdx());
		// the password is stored encrypted only, and read back after a restart
		assertFalse(app().getSharedPreferences(AppUtils.PREFS_NAME, 0).getAll().containsValue("pass1234"));
		app().userPassword = "";
		AppUtils.loadUserFromPrefs(app());
		assertEquals("pass1234", app().userPassword);
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsRefused() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx();
		final dengluActivity first = login(member, "pass1234");
		idleUntil(first::isFinishing);

		login("", "pass1234");
		assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
		login(member, "");
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

		final dengluActivity wrong = login(member, "other");
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("账号或密码错误"));
		assertTrue(!wrong.isFinishing());
	}
}
