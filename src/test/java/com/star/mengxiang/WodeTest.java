package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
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
	public void encounterShowsAMemberToChatWith() throws Exception {
		signIn();
		wodeActivity screen = open(wodeActivity.class);
		settle();
		screen.findViewById(R.id.loXiehou).performClick();
		xiehouActivity encounter = open(xiehouActivity.class, waitForNext(screen));
		assertTrue(texts(encounter).contains("[Friend 11]"));
		encounter.findViewById(R.id.btnChat).performClick();
		Intent chat = waitForNext(encounter);
		assertEquals(chattingActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("11", chat.getStringExtra("selectedMemberIdx"));
		assertEquals("Friend 11", chat.getStringExtra("selectedMemberName"));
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
