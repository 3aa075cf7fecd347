package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.lock.LockManager;
import org.selrivo.security.EncryptedPrefs;

/** Screens with one short job: rankings, services, settings, the welcome pages, the SMS password login, a game's login. */
public class SmallScreensTest extends AppTest {

	@Test
	public void angelRankingShowsTheMembersAndTheirSupport() throws Exception {
		signIn();
		mxhActivity mxh = open(mxhActivity.class);
		settle();
		mxh.findViewById(R.id.loOption).performClick();
		tianshibangActivity ranking = open(tianshibangActivity.class, waitForNext(mxh));
		assertEquals(2, ranking.items.size());
		assertTrue(texts(ranking).contains("Friend 10"));
		assertTrue(texts(ranking).contains("支持 100.00元"));
	}

	@Test
	public void lifeServicesOpenTheChosenService() throws Exception {
		signIn();
		request(329, null);
		shenghuofuwuActivity services = open(shenghuofuwuActivity.class);
		assertTrue(texts(services), texts(services).contains("[每日打卡]") && texts(services).contains("[添加朋友]"));
		ListView list = (ListView) services.findViewById(R.id.lvList);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(3);
		assertEquals(AddFriendActivity.class.getName(), nextStarted(services).getComponent().getClassName());
		shadowOf(list).performItemClick(7);
		assertEquals(checkinListActivity.class.getName(), nextStarted(services).getComponent().getClassName());
		shadowOf(list).performItemClick(2);
		assertEquals(meiriqiandaoActivity.class.getName(), waitForNext(services).getComponent().getClassName());
	}

