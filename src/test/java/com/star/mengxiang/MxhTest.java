package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.Category;
import org.selrivo.items.Comment;
import org.selrivo.items.Update;

/** The dream hub's angel projects: the categories, a project's topics and the answers members post to them. */
public class MxhTest extends AppTest {

	@Test
	public void projectTopicIsReadAndAnswered() throws Exception {
		signIn();
		final mxhActivity hub = open(mxhActivity.class, new Intent().putExtra("projectIdx", "55"));
		idleUntil(() -> hub.items.size() == 2 && !hub.getThread_flag());
		assertEquals("Technology", ((Category) hub.items.get(0)).getCategoryName());
		// the project's page: its topics are opened from the share menu
		hub.findViewById(R.id.btn_share).performClick();
		shadowOf(hub).receiveResult(waitForNext(hub), Activity.RESULT_OK, new Intent().putExtra("selected", 1001));
		Intent topicsIntent = waitForNext(hub);
		assertEquals("55", topicsIntent.getStringExtra("projectIdx"));
		final projectReviewListActivity topics = open(projectReviewListActivity.class, topicsIntent);
		assertTrue(texts(topics).contains("Project 55"));
		assertEquals("Progress report", ((Update) app().reviewList.get(0)).getUpdateTitle());
		ListView list = (ListView) topics.findViewById(R.id.lvList);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(0), 0, 0);

		final reviewAnswerActivity answers = open(reviewAnswerActivity.class, waitForNext(topics));
		Comment first = app().commentList.get(0);
		assertEquals("Good luck", first.getCommentContent());
		assertTrue(first.getCommentDate().startsWith("20"));
		answers.findViewById(R.id.loOption).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals("请输入回答！", ShadowToast.getTextOfLatestToast());
		answers.findViewById(R.id.loOption).performClick();
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) prompt.findViewById(R.id.etValue)).setText("When is it ready?");
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleUntil(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, app().commentList.size());
		assertEquals("2", ((Update) app().reviewList.get(0)).getCommentCount());
		app().firstParam = "55";
		app().secondParam = "71";
		request(379, null);
		assertEquals("When is it ready?", app().commentList.get(1).getCommentContent());

		ListView categories = hub.listView;
		shadowOf(categories).populateItems();
		categories.performItemClick(categories.getChildAt(1), 1, 0);
		assertTrue(shadowOf((WebView) hub.findViewById(R.id.wvMxh)).getLastLoadedUrl().endsWith("&pageContent=2"));
	}

	@Test
	public void shareMenuOpensAgainAfterItIsDismissed() throws Exception {
		signIn();
		final mxhActivity hub = open(mxhActivity.class, new Intent().putExtra("projectIdx", "55"));
		idleUntil(() -> hub.items.size() == 2 && !hub.getThread_flag());
		hub.findViewById(R.id.btn_share).performClick();
		Intent sheet = waitForNext(hub);
		assertEquals(ActionSheetActivity.class.getName(), sheet.getComponent().getClassName());
		// Back on the sheet: nothing chosen
		shadowOf(hub).receiveResult(sheet, Activity.RESULT_CANCELED, null);
		hub.findViewById(R.id.btn_share).performClick();
		assertEquals(ActionSheetActivity.class.getName(), waitForNext(hub).getComponent().getClassName());
	}

	@Test
	public void dreamFactoryListsCategories() throws Exception {
		signIn();
		final mengxianggongchangActivity factory = open(mengxianggongchangActivity.class);
		idleUntil(() -> factory.items.size() == 2);
		assertTrue(texts(factory).contains("Art"));
		factory.findViewById(R.id.loRenqi).performClick();
		assertEquals("信息输入中", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
