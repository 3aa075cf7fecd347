package com.valvozo.yjzf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R.id;
import com.star.mengxiang.zhifuYjzfActivity;
import com.valvozo.yjzf.util.YjzfCardSdkManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The card-payment module: the charge screen hands an order to it, it shows the order, asks the
 * card reader for a card and sends the signed payment to the POS service. No reader is attached
 * here and the POS service answers unpaid, so no payment passes.
 */
public class CardPaymentTest extends AppTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The order screen as the app's charge screen opens it for a 10 yuan charge. */
	private static CommonPayActivity order() throws Exception {
		signIn();
		zhifuYjzfActivity charge = open(zhifuYjzfActivity.class, new Intent(app(), zhifuYjzfActivity.class).putExtra("percent", 0f));
		// the member takes a moment to choose the amount while the charge screen looks for its reader
		settle();
		YjzfCardSdkManager.getInstallSdkManager().startPaySdk("13800000000", "T100", "mxh", "000000001000", "sign", charge);
		InitActivity init = open(InitActivity.class, nextStarted(charge));
		Intent order = nextStarted(init);
		assertEquals(CommonPayActivity.class.getName(), order.getComponent().getClassName());
		return open(CommonPayActivity.class, order);
	}

	@Test
	public void theOrderIsShownAndTheCardStepReportsThatNoReaderIsPlugged() throws Exception {
		CommonPayActivity order = order();
		assertEquals("T100", text(order, id.tv_method));
		assertEquals("￥10.00", text(order, id.tv_amount));
		order.findViewById(id.btn_ok).performClick();
		CommonPayConfirmActivity card = open(CommonPayConfirmActivity.class, nextStarted(order));
		settle();
		card.findViewById(id.btn_ok).performClick();
		settle();
		AlertDialog noReader = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未检测到矿机插入", shadowOf(noReader).getMessage().toString());
		noReader.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(card.isFinishing());
	}

	@Test
	public void aSignedPaymentIsAnsweredUnpaidAndTheAnswerGoesBackToTheCaller() throws Exception {
		CommonPayActivity order = order();
		// the card step hands on the order with the card read and its PIN
		order.payInfo.setCardNum("FF0000");
		order.payInfo.setCardPwd("123456");
		order.payInfo.setCardId(order.payInfo.getOrderId());
		Intent sign = new Intent(app(), HandSignActivity.class).putExtra("payInfo", order.payInfo);
		HandSignActivity pad = open(HandSignActivity.class, sign);
		assertEquals("金额:￥10.00", text(pad, id.tv_amount));
		pad.findViewById(id.btn_next).performClick();
		assertEquals(pad.getString(com.star.mengxiang.R.string.msg_error_sign_first), ShadowToast.getTextOfLatestToast());

		pad.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.mView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.mView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
		pad.findViewById(id.btn_next).performClick();
		// the waiting box shows first; the answer comes in a dialog with a button
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("unpaid", shadowOf(failed).getMessage().toString());
		failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(128, shadowOf(pad).getResultCode());
		assertTrue(shadowOf(pad).getResultIntent().getStringExtra("yjzfdata").contains("<respCode>9999</respCode>"));
	}

	@Test
	public void theAnswerOfThePayScreensGoesBackToTheChargeScreen() throws Exception {
		signIn();
		zhifuYjzfActivity charge = open(zhifuYjzfActivity.class, new Intent(app(), zhifuYjzfActivity.class).putExtra("percent", 0f));
		settle();
		YjzfCardSdkManager.getInstallSdkManager().startPaySdk("13800000000", "T100", "mxh", "000000001000", "sign", charge);
		ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class, nextStarted(charge)).setup();
		Intent order = nextStarted(init.get());
		// the pay screens cover it; when they answer, Android restarts it and hands it their answer
		// before it resumes
		init.pause().stop().restart();
		// Android sends the charge screen the result that this screen holds when it finishes
		assertFalse(init.get().isFinishing());
		shadowOf(init.get()).receiveResult(order, 128, new Intent().putExtra("yjzfdata",
				"<mxhPay><respCode>9999</respCode><respDesc>unpaid</respDesc><orderid>T100</orderid></mxhPay>"));
		init.resume();
		assertTrue(init.get().isFinishing());
		assertEquals(128, shadowOf(init.get()).getResultCode());
	}

	@Test
	public void theModulesTestScreenStartsAPaymentAndShowsItsAnswer() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.btn_login).performClick();
		Intent init = nextStarted(login);
		assertEquals(InitActivity.class.getName(), init.getComponent().getClassName());
		assertTrue(init.getStringExtra("yjzfdata").contains("<money>000000001000</money>"));
		shadowOf(login).receiveResult(init, 128, new Intent().putExtra("yjzfdata", "respDesc%3Dunpaid"));
		assertEquals("支付结果:respDesc=unpaid", ((TextView) login.findViewById(R.id.tv_msg)).getText().toString());
	}
}
