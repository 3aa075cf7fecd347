package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;

/** Selling coins (jiaoyiActivity's sell button): an order at a price, checked by the pay password. */
public class SellMDCTest extends AppTest {

	static sellMDCActivity openSellForm(String price, String count) throws Exception {
		signIn();
		RequestParams password = new RequestParams();
		password.put("newPass", "9876");
		request(74, password);
		AppUtils.setNutsOffset(50);
		final jiaoyiActivity trade = open(jiaoyiActivity.class);
		trade.findViewById(R.id.btnSellMDC).performClick();
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = nextStarted(trade)) != null);
		sellMDCActivity screen = open(sellMDCActivity.class, next[0]);
		((EditText) screen.findViewById(R.id.etPrice)).setText(price);
		((EditText) screen.findViewById(R.id.etCount)).setText(count);
		screen.findViewById(R.id.btnOK).performClick();
		return screen;
	}

	@Test
	public void unpaidSellOrderLeavesTheCoinsAndShowsTheFailure() throws Exception {
		final sellMDCActivity screen = openSellForm("2", "10");
		idleUntil(() -> nextStarted(screen) != null);
		shadowOf(screen).receiveResult(new Intent(screen, banddingshoujiActivity.class), Activity.RESULT_OK, null);
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmInputDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_account)).setText("9876");
		dialog.findViewById(R.id.btn_confirm_ok).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("交易失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(50, app().wallet.getNuts(), 0);
	}

	@Test
	public void priceAndCountOutsideTheLimitsAreRefused() throws Exception {
		sellMDCActivity screen = openSellForm("200", "10");
		assertEquals("卖出最高价格为100.0元，请重新输入！", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.etPrice)).setText("2");
		((EditText) screen.findViewById(R.id.etCount)).setText("60");
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("您的梦想币不够！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(screen));
	}
}
