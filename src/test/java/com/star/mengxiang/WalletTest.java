package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet: its balances and the screens it opens, the bank accounts, the manual recharge and the trade logs. */
public class WalletTest extends AppTest {

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void walletShowsBalancesAndOpensTransfers() throws Exception {
		signIn();
		qianbaoActivity wallet = open(qianbaoActivity.class);
		settle();
		assertTrue(texts(wallet).contains("[0.00000000]"));
		wallet.findViewById(R.id.btnTransIn).performClick();
		assertEquals(zhuanruActivity.class.getName(), waitForNext(wallet).getComponent().getClassName());
		wallet.findViewById(R.id.btnTransMDC).performClick();
		assertEquals(extractMDCActivity.class.getName(), waitForNext(wallet).getComponent().getClassName());
		wallet.findViewById(R.id.btnChongzhi).performClick();
		assertEquals(chongzhiActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());
	}

	@Test
	public void aRewardIsKeptInTheWalletAndAPoolIsPaidFromIt() throws Exception {
		// the IQ test's two right answers pay 1 MXG
		signIn();
		GameCenterTest.earnMxg();
		qianbaoActivity wallet = open(qianbaoActivity.class);
		settle();
		assertEquals("1.00000000", wallet.mxgBalanceView.getText().toString());

		// a pool of 1 MXG takes it
		ServerCheckinRepliesTest.publish("title", "Morning run", "totalAmount", "1", "maxCount", "1");
		wallet = open(qianbaoActivity.class);
		settle();
		assertEquals("0.00000000", wallet.mxgBalanceView.getText().toString());
	}

	static myBankActivity openBanks() throws Exception {
		app().firstParam = "0";
		request(435, null);
		myBankActivity banks = open(myBankActivity.class, new Intent().putExtra("call_mode", 0));
		ListView list = banks.listView;
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(1), 1, 0);
		return banks;
	}

	@Test
	public void bankAccountIsChosenAndDeletedWithThePayPassword() throws Exception {
		signIn();
		RequestParams bank = new RequestParams();
		bank.put("bankName", "Bank A");
		bank.put("name", "Wang");
		bank.put("account", "6222000011112222");
		app().firstParam = "0";
		request(434, bank);

		myBankActivity banks = openBanks();
		assertEquals(1, banks.items.size());
		shadowOf(banks).receiveResult(waitForNext(banks), Activity.RESULT_OK, new Intent().putExtra("selected", 1000));
		assertEquals("6222000011112222", app().bankAccount.getAccountNumber());
		assertTrue(banks.isFinishing());

		// deleting asks for the pay password: first it must be set
		final myBankActivity again = openBanks();
		shadowOf(again).receiveResult(waitForNext(again), Activity.RESULT_OK, new Intent().putExtra("selected", 1002));
		Intent setPassword = waitForNext(again);
		assertEquals(SettingPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
		RequestParams password = new RequestParams();
		password.put("newPass", "135790");
		request(74, password);
		shadowOf(again).receiveResult(setPassword, Activity.RESULT_OK, null);
		idleUntil(() -> again.items.isEmpty());
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());

		// with the password set, a wrong one is refused
		app().firstParam = "0";
		request(434, bank);
		final myBankActivity third = openBanks();
		shadowOf(third).receiveResult(waitForNext(third), Activity.RESULT_OK, new Intent().putExtra("selected", 1002));
		idleUntil(() -> third.payDialog != null);
		third.payDialog.inputView.setText("000000");
		third.payDialog.findViewById(R.id.btn_confirm_ok).performClick();
		idleUntil(() -> "你输入的密码是不准确的！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, third.items.size());
	}

	@Test
	public void manualRechargeIsPreparedButNotPaid() throws Exception {
		signIn();
		request(413, null);
		rengongchongzhi1Activity first = open(rengongchongzhi1Activity.class);
		((EditText) first.findViewById(R.id.etCoin)).setText("500");
		first.findViewById(R.id.btnOK).performClick();
		assertEquals("充值最小金额为1000元，请重新输入！", ShadowToast.getTextOfLatestToast());
		((EditText) first.findViewById(R.id.etCoin)).setText("1000");
		first.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入付款账号！", ShadowToast.getTextOfLatestToast());
		((EditText) first.findViewById(R.id.etSendAccount)).setText("6222000033334444");
		((EditText) first.findViewById(R.id.etSendName)).setText("Wang");
		first.findViewById(R.id.btnOK).performClick();
		Intent next = waitForNext(first);
		assertEquals("6222000033334444", next.getStringExtra("sendAccount"));

		final rengongchongzhi2Activity confirm = open(rengongchongzhi2Activity.class, next);
		assertTrue(texts(confirm).contains("[6222 0000 1111 2222 ]"));
		assertTrue(texts(confirm).contains("Receiver 1"));
		app().memberInfo.setPhoneNumber("13800000000");
		confirm.findViewById(R.id.btnOK).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> "不能审核充值！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void manualRechargeByBankAfterAnotherPayTypeTakesTheShownBank() throws Exception {
		signIn();
		request(413, null);
		// the server offers bank and Tenpay payment
		app().firstValue = "1";
		app().secondValue = "1";
		rengongchongzhi1Activity first = open(rengongchongzhi1Activity.class);
		first.findViewById(R.id.loBankName).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(first.bankNames.length - 1);
		first.findViewById(R.id.loPayType).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		first.findViewById(R.id.loPayType).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("中国工商银行", ((TextView) first.findViewById(R.id.tvBankName)).getText().toString());
		((EditText) first.findViewById(R.id.etSendAccount)).setText("6222000033334444");
		((EditText) first.findViewById(R.id.etSendName)).setText("Wang");
		first.findViewById(R.id.btnOK).performClick();
		assertEquals("中国工商银行", waitForNext(first).getStringExtra("bankName"));
	}

	@Test
	public void openOrderIsCancelledAndFinishedTradesListed() throws Exception {
		// a member's buy of 4 MDC met another's sell at once; its buy of 1 at 0.5 is still open
		MarketTest.member("4", 0);
		MarketTest.place(427, "0", app().currCost, "4");
		MarketTest.member(null, 2);
		MarketTest.place(426, "0", "1.25", "4");
		MarketTest.place(426, "0", "0.5", "1");
		final myTradeLogActivity log = open(myTradeLogActivity.class, new Intent().putExtra("tradeType", myTradeLogActivity.TRADE_TYPE_ALL));
		idleUntil(() -> log.items.size() == 2);
		ListView list = log.listView;
		shadowOf(list).populateItems();
		list.getChildAt(1).findViewById(R.id.btnCancel).performClick();
		idleUntil(() -> texts(log).contains("已撤消"));
		log.findViewById(R.id.btn_submenu_2).performClick();
		assertEquals(myTradeLogActivity.TRADE_TYPE_DREAM_COIN, nextStarted(log).getIntExtra("tradeType", -1));

		final myTradeSuccessLogActivity done = open(myTradeSuccessLogActivity.class, new Intent().putExtra("tradeType", myTradeSuccessLogActivity.TRADE_TYPE_ALL));
		idleUntil(() -> done.items.size() == 1);
		assertEquals(1, done.items.size());
	}
}
