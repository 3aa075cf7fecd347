package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.star.mengxiang.upgrade.MenuListActivity;
import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.ActionItem;
import org.selrivo.wheel.widget.WheelView;

/** The member's own settings: about us, profile, third-party bindings, phone and real-name binding. */
public class AccountScreensTest extends AppTest {

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void type(Activity screen, int id, String text) {
		EditText edit = (EditText) screen.findViewById(id);
		shadowOf(screen).setCurrentFocus(edit);
		edit.setText(text);
	}

	@Test
	public void aboutUsShowsFeatureIntroFromServer() throws Exception {
		// 设置 → 关于我们 → 功能介绍, whose page introActivity shows as plain text
		mainActivity home = MainScreenTest.openMain();
		home.findViewById(R.id.secLeftSetting).performClick();
		MenuListActivity settings = open(MenuListActivity.class, nextStarted(home));
		ListView rows = (ListView) settings.findViewById(R.id.lvList);
		int about = MenusTest.shown(settings).indexOf("309 关于我们");
		rows.performItemClick(rows.getAdapter().getView(about, null, rows), about, about);
		dynamicMenuActionActivity menu = open(dynamicMenuActionActivity.class, nextStarted(settings));
		final AboutUsActivity screen = open(AboutUsActivity.class, nextStarted(menu));
		screen.findViewById(R.id.btn_func_intro).performClick();
		Intent next = waitForNext(screen);
		assertEquals(introActivity.class.getName(), next.getComponent().getClassName());
		introActivity intro = open(introActivity.class, next);
		assertEquals("功能介绍", ((TextView) intro.findViewById(R.id.tvTitle)).getText().toString());
		String content = ((TextView) intro.findViewById(R.id.tvContent)).getText().toString();
		assertTrue(content, content.length() > 0 && !content.contains("<html"));
	}

	@Test
	public void profileNicknameIsSavedOnServer() throws Exception {
		signIn();
		AccountActivity screen = open(AccountActivity.class);
		screen.findViewById(R.id.loName).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.etValue)).setText("新昵称");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleUntil(() -> app().memberInfo.getMemberName().equals("新昵称"));
		assertEquals("新昵称", ((TextView) screen.findViewById(R.id.tvMemberName)).getText().toString());
		request(78, null);
		assertEquals("新昵称", app().memberInfo.getMemberName());

		screen.findViewById(R.id.loName).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.etValue)).setText("  ");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void residencePickedFromAreaDatabaseIsSaved() throws Exception {
		// the first run copies the area database from the app's assets
		Robolectric.buildActivity(splashActivity.class).create();
		signIn();
		AccountActivity screen = open(AccountActivity.class);
		screen.findViewById(R.id.loSuozaidi).performClick();
		((WheelView) screen.findViewById(R.id.sheng)).setCurrentItem(0, false);
		((WheelView) screen.findViewById(R.id.shi)).setCurrentItem(0, false);
		((WheelView) screen.findViewById(R.id.qu)).setCurrentItem(1, false);
		screen.findViewById(R.id.btnSave).performClick();
		idleUntil(() -> app().userDetail.getSuozaidi3() != 0);
		assertEquals("上海市 上海市 徐汇区", ((TextView) screen.findViewById(R.id.tvSuozaidi)).getText().toString());
	}

	@Test
	public void bindingAuthorizationAndUnbinding() throws Exception {
		signIn();
		app().memberInfo.setQq(true);
		BindingActivity screen = open(BindingActivity.class);
		screen.findViewById(R.id.btn_tengxin).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> !app().memberInfo.isQq());
		assertEquals("解除腾讯的绑定成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("未绑定", ((TextView) screen.findViewById(R.id.tv_tengxin)).getText().toString());

		// the sharing platform stand-in signs nobody in
		screen.findViewById(R.id.btn_xinrang).performClick();
		settle();
		assertEquals("授权取消", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.btn_mengxianghao).performClick();
		Intent next = nextStarted(screen);
		assertEquals(Input2NextActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("call_type", 0));
	}

	@Test
	public void phoneIsBoundWithTheCodeSent() throws Exception {
		signIn();
		final banddingshoujiActivity screen = open(banddingshoujiActivity.class);
		type(screen, R.id.etPhoneNumber, "13800138000");
		screen.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(dialogMessage().startsWith("验证码发送到你的手机"));
		type(screen, R.id.etCode, sentCode("13800138000"));
		screen.findViewById(R.id.btnBind).performClick();
		idleUntil(screen::isFinishing);
		assertEquals("绑定手机成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("13800138000", app().memberInfo.getPhoneNumber());
	}

	@Test
	public void phoneCodeIsSentWithNoFieldFocused() throws Exception {
		signIn();
		AccountActivity account = open(AccountActivity.class);
		account.findViewById(R.id.loPhone).performClick();
		final banddingshoujiActivity screen = open(banddingshoujiActivity.class, nextStarted(account));
		((EditText) screen.findViewById(R.id.etPhoneNumber)).setText("13800138002");
		screen.findViewById(R.id.btnGetCode).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(dialogMessage().startsWith("验证码发送到你的手机"));
	}

	@Test
	public void phoneBindingRefusesBadInput() throws Exception {
		signIn();
		final banddingshoujiActivity screen = open(banddingshoujiActivity.class);
		screen.findViewById(R.id.btnGetCode).performClick();
		assertEquals("请输入手机号码。", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etPhoneNumber, "12345");
		screen.findViewById(R.id.btnGetCode).performClick();
		assertEquals("请输入正确的手机号码。", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etPhoneNumber, "13800138001");
		type(screen, R.id.etCode, "000000");
		screen.findViewById(R.id.btnBind).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("验证码不对！", dialogMessage());
	}

	@Test
	public void realNameIsSubmittedWithThreeCardPhotos() throws Exception {
		signIn();
		final bindIDCardActivity screen = open(bindIDCardActivity.class);
		type(screen, R.id.etRealName, "张三");
		type(screen, R.id.etCardNumber, "110105198001011238");
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("请选择手持身份证照片！", ShadowToast.getTextOfLatestToast());
		int[] photos = { R.id.ivPhoto1, R.id.ivPhoto2, R.id.ivPhoto3 };
		for (int photo : photos) {
			screen.findViewById(photo).performClick();
			Intent sheet = nextStarted(screen);
			ArrayList<ActionItem> items = sheet.getParcelableArrayListExtra("actionList");
			shadowOf(screen).receiveResult(sheet, Activity.RESULT_OK, new Intent().putExtra("selected", items.get(0).index));
			shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, new Intent());
			Intent crop = nextStarted(screen);
			shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", crop.getStringExtra("dest-path")));
		}
		screen.findViewById(R.id.btnOK).performClick();
		// the verification pays the ID card's new-member task, shown as its reward
		assertEquals("1", waitForNext(screen).getStringExtra("coin"));
		assertEquals("110105198001011238", app().userDetail.getIdCardNumber());
		assertEquals("张三", app().memberInfo.getRealName());
	}

	@Test
	public void realNameRefusesBadNameOrNumber() throws Exception {
		signIn();
		bindIDCardActivity screen = open(bindIDCardActivity.class);
		type(screen, R.id.etRealName, "Zhang");
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入正确的姓名！", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etRealName, "张三");
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入身份证号码！", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etCardNumber, "110105194912310021");
		screen.findViewById(R.id.btnOK).performClick();
		assertEquals("身份证无效，不是合法的身份证号码。", ShadowToast.getTextOfLatestToast());
	}
}
