package com.star.mengxiang.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.MarketTest;
import com.star.mengxiang.R;
import com.star.mengxiang.ServerLoginRepliesTest;
import com.star.mengxiang.wodeActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.cocos2d.myscene.GB;
import org.cocos2d.myscene.LogoScene;
import org.cocos2d.myscene.MyObject;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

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
		MarketTest.member(null, 0);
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

		ShadowAlertDialog.reset();
		HbSendTest.pickMoneyType(sender, R.id.secRmb);
		HbSendTest.sendWithPassword(sender);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您的人民币不够！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void senderWaitsUntilTheGrabIsPushedAndMayGiveUp() throws Exception {
		signIn();
		final hbMdmSendWaitActivity waiter = waitToSend("811", 1, "1.888");
		assertEquals(View.VISIBLE, waiter.secWait.getVisibility());
		app().sendBroadcast(new Intent("com.star.mengxiang.action.SendHongbaoMdm").putExtra("data", "1,2,3"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", app().getSharedPreferences("mxhPreferences", 0).getString("hb_new_req_count", ""));
		idleUntil(() -> waiter.secConnected.getVisibility() == View.VISIBLE);
		assertEquals("Friend 10正在抢你的红包", waiter.tvName.getText().toString());

		assertEquals(6, giveUp(waiter).getIntExtra("show_case", 0));
		assertTrue(waiter.isFinishing());
	}

	@Test
	public void receiverPlaysThePushedSendersGameAndReceivesWhatItCaught() throws Exception {
		signIn();
		request(32, null);
		double held = app().wallet.getRmb();
		final hbMdmRecvActivity receiver = open(hbMdmRecvActivity.class);
		idleUntil(() -> receiver.getThread_flag());
		idleUntil(() -> !receiver.getThread_flag());
		app().sendBroadcast(new Intent("com.star.mengxiang.action.RecvHongbaoMdm").putExtra("data", "812,1,0"));
		shadowOf(Looper.getMainLooper()).idle();
		idleUntil(() -> receiver.connectedLayout.getVisibility() == View.VISIBLE);
		assertEquals("发现Friend 10正在发红包", receiver.nameText.getText().toString());
		receiver.findViewById(R.id.tvStartGame).performClick();
		assertTrue(receiver.isFinishing());
		final hbMDMGameActivity game = open(hbMDMGameActivity.class, nextStarted(receiver));

		// catching until what it caught adds up in float to more decimals than the dialog shows (6.9 to 6.8999987)
		float caught = play(game, c -> new java.math.BigDecimal(String.valueOf(c)).scale() <= 2);
		assertTrue(caught > 0);
		String won = AppUtils.formatDecimalStr(caught, 2);

		Intent result = waitForNext(game);
		hbDlgActivity dialog = open(hbDlgActivity.class, result);
		assertEquals("不错哦，共抢到" + won + "元红包", ((TextView) dialog.mainGameGainSection.findViewById(R.id.tvContent)).getText().toString());
		dialog.mainGameGainSection.findViewById(R.id.tvOk).performClick();
		shadowOf(game).receiveResult(result, shadowOf(dialog).getResultCode(), null);
		assertTrue(game.isFinishing());
		// the envelope's detail, as the server keeps it, shows the amount the game sent
		final hbRecvMdmDetailActivity detail = open(hbRecvMdmDetailActivity.class, nextStarted(game));
		idleUntil(() -> detail.amountView.getText().length() > 0);
		assertEquals(won + "元", detail.amountView.getText().toString());
		// and the wallet got it
		request(32, null);
		assertEquals(Double.parseDouble(won), app().wallet.getRmb() - held, 1e-9);
	}

	@Test
	public void aWaitingSenderIsPairedWithAReceiverAndGivingUpGivesTheEnvelopeBack() throws Exception {
		String sender = MarketTest.member(null, 1);
		String envelope = MarketTest.envelope("5", "0", "0", "10", "0");
		final hbMdmSendWaitActivity waiter = waitToSend(envelope, 0, "10");

		// a member nearby waits to receive and is paired with the sender
		MarketTest.member(null, 0);
		String receiverName = "Member " + app().memberInfo.getMemberIdx();
		final hbMdmRecvActivity receiver = open(hbMdmRecvActivity.class);
		idleUntil(() -> receiver.connectedLayout.getVisibility() == View.VISIBLE);
		assertEquals("发现Member " + sender + "正在发红包", receiver.nameText.getText().toString());
		receiver.finish();

		request(3, ServerLoginRepliesTest.logon(sender, ""));
		idleUntil(() -> waiter.secConnected.getVisibility() == View.VISIBLE);
		assertEquals(receiverName + "正在抢你的红包", waiter.tvName.getText().toString());
		giveUp(waiter);
		request(32, null);
		assertEquals(10, app().wallet.getRmb(), 0);
	}

	@Test
	public void aCatchInCoinsReachesTheWalletToTheThousandthAndTheRestGoesBack() throws Exception {
		String sender = MarketTest.member("10", 0);
		String envelope = MarketTest.envelope("5", "0", "1", "1.888", "0");
		final hbMdmSendWaitActivity waiter = waitToSend(envelope, 1, "1.888");

		// the receiver, paired, plays until it has caught more than 0.1 to the thousandth (0.188 is not 0.19)
		final hbMDMGameActivity game = startGame();
		float caught = play(game, c -> c < 0.1f || new java.math.BigDecimal(AppUtils.formatDecimalStr(c, 3)).scale() < 3);
		String won = AppUtils.formatDecimalStr(caught, 3);
		assertEquals(3, new java.math.BigDecimal(won).scale());
		Intent result = waitForNext(game);
		hbDlgActivity dialog = open(hbDlgActivity.class, result);
		assertEquals("不错哦，共抢到" + won + app().getString(R.string.money_unit_mdc) + "红包",
				((TextView) dialog.mainGameGainSection.findViewById(R.id.tvContent)).getText().toString());
		request(32, null);
		assertEquals(Double.parseDouble(won), app().wallet.getNuts(), 1e-9);

		// the sender, given back the rest of 1.888 when the catch was taken, gets nothing more by giving up
		request(3, ServerLoginRepliesTest.logon(sender, ""));
		idleUntil(() -> waiter.secConnected.getVisibility() == View.VISIBLE);
		giveUp(waiter);
		request(32, null);
		assertEquals(10 - Double.parseDouble(won), app().wallet.getNuts(), 1e-9);
	}

	@Test
	public void theRestOfACaughtEnvelopeGoesBackToASenderThatIsDoneWaiting() throws Exception {
		String sender = MarketTest.member("10", 0);
		final hbMdmSendWaitActivity waiter = waitToSend(MarketTest.envelope("5", "0", "1", "1.888", "0"), 1, "1.888");
		final hbMDMGameActivity game = startGame();
		assertTrue(play(game, c -> c < 0.1f) > 0);
		idleUntil(() -> nextStarted(game) != null);
		request(32, null);
		double caught = app().wallet.getNuts();

		// the sender sees the catch and taps 完成, which sends nothing
		request(3, ServerLoginRepliesTest.logon(sender, ""));
		idleUntil(() -> waiter.secConnected.getVisibility() == View.VISIBLE);
		waiter.findViewById(R.id.tvComplete).performClick();
		assertTrue(waiter.isFinishing());
		request(32, null);
		assertEquals(10 - caught, app().wallet.getNuts(), 1e-9);
	}

	@Test
	public void theEnvelopeRowAndTheWaitingSenderSendTheSessionOverHttps() throws Exception {
		signIn();
		ApiRequest.debugEnabled = 1;
		try {
			// 我的's red envelope row (802), then a sender waiting face to face (810) who gives up (811)
			wodeActivity me = open(wodeActivity.class);
			settle();
			me.findViewById(R.id.loHongbao).performClick();
			assertEquals(hbMainActivity.class.getName(), waitForNext(me).getComponent().getClassName());
			giveUp(waitToSend("811", 1, "1.888"));
		} finally {
			ApiRequest.debugEnabled = 0;
		}
		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("<HTTP>"))
			if (item.msg.matches("full_url.*/(GetRedProductNewCount|ConnectRedProductRecv|DisconnectRedProductRecv).*")) sent.add(item.msg);
		assertEquals(sent.toString(), 3, new java.util.HashSet<String>(sent).size());
		for (String url : sent) assertTrue(url, url.startsWith("full_urlhttps://"));
	}

	/** The face-to-face send screen, waiting with an envelope once its own request has answered. */
	private static hbMdmSendWaitActivity waitToSend(String envelope, int moneyType, String amount) throws Exception {
		final hbMdmSendWaitActivity waiter = open(hbMdmSendWaitActivity.class, new Intent(app(), hbMdmSendWaitActivity.class)
				.putExtra("productIdx", envelope).putExtra("moneyType", moneyType).putExtra("amount", amount));
		idleUntil(() -> waiter.getThread_flag());
		idleUntil(() -> !waiter.getThread_flag());
		return waiter;
	}

	/**
	 * The waiting sender gives up: back, then OK on the dialog that asks, and the screen's requests are answered (the give-up's
	 * too, which changes nothing on it); what opened the dialog.
	 */
	private static Intent giveUp(final hbMdmSendWaitActivity waiter) throws Exception {
		final Handler screen = waiter.handler;
		final boolean[] answered = new boolean[1];
		waiter.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answered[0] |= msg.getData().getInt("type") == 811;
				screen.handleMessage(msg);
			}
		};
		waiter.findViewById(R.id.btnBack).performClick();
		Intent ask = nextStarted(waiter);
		hbDlgActivity dialog = open(hbDlgActivity.class, ask);
		dialog.findViewById(R.id.secBottom1).findViewById(R.id.tvOk).performClick();
		shadowOf(waiter).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
		idleUntil(() -> answered[0] && !waiter.getThread_flag());
		return ask;
	}

	/** A new member nearby waits to receive, is paired with the waiting sender and starts the game. */
	private static hbMDMGameActivity startGame() throws Exception {
		MarketTest.member(null, 0);
		final hbMdmRecvActivity receiver = open(hbMdmRecvActivity.class);
		idleUntil(() -> receiver.connectedLayout.getVisibility() == View.VISIBLE);
		receiver.findViewById(R.id.tvStartGame).performClick();
		return open(hbMDMGameActivity.class, nextStarted(receiver));
	}

	/**
	 * Plays the round through. The engine's frames of 0.01 s (the stand-in runs none): the coins fall
	 * and the tongs catch, and every 50th frame the round's clock ticks, 63 times (30 s, then 1.5 s for
	 * the coins still falling) before the round ends. The player drags the tongs under the lowest coin
	 * while more is wanted of what it caught, then to the right edge, clear of the coins; those that
	 * vanish above the floor were caught. What was caught, added in float as the game adds it.
	 */
	private static float play(hbMDMGameActivity game, java.util.function.Predicate<Float> more) throws Exception {
		LogoScene round = game.logoScene;
		Vector<MyObject> coins = (Vector<MyObject>) member(round, "m_pTargets");
		CCSprite tongs = (CCSprite) member(round, "m_pTongs");
		float caught = 0;
		for (int frame = 1; frame <= 63 * 50; frame++) {
			if (frame % 50 == 0) round.genMoneyLoop(0.5f);
			MyObject lowest = null;
			for (MyObject coin : coins)
				if (lowest == null || coin.m_pSprite.getPosition().y < lowest.m_pSprite.getPosition().y) lowest = coin;
			if (lowest != null) {
				float x = more.test(caught) ? lowest.m_pSprite.getPosition().x : GB.g_winSize.width * 0.9f;
				round.ccTouchesBegan(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, tongs.getPosition().x, 400, 0));
				round.ccTouchesMoved(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 400, 0));
			}
			List<MyObject> before = new ArrayList<MyObject>(coins);
			round.earnThingLoop(0.01f);
			round.showGoalLoop(0.01f);
			for (MyObject coin : before)
				if (!coins.contains(coin) && coin.m_pSprite.getPosition().y > 0) caught += coin.m_goalMoney;
		}
		return caught;
	}

	private static Object member(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
