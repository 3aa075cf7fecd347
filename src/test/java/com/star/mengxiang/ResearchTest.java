package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.ResearchListItem;

/** The researches: the list, a research's introduction, answering its problems, the reasons one is closed, sorting. */
public class ResearchTest extends AppTest {

	static researchAllListActivity openAll() throws Exception {
		app().firstParam = "0";
		app().secondParam = "1";
		request(490, null);
		researchAllListActivity all = open(researchAllListActivity.class);
		shadowOf(all.listView).populateItems();
		return all;
	}

	@Test
	public void researchIsIntroducedAndAnswered() throws Exception {
		signIn();
		researchAllListActivity all = openAll();
		assertEquals(3, all.itemList.size());
		ListView list = all.listView;
		list.performItemClick(list.getChildAt(1), 1, 0);
		researchInfoActivity info = open(researchInfoActivity.class, waitForNext(all));
		assertTrue(texts(info).contains("Research 301"));
		assertTrue(texts(info).contains("时间无限"));
		info.findViewById(R.id.btnOK).performClick();
		Intent first = waitForNext(info);
		assertEquals(2, first.getIntExtra("problemCount", 0));

		final researchProblemActivity problems = open(researchProblemActivity.class, first);
		assertTrue(texts(problems).contains("1. Your age?"));
		problems.findViewById(R.id.btnNext).performClick();
		assertEquals("请输入答案！", ShadowToast.getTextOfLatestToast());
		((EditText) problems.findViewById(R.id.etAnswer)).setText("30");
		problems.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> texts(problems).contains("2. Your city?"));
		problems.findViewById(R.id.btnNext).performClick();
		assertEquals("请选择答案项！", ShadowToast.getTextOfLatestToast());
		LinearLayout choices = (LinearLayout) problems.findViewById(R.id.loType2);
		choices.getChildAt(1).findViewById(R.id.loCheck).performClick();
		assertEquals("22", problems.getSelectedAnswers());
		problems.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> problems.findViewById(R.id.loSuccess).getVisibility() == View.VISIBLE);

		// the same problem is not answered twice
		app().firstParam = "301";
		app().secondParam = "1";
		com.loopj.android.http.RequestParams again = new com.loopj.android.http.RequestParams();
		again.put("answer", "31");
		assertEquals("-2", request(481, again).getData().getString("content"));
	}

	@Test
	public void closedResearchShowsItsReasonsAndListIsSorted() throws Exception {
		signIn();
		final researchAllListActivity all = openAll();
		all.listView.getChildAt(2).findViewById(R.id.loReason).performClick();
		researchReasonActivity reasons = open(researchReasonActivity.class, waitForNext(all));
		assertTrue(texts(reasons).contains("Real name not verified"));

		all.findViewById(R.id.loOption).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("可挖数量↓", ((android.widget.TextView) all.findViewById(R.id.btnOption)).getText().toString());
		idleUntil(() -> !all.isBusy());
		assertEquals(3, all.itemList.size());
		all.findViewById(R.id.btn_submenu_1).performClick();
		Intent sorted = waitForNext(all);
		assertEquals(researchListActivity.class.getName(), sorted.getComponent().getClassName());
		assertEquals(1, sorted.getIntExtra("sort", 0));
		researchListActivity list = open(researchListActivity.class, sorted);
		assertEquals(3, list.items.size());
	}

	@Test
	public void aSurveyCountsTheMembersWhoAnsweredIt() throws Exception {
		signIn();
		int before = Integer.parseInt(((ResearchListItem) openAll().itemList.get(0)).getUserCount());
		// another member answers its first problem
		ServerFriendRepliesTest.otherDevice();
		signIn();
		app().firstParam = "301";
		app().secondParam = "1";
		RequestParams answer = new RequestParams();
		answer.put("answer", "30");
		request(481, answer);
		researchAllListActivity all = openAll();
		assertEquals(String.valueOf(before + 1), ((ResearchListItem) all.itemList.get(0)).getUserCount());
		assertTrue(texts(all), texts(all).contains("[" + (before + 1) + "] [人已参答，还剩]"));
	}

	@Test
	public void aSurveyOfSeveralChoicesAndAPhotoIsAnsweredInFullAndCounted() throws Exception {
		signIn();
		researchAllListActivity all = openAll();
		int before = Integer.parseInt(((ResearchListItem) all.itemList.get(2)).getUserCount());
		all.listView.performItemClick(all.listView.getChildAt(3), 3, 0);
		researchInfoActivity info = open(researchInfoActivity.class, waitForNext(all));
		info.findViewById(R.id.btnOK).performClick();
		final researchProblemActivity problems = open(researchProblemActivity.class, waitForNext(info));
		assertTrue(texts(problems), texts(problems).contains("[第1题/共2题] [1. Your hobbies?]"));
		LinearLayout choices = (LinearLayout) problems.findViewById(R.id.loType3);
		choices.getChildAt(0).findViewById(R.id.loCheck).performClick();
		choices.getChildAt(2).findViewById(R.id.loCheck).performClick();
		assertEquals("31,33", problems.getSelectedAnswers());
		problems.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> texts(problems).contains("2. A photo of your street?"));
		problems.findViewById(R.id.ivPhoto).performClick();
		CartPurchasePublishTest.takePhoto(problems);
		problems.findViewById(R.id.btnNext).performClick();
		idleUntil(() -> problems.findViewById(R.id.loSuccess).getVisibility() == View.VISIBLE);

		// answered in full, it leaves the member's list, and another member's counts the member
		assertEquals(2, openAll().itemList.size());
		ServerFriendRepliesTest.otherDevice();
		signIn();
		assertEquals(String.valueOf(before + 1), ((ResearchListItem) openAll().itemList.get(2)).getUserCount());
	}
}
