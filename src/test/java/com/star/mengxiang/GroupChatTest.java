package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.junit.Test;

/** Group chat: a message sent to a group reaches its other members, in a chat named by the group. */
public class GroupChatTest extends AppTest {

	@Test
	public void aGroupMessageIsSeenByAnotherMemberInAChatNamedByTheGroup() throws Exception {
		signIn();
		String creator = app().memberInfo.getMemberIdx();
		final createGroupActivity screen = open(createGroupActivity.class, new Intent().putExtra("maxCount", 10));
		screen.findViewById(R.id.loOption).performClick();
		idleUntil(() -> screen.filteredContacts.size() == 2);
		((ListView) screen.findViewById(R.id.lvList)).performItemClick(null, 0, 0);
		screen.findViewById(R.id.loOption).performClick();
		Intent next = waitForNext(screen);
		String group = next.getStringExtra("selectedMemberIdx");
		app().firstParam = group;
		RequestParams name = new RequestParams();
		name.put("name", "Team");
		request(459, name);
		final chattingActivity chat = open(chattingActivity.class, next);
		FriendChatScreensTest.send(chat, "Hello group");

		// another member joins through the creator's code and opens 消息
		ServerFriendRepliesTest.otherDevice();
		signIn();
		app().firstParam = group;
		app().secondParam = creator;
		request(460, null);
		app().firstParam = "1";
		request(46, null);
		SearchListActivity messages = SearchListTest.openList(SearchListActivity.typeMessages);
		assertTrue(texts(messages), texts(messages).contains("[Team（Team）]"));
		SearchListTest.tapRow(messages, 0);
		chattingActivity groupChat = open(chattingActivity.class, waitForNext(messages));
		assertEquals("Team", ((TextView) groupChat.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(1, groupChat.messages.size());
		assertEquals("Hello group", groupChat.messages.get(0).getMsgContent());
	}
}
