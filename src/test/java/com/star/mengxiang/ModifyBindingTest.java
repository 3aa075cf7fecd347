package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Changing the bound phone or e-mail: the code sent to it, unbinding, binding anew, and the review request. */
public class ModifyBindingTest extends AppTest {

	static void type(Activity screen, int id, String text) {
		EditText field = (EditText) screen.findViewById(id);
		field.setText(text);
		shadowOf(screen).setCurrentFocus(field);
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void phoneIsUnboundWithItsCodeAndANewOneBound() throws Exception {
		signIn();
		modifyPhoneActivity1 start = open(modifyPhoneActivity1.class, new Intent().putExtra("phoneNumber", "13811112222"));
		start.findViewById(R.id.btnNext).performClick();
		start.findViewById(R.id.btnSMS).performClick();
		final modifyPhoneActivity3 unbind = open(modifyPhoneActivity3.class, nextStarted(start));
		assertTrue(texts(unbind).contains("13********2"));
		shadowOf(unbind).setCurrentFocus(unbind.findViewById(R.id.etCode));
		unbind.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("验证码已发送至您的手机，请将验证输入后点击解绑！", dialogMessage());
		type(unbind, R.id.etCode, sentCode("13811112222"));
		unbind.findViewById(R.id.btnBind).performClick();
		idleUntil(() -> unbind.isFinishing());
		assertEquals("", app().memberInfo.getPhoneNumber());

		final modifyPhoneActivity3 bind = open(modifyPhoneActivity3.class, nextStarted(unbind));
		type(bind, R.id.etPhoneNumber, "13933334444");
		bind.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> sentCode("13933334444") != null && !bind.getThread_flag());
		type(bind, R.id.etCode, sentCode("13933334444"));
		bind.findViewById(R.id.btnBind).performClick();
		idleUntil(() -> bind.isFinishing());
		assertEquals("绑定手机成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("13933334444", app().memberInfo.getPhoneNumber());
	}

	@Test
	public void wrongCodeOrNumberIsRefused() throws Exception {
		signIn();
		modifyPhoneActivity3 bind = open(modifyPhoneActivity3.class, new Intent().putExtra("page_type", modifyPhoneActivity3.TYPE_BIND));
		type(bind, R.id.etPhoneNumber, "1393333");
		bind.findViewById(R.id.btnGetCode).performClick();
		assertEquals("请输入正确的手机号码。", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.etPhoneNumber, "13933335555");
		bind.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> sentCode("13933335555") != null && !bind.getThread_flag());
		type(bind, R.id.etCode, "000000".equals(sentCode("13933335555")) ? "111111" : "000000");
		bind.findViewById(R.id.btnBind).performClick();
		idleUntil(() -> "验证码不对！".equals(dialogMessage()));
		assertEquals("验证码不对！", dialogMessage());
		assertTrue(!bind.isFinishing());
		assertEquals("", app().memberInfo.getPhoneNumber());
	}

	@Test
	public void phoneWithoutSmsGoesToReview() throws Exception {
		signIn();
		modifyPhoneActivity1 start = open(modifyPhoneActivity1.class, new Intent().putExtra("phoneNumber", "13811112222"));
		start.findViewById(R.id.btnNext).performClick();
		start.findViewById(R.id.btnNonSMS).performClick();
		final modifyPhoneActivity3 verify = open(modifyPhoneActivity3.class, nextStarted(start));
		type(verify, R.id.etPhoneNumber, "13955556666");
		verify.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> sentCode("13955556666") != null && !verify.getThread_flag());
		type(verify, R.id.etCode, sentCode("13955556666"));
		verify.findViewById(R.id.btnBind).performClick();
		idleUntil(() -> verify.isFinishing());
		Intent next = nextStarted(verify);
		assertEquals("13955556666", next.getStringExtra("phoneNumber"));

		final modifyPhoneRequestActivity review = open(modifyPhoneRequestActivity.class, next);
		type(review, R.id.etRealName, "Wang");
		type(review, R.id.etPhone2, "13977778888");
		review.findViewById(R.id.btnOK).performClick();
		assertEquals("请选择证件图片！", ShadowToast.getTextOfLatestToast());
		// the photo: taken with the camera (action sheet), then cropped into the bind photo
		review.findViewById(R.id.ivPhoto).performClick();
		Intent sheet = nextStarted(review);
		assertEquals(ActionSheetActivity.class.getName(), sheet.getComponent().getClassName());
		shadowOf(review).receiveResult(sheet, Activity.RESULT_OK, new Intent().putExtra("selected", 1000));
		shadowOf(review).receiveResult(nextStarted(review), Activity.RESULT_OK, null);
		Intent crop = nextStarted(review);
		File photo = new File(crop.getStringExtra("dest-path"));
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		shadowOf(review).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", photo.getPath()));
		review.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> dialogMessage().startsWith("您的申请已成功提交"));
		assertTrue(dialogMessage().startsWith("您的申请已成功提交"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(review.isFinishing());
	}

	@Test
	public void emailIsUnboundAndANewOneBound() throws Exception {
		signIn();
		modifyEmailActivity1 start = open(modifyEmailActivity1.class, new Intent().putExtra("email", "old@mail.example"));
		assertTrue(texts(start).contains("o***@***.example"));
		start.findViewById(R.id.btnNext).performClick();
		start.findViewById(R.id.btnEmail).performClick();
		final modifyEmailActivity3 unbind = open(modifyEmailActivity3.class, nextStarted(start));
		shadowOf(unbind).setCurrentFocus(unbind.findViewById(R.id.etCode));
		unbind.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("验证码已发送至您的邮箱，请将验证输入后点击解绑！", dialogMessage());
		type(unbind, R.id.etCode, sentCode("old@mail.example"));
		unbind.findViewById(R.id.btnBind).performClick();
		idleUntil(() -> unbind.isFinishing());

		final modifyEmailActivity3 bind = open(modifyEmailActivity3.class, nextStarted(unbind));
		type(bind, R.id.etEmail, "new@mail.example");
		bind.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> sentCode("new@mail.example") != null && !bind.getThread_flag());
		type(bind, R.id.etCode, sentCode("new@mail.example"));
		bind.findViewById(R.id.btnBind).performClick();
		idleUntil(() -> bind.isFinishing());
		assertEquals("绑定邮箱成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("new@mail.example", app().memberInfo.getEmailAddress());
	}

	@Test
	public void emailCodeIsSentWithNoFieldFocused() throws Exception {
		signIn();
		modifyEmailActivity1 start = open(modifyEmailActivity1.class, new Intent().putExtra("email", "old@mail.example"));
		start.findViewById(R.id.btnNext).performClick();
		start.findViewById(R.id.btnEmail).performClick();
		final modifyEmailActivity3 unbind = open(modifyEmailActivity3.class, nextStarted(start));
		unbind.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("验证码已发送至您的邮箱，请将验证输入后点击解绑！", dialogMessage());
	}
}
