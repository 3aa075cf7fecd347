package com.star.mengxiang.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.HbConnectItem;

/**
 * Face-to-face red envelopes: the sender picks a fixed amount and waits for someone nearby; the
 * receiver waits for a sender, plays the game and receives the amount won.
 */
public class HbMdmTest extends AppTest {

	@Test
	public void faceToFaceEntryOpensSendingAndReceiving() throws Exception {
		signIn();
		hbMdmActivity entry = open(hbMdmActivity.class);
		entry.findViewById(R.id.tvSend).performClick();
		assertEquals(hbMdmSendActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
		entry.findViewById(R.id.tvRecv).performClick();
		assertEquals(hbMdmRecvActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
	}

	@Test
	public void fixedAmountIsSentInTheChosenMoneyAndCoinsMustCoverIt() throws Exception {
		signIn();
		hbMdmSendActivity sender = open(hbMdmSendActivity.class);
		sender.findViewById(R.id.tvSend).performClick();
		assertEquals("请你选择付款方式", ShadowToast.getTextOfLatestToast());
		HbSendTest.pickMoneyType(sender, R.id.secMxb);
		sender.findViewById(R.id.secType3).performClick();
		View third = sender.findViewById(R.id.secType3);
		assertEquals("3.888", ((TextView) third.findViewById(R.id.tvAmount)).getText().toString());
		assertEquals(View.VISIBLE, third.findViewById(R.id.ivCheck).getVisibility());
		assertEquals(View.GONE, sender.findViewById(R.id.secType1).findViewById(R.id.ivCheck).getVisibility());
		HbSendTest.sendWithPassword(sender);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您的梦想币不够！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		HbSendTest.pickMoneyType(sender, R.id.secRmb);
		HbSendTest.sendWithPassword(sender);
		idleUntil(() -> "发送失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("发送失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void senderWaitsUntilTheGrabIsPushedAndMayGiveUp() throws Exception {
		signIn();
		final hbMdmSendWaitActivity waiter = open(hbMdmSendWaitActivity.class, new Intent(app(), hbMdmSendWaitActivity.class)
				.putExtra("productIdx", "811").putExtra("moneyType", 1).putExtra("amount", "1.888"));
		idleUntil(() -> waiter.getThread_flag());
		idleUntil(() -> !waiter.getThread_flag());
		assertEquals(View.VISIBLE, waiter.secWait.getVisibility());
		app().sendBroadcast(new Intent("com.star.mengxiang.action.SendHongbaoMdm").putExtra("data", "1,2,3"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", app().getSharedPreferences("mxhPreferences", 0).getString("hb_new_req_count", ""));
		idleUntil(() -> waiter.secConnected.getVisibility() == View.VISIBLE);
		assertEquals("Friend 10正在抢你的红包", waiter.tvName.getText().toString());

		waiter.findViewById(R.id.btnBack).performClick();
		Intent ask = nextStarted(waiter);
		assertEquals(6, ask.getIntExtra("show_case", 0));
		hbDlgActivity dialog = open(hbDlgActivity.class, ask);
		dialog.findViewById(R.id.secBottom1).findViewById(R.id.tvOk).performClick();
		shadowOf(waiter).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
		assertTrue(waiter.isFinishing());
	}

	@Test
	public void receiverSeesThePushedSenderAndStartsTheGame() throws Exception {
		signIn();
		final hbMdmRecvActivity receiver = open(hbMdmRecvActivity.class);
		idleUntil(() -> receiver.getThread_flag());
		idleUntil(() -> !receiver.getThread_flag());
		app().sendBroadcast(new Intent("com.star.mengxiang.action.RecvHongbaoMdm").putExtra("data", "812,1,0"));
		shadowOf(Looper.getMainLooper()).idle();
		idleUntil(() -> receiver.connectedLayout.getVisibility() == View.VISIBLE);
		assertEquals("发现Friend 10正在发红包", receiver.nameText.getText().toString());
		receiver.findViewById(R.id.tvStartGame).performClick();
		Intent game = nextStarted(receiver);
		assertEquals(hbMDMGameActivity.class.getName(), game.getComponent().getClassName());
		HbConnectItem info = game.getParcelableExtra("connectInfo");
		assertEquals("812", info.productIdx);
		assertEquals("10", info.memberIdx);
		assertEquals(0, game.getIntExtra("amountLevel", -1));
		assertTrue(receiver.isFinishing());
	}

	@Test
	public void gameWonAmountIsReceivedAndItsDetailOpens() throws Exception {
		signIn();
		HbConnectItem info = new HbConnectItem();
		info.productIdx = "813";
		info.memberIdx = "10";
		info.tAmount = "10";
		final hbMDMGameActivity game = open(hbMDMGameActivity.class,
				new Intent(app(), hbMDMGameActivity.class).putExtra("connectInfo", info).putExtra("amountLevel", 0));
		game.onCompleteGame(5f);
		final Intent[] won = new Intent[1];
		idleUntil(() -> (won[0] = nextStarted(game)) != null);
		assertEquals(8, won[0].getIntExtra("show_case", 0));
		hbDlgActivity dialog = open(hbDlgActivity.class, won[0]);
		assertEquals("不错哦，共抢到5元红包", ((TextView) dialog.mainGameGainSection.findViewById(R.id.tvContent)).getText().toString());
		dialog.mainGameGainSection.findViewById(R.id.tvOk).performClick();
		shadowOf(game).receiveResult(won[0], shadowOf(dialog).getResultCode(), null);
		Intent detail = nextStarted(game);
		assertEquals(hbRecvMdmDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(game.isFinishing());
	}
}
