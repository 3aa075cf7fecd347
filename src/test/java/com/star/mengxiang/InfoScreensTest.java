package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;

/**
 * Screens that show what they are handed: the about texts, the parcel tracking page, the level-up
 * notice, the home background choice, and the entry from the gold miner game.
 */
public class InfoScreensTest extends AppTest {

	@Test
	public void introShowsItsTextAndClosesWithTheFlow() throws Exception {
		introActivity intro = open(introActivity.class, new Intent().putExtra("title", "功能介绍").putExtra("content", "What the app does"));
		assertTrue(texts(intro).contains("[功能介绍] [What the app does]"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.star.mengxiang.action.FinishActivity"));
		settle();
		assertTrue(intro.isFinishing());
	}

	@Test
	public void parcelTrackingLoadsTheCarriersPage() throws Exception {
		signIn();
		kuaidiActivity parcel = open(kuaidiActivity.class, new Intent().putExtra("page_url", "m.kuaidi100.com/index_all.html?type=ems&postid=123"));
		WebView page = (WebView) parcel.findViewById(R.id.webView);
		assertEquals("http://m.kuaidi100.com/index_all.html?type=ems&postid=123", shadowOf(page).getLastLoadedUrl());
		assertEquals(View.GONE, page.getVisibility());
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals(View.GONE, parcel.findViewById(R.id.section_progress).getVisibility());
	}

	@Test
	public void levelUpShowsThePrizeWhileTheAppIsOnScreen() throws Exception {
		signIn();
		request(32, null);
		final levelActivity level = open(levelActivity.class);
		assertEquals(View.GONE, level.findViewById(R.id.loContent).getVisibility());
		idleUntil(() -> level.findViewById(R.id.loContent).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, level.findViewById(R.id.loContent).getVisibility());
		level.findViewById(R.id.loContent).performClick();
		assertTrue(level.isFinishing());
	}

	@Test
	public void homeBackgroundIsChosenFromTheServersPictures() throws Exception {
		signIn();
		// as the menu opens it: the pictures come with request 382, the current one from the settings
		request(382, null);
		AppUtils.putPrefString(RuntimeEnvironment.getApplication(), "picName", "back_2.jpg");
		homebackActivity choose = open(homebackActivity.class, new Intent().putExtra("picName", AppUtils.getPrefString(RuntimeEnvironment.getApplication(), "picName")));
		GridView grid = (GridView) choose.findViewById(R.id.gvGrid);
		assertEquals(3, grid.getAdapter().getCount());
		assertTrue(app().picList.get(1).isSelected());
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		choose.findViewById(R.id.loOption).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		assertEquals("back_3.jpg", shadowOf(choose).getResultIntent().getStringExtra("selectedPicName"));
	}

	@Test
	public void homeBackgroundNeedsAPicture() throws Exception {
		signIn();
		homebackActivity choose = open(homebackActivity.class, new Intent().putExtra("picName", ""));
		choose.findViewById(R.id.loOption).performClick();
		assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gameEntryOpensTheAppUnlessItIsRunning() throws Exception {
		goldActionActivity entry = open(goldActionActivity.class);
		assertEquals(splashActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
		assertTrue(entry.isFinishing());
		AppUtils.putBooleanPref(RuntimeEnvironment.getApplication(), "mainActivity", true);
		goldActionActivity again = open(goldActionActivity.class);
		assertEquals(null, nextStarted(again));
		assertTrue(again.isFinishing());
	}
}
