package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import org.junit.Test;
import org.selrivo.items.Message2;

/** Chats: a name card sent to a member reaches it, and the assistant's chat is named as its screen is. */
public class ChatsTest extends AppTest {

	@Test
	public void aNameCardSentInAChatReachesThePartner() throws Exception {
		signIn();
		String partner = app().memberInfo.getMemberIdx();
		ServerFriendRepliesTest.otherDevice();
		signIn();
		String sender = app().memberInfo.getMemberIdx();
		final chattingActivity chat = open(chattingActivity.class, FriendChatScreensTest.chatWith(partner, "Partner"));
		chat.findViewById(R.id.btnNameCard).performClick();
		shadowOf(chat).receiveResult(nextStarted(chat), Activity.RESULT_OK, new Intent().putExtra("memberIdx", "11").putExtra("memberName", "Friend 11"));
		idleUntil(() -> !chat.messages.get(0).getMsgIdx().equals("0"));

		// the partner's phone loads the conversation with the sender (request 47)
		request(3, ServerLoginRepliesTest.logon(partner, ""));
		Message2 card = FriendChatScreensTest.conversation(sender).get(0);
		assertEquals(1, card.getFriendRequest());
		assertEquals("11 Friend 11", card.getMsgContent());
	}

	@Test
	public void theAssistantsChatIsNamedInTheMessagesAsItsScreenIs() throws Exception {
		signIn();
		// 504 opens the chat with the assistant, whose number the server names
		final dynamicMenuActionActivity menu = open(dynamicMenuActionActivity.class,
				new Intent(app(), dynamicMenuActionActivity.class).putExtra("sel_menu_idx", "504"));
		Intent assistant = waitForNext(menu);
		assertEquals("汇长助理", assistant.getStringExtra("selectedMemberName"));
		final chattingActivity chat = open(chattingActivity.class, assistant);
		FriendChatScreensTest.send(chat, "Hello");

		app().firstParam = "1";
		request(46, null);
		SearchListActivity messages = SearchListTest.openList(SearchListActivity.typeMessages);
		assertTrue(texts(messages), texts(messages).contains("[汇长助理（汇长助理）]"));
	}
}
