package com.star.mengxiang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.researchInfoActivity;
import com.star.mengxiang.researchLogActivity;

import java.util.List;

import org.junit.Test;
import org.selrivo.items.ResearchDetailItem;

/** The member's researches by status, on the pages of the research record screen. */
public class ResearchLogFragmentsTest extends AppTest {

	static String titles(List<?> items) {
		StringBuilder out = new StringBuilder();
		for (Object item : items) out.append(((ResearchDetailItem) item).getTitle()).append(';');
		return out.toString();
	}

	/** Answers the problems of research 301, from the first. */
	static void answer(int problems) throws Exception {
		for (int problem = 1; problem <= problems; problem++) {
			app().firstParam = "301";
			app().secondParam = String.valueOf(problem);
			RequestParams answer = new RequestParams();
			answer.put("answer", "2" + problem);
			request(481, answer);
		}
	}

	@Test
	public void aResearchBegunIsPendingAndOpensItsDetail() throws Exception {
		signIn();
		answer(1);
		researchLogActivity host = open(researchLogActivity.class);
		ResearchDetailFragment pending = HbLogFragmentsTest.page(host, 0);
		idleUntil(() -> pending.items.size() == 1);
		assertEquals("Research 301;", titles(pending.items));
		settle();
		// its price, and the members who answered it (the member among them) with the places left
		int answered = Integer.parseInt(pending.items.get(0).getUserCount());
		assertTrue(answered >= 1);
		assertTrue(texts(host), texts(host).contains("[Research 301] [1] [" + answered + "] [" + (100 - answered) + "]"));

		pending.listView.performItemClick(null, 1, 0);
		Intent next = waitForNext(host);
		assertEquals(researchInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("301", app().researchItem.getResearchIdx());
	}

	@Test
	public void aResearchAnsweredInFullIsOnTheCheckedPageOnly() throws Exception {
		signIn();
		answer(2);
		researchLogActivity host = open(researchLogActivity.class);
		ViewPager pager = (ViewPager) host.findViewById(R.id.pager);
		String[] shown = new String[5];
		for (int status = 1; status <= 4; status++) {
			pager.setCurrentItem(status, false);
			BaseFragment page = HbLogFragmentsTest.page(host, status);
			List<?> items = page instanceof ResearchLogFragment ? ((ResearchLogFragment) page).items
				: page instanceof ResearchLogPageFragment ? ((ResearchLogPageFragment) page).items
				: page instanceof ResearchLogListFragment ? ((ResearchLogListFragment) page).items
				: ((ResearchHistoryFragment) page).items;
			settle();
			shown[status] = titles(items);
		}
		assertEquals("Research 301;", shown[1]);
		assertEquals("", shown[2] + shown[3] + shown[4]);
	}
}
