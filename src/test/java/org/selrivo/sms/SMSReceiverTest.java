package org.selrivo.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.banddingshoujiActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.selrivo.AppUtils;
import org.selrivo.security.EncryptedPrefs;

/** Text messages the phone receives: the code a screen waits for, and a new password. */
public class SMSReceiverTest extends AppTest {

	/** The system's SMS_RECEIVED broadcast for one GSM text from 10086 (UCS-2). */
	public static Intent sms(String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.writeBytes(new byte[] { 0x00, 0x04, 0x05, (byte) 0x81, 0x01, (byte) 0x80, (byte) 0xF6, 0x00, 0x08,
			0x51, 0x30, 0x21, 0x41, 0x45, 0x00, 0x00, (byte) body.length });
		pdu.writeBytes(body);
		return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu.toByteArray() });
	}

	@Test
	public void theCodeOfAnSmsFillsTheBindPhoneScreen() throws Exception {
		signIn();
		banddingshoujiActivity bind = open(banddingshoujiActivity.class);
		app().sendBroadcast(sms("您的验证码是：428913。请勿告诉他人"));
		settle();
		assertEquals("428913", AppUtils.getPrefString(app(), "code"));
		assertEquals("428913", ((EditText) bind.findViewById(R.id.etCode)).getText().toString());
	}

	@Test
	public void aNewPasswordSmsIsKeptEncryptedAndOpensTheSmsLogin() throws Exception {
		app().sendBroadcast(sms("您的梦想汇新密码是k7Qp21。请登录后修改"));
		settle();
		EncryptedPrefs prefs = new EncryptedPrefs(app(), "mxhPreferences", AppUtils.getPrefsKey(), true);
		assertEquals("k7Qp21", prefs.getString("sms_password"));
		assertTrue("not kept in plain text", !app().getSharedPreferences("mxhPreferences", 0).getAll().toString().contains("k7Qp21"));
		// a member who is not logged in is taken to the SMS login
		assertEquals(com.star.mengxiang.smsActionActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}
}
