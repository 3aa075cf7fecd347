package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharging, member cards, charge and exchange records, bank and Alipay accounts. */
public class MoneyScreensTest extends AppTest {

	static void type(Activity screen, int id, String text) {
		EditText edit = (EditText) screen.findViewById(id);
		shadowOf(screen).setCurrentFocus(edit);
		edit.setText(text);
	}

	static chongzhiActivity rechargeScreen() throws Exception {
		signIn();
		final chongzhiActivity screen = open(chongzhiActivity.class);
		idleUntil(() -> !screen.getThread_flag());
		return screen;
	}

	@Test
	public void rechargeRecordsAreLoadedAndListNoChargeAsNoneIsPaid() throws Exception {
		chongzhiActivity screen = rechargeScreen();
		screen.findViewById(R.id.loChargeLog).performClick();
		Intent next = waitForNext(screen);
		assertEquals(chongzhijiluActivity.class.getName(), next.getComponent().getClassName());
		chongzhijiluActivity records = open(chongzhijiluActivity.class, next);
		settle();
		assertEquals(0, records.successRecords.size());
	}

	@Test
	public void recordsUnderReviewScrolledBeforeTheirPageArrivesAskForItOnce() throws Exception {
		chongzhiActivity screen = rechargeScreen();
		screen.findViewById(R.id.loChargeLog).performClick();
		ActivityController<chongzhijiluActivity> opening = Robolectric.buildActivity(chongzhijiluActivity.class, waitForNext(screen));
		chongzhijiluActivity records = opening.create().start().postCreate(null).resume().get();
		// laid out, the records under review ask for their first page; scrolled before it arrives, they ask for no other
		boolean[] scrolled = new boolean[1];
		records.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
			if (!scrolled[0] && records.auditListView != null && records.isBusy()) {
				scrolled[0] = true;
				records.auditListView.onScroll(records.auditList, 0, 0, 0);
			}
		});
		opening.visible();
		settle();
		assertTrue(scrolled[0]);
		assertEquals(1, records.initialTab);
	}

	@Test
	public void memberCardIsOrderedByTransferAndTheOrderAwaitsPayment() throws Exception {
		chongzhiActivity screen = rechargeScreen();
		screen.findViewById(R.id.loCardRequest).performClick();
		final cardRequestActivity cards = open(cardRequestActivity.class, waitForNext(screen));
		cards.findViewById(R.id.btnOK).performClick();
		assertEquals("请选择汇长卡面值！", ShadowToast.getTextOfLatestToast());
		((ListView) cards.findViewById(R.id.lvList)).performItemClick(null, 1, 0);
		cards.findViewById(R.id.btnOK).performClick();
		Intent next = waitForNext(cards);
		assertEquals("Card 500", next.getStringExtra("cardTitle"));
		assertEquals("500", next.getStringExtra("cost"));

		cardRequest1Activity payer = open(cardRequest1Activity.class, next);
		type(payer, R.id.etSendAccount, "6222333344445555");
		type(payer, R.id.etSendName, "张三");
		payer.findViewById(R.id.btnOK).performClick();
		cardRequest2Activity confirm = open(cardRequest2Activity.class, waitForNext(payer));
		assertEquals("6222 0000 1111 2222 ", ((TextView) confirm.findViewById(R.id.tvRecvAccount)).getText().toString());
		assertEquals("500元", ((TextView) confirm.findViewById(R.id.tvCoin)).getText().toString());
		// a member without a phone binds one first
		confirm.findViewById(R.id.btnOK).performClick();
		Intent bind = nextStarted(confirm);
		assertEquals(banddingshoujiActivity.class.getName(), bind.getComponent().getClassName());
		shadowOf(confirm).receiveResult(bind, Activity.RESULT_OK, null);
		ShadowToast.reset();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the order is a payment, which the server stand-in leaves unpaid
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("不能审核充值！", ShadowToast.getTextOfLatestToast());
	}

	/** The payer's form of a member card order: the recharge screen's 汇长卡, the second card picked. */
	private static cardRequest1Activity memberCardPayer() throws Exception {
		chongzhiActivity screen = rechargeScreen();
		screen.findViewById(R.id.loCardRequest).performClick();
		cardRequestActivity cards = open(cardRequestActivity.class, waitForNext(screen));
		((ListView) cards.findViewById(R.id.lvList)).performItemClick(null, 1, 0);
		cards.findViewById(R.id.btnOK).performClick();
		return open(cardRequest1Activity.class, waitForNext(cards));
	}

	@Test
	public void memberCardOrderTappedTwiceOpensOneConfirmation() throws Exception {
		cardRequest1Activity payer = memberCardPayer();
		type(payer, R.id.etSendAccount, "6222333344445555");
		type(payer, R.id.etSendName, "张三");
		payer.findViewById(R.id.btnOK).performClick();
		payer.findViewById(R.id.btnOK).performClick();
		assertEquals(cardRequest2Activity.class.getName(), waitForNext(payer).getComponent().getClassName());
		settle();
		assertNull(nextStarted(payer));
	}

	@Test
	public void memberCardPaidFromAnotherBankNamesThatBankAndThePayer() throws Exception {
		cardRequest1Activity payer = memberCardPayer();
		payFromAnotherBank(payer, payer.bankNames.length, "6222333344445555", "张三");
	}

	@Test
	public void manualRechargeFromAnotherBankNamesThatBankAndThePayer() throws Exception {
		chongzhiActivity screen = rechargeScreen();
		screen.findViewById(R.id.loRengong).performClick();
		rengongchongzhi1Activity first = open(rengongchongzhi1Activity.class, waitForNext(screen));
		payFromAnotherBank(first, first.bankNames.length, "6222000033334444", "Wang");
	}

	/** Picks 其他银行, the last of the form's banks, which shows a field for the bank's name, names it Bank 9, types the payer's account and name and goes on: the next step gets both names. */
	private static void payFromAnotherBank(Activity form, int banks, String account, String payer) throws Exception {
		form.findViewById(R.id.loBankName).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(banks - 1);
		ViewGroup otherBank = (ViewGroup) form.findViewById(R.id.otherBank);
		assertEquals(View.VISIBLE, otherBank.getVisibility());
		assertEquals(1, otherBank.getChildCount());
		((EditText) otherBank.getChildAt(0)).setText("Bank 9");
		type(form, R.id.etSendAccount, account);
		type(form, R.id.etSendName, payer);
		form.findViewById(R.id.btnOK).performClick();
		Intent next = waitForNext(form);
		assertEquals("Bank 9", next.getStringExtra("bankName"));
		assertEquals(payer, next.getStringExtra("sendName"));
	}

	@Test
	public void cardOrdersAreListedAndNoneIsAsNoneIsPaid() throws Exception {
		signIn();
		request(461, null);
		cardRequestActivity cards = open(cardRequestActivity.class);
		cards.findViewById(R.id.loOption).performClick();
		cardRequestLogActivity log = open(cardRequestLogActivity.class, waitForNext(cards));
		settle();
		assertEquals(0, log.logItems.size());
	}

	@Test
	public void memberCardPasswordIsRefused() throws Exception {
		signIn();
		final CardChargeActivity screen = open(CardChargeActivity.class);
		screen.findViewById(R.id.btnNext).performClick();
		assertEquals("请输入汇长卡密码！", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etCardNumber, "12345678");
		screen.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> !screen.getThread_flag());
		assertEquals("卡密错了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exchangeRecordsShowBoughtProductsAndCharges() throws Exception {
		signIn();
		// the market screen loads the first page before it opens the records
		app().firstParam = "1";
		app().secondParam = "0";
		request(39, null);
		ActivityController<duihuanjiluActivity> records = Robolectric.buildActivity(duihuanjiluActivity.class).setup();
		settle();
		assertEquals(1, records.get().productItems.size());
		assertTrue(texts(records.get()).contains("Gift 201"));
		// made again as the device turns, the screen still shows them
		records.recreate();
		settle();
		assertEquals(1, records.get().productItems.size());
		assertTrue(texts(records.get()).contains("Gift 201"));
	}

	@Test
	public void phoneChargeAsksForThePayPasswordAndChecksTheBalance() throws Exception {
		signIn();
		RequestParams password = new RequestParams();
		password.put("newPass", "246810");
		request(74, password);
		request(24, null);
		final ChargeDetailActivity screen = open(ChargeDetailActivity.class, new Intent().putExtra("charge_type", 0));
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入充值账号！", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etAccount, "13800138000");
		assertEquals("10", ((TextView) screen.findViewById(R.id.btnAmount1)).getText().toString());
		screen.findViewById(R.id.btnAmount1).performClick();
		screen.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> screen.payPasswordDialog != null);
		screen.payPasswordDialog.inputView.setText("246810");
		ShadowToast.reset();
		screen.payPasswordDialog.findViewById(R.id.btn_confirm_ok).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您的经验不足!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alipayAccountIsBoundFromTheProfile() throws Exception {
		signIn();
		AccountActivity profile = open(AccountActivity.class);
		profile.findViewById(R.id.loZhifubao).performClick();
		Intent next = waitForNext(profile);
		assertEquals(addZBankActivity.class.getName(), next.getComponent().getClassName());
		final addZBankActivity screen = open(addZBankActivity.class, next);
		type(screen, R.id.etAccount, "member@example.com");
		screen.findViewById(R.id.btnOK).performClick();
		idleUntil(screen::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("member@example.com", app().userDetail.getZhifubao());
		request(473, null);
		assertEquals("member@example.com", app().firstValue);
	}

	@Test
	public void bankCardIsAddedForAVerifiedMember() throws Exception {
		signIn();
		final addBankActivity screen = open(addBankActivity.class);
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("你还没验证通过！", ShadowToast.getTextOfLatestToast());
		// the real name comes from the ID card check
		app().memberInfo.setRealName("张三");
		type(screen, R.id.etSubBank, "Branch 1");
		type(screen, R.id.etAccount, "6222555566667777");
		type(screen, R.id.etConfirmAccount, "6222555566667778");
		type(screen, R.id.etAddress, "City 1");
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("输入的银行卡账号不一致！", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etConfirmAccount, "6222555566667777");
		screen.findViewById(R.id.btnOK).performClick();
		idleUntil(screen::isFinishing);
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("6222555566667777", app().userDetail.getYhcard());
		app().firstParam = "0";
		request(435, null);
		assertEquals(1, app().bankAccountList.size());
	}
}
