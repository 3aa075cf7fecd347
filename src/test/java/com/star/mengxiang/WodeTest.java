package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** "Me" (wodeActivity from the main screen): the member's signature, a random encounter and the ways to its lists. */
public class WodeTest extends AppTest {

	@Test
	public void signatureIsSavedOnTheServer() throws Exception {
		signIn();
		wodeActivity screen = open(wodeActivity.class);
		settle();
		screen.findViewById(R.id.tvSign).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.etValue)).setText("Dreams come true");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(screen).contains("[Dreams come true]"));
		request(78, null);
		assertEquals("Dreams come true", app().memberInfo.getSignature());
	}

	@Test
	public void theTotalIsTheRmbHeldWithWhatAnOpenOrderHolds() throws Exception {
		// 10 RMB from a friend's red envelope, 1.005 of it held by a buy order of 2 MDC at 0.5; 我的钱包 loads the wallet
		MarketTest.member(null, 1);
		MarketTest.place(426, "0", "0.5", "2");
		open(qianbaoActivity.class);
		settle();
		wodeActivity screen = open(wodeActivity.class);
		settle();
		assertEquals("￥10", ((TextView) screen.findViewById(R.id.tvUserTotal)).getText().toString());
	}

	@Test
	public void encounterDrawsAnotherMemberWhoReadsTheChat() throws Exception {
		// member B, named, then member A on its own phone
		signIn();
		String b = app().memberInfo.getMemberIdx();
		request(470, RenamedMemberTest.params("type", "10", "value", "Bo Li"));
		ServerFriendRepliesTest.otherDevice();
		signIn();
		String a = app().memberInfo.getMemberIdx();
		wodeActivity screen = open(wodeActivity.class);
		settle();
		screen.findViewById(R.id.loXiehou).performClick();
		final xiehouActivity encounter = open(xiehouActivity.class, waitForNext(screen));
		// 下一个 until B shows, never A: the tests share the stand-in, which numbers members from 10001, so B is one of at most
		// B - 9999 others, with 20 taps for each
		for (int i = 0; i < 20 * (Integer.parseInt(b) - 10000) && !app().drawResult.getMemberIdx().equals(b); i++) {
			assertNotEquals(a, app().drawResult.getMemberIdx());
			encounter.findViewById(R.id.btnNext).performClick();
			idleUntil(() -> !encounter.getThread_flag());
		}
		assertTrue(texts(encounter), texts(encounter).contains("[Bo Li]"));
		encounter.findViewById(R.id.btnChat).performClick();
		FriendChatScreensTest.send(open(chattingActivity.class, waitForNext(encounter)), "Hello B");

		// B's phone loads the conversation with A (request 47)
		request(3, ServerLoginRepliesTest.logon(b, ""));
		assertEquals("Hello B", FriendChatScreensTest.conversation(a).get(0).getMsgContent());
	}

	@Test
	public void helpFromTheSideMenuShowsTheHelpPage() throws Exception {
		signIn();
		wodeActivity screen = open(wodeActivity.class);
		settle();
		screen.findViewById(R.id.secLeftHelp).performClick();
		Intent menu = waitForNext(screen);
		assertEquals("503", menu.getStringExtra("sel_menu_idx"));
		String help = texts(open(introActivity.class, waitForNext(open(dynamicMenuActionActivity.class, menu))));
		assertTrue(help, help.contains("[帮助说明] [hellp]"));
	}

	@Test
	public void rowsOpenTheFriendsTheMessagesAndTheProfile() throws Exception {
		signIn();
		wodeActivity screen = open(wodeActivity.class);
		settle();
		screen.findViewById(R.id.loHaoyou).performClick();
		assertEquals(SearchListActivity.typeMyFriends, waitForNext(screen).getIntExtra("call_type", 0));
		screen.findViewById(R.id.loXiaoxi).performClick();
		assertEquals(SearchListActivity.typeMessages, waitForNext(screen).getIntExtra("call_type", 0));
		screen.findViewById(R.id.loInfo).performClick();
		assertEquals(AccountActivity.class.getName(), waitForNext(screen).getComponent().getClassName());
	}
}
