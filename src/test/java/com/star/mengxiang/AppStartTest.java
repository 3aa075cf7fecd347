package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.selrivo.AppUtils;

/**
 * Starts the app from its launcher as Android does and prints each screen it reaches: on a first
 * run the welcome pages, the member's new tasks, then the main screen; on a later run the stored
 * member logs in and the main screen opens.
 */
public class AppStartTest extends AppTest {

	static void print(Activity activity) {
		System.out.println("screen " + activity.getClass().getName() + ":" + texts(activity));
	}

	@Test
	public void firstRunGoesThroughWelcomePagesToMainScreenAndLaterRunLogsIn() throws Exception {
		final splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
		print(splash);
		ViewPager pager = (ViewPager) splash.findViewById(R.id.pagerWelcome);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(6, pager.getAdapter().getCount());
		View lastPage = lastWelcomePage(splash);
		print(splash);
		lastPage.findViewById(R.id.tvWelcomeStart).performClick();
		Intent next = waitForNext(splash);
		assertEquals(UserNewTaskActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(app().memberInfo.getOauthToken().length() > 0);

		UserNewTaskActivity tasks = open(UserNewTaskActivity.class, next);
		settle();
		print(tasks);
		tasks.findViewById(R.id.tvJump).performClick();
		Intent main = nextStarted(tasks);
		assertEquals(mainActivity.class.getName(), main.getComponent().getClassName());
		mainActivity home = open(mainActivity.class, main);
		settle();
		print(home);
		assertTrue(texts(home).contains("梦想币"));

		final splashActivity again = Robolectric.buildActivity(splashActivity.class).setup().get();
		print(again);
		assertEquals(View.GONE, again.findViewById(R.id.pagerWelcome).getVisibility());
		next = waitForNext(again);
		assertEquals(mainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue("the stored member is logged in again", AppUtils.isLoggedIn());
		print(open(mainActivity.class, next));
	}

	/** Pages the splash screen's welcome pages to the last one, the page whose start button shows. */
	static View lastWelcomePage(final splashActivity splash) throws Exception {
		ViewPager pager = (ViewPager) splash.findViewById(R.id.pagerWelcome);
		idleUntil(() -> splash.pagesFinished);
		pager.setCurrentItem(5, false);
		settle();
		View lastPage = null;
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).findViewById(R.id.secStart).getVisibility() == View.VISIBLE) lastPage = pager.getChildAt(i);
		return lastPage;
	}

	@Test
	public void firstRunOnADeviceRegisteredBeforeOpensTheMainScreenOnce() throws Exception {
		// the app is installed again on a device the server already knows
		signIn();
		AppUtils.clearUserSession(app());
		app().getSharedPreferences(AppUtils.PREFS_NAME, 0).edit().clear().commit();
		final splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
		lastWelcomePage(splash).findViewById(R.id.tvWelcomeStart).performClick();
		Intent next = waitForNext(splash);
		assertEquals(mainActivity.class.getName(), next.getComponent().getClassName());
		settle();
		assertEquals(null, nextStarted(splash));
	}
}
