package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.selrivo.AppUtils;
import org.selrivo.items.Message2;

/** Notices, pushed messages and links: the notice list and page, the message box, a push opening its chat, links routed to their screens, the reward animation. */
public class NoticeTest extends AppTest {

	static String screenOf(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void noticeIsListedAndRead() throws Exception {
		signIn();
		app().firstParam = "1";
		request(131, null);
		noticeActivity notices = open(noticeActivity.class);
		assertTrue(texts(notices).contains("Notice 2"));
		ListView list = notices.listView;
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(2), 2, 0);
		noticeDetailActivity page = open(noticeDetailActivity.class, waitForNext(notices));
		assertTrue(texts(page).contains("Notice 2"));
		String html = shadowOf((WebView) page.findViewById(R.id.wvStory)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<p>Text of notice 2</p>"));
	}

	@Test
	public void pushedMessagesOpenTheirBoxOrChat() throws Exception {
		signIn();
		final messageBoxActivity box = open(messageBoxActivity.class, new Intent().putExtra("content", "Maintenance tonight"));
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Maintenance tonight", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(box.isFinishing());

		// a message from one friend while the app runs opens the chat with that friend
		Message2 message = new Message2();
		message.setSenderIdx("10");
		message.setSenderName("Friend 10");
		message.setMsgType("0");
		app().pendingMessages.add(message);
		AppUtils.putBooleanPref(app(), "mainActivity", true);
		notifyActionActivity push = open(notifyActionActivity.class);
		Intent chat = waitForNext(push);
		assertEquals(chattingActivity.class.getName(), screenOf(chat));
		assertEquals("10", chat.getStringExtra("selectedMemberIdx"));
		assertEquals("Friend 10", chat.getStringExtra("selectedMemberName"));
		// with the app closed it starts from the splash, which is told whom to open
		AppUtils.putBooleanPref(app(), "mainActivity", false);
		assertEquals(splashActivity.class.getName(), screenOf(nextStarted(open(notifyActionActivity.class))));
		assertEquals("10", app().pushItemIdx);
		assertEquals(splashActivity.class.getName(), screenOf(nextStarted(open(notifyHbActionActivity.class))));
	}

	@Test
	public void linksOpenTheirScreens() throws Exception {
		signIn();
		AppUtils.putBooleanPref(app(), "mainActivity", true);
		Intent product = waitForNext(open(nextActionActivity.class, new Intent().putExtra("linkType", "1").putExtra("linkValue", "101")));
		assertEquals(productDetailActivity.class.getName(), screenOf(product));
		assertEquals("101", app().productDetailData.get("productIdx"));
		Intent notices = waitForNext(open(nextActionActivity.class, new Intent().putExtra("linkType", "4").putExtra("linkValue", "17")));
		assertEquals(noticeActivity.class.getName(), screenOf(notices));
		Intent project = waitForNext(open(nextActionActivity.class, new Intent().putExtra("linkType", "7").putExtra("linkValue", "55")));
		assertEquals("55", project.getStringExtra("projectIdx"));

		// a scanned code's link, with the app running or not
		Intent scanned = new Intent(Intent.ACTION_VIEW, Uri.parse("mxh://goto_product/102"));
		assertEquals(productDetailActivity.class.getName(), screenOf(waitForNext(open(qrActionActivity.class, scanned))));
		AppUtils.putBooleanPref(app(), "mainActivity", false);
		assertEquals(splashActivity.class.getName(), screenOf(nextStarted(open(qrActionActivity.class, scanned))));
		assertEquals("goto_product", app().pushAction);
		assertEquals("102", app().pushValue);
	}

	@Test
	public void rewardIsShownAndClosesItself() throws Exception {
		signIn();
		final MoneyAnimateActivity reward = open(MoneyAnimateActivity.class, new Intent().putExtra("kind", "1").putExtra("coin", "12.5"));
		assertTrue(texts(reward).contains("恭喜您挖出"));
		assertTrue(texts(reward).contains("12.5"));
		assertTrue(texts(reward).contains("梦想币"));
		idleUntil(() -> reward.isFinishing());
		assertTrue(reward.isFinishing());
		assertTrue(open(MoneyAnimateActivity.class, new Intent().putExtra("kind", "1").putExtra("coin", "0")).isFinishing());
	}
}
