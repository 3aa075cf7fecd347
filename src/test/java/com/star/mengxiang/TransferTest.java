package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;
import org.selrivo.jpush.PushReceiversTest;

/** Coins out of and into the wallet (qianbaoActivity's transfer buttons), and the transfer log. */
public class TransferTest extends AppTest {

	/** The transfer-out form of a member with 20 MDC and the pay password 9876, from the wallet's button. */
	static zhuanchuActivity openTransferOut(String to, String amount) throws Exception {
		MarketTest.member("20", 0);
		qianbaoActivity wallet = open(qianbaoActivity.class);
		wallet.findViewById(R.id.btnTransOut).performClick();
		zhuanchuActivity screen = open(zhuanchuActivity.class, waitForNext(wallet));
		AppUtils.setNutsOffset(50);
		((EditText) screen.findViewById(R.id.etAddress)).setText(to);
		((EditText) screen.findViewById(R.id.etMDC)).setText(amount);
		return screen;
	}

	@Test
	public void transferOutMovesTheCoinsToTheAddressLessTheFee() throws Exception {
		String receiver = MarketTest.member(null, 0);
		zhuanchuActivity screen = openTransferOut("MX" + receiver, "10");
		screen.findViewById(R.id.btnSendNone).performClick();
		Intent bind = waitForNext(screen);
		assertEquals(banddingshoujiActivity.class.getName(), bind.getComponent().getClassName());
		shadowOf(screen).receiveResult(bind, Activity.RESULT_OK, null);
		typePayPassword("9876");
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("转出成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		request(32, null);
		assertEquals(10, app().wallet.getNuts(), 0);
		// the receiver gets it less the 1% that the transfer's terms name
		request(3, ServerLoginRepliesTest.logon(receiver, ""));
		request(32, null);
		assertEquals(9.9, app().wallet.getNuts(), 1e-9);
	}

	/** 转出 with the pay password, and the message it shows. */
	static String sendWithCode(zhuanchuActivity screen, String code) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) screen.findViewById(R.id.etCode)).setText(code);
		screen.findViewById(R.id.btnSend).performClick();
		typePayPassword("9876");
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aTransferCheckedByCodeTakesOnlyTheCodeSentToTheBoundPhone() throws Exception {
		String receiver = MarketTest.member(null, 0);
		MarketTest.member("20", 0);
		String phone = ServerLoginRepliesTest.bindPhone();
		request(78, null);
		// 隐私's 转账验证 on
		request(450, null);
		final privateSettingActivity privacy = open(privateSettingActivity.class);
		privacy.findViewById(R.id.iv_verify).performClick();
		privacy.findViewById(R.id.loOption).performClick();
		idleUntil(() -> privacy.isFinishing());
		// it stays on after the next log-in
		final dengluActivity login = dengluActivityTest.login(phone, "pass1234");
		idleUntil(login::isFinishing);
		qianbaoActivity wallet = open(qianbaoActivity.class);
		wallet.findViewById(R.id.btnTransOut).performClick();
		zhuanchuActivity screen = open(zhuanchuActivity.class, waitForNext(wallet));
		AppUtils.setNutsOffset(50);
		((EditText) screen.findViewById(R.id.etAddress)).setText("MX" + receiver);
		((EditText) screen.findViewById(R.id.etMDC)).setText("10");
		final String bound = sentCode(phone);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		screen.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> !bound.equals(sentCode(phone)));
		// the app shows the code's dialog once it has handled the reply, after the stand-in logged the code
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		String code = sentCode(phone);
		assertEquals("验证码发送到你的手机，验证码有效时间保持180秒。", WalletTest.dialogMessage());
		assertEquals("验证码不对！", sendWithCode(screen, code.equals("000000") ? "111111" : "000000"));
		assertEquals("转出成功！", sendWithCode(screen, code));
		request(32, null);
		assertEquals(10, app().wallet.getNuts(), 0);
	}

	@Test
	public void missingAddressAndTooManyCoinsAreRefused() throws Exception {
		zhuanchuActivity screen = openTransferOut("", "10");
		screen.findViewById(R.id.btnSendNone).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请输入钱包地址或汇账号！", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.etAddress)).setText("MX10001");
		((EditText) screen.findViewById(R.id.etMDC)).setText("60");
		screen.findViewById(R.id.btnSendNone).performClick();
		settle();
		assertEquals("您的梦想币不够！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(screen));
	}

	@Test
	public void transferInShowsTheWalletAddressToCopy() throws Exception {
		signIn();
		qianbaoActivity wallet = open(qianbaoActivity.class);
		wallet.findViewById(R.id.btnTransIn).performClick();
		zhuanruActivity screen = open(zhuanruActivity.class, waitForNext(wallet));
		String address = "MX" + app().memberInfo.getMemberIdx();
		assertTrue(texts(screen).contains(address));
		screen.findViewById(R.id.btnCopy).performClick();
		assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		screen.findViewById(R.id.loOption).performClick();
		zhuanzhangLogActivity log = open(zhuanzhangLogActivity.class, nextStarted(screen));
		assertTrue(texts(log).contains("转出记录"));
		assertTrue(texts(log).contains("转入记录"));
	}

	@Test
	public void transferInLetsGoOfItsReceiverWhenClosed() throws Exception {
		signIn();
		qianbaoActivity wallet = open(qianbaoActivity.class);
		wallet.findViewById(R.id.btnTransIn).performClick();
		ActivityController<zhuanruActivity> screen = Robolectric.buildActivity(zhuanruActivity.class, waitForNext(wallet)).setup();
		screen.get().findViewById(R.id.btnBack).performClick();
		screen.pause().stop().destroy();
		for (BroadcastReceiver receiver : shadowOf(app()).getReceiversForIntent(new Intent("com.star.mengxiang.action.RedrawMoneyActivity")))
			assertFalse(receiver instanceof zhuanruActivity.MyBroadcastReceiver);
	}

	/** The wallet's balances as the app's push brings them (a package message, newer than what the app holds). */
	private static void pushWallet(String mdc) throws Exception {
		PushReceiversTest.push("{\"msgType\":\"1\",\"nuts\":\""
			+ mdc + "\",\"rmb\":\"0\",\"mxg\":\"0\",\"mxd\":\"0\",\"integral\":\"0\",\"lock_nuts\":\"0\",\"lock_rmb\":\"0\",\"lock_mxg\":\"0\","
			+ "\"total_rmb\":\"0\",\"sendDate\":\"99991231235959\"}");
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void transferInShowsAPushedBalanceAsItShowsItWhenOpened() throws Exception {
		MarketTest.member("20", 0);
		qianbaoActivity wallet = open(qianbaoActivity.class);
		wallet.findViewById(R.id.btnTransIn).performClick();
		Intent transferIn = waitForNext(wallet);
		zhuanruActivity screen = open(zhuanruActivity.class, transferIn);
		pushWallet("123.45678901");
		String rmb = new BigDecimal("123.45678901").multiply(new BigDecimal(app().currCost)).setScale(8, RoundingMode.HALF_UP).toPlainString();
		assertEquals("123.45678901", text(screen, R.id.tvNuts));
		assertEquals(rmb, text(screen, R.id.tvRMB));
		zhuanruActivity opened = open(zhuanruActivity.class, transferIn);
		assertEquals("123.45678901", text(opened, R.id.tvNuts));
		assertEquals(rmb, text(opened, R.id.tvRMB));
	}
}
