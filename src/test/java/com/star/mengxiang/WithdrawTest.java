package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;

/** RMB withdrawal (withdrawMainActivity from the wallet): to the bank card, checked by the pay password. */
public class WithdrawTest extends AppTest {

	/** A member with a bank card, a pay password and 1000 RMB opens the bank withdrawal form. */
	static withdrawActivity openForm() throws Exception {
		signIn();
		RequestParams card = new RequestParams();
		card.put("bankName", "Bank 1");
		card.put("account", "6222000011112222");
		card.put("name", "Wang");
		app().firstParam = "0";
		app().secondParam = "0";
		request(434, card);
		RequestParams password = new RequestParams();
		password.put("newPass", "9876");
		request(74, password);
		AppUtils.setRmbOffset(1000);
		withdrawMainActivity main = open(withdrawMainActivity.class);
		main.findViewById(R.id.btnBank).performClick();
		Intent form = waitForNext(main);
		assertEquals(0, form.getIntExtra("call_type", -1));
		return open(withdrawActivity.class, form);
	}

	/** OK, then the phone binding answers OK and the pay password is typed. */
	static void submit(withdrawActivity screen, String password) throws Exception {
		screen.findViewById(R.id.btnOK).performClick();
		Intent bind = waitForNext(screen);
		assertEquals(banddingshoujiActivity.class.getName(), bind.getComponent().getClassName());
		shadowOf(screen).receiveResult(bind, Activity.RESULT_OK, null);
		typePayPassword(password);
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void unpaidWithdrawalLeavesTheBalanceAndShowsTheFailure() throws Exception {
		withdrawActivity screen = openForm();
		assertTrue(texts(screen).contains("尾号：2222"));
		submit(screen, "9876");
		assertEquals("请检查网络是否正常或您输入的金额是否正确！", ShadowToast.getTextOfLatestToast());
		assertEquals(1000, app().wallet.getRmb(), 0);
	}

	@Test
	public void smallAmountMissingMoneyAndWrongPayPasswordAreRefused() throws Exception {
		withdrawActivity screen = openForm();
		((EditText) screen.findViewById(R.id.etCoin)).setText("100");
		screen.findViewById(R.id.btnOK).performClick();
		settle();
		assertEquals("提现最小金额为500元，请重新输入！", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.etCoin)).setText("2000");
		screen.findViewById(R.id.btnOK).performClick();
		settle();
		assertEquals("您的人民币不够，请重新输入！", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.etCoin)).setText("500");
		ShadowToast.reset();
		submit(screen, "1111");
		assertEquals("你输入的密码不对！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logListsNoWithdrawalAsNoneIsPaid() throws Exception {
		signIn();
		withdrawMainActivity main = open(withdrawMainActivity.class);
		main.findViewById(R.id.btnJilu).performClick();
		withdrawLogActivity log = open(withdrawLogActivity.class, waitForNext(main));
		settle();
		assertEquals(0, log.logItems.size());
	}
}
