package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The password screen: the member sets a login password or a pay password on the server. */
public class SettingPasswordTest extends AppTest {

	static SettingPasswordActivity openAndSave(int type, String password, String confirm) throws Exception {
		Intent intent = new Intent(app(), SettingPasswordActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("call_type", 0);
		SettingPasswordActivity screen = open(SettingPasswordActivity.class, intent);
		EditText edit = (EditText) screen.findViewById(R.id.et_password);
		shadowOf(screen).setCurrentFocus(edit);
		edit.setText(password);
		((EditText) screen.findViewById(R.id.et_password2)).setText(confirm);
		screen.findViewById(R.id.btn_save).performClick();
		return screen;
	}

	static RequestParams login(String member, String password) {
		RequestParams params = new RequestParams();
		params.put("username", member);
		params.put("password", password);
		return params;
	}

	@Test
	public void loginPasswordIsSetAndTheNextLoginNeedsIt() throws Exception {
		signIn();
		final SettingPasswordActivity screen = openAndSave(1, "pass1234", "pass1234");
		idleUntil(() -> screen.isFinishing());
		assertEquals("设置登录密码成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(app().memberInfo.isPwdSet());
		// its new-member task is paid with it
		request(32, null);
		assertEquals(1, app().wallet.getRmb(), 0);
		String member = app().memberInfo.getMemberIdx();
		assertEquals(2, request(3, login(member, "wrong")).getData().getInt("state"));
		assertEquals(0, request(3, login(member, "pass1234")).getData().getInt("state"));
	}

	@Test
	public void loginPasswordIsSetWithNoFieldFocused() throws Exception {
		signIn();
		PasswordActivity passwords = open(PasswordActivity.class);
		passwords.findViewById(R.id.loLoginPass).performClick();
		final SettingPasswordActivity screen = open(SettingPasswordActivity.class, nextStarted(passwords));
		((EditText) screen.findViewById(R.id.et_password)).setText("pass1234");
		((EditText) screen.findViewById(R.id.et_password2)).setText("pass1234");
		screen.findViewById(R.id.btn_save).performClick();
		idleUntil(() -> screen.isFinishing());
		assertEquals("设置登录密码成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payPasswordIsSetAndCheckedByTheServer() throws Exception {
		signIn();
		final SettingPasswordActivity screen = openAndSave(3, "9876", "9876");
		idleUntil(() -> screen.isFinishing());
		assertEquals("设置支付密码成功！", ShadowToast.getTextOfLatestToast());
		RequestParams params = new RequestParams();
		params.put("orderPass", "9876");
		assertEquals(0, request(75, params).getData().getInt("state"));
	}

	@Test
	public void emptyOrUnequalPasswordsAreRefusedOnTheScreen() throws Exception {
		signIn();
		SettingPasswordActivity screen = openAndSave(1, "", "");
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		screen = openAndSave(1, "pass1234", "pass12345");
		settle();
		assertEquals("密码不匹配！", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertFalse(app().memberInfo.isPwdSet());
	}
}
