package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.star.mengxiang.fragments.HbLogFragment;
import com.star.mengxiang.fragments.HbLogTypeFragment;
import com.star.mengxiang.fragments.HbSendLogFragment;
import com.star.mengxiang.fragments.HongbaoRecvFragment;
import com.star.mengxiang.hongbao.hbLogActivity;
import com.star.mengxiang.hongbao.hbMainActivity;
import com.star.mengxiang.upgrade.YaoqingLogActivity;
import com.star.mengxiang.upgrade.YaoqingManageActivity;
import com.star.mengxiang.upgrade.YaoqingNaviActivity;
import com.star.mengxiang.upgrade.YaoqingTest;
import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.selrivo.lock.ScreenLockActivity;
import org.selrivo.lock.ScreenLockChattingActivity;
import org.selrivo.lock.ScreenLockHbLogActivity;
import org.selrivo.lock.ScreenLockSendHbAction;

/**
 * What the layouts show as their screens open: the ranking's categories, the red-envelope logs' tabs, the invitee's page and
 * the guide's share panel, the phone binding's password boxes, the unbinding choices, the survey's answer boxes and end.
 */
public class LayoutJoinsTest extends AppTest {

	static <T extends Activity> T fromMenu(String idx, Class<T> screen) throws Exception {
		dynamicMenuActionActivity menu = open(dynamicMenuActionActivity.class, new Intent(app(), dynamicMenuActionActivity.class).putExtra("sel_menu_idx", idx));
		return open(screen, waitForNext(menu));
	}

	@Test
	public void rankingCategoriesShowOnlyWhileTheTitleHasOpenedThem() throws Exception {
		signIn();
		RankingActivity ranking = fromMenu("402", RankingActivity.class);
		assertFalse(ranking.findViewById(R.id.btn_submenu_1).isShown());
		ranking.findViewById(R.id.tvTitle).performClick();
		assertTrue(ranking.findViewById(R.id.btn_submenu_1).isShown());
		ranking.findViewById(R.id.tvTitle).performClick();
		assertFalse(ranking.findViewById(R.id.btn_submenu_1).isShown());
	}

	@Test
	public void rankingOpensTitledWithItsCategory() throws Exception {
		signIn();
		RankingActivity ranking = fromMenu("402", RankingActivity.class);
		assertEquals("魅力榜", ((TextView) ranking.findViewById(R.id.tvTitle)).getText().toString());
	}

	static Object tab(FragmentActivity log, String title) {
		ArrayList<View> found = new ArrayList<View>();
		log.findViewById(R.id.secHbLog).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		int page = ((ViewPager) log.findViewById(R.id.pager)).getCurrentItem();
		return log.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
	}

	@Test
	public void redEnvelopeLogTabsOpenTheLogTheyName() throws Exception {
		signIn();
		hbMainActivity hub = fromMenu("9", hbMainActivity.class);
		hub.findViewById(R.id.loOption).performClick();
		hbLogActivity log = open(hbLogActivity.class, nextStarted(hub));
		assertTrue(tab(log, "发送记录") instanceof HbSendLogFragment);
		assertTrue(tab(log, "接受记录") instanceof HongbaoRecvFragment);
	}

	@Test
	public void inviteesTaskPageShowsNoSharePanel() throws Exception {
		signIn();
		YaoqingTest.invitee(app().memberInfo.getMemberIdx(), "");
		final YaoqingManageActivity invite = fromMenu("11", YaoqingManageActivity.class);
		idleUntil(() -> !invite.getThread_flag());
		invite.findViewById(R.id.secYaoqingInfo).performClick();
		final YaoqingLogActivity invited = open(YaoqingLogActivity.class, nextStarted(invite));
		final ListView list = (ListView) ((PullToRefreshListView) invited.findViewById(R.id.lvList)).getRefreshableView();
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		list.performItemClick(null, 1, 1);
		YaoqingNaviActivity tasks = open(YaoqingNaviActivity.class, nextStarted(invited));
		assertFalse(tasks.findViewById(R.id.weiboLayout).isShown());
	}

	@Test
	public void bindingAPhoneWithALoginPasswordSetShowsNoPasswordBoxes() throws Exception {
		UserNewTaskActivity tasks = UserNewTaskTest.openTasks();
		final SettingPasswordActivity password = SettingPasswordTest.openAndSave(1, "pass1234", "pass1234");
		idleUntil(password::isFinishing);
		tasks.findViewById(R.id.secPhone).performClick();
		banddingshoujiActivity bind = open(banddingshoujiActivity.class, nextStarted(tasks));
		assertFalse(bind.findViewById(R.id.secPasswd).isShown());
	}

