package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.GroupItem;

/** The list screen: searching a member number, my friends, and my conversations and groups. */
public class SearchListTest extends AppTest {

	static SearchListActivity openList(int callType) {
		Intent intent = new Intent(app(), SearchListActivity.class);
		intent.putExtra("call_type", callType);
		return open(SearchListActivity.class, intent);
	}

	static void search(SearchListActivity screen, String number) throws Exception {
		EditText edit = (EditText) screen.findViewById(R.id.etSearch);
		edit.setText(number);
		shadowOf(screen).setCurrentFocus(edit);
		screen.findViewById(R.id.loOption).performClick();
		settle();
	}

	static void tapRow(Activity screen, int row) {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lvList)).getRefreshableView();
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(row + 1);
	}

	@Test
	public void memberNumberSearchShowsTheMember() throws Exception {
		signIn();
		SearchListActivity screen = openList(SearchListActivity.typeSearchTehao);
		search(screen, "");
		assertEquals("请输入要搜索的梦想号！", ShadowToast.getTextOfLatestToast());
		search(screen, "10");
		assertEquals(1, screen.friendList.size());
		assertTrue(texts(screen).contains("Friend 10"));
	}

	@Test
	public void friendRowOpensTheFriendsInfo() throws Exception {
		signIn();
		app().firstParam = "1";
		request(34, null);
		SearchListActivity screen = openList(SearchListActivity.typeMyFriends);
		assertTrue(texts(screen).contains("Friend 11"));
		// row 0 is the pinned new-friend row, so row 1 is Friend 10, the first in the friend list
		tapRow(screen, 1);
		Intent info = waitForNext(screen);
		assertEquals(friendInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(0, info.getIntExtra("position", -1));
	}

	/** Makes a chat group of the member and the others (their numbers, comma-separated) and returns its number. */
	static String makeGroup(String name, String others) throws Exception {
		RequestParams group = new RequestParams();
		group.put("groupName", name);
		group.put("memberGroup", others);
		return request(454, group).getData().getString("content");
	}

	@Test
	public void conversationAndGroupOpenTheirChats() throws Exception {
		// another member's group that this member is put in, and a group this member makes
		signIn();
		String member = app().memberInfo.getMemberIdx();
		ServerFriendRepliesTest.otherDevice();
		signIn();
		makeGroup("Their group", member);
		request(3, ServerLoginRepliesTest.logon(member, ""));
		makeGroup("My group", "10");
		RequestParams message = new RequestParams();
		message.put("content", "Hello");
		app().firstParam = "10";
		app().secondParam = "0";
		request(44, message);
		app().firstParam = "1";
		request(46, null);
		SearchListActivity screen = openList(SearchListActivity.typeMessages);
		tapRow(screen, 0);
		Intent chat = waitForNext(screen);
		assertEquals(chattingActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("10", chat.getStringExtra("selectedMemberIdx"));
		screen.findViewById(R.id.loOption).performClick();
		Intent sheet = nextStarted(screen);
		shadowOf(screen).receiveResult(sheet, Activity.RESULT_OK, new Intent().putExtra("selected", 1001));
		selectGroupActivity groups = open(selectGroupActivity.class, waitForNext(screen));
		assertEquals(2, groups.items.size());
		assertTrue(texts(groups), texts(groups).contains("[Their group]") && texts(groups).contains("[My group]"));
		GroupItem group = (GroupItem) groups.items.get(1);
		tapRow(groups, 1);
		Intent groupChat = waitForNext(groups);
		assertEquals(group.getGroupIdx(), groupChat.getStringExtra("selectedMemberIdx"));
		assertTrue(groupChat.getBooleanExtra("isGroup", false));
	}

	@Test
	public void theConversationAfterADeletedOneOpensItsChat() throws Exception {
		signIn();
		RequestParams message = new RequestParams();
		message.put("content", "Hello");
		app().firstParam = "10";
		app().secondParam = "0";
		request(44, message);
		app().firstParam = "11";
		request(44, message);
		app().firstParam = "1";
		request(46, null);
		final SearchListActivity screen = openList(SearchListActivity.typeMessages);
		assertEquals(2, screen.messageList.size());
		String kept = screen.messageList.get(1).getPartnerIdx();
		// a long press on the first conversation deletes it
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lvList)).getRefreshableView();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		idleUntil(() -> screen.messageList.size() == 1);
		tapRow(screen, 0);
		assertEquals(kept, waitForNext(screen).getStringExtra("selectedMemberIdx"));
	}

	@Test
	public void aReceivedMessageNamesItsSenderAsThePartner() throws Exception {
		signIn();
		String reader = app().memberInfo.getMemberIdx();
		ServerFriendRepliesTest.otherDevice();
		signIn();
		String sender = app().memberInfo.getMemberIdx();
		RequestParams message = new RequestParams();
		message.put("content", "Hello");
		app().firstParam = reader;
		app().secondParam = "0";
		request(44, message);

		request(3, ServerLoginRepliesTest.logon(reader, ""));
		app().firstParam = "1";
		request(46, null);
		SearchListActivity screen = openList(SearchListActivity.typeMessages);
		tapRow(screen, 0);
		assertEquals(sender, waitForNext(screen).getStringExtra("selectedMemberIdx"));
	}

	@Test
	public void aGroupChatIsStartedWithTheServersMaximum() throws Exception {
		signIn();
		SearchListActivity screen = openList(SearchListActivity.typeMessages);
		screen.findViewById(R.id.loOption).performClick();
		shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, new Intent().putExtra("selected", 1000));
		Intent group = waitForNext(screen);
		assertEquals(createGroupActivity.class.getName(), group.getComponent().getClassName());
		assertEquals(10, group.getIntExtra("maxCount", 0));
	}
}
