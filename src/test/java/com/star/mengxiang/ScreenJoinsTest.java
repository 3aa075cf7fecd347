package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.star.mengxiang.hongbao.hbMainActivity;
import com.star.mengxiang.upgrade.MenuListActivity;
import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.AppMenuItem;
import org.selrivo.lock.ScreenLockActivity;
import org.selrivo.lock.ScreenLockChattingActivity;
import org.selrivo.widget.DragGridView;

/**
 * Screens joined to what opens them: 掌上传媒 opened again or reached by leaving a linked video, a link
 * into the app, the password bound with the phone, the lock screen's chat, a scanned wallet's transfer, and the first pay
 * password of the member after a log-out.
 */
public class ScreenJoinsTest extends AppTest {

	/** Taps the main screen's menu at a position (its grid's click, as MenuFragment sets it). */
	static Intent tapMenu(mainActivity home, int position) throws Exception {
		idleUntil(() -> home.menuPager.getChildCount() > 0);
		DragGridView grid = (DragGridView) home.menuPager.findViewById(R.id.dragGridView);
		grid.performItemClick(null, position, position);
		return nextStarted(home);
	}

	@Test
	public void advertsOpenedAgainFromTheMainScreenShowEachAdvertOnce() throws Exception {
		mainActivity home = MainScreenTest.openMain();
		settle();
		ValuesBetweenScreensTest.readDocument();
		// 创建应用 lists the menus: 听和看 (menu 10) is picked for the main screen
		final MenuListActivity pick = open(MenuListActivity.class, tapMenu(home, home.menuItems.size() - 1));
		final ListView rows = (ListView) pick.findViewById(R.id.lvList);
		idleUntil(() -> rows.getAdapter().getCount() > 0);
		int row = 0;
		while (!((AppMenuItem) rows.getAdapter().getItem(row)).getMenuIdx().equals("10")) row++;
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		pick.findViewById(R.id.loOption).performClick();
		settle();
		tinghekanActivity adverts = null;
		for (int i = 0; i < 2; i++) {
			Intent menu = tapMenu(home, home.menuItems.size() - 2);
			assertEquals("10", menu.getStringExtra("sel_menu_idx"));
			adverts = open(tinghekanActivity.class, waitForNext(open(dynamicMenuActionActivity.class, menu)));
			settle();
			adverts.findViewById(R.id.btnBack).performClick();
		}
		assertEquals(1, adverts.adAdapter.getCount());
		assertEquals(1, adverts.recordAdapter.getCount());
	}

	@Test
	public void videosLeftFromALinkShowEachRecordOnce() throws Exception {
		signIn();
		AppUtils.putBooleanPref(app(), "mainActivity", true);
		ValuesBetweenScreensTest.readDocument();
		ActivityController<tinghekanActivity> adverts = null;
		for (int i = 0; i < 2; i++) {
			qrActionActivity link = open(qrActionActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mxh://goto_video/1")));
			idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shipinActivity video = open(shipinActivity.class, waitForNext(link));
			video.findViewById(R.id.btnBack).performClick();
			adverts = Robolectric.buildActivity(tinghekanActivity.class, waitForNext(video)).setup();
			settle();
			adverts.get().findViewById(R.id.btnBack).performClick();
			// gone as after 返回 on a device (a screen kept open would load its records page again)
			adverts.pause().stop().destroy();
		}
		assertEquals(1, adverts.get().adAdapter.getCount());
		assertEquals(1, adverts.get().recordAdapter.getCount());
	}

	@Test
	public void aScannedWalletOpensTheTransferWithItsFeeAndMaximum() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx();
		open(zhuanruActivity.class);
		Intent scanned = QrCodesTest.scannedByAnother(QrCodesTest.codeShown(ApiRequest.buildQianbaoQrUrl(member, 6)));
		zhuanchuActivity transfer = open(zhuanchuActivity.class, scanned);
		assertEquals("1.0", ((TextView) transfer.findViewById(R.id.tvChargeRate)).getText().toString());
		assertEquals("1000.000", ((TextView) transfer.findViewById(R.id.tvMaxAmount)).getText().toString());
	}

	@Test
	public void theNextMemberAfterLogoutSetsAFirstPayPassword() throws Exception {
		signIn();
		final SettingPasswordActivity first = SettingPasswordTest.openAndSave(3, "9876", "9876");
		idleUntil(first::isFinishing);
		wendang1Activity screen = open(wendang1Activity.class, BaseScreensTest.document());
		screen.findViewById(R.id.secLeftLogout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		ServerFriendRepliesTest.otherDevice();
		signIn();
		final SettingPasswordActivity next = SettingPasswordTest.openAndSave(3, "1357", "1357");
		idleUntil(next::isFinishing);
		assertEquals("设置支付密码成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aHongbaoLinkInAPageOpensTheRedEnvelopes() throws Exception {
		signIn();
		AppUtils.putBooleanPref(app(), "mainActivity", true);
		WebViewActivity page = open(WebViewActivity.class, new Intent(app(), WebViewActivity.class)
				.putExtra("page_url", "http://www.app-server.example/").putExtra("call_type", 1).putExtra("title", "Page"));
		shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "mxh://goto_hongbao");
		Intent link = nextStarted(page);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(qrActionActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
		qrActionActivity opened = open(qrActionActivity.class, link);
		assertEquals(hbMainActivity.class.getName(), nextStarted(opened).getComponent().getClassName());
	}

	@Test
	public void thePasswordBoundWithThePhoneLogsInAtTheNextStart() throws Exception {
		UserNewTaskActivity tasks = UserNewTaskTest.openTasks();
		String member = app().memberInfo.getMemberIdx(), phone = "137" + String.format("%08d", Long.parseLong(member));
		tasks.findViewById(R.id.secPhone).performClick();
		final banddingshoujiActivity bind = open(banddingshoujiActivity.class, nextStarted(tasks));
		AccountScreensTest.type(bind, R.id.etPhoneNumber, phone);
		bind.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> sentCode(phone) != null && !bind.getThread_flag());
		AccountScreensTest.type(bind, R.id.etCode, sentCode(phone));
		AccountScreensTest.type(bind, R.id.etPasswd, "pass2468");
		AccountScreensTest.type(bind, R.id.etConfirmPasswd, "pass2468");
		bind.findViewById(R.id.btnBind).performClick();
		idleUntil(bind::isFinishing);

		// the next start logs the member in, not a guest
		AppUtils.loadUserFromPrefs(app());
		final splashActivity splash = open(splashActivity.class);
		// the splash has logged in once it has loaded the menus (813): it then closes, or waits for its welcome pages (the
		// screens before it left their intents queued, so a started intent does not tell)
		idleUntil(() -> splash.isFinishing() || splash.pagesFinished);
		assertTrue(AppUtils.isLoggedIn());
		assertEquals(member, app().memberInfo.getMemberIdx());
	}

	@Test
	public void theLockScreenShowsItsChatButtonWhichOpensTheChat() throws Exception {
		signIn();
		final ScreenLockActivity lock = open(ScreenLockActivity.class);
		settle();
		assertTrue(lock.findViewById(R.id.lockChatting).isShown());
		lock.findViewById(R.id.lockChatting).performClick();
		Intent chat = waitForNext(lock);
		assertEquals(ScreenLockChattingActivity.class.getName(), chat.getComponent().getClassName());
	}
}