	@Test
	public void unbindingShowsItsChoicesAfterNextEachNamedAsTheScreenItOpens() throws Exception {
		signIn();
		ServerLoginRepliesTest.bindPhone();
		AccountActivity account = ServerProfileRepliesTest.profile();
		account.findViewById(R.id.loPhone).performClick();
		modifyPhoneActivity1 phone = open(modifyPhoneActivity1.class, nextStarted(account));
		assertTrue(texts(phone), texts(phone).endsWith("] [下一步]"));
		phone.findViewById(R.id.btnNext).performClick();
		assertTrue(texts(phone), texts(phone).endsWith("] [手机验证] [解绑手机]"));
		phone.findViewById(R.id.btnSMS).performClick();
		assertTrue(texts(open(modifyPhoneActivity3.class, nextStarted(phone))).contains("[解绑手机]"));

		// the address AccountActivity passes when one is bound
		modifyEmailActivity1 email = open(modifyEmailActivity1.class, new Intent(app(), modifyEmailActivity1.class).putExtra("email", "old@mail.example"));
		assertTrue(texts(email), texts(email).endsWith("] [下一步]"));
		email.findViewById(R.id.btnNext).performClick();
		assertTrue(texts(email), texts(email).endsWith("] [邮箱验证] [解绑邮箱]"));
		email.findViewById(R.id.btnNonEmail).performClick();
		assertTrue(texts(open(modifyEmailActivity3.class, nextStarted(email))).contains("[邮箱验证]"));
	}

	@Test
	public void lockScreenActionLogTabsOpenTheLogTheyName() throws Exception {
		signIn();
		ScreenLockActivity lock = open(ScreenLockActivity.class);
		settle();
		lock.findViewById(R.id.lockChatting).performClick();
		ScreenLockChattingActivity chat = open(ScreenLockChattingActivity.class, waitForNext(lock));
		chat.findViewById(R.id.ivHbCreate).performClick();
		ScreenLockSendHbAction send = open(ScreenLockSendHbAction.class, nextStarted(chat));
		send.findViewById(R.id.ivActionLog).performClick();
		ScreenLockHbLogActivity log = open(ScreenLockHbLogActivity.class, nextStarted(send));
		assertTrue(tab(log, "发送记录") instanceof HbLogTypeFragment);
		assertTrue(tab(log, "接受记录") instanceof HbLogFragment);
	}

	/** Whether a touch at the middle of a view reaches that view, not one drawn over it. */
	static boolean tapReaches(Activity screen, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 0);
		screen.getWindow().getDecorView().dispatchTouchEvent(down);
		boolean pressed = view.isPressed();
		MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		screen.getWindow().getDecorView().dispatchTouchEvent(cancel);
		return pressed;
	}

	@Test
	public void surveyShowsTheAnswerBoxOfItsQuestionAndEndsOnItsFinishedPanel() throws Exception {
		signIn();
		researchAllListActivity all = fromMenu("355", researchAllListActivity.class);
		shadowOf(all.listView).populateItems();
		all.listView.performItemClick(all.listView.getChildAt(1), 1, 0);
		researchInfoActivity info = open(researchInfoActivity.class, waitForNext(all));
		info.findViewById(R.id.btnOK).performClick();
		final researchProblemActivity problems = open(researchProblemActivity.class, waitForNext(info));
		// a text question
		assertTrue(problems.findViewById(R.id.etAnswer).isShown());
		assertFalse(problems.findViewById(R.id.ivPhoto).isShown());
		assertFalse(problems.findViewById(R.id.btnListBack).isShown());
		((EditText) problems.findViewById(R.id.etAnswer)).setText("30");
		problems.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> texts(problems).contains("2. Your city?"));
		// a choice question
		assertFalse(problems.findViewById(R.id.etAnswer).isShown());
		((LinearLayout) problems.findViewById(R.id.loType2)).getChildAt(1).findViewById(R.id.loCheck).performClick();
		problems.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> problems.findViewById(R.id.loSuccess).isShown());
		assertTrue(texts(problems), texts(problems).endsWith("[问卷已完成，谢谢参与！] [返回]"));
		assertFalse(tapReaches(problems, problems.findViewById(R.id.btnNext)));
		assertTrue(tapReaches(problems, problems.findViewById(R.id.btnListBack)));
		problems.findViewById(R.id.btnListBack).performClick();
		assertTrue(problems.isFinishing());
	}

	@Test
	public void guidesSharePanelIsParkedBelowTheEdgeAndSlidesInForItsTask() throws Exception {
		signIn();
		wodeActivity me = open(wodeActivity.class);
		me.findViewById(R.id.loLevel).performClick();
		// the window gets its focus once it shows, as Android gives it
		jingyanActivity guide = Robolectric.buildActivity(jingyanActivity.class, waitForNext(me)).setup().windowFocusChanged(true).get();
		settle();
		final View panel = guide.findViewById(R.id.weiboLayout);
		ViewGroup.MarginLayoutParams place = (ViewGroup.MarginLayoutParams) panel.getLayoutParams();
		assertFalse(panel.isShown());
		assertTrue(panel.getHeight() > 0);
		assertEquals(-panel.getHeight(), place.bottomMargin);
		// task 8, 分享
		((ListView) guide.findViewById(R.id.lvList)).performItemClick(null, 7, 7);
		idleUntil(panel::isShown);
		assertEquals(0, place.bottomMargin);
	}
}
