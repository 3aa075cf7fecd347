package org.selrivo.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.star.mengxiang.AppTest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.selrivo.AppUtils;
import org.selrivo.items.MemberSummary;
import org.selrivo.items.SpChatItem;

/** Messages the push services deliver: the app's own push (PushReceiver) and the lock screen's (PushIgtReceiver). */
public class PushReceiversTest extends AppTest {

	/** A message of the app's own push, as its service hands it on. */
	public static void push(String json) throws Exception {
		app().sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string", json));
		settle();
	}

	static void pushToLockScreen(String json) throws Exception {
		Bundle extras = new Bundle();
		extras.putInt("action", 10001);
		extras.putByteArray("payload", json.getBytes(StandardCharsets.UTF_8));
		app().sendBroadcast(new Intent().setClass(app(), PushIgtReceiver.class).putExtras(extras));
		settle();
	}

	@Test
	public void aChatMessageForTheMemberIsListedAndNotifiedAndOneForAnotherIsNot() throws Exception {
		signIn();
		String me = app().memberInfo.getMemberIdx();
		push("{\"msgType\":\"3\",\"msgIdx\":\"901\",\"content\":\"Somebody else's\",\"senderIdx\":\"11\",\"memberIdx\":\"99999\",\"isFriendRequest\":\"0\"}");
		assertEquals(0, app().pendingMessages.size());

		push("{\"msgType\":\"3\",\"msgIdx\":\"902\",\"content\":\"Hi there\",\"senderIdx\":\"10\",\"senderName\":\"Friend 10\",\"memberIdx\":\""
			+ me + "\",\"isFriendRequest\":\"0\",\"msgDate\":\"2015-03-01 10:00:00\"}");
		assertEquals("Hi there", app().pendingMessages.get(0).getMsgContent());
		assertEquals("10", app().chatSessions.get(app().chatSessions.size() - 1).getPartnerIdx());
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(notifications).getNotification("梦想汇", 19851);
		assertNotNull(shown);
		assertEquals(com.star.mengxiang.notifyActionActivity.class.getName(),
			shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aFriendRequestJoinsTheNewFriendsAndIsNotified() throws Exception {
		signIn();
		push("{\"msgType\":\"4\",\"senderIdx\":\"11\",\"senderName\":\"Friend 11\",\"memberIdx\":\"" + app().memberInfo.getMemberIdx() + "\"}");
		assertEquals("11", ((MemberSummary) app().friendRequests.get(0)).getMemberIdx());
		assertEquals("1", app().newFriendCount);
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("梦想汇   Friend 11请求你为朋友。", shadowOf(notifications).getAllNotifications().get(0).tickerText.toString());
	}

	@Test
	public void lockScreenPushesStoreTheChatMessageAndTheActionNotices() throws Exception {
		signIn();
		// a pushed message number is fetched from the server and kept for the chat room
		pushToLockScreen("{\"mT\":0,\"sIdx\":\"10\",\"gIdx\":\"0\",\"rIdx\":\"0\",\"mIdx\":\"1\"}");
		// a batch of red-envelope action notices is kept as it comes
		pushToLockScreen("{\"r\":[{\"t\":\"Spring gifts\",\"n\":\"Shop 1\",\"i\":\"1,701,0,9001,1,10\"}]}");
		ArrayList<?> kept = AppUtils.loadChatMessages(app(), "0", "0");
		assertEquals(2, kept.size());
		assertEquals("9001", ((SpChatItem) kept.get(0)).msgIdx);
		assertTrue(((SpChatItem) kept.get(0)).msgContent.startsWith("「Shop 1」发起的红包活动1分钟后开始，点击进入!"));
		assertEquals("Hello", ((SpChatItem) kept.get(1)).msgContent);
	}
}
