package com.star.mengxiang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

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

	@Test
	public void pendingResearchesLoadTheirPagesAndOpenTheirDetail() throws Exception {
		signIn();
		researchLogActivity host = open(researchLogActivity.class);
		ResearchDetailFragment pending = HbLogFragmentsTest.page(host, 0);
		idleUntil(() -> pending.items.size() == 2);
		assertEquals("Research 301;Research 314;", titles(pending.items));
		settle();
		assertTrue(texts(host), texts(host).contains("[Research 301] [1] [1] [99]"));

		pending.listView.performItemClick(null, 1, 0);
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = nextStarted(host)) != null);
		assertEquals(researchInfoActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("301", app().researchItem.getResearchIdx());
	}

	@Test
	public void eachStatusPageListsTheResearchesOfItsStatus() throws Exception {
		signIn();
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
			idleUntil(() -> items.size() == 2);
			shown[status] = titles(items);
		}
		assertEquals("Research 301;Research 310;", shown[1]);
		assertEquals("Research 301;Research 311;", shown[2]);
		assertEquals("Research 301;Research 312;", shown[3]);
		assertEquals("Research 301;Research 313;", shown[4]);
	}
}
