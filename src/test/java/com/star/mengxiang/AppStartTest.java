package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its launcher, as Android does, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.ensureStarted();
	}

	/** Runs the main looper until the condition holds, letting the server's replies arrive. */
	static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void collectTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) out.append(" [").append(text).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), out);
		}
	}

	static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collectTexts(activity.getWindow().getDecorView(), texts);
		System.out.println("screen " + activity.getClass().getName() + ":" + texts + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstRunGoesThroughWelcomePagesToMainScreen() throws Exception {
		ActivityController<splashActivity> controller = Robolectric.buildActivity(splashActivity.class).setup();
		final splashActivity splash = controller.get();
		print(splash);
		ViewPager pager = (ViewPager) splash.findViewById(R.id.pagerWelcome);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(6, pager.getAdapter().getCount());
		waitUntil(() -> shadowOf(splash).getNextStartedActivity() != null || splash.pagesFinished);
		pager.setCurrentItem(5, false);
		shadowOf(Looper.getMainLooper()).idle();
		print(splash);
		View lastPage = null;
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).findViewById(R.id.secStart).getVisibility() == View.VISIBLE) lastPage = pager.getChildAt(i);
		lastPage.findViewById(R.id.tvWelcomeStart).performClick();
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertTrue("no screen started after the welcome pages", next[0] != null);
		assertEquals(UserNewTaskActivity.class.getName(), next[0].getComponent().getClassName());
		final UserNewTaskActivity tasks = Robolectric.buildActivity(UserNewTaskActivity.class, next[0]).setup().get();
		waitUntil(() -> false);
		print(tasks);
		tasks.findViewById(R.id.tvJump).performClick();
		Intent main = shadowOf(tasks).getNextStartedActivity();
		assertEquals(mainActivity.class.getName(), main.getComponent().getClassName());
		final mainActivity home = Robolectric.buildActivity(mainActivity.class, main).setup().get();
		waitUntil(() -> false);
		print(home);
	}
}
