package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The member's identity and bindings: the identity card check, the phone, e-mail and member
 * number bindings and the member card recharge.
 */
public class IdentityBindingTest extends AppTest {

	static void type(Activity screen, int id, String text) {
		EditText field = (EditText) screen.findViewById(id);
		shadowOf(screen).setCurrentFocus(field);
		field.setText(text);
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void identityCardIsCheckedAndSavedWithTheMembersName() throws Exception {
		signIn();
		final IDCardVerifyActivity verify = open(IDCardVerifyActivity.class);
		// typed with a trailing space, which is not saved
		type(verify, R.id.etName, "张三 ");
		type(verify, R.id.etVerify, "11010519491231002X");
		verify.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> verify.isFinishing());
		assertEquals("身份证验证通过了！", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
		assertEquals("张三", app().memberInfo.getRealName());
		assertEquals("11010519491231002X", app().userDetail.getIdCardNumber());
		assertEquals("1949-12-31", app().memberInfo.getMemberBirthday());
	}

	@Test
	public void identityCardRejectsAWrongNameOrNumberAndASecondVerification() throws Exception {
		signIn();
		final IDCardVerifyActivity verify = open(IDCardVerifyActivity.class);
		verify.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
		type(verify, R.id.etName, "Zhang");
		verify.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入正确的姓名！", ShadowToast.getTextOfLatestToast());
		type(verify, R.id.etName, "张三");
		type(verify, R.id.etVerify, "110105198001010011");
		verify.findViewById(R.id.btnOK).performClick();
		assertEquals("身份证无效，不是合法的身份证号码。", ShadowToast.getTextOfLatestToast());
		type(verify, R.id.etVerify, "110105198001010016");
		verify.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> verify.isFinishing());
		final IDCardVerifyActivity again = open(IDCardVerifyActivity.class);
		type(again, R.id.etName, "李四");
		type(again, R.id.etVerify, "110105198001010016");
		again.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> "一旦验证通过后就不能修改！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("张三", app().memberInfo.getRealName());
	}

	@Test
	public void identityCardSampleShowsAndCloses() throws Exception {
		IDCardSamplePictureActivity sample = open(IDCardSamplePictureActivity.class);
		assertTrue(texts(sample).contains("[图片示例]"));
		sample.findViewById(R.id.btnBack).performClick();
		assertTrue(sample.isFinishing());
	}

	@Test
	public void phoneIsBoundWithTheCodeSentToIt() throws Exception {
		signIn();
		final InputNextActivity phone = open(InputNextActivity.class);
		type(phone, R.id.etPhoneNumber, "13800000001");
		phone.findViewById(R.id.btnNext).performClick();
		Intent next = waitForNext(phone);
		assertEquals(InputNextActivity.typeBindPhoneVerify, next.getIntExtra("call_type", -1));
		final InputNextActivity code = open(InputNextActivity.class, next);
		code.findViewById(R.id.btnNext).performClick();
		assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
		type(code, R.id.etPhoneNumber, sentCode("13800000001"));
		code.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> code.isFinishing());
		assertEquals("绑定手机成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000001", app().memberInfo.getPhoneNumber());
	}

	@Test
	public void emailBindingAsksToOpenTheActivationMail() throws Exception {
		signIn();
		final InputNextActivity email = open(InputNextActivity.class, new Intent().putExtra("call_type", 1));
		assertTrue(texts(email).contains("[绑定邮箱]"));
		type(email, R.id.etPhoneNumber, "member@mail.example");
		email.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("只差一步了，请在该邮箱里收取邮件并激活即可成功绑定！", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> email.isFinishing());
		assertTrue(email.isFinishing());
	}

	@Test
	public void memberCardRechargeIsRefusedUnpaid() throws Exception {
		signIn();
		final InputNextActivity card = open(InputNextActivity.class, new Intent().putExtra("call_type", 4));
		assertTrue(texts(card).contains("[汇长卡充值]"));
		type(card, R.id.etPhoneNumber, "card-password");
		card.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> "充值卡密码错了！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void memberNumberIsBoundToTheAccount() throws Exception {
		signIn();
		final Input2NextActivity bind = open(Input2NextActivity.class, new Intent().putExtra("call_type", 1));
		assertTrue(texts(bind).contains("[梦想号绑定]"));
		bind.findViewById(R.id.btnNext).performClick();
		assertEquals("请输入梦想号！", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.etAccount, "88888");
		bind.findViewById(R.id.btnNext).performClick();
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.etPassword, "secret");
		bind.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> bind.isFinishing());
		assertEquals("绑定梦想号成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		assertEquals("88888", app().memberInfo.getTehao());
	}
}