	@Test
	public void signInReminderIsSwitchedOnAndScheduledDaily() throws Exception {
		signIn();
		ActivityController<zhinengqiandaotixingActivity> reminder = Robolectric.buildActivity(zhinengqiandaotixingActivity.class).setup();
		reminder.get().findViewById(R.id.btnOnOff).performClick();
		app().alarmEnabled = false;
		AppUtils.loadAlarmSettings(app());
		assertTrue(app().alarmEnabled);
		reminder.pause().stop().destroy();
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().interval);
	}

	@Test
	public void lockScreenMiningIsSwitched() throws Exception {
		signIn();
		boolean before = LockManager.isLockEnabled(app());
		screenLockSettingActivity settings = open(screenLockSettingActivity.class);
		settings.findViewById(R.id.btn_screen_lock).performClick();
		settings.findViewById(R.id.btn_sp_audio_lock).performClick();
		settle();
		assertEquals(!before, LockManager.isLockEnabled(app()));
		assertEquals("1", AppUtils.getPrefString(app(), "mxh_sp_audio_lock"));
	}

	@Test
	public void checkinTypesOpenTheirListsAndTheSearch() throws Exception {
		signIn();
		selectCheckInTypeActivity types = open(selectCheckInTypeActivity.class);
		ListView list = (ListView) types.findViewById(R.id.lvList);
		shadowOf(list).populateItems();
		// each type shows its icon
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			assertNotNull(types.types.get(i).toString(), ((ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.ivItemIcon)).getDrawable());
		shadowOf(list).performItemClick(4);
		Intent byType = nextStarted(types);
		assertEquals("温泉", byType.getStringExtra("title"));
		assertEquals(1, byType.getIntExtra("checkinType", 0));
		EditText keyword = (EditText) types.findViewById(R.id.searchText);
		keyword.setText("lake");
		shadowOf(types).setCurrentFocus(keyword);
		types.findViewById(R.id.button_search).performClick();
		Intent search = nextStarted(types);
		assertEquals(-3, search.getIntExtra("checkinType", 0));
		assertEquals("lake", search.getStringExtra("keyword"));
	}

	@Test
	public void checkinSearchesRunWithNoFieldFocused() throws Exception {
		signIn();
		CartPurchasePublishTest.deviceLocated();
		selectCheckInTypeActivity types = open(selectCheckInTypeActivity.class);
		((EditText) types.findViewById(R.id.searchText)).setText("Check-in");
		types.findViewById(R.id.button_search).performClick();
		final checkinByTypeActivity found = open(checkinByTypeActivity.class, nextStarted(types));
		idleUntil(() -> found.items.size() >= 2);
		found.searchEdit.setText("Check-in 402");
		found.findViewById(R.id.button_search).performClick();
		idleUntil(() -> found.items.size() == 1);
		assertTrue(texts(found).contains("Check-in 402"));
	}

	@Test
	public void webPageIsLoadedAndShared() throws Exception {
		signIn();
		String page = ApiRequest.ydhApiUrl + "viewProductDetail/101";
		Intent intent = new Intent(app(), WebViewActivity.class);
		intent.putExtra("page_url", page);
		intent.putExtra("call_type", 1);
		intent.putExtra("title", "Product 101");
		WebViewActivity screen = open(WebViewActivity.class, intent);
		assertEquals(page, shadowOf(screen.webView).getLastLoadedUrl());
		screen.findViewById(R.id.btn_share).performClick();
		Intent share = nextStarted(screen);
		assertEquals(gridShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("Product 101 " + page, share.getStringExtra("content"));
	}

	@Test
	public void packageLinkThatFailsToDownloadIsNotInstalled() throws Exception {
		signIn();
		// a web link to a package, on a host that cannot be reached
		nextActionActivity link = open(nextActionActivity.class, new Intent().putExtra("linkType", "3")
				.putExtra("linkValue", "http://unreachable.example/app.apk").putExtra("linkCaption", "App"));
		ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, nextStarted(link)).setup();
		final WebViewActivity page = controller.get();
		idleUntil(() -> page.isFinishing());
		assertEquals("下载失败！", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(page));
		controller.pause();
	}

	@Test
	public void welcomePagesEndWithTheStartButton() throws Exception {
		AboutUsActivity about = open(AboutUsActivity.class);
		about.findViewById(R.id.btn_welcome).performClick();
		welcomeActivity welcome = open(welcomeActivity.class, nextStarted(about));
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.pagerWelcome);
		assertEquals(6, pager.getAdapter().getCount());
		pager.setCurrentItem(5, false);
		settle();
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).findViewById(R.id.secStart).getVisibility() == android.view.View.VISIBLE)
				pager.getChildAt(i).findViewById(R.id.tvWelcomeStart).performClick();
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void smsPasswordLogsTheMemberIn() throws Exception {
		AppUtils.putPrefString(app(), "sms_phone", "13800000000");
		new EncryptedPrefs(app(), "mxhPreferences", AppUtils.getPrefsKey(), true).putString("sms_password", "654321");
		smsActionActivity screen = open(smsActionActivity.class);
		settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的汇长新密码是654321。您要登陆吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(splashActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertEquals(1, app().getSharedPreferences("mxhPreferences", 0).getInt("loginType", 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void gameLoginHandsTheMemberToTheGame() throws Exception {
		signIn();
		Intent intent = new Intent(app(), thirdgameAccessActivity.class);
		intent.putExtra("game_login", 1);
		intent.putExtra("gameid", 7);
		final thirdgameAccessActivity screen = open(thirdgameAccessActivity.class, intent);
		settle();
		assertTrue(texts(screen).contains("[Game 7]"));
		screen.findViewById(R.id.btnOK).performClick();
		idleUntil(() -> screen.isFinishing());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(app().memberInfo.getMemberIdx(), result.getStringExtra("memberIdx"));
		assertEquals(app().memberInfo.getMemberIdx(), result.getStringExtra("userIdx"));
		assertEquals(app().memberInfo.getOauthToken(), result.getStringExtra("userToken"));
		assertTrue(result.getBooleanExtra("enable", false));
	}

	@Test
	public void gameLoginWithoutAMemberStartsTheApp() throws Exception {
		Intent intent = new Intent(app(), thirdgameAccessActivity.class);
		intent.putExtra("game_login", 1);
		thirdgameAccessActivity screen = open(thirdgameAccessActivity.class, intent);
		assertEquals(splashActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertFalse(screen.getWindow().getDecorView().findViewById(R.id.btnOK) != null);
	}

	@Test
	public void aClosedWebPageDestroysItsViewOnTheMainThread() throws Exception {
		signIn();
		Intent intent = new Intent(app(), WebViewActivity.class).putExtra("page_url", ApiRequest.ydhApiUrl + "viewProductDetail/101")
				.putExtra("call_type", 1).putExtra("title", "Product 101");
		ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
		// the page's view notes the thread that destroys it
		final Thread[] destroyedOn = new Thread[1];
		controller.get().webView = new android.webkit.WebView(controller.get()) {
			@Override
			public void destroy() {
				destroyedOn[0] = Thread.currentThread();
				super.destroy();
			}
		};
		controller.pause().stop().destroy();
		idleUntil(() -> destroyedOn[0] != null);
		assertEquals(android.os.Looper.getMainLooper().getThread(), destroyedOn[0]);
	}
}
