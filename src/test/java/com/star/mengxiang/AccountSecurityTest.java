package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account's proofs: registering with a phone code, the real-name request with its ID photo, the passwords. */
public class AccountSecurityTest extends AppTest {

	static void type(Activity screen, int id, String text) {
		EditText field = (EditText) screen.findViewById(id);
		field.setText(text);
		shadowOf(screen).setCurrentFocus(field);
	}

	@Test
	public void memberRegistersWithThePhoneCode() throws Exception {
		final NewRegisterActivity register = open(NewRegisterActivity.class);
		type(register, R.id.etPhoneNumber, "13712345678");
		register.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("验证码已发送至您的手机，请将验证输入后点击确定！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		final String code = sentCode("13712345678");
		type(register, R.id.etCode, code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.btnRegister).performClick();
		idleUntil(() -> "验证码不对！".equals(ShadowToast.getTextOfLatestToast()));
		type(register, R.id.etCode, code);
		register.findViewById(R.id.btnRegister).performClick();
		idleUntil(() -> register.isFinishing());
		assertTrue(app().memberInfo.getMemberIdx().length() > 0);
		assertEquals("13712345678", app().memberInfo.getPhoneNumber());

		// the number now belongs to that member
		final NewRegisterActivity again = open(NewRegisterActivity.class);
		type(again, R.id.etPhoneNumber, "13712345678");
		again.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> !code.equals(sentCode("13712345678")));
		type(again, R.id.etCode, sentCode("13712345678"));
		again.findViewById(R.id.btnRegister).performClick();
		idleUntil(() -> "不能绑定手机！".equals(ShadowToast.getTextOfLatestToast()));
	}

	static realNameVerifyActivity fillRealName(String name, String card) throws Exception {
		realNameVerifyActivity verify = open(realNameVerifyActivity.class);
		type(verify, R.id.etName, name);
		type(verify, R.id.etVerify, card);
		verify.findViewById(R.id.btnOK).performClick();
		assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
		// the ID photo: taken with the camera, then cropped
		verify.findViewById(R.id.ivPhoto).performClick();
		shadowOf(verify).receiveResult(nextStarted(verify), Activity.RESULT_OK, new Intent().putExtra("selected", 1000));
		shadowOf(verify).receiveResult(nextStarted(verify), Activity.RESULT_OK, null);
		Intent crop = nextStarted(verify);
		File photo = new File(crop.getStringExtra("dest-path"));
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		shadowOf(verify).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", photo.getPath()));
		verify.findViewById(R.id.btnOK).performClick();
		return verify;
	}

	@Test
	public void realNameIsRequestedOncePerCard() throws Exception {
		signIn();
		realNameVerifyActivity empty = open(realNameVerifyActivity.class);
		empty.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
		final realNameVerifyActivity verify = fillRealName("Wang Li", "110101199001011234");
		idleUntil(() -> verify.isFinishing());
		assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, app().memberInfo.getCardStatus());
		assertTrue(app().memberCardPhotoPath.endsWith("realname_portrait.jpg"));

		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("other-" + System.nanoTime());
		signIn();
		fillRealName("Zhang San", "110101199001011234");
		idleUntil(() -> "该身份证号码已被使用！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void passwordsAreCheckedBeforeTheyAreChanged() throws Exception {
		signIn();
		PasswordActivity passwords = open(PasswordActivity.class);
		// a quick-registered member has no login password yet: it is set at once
		passwords.findViewById(R.id.loLoginPass).performClick();
		Intent login = nextStarted(passwords);
		assertEquals(SettingPasswordActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("type", 0));
		String shown = texts(open(SettingPasswordActivity.class, login));
		assertTrue(shown, shown.contains("[设置登录密码]"));
		passwords.findViewById(R.id.loOrderPass).performClick();
		assertEquals(3, waitForNext(passwords).getIntExtra("type", 0));

		RequestParams password = new RequestParams();
		password.put("newPass", "246810");
		request(74, password);
		final PasswordActivity again = open(PasswordActivity.class);
		again.findViewById(R.id.loOrderPass).performClick();
		idleUntil(() -> again.passwordDialog != null);
		again.passwordDialog.inputView.setText("111111");
		again.passwordDialog.findViewById(R.id.btn_confirm_ok).performClick();
		idleUntil(() -> "你输入的密码是不准确的！".equals(ShadowToast.getTextOfLatestToast()));
		again.passwordDialog.inputView.setText("246810");
		again.passwordDialog.findViewById(R.id.btn_confirm_ok).performClick();
		Intent change = waitForNext(again);
		assertEquals(SettingPasswordActivity.class.getName(), change.getComponent().getClassName());
		assertEquals("246810", app().payPassword);
	}
}
