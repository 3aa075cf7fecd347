package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;

/** Forgotten pay password: the server sends a new one to the phone or e-mail the account has bound. */
public class WangjimimaTest extends AppTest {

	static wangjimimaActivity ask(String idCard, String phone) throws Exception {
		Intent intent = new Intent(app(), wangjimimaActivity.class);
		intent.putExtra("call_type", 1);
		wangjimimaActivity screen = open(wangjimimaActivity.class, intent);
		((EditText) screen.findViewById(R.id.etIDCard)).setText(idCard);
		((EditText) screen.findViewById(R.id.etPhoneNumber)).setText(phone);
		screen.findViewById(R.id.btnNext).performClick();
		settle();
		return screen;
	}

	@Test
	public void newPayPasswordIsSentToTheBoundAddress() throws Exception {
		RequestParams card = new RequestParams();
		card.put("emailAddress", "member@mail.example");
		app().firstParam = "card-1";
		assertEquals(0, request(84, card).getData().getInt("state"));
		// the account's ID card, which the server checks
		RequestParams idCard = new RequestParams();
		idCard.put("IDCardNumber", "110101" + app().memberInfo.getMemberIdx());
		request(469, idCard);
		wangjimimaActivity screen = ask("110101" + app().memberInfo.getMemberIdx(), "member@mail.example");
		assertEquals("忘记支付密码", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("支付密码已发送到您的E-mail或者手机。", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void missingFieldsAndAnUnboundAddressAreRefused() throws Exception {
		signIn();
		wangjimimaActivity screen = ask("", "13800000000");
		assertEquals("请输入您的身份证号码！", ShadowToast.getTextOfLatestToast());
		screen = ask("110101199001011234", " ");
		assertEquals("请输入绑定的E-mail地址或者手机号！", ShadowToast.getTextOfLatestToast());
		screen = ask("110101199001011234", "13800000000");
		assertEquals("那个E-mail地址或者手机号没绑定！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(screen.isFinishing());
		assertEquals("", AppUtils.getPrefString(app(), "sms_phone"));
	}
}
