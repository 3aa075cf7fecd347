package com.star.mengxiang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.gushiActivity;
import com.star.mengxiang.gushiActivity1;
import com.star.mengxiang.mengxiangxueyuanActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.AdvertDetailItem;

/** The school's sound lessons and stories, each with its list of the member's favourites. */
public class SchoolFragmentsTest extends AppTest {

	/** The favourite button of a row (the list's row 0 is its pull header). */
	static TextView fav(ListView list, int row) {
		return (TextView) list.getChildAt(row + 1).findViewById(R.id.tvFav);
	}

	static AdvertDetailItem item(List<?> items, int row) {
		return (AdvertDetailItem) items.get(row);
	}

	@Test
	public void aStarredLessonMovesToTheFavouritesAndLeavesThemWhenUnstarredThere() throws Exception {
		signIn();
		mengxiangxueyuanActivity host = open(mengxiangxueyuanActivity.class);
		school1Fragment lessons = HbLogFragmentsTest.page(host, 0);
		school2Fragment favourites = HbLogFragmentsTest.page(host, 1);
		idleUntil(() -> lessons.items.size() == 2);
		settle();
		assertTrue(texts(host).contains("[Sound 501] [About 501] [播放次数：1]"));
		assertEquals(0, favourites.items.size());

		((android.view.View) fav(lessons.listView, 0).getParent()).performClick();
		idleUntil(() -> favourites.items.size() == 1);
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("501", favourites.items.get(0).getAdvertIdx());
		settle();
		assertEquals("取消", fav(lessons.listView, 0).getText().toString());

		((android.view.View) fav(favourites.listView, 0).getParent()).performClick();
		idleUntil(() -> favourites.items.isEmpty());
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(lessons.items.get(0).isCanStar());

		lessons.listView.performItemClick(null, 2, 0);
		Intent next = waitForNext(host);
		assertEquals(gushiActivity1.class.getName(), next.getComponent().getClassName());
		assertEquals("502", next.getStringExtra("advertIdx"));
		assertEquals("Sound 502", next.getStringExtra("advertTitle"));
		assertEquals(1, next.getIntExtra("position", -1));
	}

	@Test
	public void aStarredStoryMovesToTheFavouritesAndLeavesThemWhenUnstarredThere() throws Exception {
		signIn();
		mengxiangxueyuanActivity host = open(mengxiangxueyuanActivity.class);
		((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(3, false);
		gushi1Fragment stories = HbLogFragmentsTest.page(host, 2);
		gushi2Fragment favourites = HbLogFragmentsTest.page(host, 3);
		idleUntil(() -> stories.items.size() == 2);
		settle();
		assertEquals(0, favourites.items.size());

		((android.view.View) fav(stories.listView, 1).getParent()).performClick();
		idleUntil(() -> favourites.items.size() == 1);
		assertEquals("602", item(favourites.items, 0).getAdvertIdx());
		assertTrue(!item(stories.items, 1).isCanStar());

		settle();
		((android.view.View) fav(favourites.listView, 0).getParent()).performClick();
		idleUntil(() -> favourites.items.isEmpty());
		assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(item(stories.items, 1).isCanStar());

		stories.listView.performItemClick(null, 1, 0);
		Intent next = waitForNext(host);
		assertEquals(gushiActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("601", next.getStringExtra("advertIdx"));
	}
}
