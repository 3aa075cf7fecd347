package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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

	@Test
	public void forgottenPasswordIsSentFromTheLoginScreen() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx();
		RequestParams mail = new RequestParams();
		mail.put("emailAddress", "login@mail.example");
		app().firstParam = "card-1";
		request(84, mail);
		RequestParams idCard = new RequestParams();
		idCard.put("IDCardNumber", "110101" + member);
		request(469, idCard);
		dengluActivity screen = open(dengluActivity.class);
		screen.findViewById(R.id.btnForgetPass).performClick();
		Intent forget = nextStarted(screen);
		assertEquals(0, forget.getIntExtra("call_type", -1));
		final wangjimimaActivity form = open(wangjimimaActivity.class, forget);
		assertEquals("忘记密码", ((TextView) form.findViewById(R.id.tvTitle)).getText().toString());
		((EditText) form.findViewById(R.id.etIDCard)).setText("110101" + member);
		((EditText) form.findViewById(R.id.etPhoneNumber)).setText("login@mail.example");
		form.findViewById(R.id.btnNext).performClick();
		idleUntil(form::isFinishing);
		assertEquals("密码已发送到您的E-mail或者手机。", ShadowToast.getTextOfLatestToast());
		final dengluActivity again = login(member, sentCode("login@mail.example"));
		idleUntil(again::isFinishing);
		assertEquals(1, app().loginState);
	}
}
