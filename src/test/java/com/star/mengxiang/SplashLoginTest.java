package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.selrivo.AppUtils;

/** The splash screen's login of the stored member when the server has frozen the account (AppStartTest covers the usual start). */
public class SplashLoginTest extends AppTest {

	@Test
	public void frozenAccountIsToldItCannotLogIn() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx();
		RequestParams password = new RequestParams();
		password.put("oauth_token", app().memberInfo.getOauthToken());
		password.put("newPass", "pass1234");
		request(71, password);
		app().userPassword = "pass1234";
		AppUtils.saveAllUserState(app());
		for (int i = 0; i < 5; i++) {
			RequestParams wrong = new RequestParams();
			wrong.put("username", member);
			wrong.put("password", "wrong");
			request(3, wrong);
		}
		open(splashActivity.class);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您的账号存在异常无法登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("1", app().accountStatus);
	}
}
