package org.selrivo.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.MarketTest;
import com.star.mengxiang.R;
import com.star.mengxiang.RenamedMemberTest;
import com.star.mengxiang.ServerLoginRepliesTest;
import com.star.mengxiang.fragments.HbLogFragmentsTest;
import com.star.mengxiang.hongbao.hbDlgActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.cocos2d.UpdateCallback;
import org.cocos2d.myscene.GB;
import org.cocos2d.myscene.RedObject;
import org.cocos2d.myscene.RedScene;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;

/**
 * The lock screen's red-envelope actions: the countdown before an action, its game, sending an
 * action, and the action log with its details.
 */
public class ScreenLockRedEnvelopeTest extends AppTest {

	/** The countdown as the chat room opens it for action 1. */
	private static Intent countdown() {
		Intent intent = new Intent(app(), ScreenLockTimeCountActivity.class);
		intent.putExtra("timeDiff", 2);
		intent.putExtra("regIdx", "77");
		intent.putExtra("productIdx", "1");
		return intent;
	}

	@Test
	public void theCountdownEndsInTheActionsGameWhoseScoreIsCollected() throws Exception {
		signIn();
		final ScreenLockTimeCountActivity count = open(ScreenLockTimeCountActivity.class, countdown());
		assertEquals("2", count.timeView.getText().toString());
		Intent game = waitForNext(count);
		assertEquals("0", count.timeView.getText().toString());
		assertTrue(count.isFinishing());
		assertEquals(ScreenLockHbGameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("10", game.getStringExtra("amount"));
		assertEquals("77", game.getStringExtra("regIdx"));

		ScreenLockHbGameActivity play = open(ScreenLockHbGameActivity.class, game);
		assertEquals(3, play.redScene.m_pTargets.size());
		// The player taps every second envelope as soon as it shows; those that hold money are won.
		Set<Object> seen = new HashSet<Object>();
		float won = play(play, envelope -> seen.add(envelope) && seen.size() % 2 == 1);
		assertEquals(40, seen.size());
		assertTrue(won > 0);
		Intent result = waitForNext(play);
		assertEquals(String.valueOf(won), result.getStringExtra("gainAmount"));
		// the server kept the amount the game sent, as the dialog shows it, and answers it
		assertEquals(AppUtils.formatDecimalStr(won, 2), app().firstValue);
		hbDlgActivity dialog = open(hbDlgActivity.class, result);
		assertEquals("不错哦，共抢到" + AppUtils.formatDecimalStr(won, 2) + "币红包", ((TextView) dialog.findViewById(R.id.secMainGameGain).findViewById(R.id.tvContent)).getText().toString());
	}

	@Test
	public void theWalletGetsWhatTheGameShowsWon() throws Exception {
		// a member's action of 12 MDC: each envelope of its game that holds money holds 0.6
		MarketTest.member("12", 0);
		request(855, RenamedMemberTest.params("title", "Party", "orderPass", "9876", "moneyType", "1", "amount", "12"));
		Intent countdown = countdown().putExtra("productIdx", app().firstValue);
		MarketTest.member(null, 0);
		double before = app().wallet.getNuts();
		ScreenLockHbGameActivity play = open(ScreenLockHbGameActivity.class, waitForNext(open(ScreenLockTimeCountActivity.class, countdown)));
		// three of them caught, 1.8 (1.8000001 as the game adds them up in float)
		Set<Object> caught = new HashSet<Object>();
		play(play, envelope -> envelope.m_bTruth && caught.add(envelope) && caught.size() <= 3);
		hbDlgActivity dialog = open(hbDlgActivity.class, waitForNext(play));
		assertEquals("不错哦，共抢到1.8币红包", ((TextView) dialog.findViewById(R.id.secMainGameGain).findViewById(R.id.tvContent)).getText().toString());
		request(32, null);
		assertEquals(1.8, app().wallet.getNuts() - before, 1e-9);
	}

	/**
	 * Plays the game to its end in the engine's frames of 0.01 s (the stand-in runs none): each
	 * envelope's own callback opens and closes it, and every 100th frame the scene adds more. The
	 * player taps each envelope that tap picks as soon as it shows; returns what those that hold money won.
	 */
	private static float play(ScreenLockHbGameActivity play, java.util.function.Predicate<RedObject> tap) throws Exception {
		RedScene scene = play.redScene;
		float won = 0;
		for (int frame = 1; frame <= 3000 && play.progressDialog == null; frame++) {
			if (frame % 100 == 0) scene.genMoneyLoop(1f);
			for (RedObject envelope : new ArrayList<RedObject>(scene.m_pTargets)) {
				tick(envelope.m_pSprite);
				if (envelope.m_pSprite.getScale() > 0 && tap.test(envelope)) {
					CGPoint at = envelope.m_pSprite.getPosition();
					scene.ccTouchesBegan(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, GB.g_winSize.height - at.y, 0));
					if (envelope.m_bTruth) won += envelope.m_goalMoney;
				}
			}
			scene.showGoalLoop(0.01f);
		}
		return won;
	}

