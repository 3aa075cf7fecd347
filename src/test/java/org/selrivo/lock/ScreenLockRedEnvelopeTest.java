package org.selrivo.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.hongbao.hbDlgActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The lock screen's red-envelope actions: the countdown before an action, its game, sending an
 * action, and the action log with its details.
 */
public class ScreenLockRedEnvelopeTest extends AppTest {

	private static Intent started(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = nextStarted(activity)) != null);
		return next[0];
	}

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
		Intent game = started(count);
		assertEquals("0", count.timeView.getText().toString());
		assertTrue(count.isFinishing());
		assertEquals(ScreenLockHbGameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("10", game.getStringExtra("amount"));
		assertEquals("77", game.getStringExtra("regIdx"));

		ScreenLockHbGameActivity play = open(ScreenLockHbGameActivity.class, game);
		assertEquals(3, play.redScene.m_pTargets.size());
		play.onCompleteGame(2.5f);
		Intent result = started(play);
		assertEquals(hbDlgActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(8, result.getIntExtra("show_case", 0));
		assertEquals("2.5", result.getStringExtra("gainAmount"));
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
	public void sendingAnActionAsksForThePasswordAndTheServerAnswersUnpaid() throws Exception {
		signIn();
		ScreenLockSendHbAction send = open(ScreenLockSendHbAction.class);
		((EditText) send.findViewById(R.id.etAmount)).setText("5");
		assertEquals("5.00", ((TextView) send.findViewById(R.id.tvTotalAmount)).getText().toString());
		send.findViewById(R.id.secSendHb).performClick();
		Intent password = started(send);
		assertEquals(hbDlgActivity.class.getName(), password.getComponent().getClassName());
		assertEquals(3, password.getIntExtra("show_case", 0));

		shadowOf(send).receiveResult(password, Activity.RESULT_OK, new Intent().putExtra("pass", "123456"));
		idleUntil(() -> "发送失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("发送失败！", ShadowToast.getTextOfLatestToast());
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
		signIn();
		RequestParams params = new RequestParams();
		params.put("productIdx", "5");
		request(866, params);
		Intent intent = new Intent(app(), ScreenLockHpDetailActivity.class).putExtra("info", app().firstValue);
		ScreenLockHpDetailActivity detail = open(ScreenLockHpDetailActivity.class, intent);
		assertEquals("Action 5", ((TextView) detail.findViewById(R.id.tvHbTitle)).getText().toString());
		assertEquals("已退款", ((TextView) detail.findViewById(R.id.tvStatus)).getText().toString());
		assertEquals("6RMB", ((TextView) detail.findViewById(R.id.tvRAmount)).getText().toString());

		// an ended action has nothing left over
		intent.putExtra("info", "{\"status\":\"2\",\"moneyType\":\"1\",\"rAmount\":\"6\"}");
		detail = open(ScreenLockHpDetailActivity.class, intent);
		assertEquals("已结束", ((TextView) detail.findViewById(R.id.tvStatus)).getText().toString());
		assertEquals("0MDC", ((TextView) detail.findViewById(R.id.tvRAmount)).getText().toString());
	}
}
