package org.selrivo.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;
import org.selrivo.items.SpChatItem;
import org.selrivo.jpush.PushIgtReceiver;
import org.selrivo.widget.CopyMenuDialog;

/**
 * The lock screen's chat room: opened from the lock screen with the server's latest messages; a
 * member sends a message, changes their nickname, joins a red-envelope action and looks at
 * another member, whom anyone may report and the room's admins may mute.
 */
public class ScreenLockChattingTest extends AppTest {

	private static ScreenLockChattingActivity openChat() throws Exception {
		signIn();
		final ScreenLockActivity lock = open(ScreenLockActivity.class);
		settle();
		// the chat button shows on the POS build only
		lock.findViewById(R.id.lockChatting).performClick();
		Intent next = waitForNext(lock);
		assertEquals(ScreenLockChattingActivity.class.getName(), next.getComponent().getClassName());
		ScreenLockChattingActivity chat = open(ScreenLockChattingActivity.class, next);
		settle();
		return chat;
	}

	/** The row the chat list shows for a message. */
	private static View row(ScreenLockChattingActivity chat, int position) {
		return chat.adapter.getView(position, null, chat.listView);
	}

	@Test
	public void showsTheRoomsMessagesAndSendsOne() throws Exception {
		ScreenLockChattingActivity chat = openChat();
		assertEquals("Hello", ((TextView) row(chat, 0).findViewById(R.id.tvContentYou)).getText().toString());
		assertEquals("Red envelope action 1", ((TextView) row(chat, 1).findViewById(R.id.tvHbAction)).getText().toString());
		assertEquals("Red envelope action 1 at 20:00", ((TextView) chat.findViewById(R.id.tvHbAction)).getText().toString());

		((EditText) chat.findViewById(R.id.etContent)).setText("Hi all");
		chat.findViewById(R.id.tvSend).performClick();
		final int last = chat.chatItems.size() - 1;
		final SpChatItem sent = (SpChatItem) chat.chatItems.get(last);
		assertEquals("Hi all", sent.msgContent);
		idleUntil(() -> sent.msgIdx.length() > 0);
		assertEquals(sent.msgIdx, AppUtils.getLastMsgIdx(chat, "0"));
		assertEquals("Hi all", ((TextView) row(chat, last).findViewById(R.id.tvContentMe)).getText().toString());
	}

	@Test
	public void joiningARedEnvelopeActionStartsItsCountdown() throws Exception {
		final ScreenLockChattingActivity chat = openChat();
		row(chat, 1).findViewById(R.id.tvHbAction).performClick();
		Intent next = waitForNext(chat);
		assertEquals(ScreenLockTimeCountActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("timeDiff", 0));
		assertEquals("1", next.getStringExtra("productIdx"));
	}

	@Test
	public void longPressingAnActionToCopyItDoesNotJoinIt() throws Exception {
		final ScreenLockChattingActivity chat = openChat();
		// the action row as the list shows it (a touch needs the view on screen)
		chat.listView.setSelection(chat.listView.getHeaderViewsCount() + 1);
		shadowOf(Looper.getMainLooper()).idle();
		View action = null;
		for (int i = 0; i < chat.listView.getChildCount(); i++) {
			View label = chat.listView.getChildAt(i).findViewById(R.id.tvHbAction);
			if (label != null && label.getVisibility() == View.VISIBLE) action = label;
		}
		long down = SystemClock.uptimeMillis();
		action.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		action.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		settle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CopyMenuDialog);
		assertEquals(null, nextStarted(chat));
	}

	/** The details of member 10, as the chat room opens them when their logo is tapped. */
	private static Intent memberDetails() throws Exception {
		final ScreenLockChattingActivity chat = openChat();
		row(chat, 0).findViewById(R.id.ivLogoYou).performClick();
		Intent next = waitForNext(chat);
		assertEquals(ScreenLockUserDetailActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void aMemberCanBeReportedByAnyoneAndMutedByTheRoomsAdmins() throws Exception {
		Intent details = memberDetails();
		final ScreenLockUserDetailActivity member = open(ScreenLockUserDetailActivity.class, details);
		assertEquals("(10:Friend 10)", ((TextView) member.findViewById(R.id.tvUserInfo)).getText().toString());
		assertEquals("一般用户", ((TextView) member.findViewById(R.id.tvLevel)).getText().toString());
		assertEquals(View.GONE, member.findViewById(R.id.secMute).getVisibility());
		member.findViewById(R.id.secReport).performClick();
		AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(reasons).clickOnItem(1);
		reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> "举报成功。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Abuse", member.selectedReport);
		assertEquals("举报成功。", ShadowToast.getTextOfLatestToast());

		// the room's admins see the mute switch
		AppUtils.putPrefString(app(), "mxh_sp_chat_level", "1");
		final ScreenLockUserDetailActivity admin = open(ScreenLockUserDetailActivity.class, details);
		assertEquals(View.VISIBLE, admin.findViewById(R.id.secMute).getVisibility());
		admin.findViewById(R.id.secMute).performClick();
		AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(terms).clickOnItem(1);
		terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> admin.findViewById(R.id.secMute).isSelected());
		assertEquals("60", admin.selectedMuteTerm);
		assertTrue(admin.findViewById(R.id.secMute).isSelected());
	}

	@Test
	public void aMemberMadeTheRoomsSuperAdminGetsTheManageSwitchOnTheDetailsTheyLookAt() throws Exception {
		final ScreenLockUserDetailActivity member = open(ScreenLockUserDetailActivity.class, memberDetails());
		assertEquals(View.GONE, member.findViewById(R.id.secManage).getVisibility());
		// the lock screen's push that makes this member the room's super admin
		Bundle extras = new Bundle();
		extras.putInt("action", 10001);
		extras.putByteArray("payload", ("{\"mT\":5,\"rIdx\":\"" + app().memberInfo.getMemberIdx() + "\"}").getBytes(StandardCharsets.UTF_8));
		app().sendBroadcast(new Intent().setClass(app(), PushIgtReceiver.class).putExtras(extras));
		settle();
		assertEquals("您成为超级管理者！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, member.findViewById(R.id.secManage).getVisibility());
		assertEquals(View.VISIBLE, member.findViewById(R.id.secLine2).getVisibility());
		assertEquals("设为管理员", ((TextView) member.findViewById(R.id.tvLevel)).getText().toString());
	}

	@Test
	public void aMemberChangesTheirNicknameWhileChangesAreLeft() throws Exception {
		ScreenLockChattingActivity chat = openChat();
		((EditText) chat.findViewById(R.id.etContent)).setText("Hi all");
		chat.findViewById(R.id.tvSend).performClick();
		final SpChatItem sent = (SpChatItem) chat.chatItems.get(chat.chatItems.size() - 1);
		idleUntil(() -> sent.msgIdx.length() > 0);
		row(chat, chat.chatItems.size() - 1).findViewById(R.id.ivLogoMe).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String alias = ((TextView) dialog.findViewById(R.id.tvAlias)).getText().toString();
		assertTrue(((TextView) dialog.findViewById(R.id.tvInfo)).getText().toString().contains("今天剩余1次"));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		AlertDialog renamed = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(!alias.equals(((TextView) renamed.findViewById(R.id.tvAlias)).getText().toString()));
		assertEquals("每天0点重新分配新昵称, 今天主动换名的机会已满了", ((TextView) renamed.findViewById(R.id.tvInfo)).getText().toString());
	}
}