	/** One engine frame for a node: the callbacks scheduled on it (the stand-in keeps them to itself). */
	private static void tick(CCNode node) throws Exception {
		Field schedules = CCNode.class.getDeclaredField("schedules");
		schedules.setAccessible(true);
		for (Object callback : ((Map<Object, Float>) schedules.get(node)).keySet().toArray())
			((UpdateCallback) callback).update(0.01f);
	}

	@Test
	public void theSampleActionPaysOnceFromWhatItHolds() throws Exception {
		signIn();
		RequestParams won = new RequestParams();
		won.put("productIdx", "1");
		won.put("aAmount", "4");
		request(859, won);
		// nothing is left for the member: a second game's win is refused, and so is another game
		assertEquals("-6", request(859, won).getData().getString("content"));
		request(32, null);
		assertEquals(4, app().wallet.getNuts(), 0);
		final ScreenLockTimeCountActivity count = open(ScreenLockTimeCountActivity.class, countdown());
		idleUntil(() -> "该红包已被抢完了。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("该红包已被抢完了。", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(count));
	}

	@Test
	public void leavingTheCountdownCancelsTheAction() throws Exception {
		signIn();
		final ScreenLockTimeCountActivity count = open(ScreenLockTimeCountActivity.class, countdown());
		count.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(count::isFinishing);
		assertTrue(count.isFinishing());
	}

	@Test
	public void sendingAnActionAsksForThePasswordAndTakesItFromTheWallet() throws Exception {
		// a member with 10 RMB; the action is of RMB, the screen's first money type
		MarketTest.member(null, 1);
		ScreenLockSendHbAction send = open(ScreenLockSendHbAction.class);
		((EditText) send.findViewById(R.id.etAmount)).setText("5");
		assertEquals("5.00", ((TextView) send.findViewById(R.id.tvTotalAmount)).getText().toString());
		send.findViewById(R.id.secSendHb).performClick();
		Intent password = waitForNext(send);
		assertEquals(hbDlgActivity.class.getName(), password.getComponent().getClassName());
		assertEquals(3, password.getIntExtra("show_case", 0));

		shadowOf(send).receiveResult(password, Activity.RESULT_OK, new Intent().putExtra("pass", "9876"));
		assertEquals(11, waitForNext(send).getIntExtra("show_case", 0));
		assertEquals(5, app().wallet.getRmb(), 0);
	}

	@Test
	public void anActionNeedsAnAmountAndAStartTimeNotPast() throws Exception {
		signIn();
		ScreenLockSendHbAction send = open(ScreenLockSendHbAction.class);
		send.findViewById(R.id.secSendHb).performClick();
		assertEquals("调皮，每个至少发1元", ShadowToast.getTextOfLatestToast());

		send.findViewById(R.id.tvTimeDefine).performClick();
		send.findViewById(R.id.secCalc).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("活动时间不能为小于当前时间!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(send));
	}

	@Test
	public void theActionLogSwitchesBetweenSentAndReceived() throws Exception {
		signIn();
		ScreenLockSendHbAction send = open(ScreenLockSendHbAction.class);
		send.findViewById(R.id.ivActionLog).performClick();
		ScreenLockHbLogActivity log = open(ScreenLockHbLogActivity.class, nextStarted(send));
		assertTrue(log.findViewById(R.id.tvHbSend).isSelected());
		log.findViewById(R.id.tvHbRecv).performClick();
		ViewPager pager = (ViewPager) log.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(log.findViewById(R.id.tvHbRecv).isSelected());
		pager.setCurrentItem(0);
		assertTrue(log.findViewById(R.id.tvHbSend).isSelected());
	}

	@Test
	public void anActionsDetailsShowItsStatusAndAmounts() throws Exception {
		// the sender's action of 5 RMB in one part, of which another member won 2: it ends, and the 3 left go back to its sender
		String action = HbLogFragmentsTest.action();
		String sender = app().memberInfo.getMemberIdx();
		HbLogFragmentsTest.win(action, "2");
		request(3, ServerLoginRepliesTest.logon(sender, ""));
		assertEquals(8, app().wallet.getRmb(), 0);
		RequestParams params = new RequestParams();
		params.put("productIdx", action);
		request(866, params);
		Intent intent = new Intent(app(), ScreenLockHpDetailActivity.class).putExtra("info", app().firstValue);
		ScreenLockHpDetailActivity detail = open(ScreenLockHpDetailActivity.class, intent);
		assertEquals("Party", ((TextView) detail.findViewById(R.id.tvHbTitle)).getText().toString());
		assertEquals("已退款", ((TextView) detail.findViewById(R.id.tvStatus)).getText().toString());
		assertEquals("1", ((TextView) detail.findViewById(R.id.tvCntRecv)).getText().toString());
		assertEquals("2RMB", ((TextView) detail.findViewById(R.id.tvAAmount)).getText().toString());
		assertEquals("3RMB", ((TextView) detail.findViewById(R.id.tvRAmount)).getText().toString());

		// an ended one shows nothing left over
		intent.putExtra("info", "{\"status\":\"2\",\"moneyType\":\"1\",\"rAmount\":\"6\"}");
		detail = open(ScreenLockHpDetailActivity.class, intent);
		assertEquals("已结束", ((TextView) detail.findViewById(R.id.tvStatus)).getText().toString());
		assertEquals("0MDC", ((TextView) detail.findViewById(R.id.tvRAmount)).getText().toString());
	}
}
