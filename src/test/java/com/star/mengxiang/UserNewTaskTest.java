package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The new member's tasks (UserNewTaskActivity from the main screen): nickname, inviter and the task screens. */
public class UserNewTaskTest extends AppTest {

	static UserNewTaskActivity openTasks() throws Exception {
		signIn();
		UserNewTaskActivity screen = open(UserNewTaskActivity.class);
		settle();
		return screen;
	}

	/** Taps a task row and answers its dialog with a value. */
	static void answer(UserNewTaskActivity screen, int row, String value, int button) throws Exception {
		screen.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.etValue)).setText(value);
		dialog.getButton(button).performClick();
		settle();
	}

	@Test
	public void nicknameIsSavedOnTheServer() throws Exception {
		UserNewTaskActivity screen = openTasks();
		answer(screen, R.id.secUserName, "Dreamer", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(texts(screen).contains("[昵称] [Dreamer]"));
		request(78, null);
		assertEquals("Dreamer", app().memberInfo.getMemberName());
	}

	@Test
	public void inviterIsSavedOnceAndMustBeAnotherMember() throws Exception {
		UserNewTaskActivity screen = openTasks();
		answer(screen, R.id.secYaoqing, app().memberInfo.getMemberIdx(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("邀请码不能写本人汇长号", ShadowToast.getTextOfLatestToast());
		answer(screen, R.id.secYaoqing, "99999", DialogInterface.BUTTON_POSITIVE);
		assertEquals("该邀请者不存在!", ShadowToast.getTextOfLatestToast());
		answer(screen, R.id.secYaoqing, "10", DialogInterface.BUTTON_POSITIVE);
		assertTrue(texts(screen).contains("[邀请者汇长号] [10]"));
		request(78, null);
		assertEquals("10", app().memberInfo.getInviterIdx());
	}

	@Test
	public void eachTaskShowsItsRewardAndPaysItOnce() throws Exception {
		UserNewTaskActivity screen = openTasks();
		assertTrue(texts(screen), texts(screen).contains("[填写昵称+1元]") && texts(screen).contains("[填写邀请码+1元]") && texts(screen).contains("[绑定手机号+1元]"));
		answer(screen, R.id.secYaoqing, "10", DialogInterface.BUTTON_POSITIVE);
		request(32, null);
		assertEquals(1, app().wallet.getRmb(), 0);
		answer(screen, R.id.secUserName, "Dreamer", DialogInterface.BUTTON_NEGATIVE);
		request(32, null);
		assertEquals(2, app().wallet.getRmb(), 0);
	}

	@Test
	public void aBankCardBesideTheAlipayAccountPaysTheLastTaskAndSettingsThenListsTheAccount() throws Exception {
		UserNewTaskActivity screen = openTasks();
		// the other tasks: a nickname, an inviter, a phone with the login password, the ID card, the personal data, an Alipay account
		answer(screen, R.id.secUserName, "Dreamer", DialogInterface.BUTTON_NEGATIVE);
		answer(screen, R.id.secYaoqing, "10", DialogInterface.BUTTON_POSITIVE);
		String member = app().memberInfo.getMemberIdx();
		app().firstParam = "137" + String.format("%08d", Long.parseLong(member));
		request(80, null);
		app().secondParam = sentCode(app().firstParam);
		RequestParams params = new RequestParams();
		params.put("newPass", "pass5678");
		params.put("cardNumber", "ID" + member);
		params.put("realName", "张三");
		params.put("account", "alipay@mail.example");
		for (String key : new String[] { "jiehun", "xueli", "congshi", "zhiye", "zhiwei", "gerenyue", "jiatingyue", "suozaidi1" })
			params.put(key, "1");
		for (int code : new int[] { 81, 522, 474, 472, 78 })
			request(code, params);
		shadowOf(screen).clearNextStartedActivities();
		screen.findViewById(R.id.secWithdraw).performClick();
		TixianInfoActivity withdrawal = open(TixianInfoActivity.class, nextStarted(screen));
		withdrawal.findViewById(R.id.loYHCard).performClick();
		addBankActivity card = open(addBankActivity.class, waitForNext(withdrawal));
		MoneyScreensTest.type(card, R.id.etSubBank, "Branch 1");
		MoneyScreensTest.type(card, R.id.etAccount, "6222555566667777");
		MoneyScreensTest.type(card, R.id.etConfirmAccount, "6222555566667777");
		MoneyScreensTest.type(card, R.id.etAddress, "City 1");
		card.findViewById(R.id.btnOK).performClick();
		assertEquals("1", waitForNext(card).getStringExtra("coin"));

		// all tasks done, 设置's 帐号管理 is no longer titled 新手任务 (beside 新手任务's own row)
		request(78, null);
		screen.findViewById(R.id.secLeftSetting).performClick();
		Activity settings = open(com.star.mengxiang.upgrade.MenuListActivity.class, nextStarted(screen));
		idleUntil(() -> texts(settings).contains("[密码设置]"));
		assertTrue(texts(settings), texts(settings).contains("[帐号管理]"));
	}

	@Test
	public void taskRowsOpenTheirScreens() throws Exception {
		UserNewTaskActivity screen = openTasks();
		screen.findViewById(R.id.secPhone).performClick();
		assertEquals(banddingshoujiActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		screen.findViewById(R.id.secWithdraw).performClick();
		assertEquals(TixianInfoActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		screen.findViewById(R.id.secPersonData).performClick();
		Intent account = nextStarted(screen);
		assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
		assertTrue(account.getBooleanExtra("isFromNewTask", false));
	}

	@Test
	public void theTotalRewardShowsTheUnitOfItsType() throws Exception {
		UserNewTaskActivity screen = openTasks();
		assertTrue(texts(screen), texts(screen).contains("[元]"));
	}

	@Test
	public void personDataTaskShowsThePersonalRowsOnly() throws Exception {
		UserNewTaskActivity screen = openTasks();
		screen.findViewById(R.id.secPersonData).performClick();
		AccountActivity account = open(AccountActivity.class, nextStarted(screen));
		for (int row : new int[] { R.id.loJiehun, R.id.loXueli, R.id.loCongshi, R.id.loZhiye, R.id.loZhiwei, R.id.loGerenyue, R.id.loJiatingyue, R.id.loSuozaidi })
			assertTrue(account.findViewById(row).isShown());
		for (int row : new int[] { R.id.loName, R.id.tvMemberIdx, R.id.loIDCard, R.id.loPhone, R.id.loEmail, R.id.loZhifubao, R.id.loYHCard, R.id.loTixianInfo })
			assertFalse(account.findViewById(row).isShown());
	}

	@Test
	public void thePasswordGivenWithThePhoneLogsIn() throws Exception {
		UserNewTaskActivity screen = openTasks();
		String member = app().memberInfo.getMemberIdx(), phone = "136" + String.format("%08d", Long.parseLong(member));
		screen.findViewById(R.id.secPhone).performClick();
		final banddingshoujiActivity bind = open(banddingshoujiActivity.class, nextStarted(screen));
		AccountScreensTest.type(bind, R.id.etPhoneNumber, phone);
		bind.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> sentCode(phone) != null && !bind.getThread_flag());
		AccountScreensTest.type(bind, R.id.etCode, sentCode(phone));
		AccountScreensTest.type(bind, R.id.etPasswd, "pass5678");
		AccountScreensTest.type(bind, R.id.etConfirmPasswd, "pass5678");
		bind.findViewById(R.id.btnBind).performClick();
		// the binding pays the phone's and the password's tasks, shown before the screen closes
		assertEquals("2", waitForNext(bind).getStringExtra("coin"));

		// another password is refused, the one given logs in
		ShadowAlertDialog.reset();
		dengluActivity wrong = dengluActivityTest.login(phone, "other999");
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(!wrong.isFinishing());
		dengluActivity login = dengluActivityTest.login(phone, "pass5678");
		idleUntil(login::isFinishing);
		assertEquals(member, app().memberInfo.getMemberIdx());
	}
}
