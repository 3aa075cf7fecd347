package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.upgrade.MenuListActivity;

import org.junit.Test;
import org.selrivo.AppUtils;
import org.selrivo.sms.SMSReceiverTest;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in, the passwords and registering, against the stand-in's accounts. */
public class ServerLoginRepliesTest extends AppTest {

	/** Binds a phone of the member's own to the signed-in member (requests 80 and 81) and returns it. */
	static String bindPhone() throws Exception {
		String phone = "139" + String.format("%08d", Long.parseLong(app().memberInfo.getMemberIdx()));
		app().firstParam = phone;
		request(80, null);
		app().secondParam = sentCode(phone);
		request(81, null);
		return phone;
	}

	public static RequestParams logon(String username, String password) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		return params;
	}

	@Test
	public void aBoundPhoneLogsInToItsMemberAndAnUnknownAccountIsNotFound() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx(), phone = bindPhone();
		dengluActivity login = dengluActivityTest.login(phone, "pass1234");
		idleUntil(login::isFinishing);
		assertEquals(member, app().memberInfo.getMemberIdx());

		dengluActivityTest.login("99999", "pass1234");
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("该账号不存在。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aWrongOldLoginPasswordIsRefused() throws Exception {
		signIn();
		request(3, logon(app().memberInfo.getMemberIdx(), "pass1234"));
		final PasswordActivity passwords = open(PasswordActivity.class);
		passwords.findViewById(R.id.loLoginPass).performClick();
		passwords.passwordDialog.inputView.setText("other");
		passwords.passwordDialog.findViewById(R.id.btn_confirm_ok).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("你输入的密码是不准确的！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aForgottenPasswordIsReplacedAndSentToTheBoundPhone() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx(), phone = bindPhone(), card = "110101" + member;
		request(3, logon(member, "pass1234"));
		RequestParams idCard = new RequestParams();
		idCard.put("IDCardNumber", card);
		request(469, idCard);
		// the login password's page, from the log-in screen's 忘记密码
		dengluActivity screen = open(dengluActivity.class);
		screen.findViewById(R.id.btnForgetPass).performClick();
		Intent form = nextStarted(screen);
		assertEquals(0, form.getIntExtra("call_type", -1));
		final wangjimimaActivity forgot = open(wangjimimaActivity.class, form);
		((EditText) forgot.findViewById(R.id.etIDCard)).setText(card);
		((EditText) forgot.findViewById(R.id.etPhoneNumber)).setText(phone);
		forgot.findViewById(R.id.btnNext).performClick();
		idleUntil(forgot::isFinishing);
		assertEquals("密码已发送到您的E-mail或者手机。", ShadowToast.getTextOfLatestToast());

		// the member has logged out (注销); the SMS with the new password opens the SMS login, whose 是 starts the splash
		AppUtils.clearUserSession(app());
		app().sendBroadcast(SMSReceiverTest.sms("您的梦想汇新密码是" + sentCode(phone) + "。请登录后修改"));
		settle();
		smsActionActivity sms = open(smsActionActivity.class, shadowOf(app()).getNextStartedActivity());
		settle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		splashActivity splash = open(splashActivity.class, nextStarted(sms));
		idleUntil(() -> member.equals(app().memberInfo.getMemberIdx()));
		assertEquals(member, app().memberInfo.getMemberIdx());

		// 设置 → 注销 (its side menu's); back on main, and on a new start, main offers 登录 again
		ActivityController<mainActivity> home = Robolectric.buildActivity(mainActivity.class, waitForNext(splash)).setup();
		home.get().findViewById(R.id.secLeftSetting).performClick();
		MenuListActivity settings = open(MenuListActivity.class, nextStarted(home.get()));
		settings.findViewById(R.id.secLeftLogout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		home.pause().resume();
		settle();
		offersLogin(home.get());
		splash = open(splashActivity.class);
		offersLogin(open(mainActivity.class, waitForNext(splash)));
	}

	private static void offersLogin(mainActivity home) throws Exception {
		settle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.loOption).getVisibility());
		home.findViewById(R.id.loOption).performClick();
		assertEquals(dengluActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	@Test
	public void theInviterGivenAtRegistrationIsKept() throws Exception {
		String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
		final NewRegisterActivity register = open(NewRegisterActivity.class);
		AccountSecurityTest.type(register, R.id.etPhoneNumber, phone);
		register.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> sentCode(phone) != null && !register.getThread_flag());
		AccountSecurityTest.type(register, R.id.etCode, sentCode(phone));
		AccountSecurityTest.type(register, R.id.etInviteCode, "10");
		register.findViewById(R.id.btnRegister).performClick();
		idleUntil(register::isFinishing);
		request(78, null);
		assertEquals("10", app().memberInfo.getInviterIdx());
	}
}
