package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.selrivo.MyGlobal;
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
	public void aGalleryVideoWithNoThumbnailIsStillSent() throws Exception {
		signIn();
		final chattingActivity chat = open(chattingActivity.class, FriendChatScreensTest.chatWith("10", "Friend 10"));
		chat.findViewById(R.id.btnVideo).performClick();
		shadowOf(chat).receiveResult(nextStarted(chat), Activity.RESULT_OK, new Intent().putExtra("selected", 1006));
		File video = File.createTempFile("clip", ".mp4");
		Files.write(video.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(chat).receiveResult(nextStarted(chat), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
		idleUntil(() -> !chat.videoUploading);
		assertEquals(1, chat.messages.size());
		assertEquals(5, chat.messages.get(0).getFriendRequest());
		assertFalse(chat.messages.get(0).isActive());
	}

	@Test
	public void aMinuteLongVoiceMessageIsSentAsSixtySeconds() throws Exception {
		signIn();
		final chattingActivity chat = open(chattingActivity.class, FriendChatScreensTest.chatWith("10", "Friend 10"));
		shadowOf(chat).setCurrentFocus(chat.findViewById(R.id.etContent));
		chat.findViewById(R.id.chatting_mode_btn).performClick();
		ShadowMediaMetadataRetriever.addMetadata(MyGlobal.imageDir + chat.voiceFilePrefix + (chat.recordCount + 1) + chat.voiceFileSuffix,
				MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
		View voice = chat.findViewById(R.id.voice_record_bt);
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		idleUntil(() -> chat.messages.size() == 1 && !chat.messages.get(0).isActive());
		String sent = chat.messages.get(0).getMsgContent();
		assertTrue(sent, sent.substring(sent.lastIndexOf('/') + 1).startsWith("60_"));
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
