package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.upgrade.ActionListActivity;

import org.junit.Test;

/** A member that sets its nickname is named by it where it wrote before: its chats, its group, its posts and comments. */
public class RenamedMemberTest extends AppTest {

	@Test
	public void whatAMemberWroteBeforeItsNicknameIsNamedByIt() throws Exception {
		signIn();
		String reader = app().memberInfo.getMemberIdx();
		ServerFriendRepliesTest.otherDevice();
		signIn();
		String writer = app().memberInfo.getMemberIdx();
		// a message to the reader, a group with it, a post and a comment on the post; then the nickname (个人资料's request)
		RequestParams text = new RequestParams();
		text.put("content", "Hello");
		app().firstParam = reader;
		app().secondParam = "0";
		request(44, text);
		String group = SearchListTest.makeGroup("Team", reader);
		RequestParams post = new RequestParams();
		post.put("content", "My post");
		request(827, post);
		RequestParams comment = new RequestParams();
		comment.put("actionIdx", app().secondValue);
		comment.put("toMemberIdx", "0");
		comment.put("content", "My comment");
		request(826, comment);
		RequestParams nickname = new RequestParams();
		nickname.put("type", "10");
		nickname.put("value", "Alice Wu");
		request(470, nickname);

		final ActionListActivity circle = open(ActionListActivity.class);
		idleUntil(() -> texts(circle).contains("My comment"));
		assertTrue(texts(circle), texts(circle).contains("[Alice Wu]") && !texts(circle).contains("Member " + writer));

		// the reader's 消息, the chat it opens and the group's 聊天信息
		request(3, ServerLoginRepliesTest.logon(reader, ""));
		app().firstParam = "1";
		request(46, null);
		SearchListActivity messages = SearchListTest.openList(SearchListActivity.typeMessages);
		assertTrue(texts(messages), texts(messages).contains("[Alice Wu（Alice Wu）]"));
		SearchListTest.tapRow(messages, 0);
		chattingActivity chat = open(chattingActivity.class, SearchListTest.next(messages));
		assertEquals("Alice Wu", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
		chattingActivity groupChat = open(chattingActivity.class, FriendChatScreensTest.chatWith(group, "Team").putExtra("isGroup", true));
		groupChat.findViewById(R.id.loOption).performClick();
		editGroupActivity info = open(editGroupActivity.class, FriendChatScreensTest.waitForNext(groupChat));
		assertTrue(texts(info), texts(info).contains("[Alice Wu]") && !texts(info).contains("Member " + writer));
	}
}
