package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.Message2;
import org.selrivo.items.PhoneContact;

/** Friends and chat: adding friends, picking a friend, chatting with a friend and in a group. */
public class FriendChatScreensTest extends AppTest {

	static Intent chatWith(String idx, String name) {
		return new Intent(app(), chattingActivity.class).putExtra("selectedMemberIdx", idx)
				.putExtra("selectedMemberName", name).putExtra("call_type", 2);
	}

	/** Loads the conversation with a member (request 47), as the chat list does before it opens the chat. */
	static List<Message2> conversation(String with) throws Exception {
		app().pickedMessageList.clear();
		app().firstParam = with;
		app().secondParam = "-1";
		app().thirdParam = "0";
		request(47, null);
		return app().pickedMessageList;
	}

	@Test
	public void addFriendMenuOpensContactsAndRecommendedFriends() throws Exception {
		signIn();
		AddFriendActivity screen = open(AddFriendActivity.class);
		screen.findViewById(R.id.loButton3).performClick();
		assertEquals(AddFriendTXLActivity.class.getName(), waitForNext(screen).getComponent().getClassName());
		screen.findViewById(R.id.loButton2).performClick();
		Intent next = waitForNext(screen);
		assertEquals(SearchListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(SearchListActivity.typeAddRecommend, next.getIntExtra("call_type", 0));
	}

	@Test
	public void phoneContactsWhoAreMembersAreAddedAsFriends() throws Exception {
		// a member with a bound phone, then this device's member
		signIn();
		app().firstParam = "13800138111";
		request(80, null);
		app().secondParam = sentCode("13800138111");
		request(81, null);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("device-contacts-" + System.nanoTime());
		signIn();
		// the main screen sends the numbers of the phone's contacts (request 87)
		RequestParams numbers = new RequestParams();
		numbers.put("phoneNums", "13800138111_13900139222");
		request(87, numbers);
		final AddFriendTXLActivity screen = open(AddFriendTXLActivity.class);
		assertEquals(2, screen.contacts.size());
		((EditText) screen.findViewById(R.id.etSearch)).setText("139");
		assertEquals(1, screen.contacts.size());
		((EditText) screen.findViewById(R.id.etSearch)).setText("");
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lvList)).getRefreshableView();
		shadowOf(list).populateItems();
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tvAdd).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("添加朋友请求发送了！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(3, ((PhoneContact) screen.contacts.get(0)).getPhoneStatus());
	}

	@Test
	public void friendIsPickedFromTheList() throws Exception {
		signIn();
		final selectFriendActivity screen = open(selectFriendActivity.class);
		idleUntil(() -> screen.filteredFriends.size() == 2);
		((EditText) screen.findViewById(R.id.etSearch)).setText("11");
		assertEquals(1, screen.filteredFriends.size());
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lvList)).getRefreshableView();
		list.performItemClick(null, 1, 0);
		assertTrue(screen.isFinishing());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("11", result.getStringExtra("memberIdx"));
		assertEquals("Friend 11", result.getStringExtra("memberName"));
	}

	/** Types a message into the chat and sends it, until the server has numbered it. */
	static void send(final chattingActivity chat, String text) throws Exception {
		EditText input = (EditText) chat.findViewById(R.id.etContent);
		shadowOf(chat).setCurrentFocus(input);
		input.setText(text);
		chat.findViewById(R.id.btnSend).performClick();
		idleUntil(() -> !chat.messages.get(0).getMsgIdx().equals("0"));
	}

	@Test
	public void chatMessageIsSentAndShownAgainWithTheConversation() throws Exception {
		signIn();
		final chattingActivity chat = open(chattingActivity.class, chatWith("10", "Friend 10"));
		send(chat, "Hello friend");
		assertEquals("", ((EditText) chat.findViewById(R.id.etContent)).getText().toString());

		// the friend's screen loads the conversation (request 47) and then opens the chat
		conversation("10");
		chattingActivity again = open(chattingActivity.class, chatWith("10", "Friend 10"));
		assertEquals(1, again.messages.size());
		assertEquals("Hello friend", again.messages.get(0).getMsgContent());
	}

	@Test
	public void tappingAMessageWithNoFieldFocusedShowsTheTextInput() throws Exception {
		signIn();
		final chattingActivity chat = open(chattingActivity.class, chatWith("10", "Friend 10"));
		send(chat, "Hello friend");
		conversation("10");
		chattingActivity again = open(chattingActivity.class, chatWith("10", "Friend 10"));
		ListView list = ((PullToRefreshListView) again.findViewById(R.id.lvList)).getRefreshableView();
		list.performItemClick(null, 1, 0);
		assertEquals(View.VISIBLE, again.findViewById(R.id.etContent).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.voice_record_bt).getVisibility());
	}

	@Test
	public void attachPanelOpensWithNoFieldFocused() throws Exception {
		signIn();
		chattingActivity chat = open(chattingActivity.class, chatWith("10", "Friend 10"));
		chat.findViewById(R.id.chatting_attach_btn).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.app_pan_layout).getVisibility());
	}

	@Test
	public void groupIsCreatedWithChosenFriendsThenRenamedFromItsChat() throws Exception {
		signIn();
		final createGroupActivity screen = open(createGroupActivity.class, new Intent().putExtra("maxCount", 10));
		screen.findViewById(R.id.loOption).performClick();
		idleUntil(() -> screen.filteredContacts.size() == 2);
		assertEquals("请选择联系人！", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) screen.findViewById(R.id.lvList);
		list.performItemClick(null, 0, 0);
		assertEquals("确定(1)", ((TextView) screen.findViewById(R.id.btnOption)).getText().toString());
		screen.findViewById(R.id.loOption).performClick();
		Intent next = waitForNext(screen);
		assertEquals(chattingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isGroup", false));

		chattingActivity chat = open(chattingActivity.class, next);
		chat.findViewById(R.id.loOption).performClick();
		Intent members = waitForNext(chat);
		assertEquals(editGroupActivity.class.getName(), members.getComponent().getClassName());
		final editGroupActivity edit = open(editGroupActivity.class, members);
		assertEquals(2, app().memberBriefList.size());
		assertEquals("10人群", ((TextView) edit.findViewById(R.id.tvCount)).getText().toString());
		// the cell after the members adds one of the friends
		((android.widget.AdapterView<?>) edit.findViewById(R.id.gvGrid)).performItemClick(null, 2, 0);
		Intent pick = nextStarted(edit);
		final selectFriend1Activity friends = open(selectFriend1Activity.class, pick);
		idleUntil(() -> friends.filteredFriends.size() == 2);
		((PullToRefreshListView) friends.findViewById(R.id.lvList)).getRefreshableView().performItemClick(null, 2, 0);
		assertEquals("11", shadowOf(friends).getResultIntent().getStringExtra("memberIdx"));
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
		idleUntil(() -> app().memberBriefList.size() == 3);
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.loName).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.etValue)).setText("Team");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Team", ((TextView) edit.findViewById(R.id.tvName)).getText().toString());
	}

	@Test
	public void aClipRecordedAfterASaveGoesToTheChatsPathNotToTheSavedClip() throws Exception {
		signIn();
		chattingActivity chat = open(chattingActivity.class, chatWith("10", "Friend 10"));
		chat.findViewById(R.id.btnVideo).performClick();
		shadowOf(chat).receiveResult(nextStarted(chat), Activity.RESULT_OK, new Intent().putExtra("selected", 1005));
		Intent capture = nextStarted(chat);
		assertEquals(videoCaptureActivity.class.getName(), capture.getComponent().getClassName());
		ActivityController<videoCaptureActivity> controller = Robolectric.buildActivity(videoCaptureActivity.class, capture).setup();
		videoCaptureActivity screen = controller.get();
		View record = screen.findViewById(R.id.btnRecord);
		record.performClick();
		record.performClick();
		screen.findViewById(R.id.btnSave).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("视频已保存到"));

		// the camera, closed for the playback, opens again and the recording starts 300 ms later
		record.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		record.performClick();
		screen.findViewById(R.id.btnSend).performClick();
		assertEquals(capture.getStringExtra("save_path"), shadowOf(screen).getResultIntent().getStringExtra("path"));
		controller.pause().stop().destroy();
	}
}
