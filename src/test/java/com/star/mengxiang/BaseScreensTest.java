package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.star.mengxiang.upgrade.ActionListActivity;
import com.star.mengxiang.upgrade.MenuListActivity;
import com.star.mengxiang.upgrade.YaoqingManageActivity;
import com.star.mengxiang.upgrade.dynamicMenuActionActivity;
import com.star.mengxiang.upgrade.updateCheckActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;
import org.selrivo.lock.ScreenLockActivity;

/** The base screens: the side menu of UIBaseActivity, logout, and the fragment and tab bases through their screens. */
public class BaseScreensTest extends AppTest {

	static Intent document() {
		return new Intent(app(), wendang1Activity.class).putExtra("title", "Help");
	}

	@Test
	public void sideMenuOpensEachScreen() throws Exception {
		signIn();
		wendang1Activity screen = open(wendang1Activity.class, document());
		Object[][] entries = { { R.id.secLeftUserInfo, wodeActivity.class }, { R.id.ivLeftUserLogo, wodeActivity.class },
				{ R.id.secLeftUserRmb, qianbaoActivity.class }, { R.id.secLeftMsg, SearchListActivity.class },
				{ R.id.secLeftQianbao, qianbaoActivity.class }, { R.id.secLeftJiaoyi, jiaoyiActivity.class },
				{ R.id.secLeftCircle, ActionListActivity.class }, { R.id.secLeftYaoqing, YaoqingManageActivity.class },
				{ R.id.secLeftQrscan, CaptureActivity.class }, { R.id.secLeftSetting, MenuListActivity.class },
				{ R.id.secLeftLockScreen, ScreenLockActivity.class }, { R.id.secLeftHelp, dynamicMenuActionActivity.class },
				{ R.id.secLeftFeedback, yijianfankuiActivity.class }, { R.id.secLeftAboutUs, AboutUsActivity.class },
				{ R.id.secLeftCheckUpdate, updateCheckActivity.class }, { R.id.ivLeftUserQrcode, qrNameCardActivity.class } };
		for (Object[] entry : entries) {
			screen.findViewById((Integer) entry[0]).performClick();
			Intent next = nextStarted(screen);
			assertTrue(screen.getResources().getResourceEntryName((Integer) entry[0]), next != null);
			assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
		}
		screen.findViewById(R.id.secLeftUserRmb).performClick();
		assertEquals("rmb", nextStarted(screen).getStringExtra("tab"));
		screen.findViewById(R.id.secLeftSetting).performClick();
		assertEquals("5", nextStarted(screen).getStringExtra("menuIdx"));

		String member = app().memberInfo.getMemberIdx();
		assertEquals(member, ((TextView) screen.findViewById(R.id.tvLeftUserName)).getText().toString());
		screen.findViewById(R.id.secLeftHome).performClick();
		assertTrue(screen.isFinishing());

		// a guest is offered the login screen
		app().loginState = 0;
		wendang1Activity guest = open(wendang1Activity.class, document());
		assertEquals(View.VISIBLE, guest.findViewById(R.id.tvLeftUserLogin).getVisibility());
		assertEquals(View.GONE, guest.findViewById(R.id.secLeftLogout).getVisibility());
		guest.findViewById(R.id.tvLeftUserLogin).performClick();
		assertEquals(dengluActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
	}

	@Test
	public void sideMenuEditsTheSignature() throws Exception {
		signIn();
		wendang1Activity screen = open(wendang1Activity.class, document());
		TextView sign = (TextView) screen.findViewById(R.id.tvLeftUserSign);
		assertEquals("没填写", sign.getText().toString());
		sign.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) dialog.findViewById(R.id.edtSignature)).setText("Hello there");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> "Hello there".equals(app().memberInfo.getSignature()));
		assertEquals("Hello there", sign.getText().toString());
		assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutClearsTheSessionAndClosesTheOtherScreensButTheMainOne() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx();
		mainActivity home = open(mainActivity.class);
		withdrawLogActivity log = open(withdrawLogActivity.class);
		jiaoyiTabActivity trade = open(jiaoyiTabActivity.class);
		introActivity intro = open(introActivity.class);
		wendang1Activity screen = open(wendang1Activity.class, document());
		settle();

		screen.findViewById(R.id.secLeftLogout).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(AppUtils.isLoggedIn());
		assertEquals("", app().memberInfo.getMemberIdx());
		assertEquals(member, AppUtils.getPrefString(app(), "pre_memberIdx"));
		assertNull(app().shareHelper);
		Intent lock = nextStarted(screen);
		assertEquals(ScreenLockActivity.class.getName(), lock.getComponent().getClassName());
		assertEquals("ScreenLock", lock.getStringExtra("caller"));
		for (Activity closed : new Activity[] { screen, intro, log, trade })
			assertTrue(closed.getClass().getSimpleName(), closed.isFinishing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void fragmentAndTabScreensShowTheMemberInTheirSideMenu() throws Exception {
		signIn();
		String member = app().memberInfo.getMemberIdx();
		withdrawLogActivity log = open(withdrawLogActivity.class);
		jiaoyiTabActivity trade = open(jiaoyiTabActivity.class);
		for (Activity screen : new Activity[] { log, trade }) {
			assertEquals(member, ((TextView) screen.findViewById(R.id.tvLeftUserName)).getText().toString());
			assertEquals(View.GONE, screen.findViewById(R.id.tvLeftUserLogin).getVisibility());
			assertEquals("￥0", ((TextView) screen.findViewById(R.id.tvLeftUserRmb)).getText().toString());
		}
	}
}
