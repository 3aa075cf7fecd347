package org.selrivo.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.splashActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The lock screen: its service and receivers bring it up when the screen goes off; it shows the
 * miner's figures, the banners and medals from the server, and unlocks into the app.
 */
public class ScreenLockTest extends AppTest {

	/** The system's list of running services, as the lock's owner check reads it. */
	private static void serviceRuns(String process) {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app(), LockService.class);
		info.process = process;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
	}

	@Test
	public void enablingTheLockStartsItsServiceAndScreenOffShowsTheLockScreen() throws Exception {
		LockManager.setLockEnabled(app(), true);
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(LockService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(LockService.class, service).create().startCommand(0, 1);
		serviceRuns(app().getPackageName());

		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		settle();
		assertEquals(ScreenLockActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void screenOffWhileAnotherAppOwnsTheLockTurnsThisLockOff() throws Exception {
		LockManager.setLockEnabled(app(), true);
		Robolectric.buildService(LockService.class, shadowOf(app()).getNextStartedService()).create();
		serviceRuns("org.other.app");

		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		settle();
		assertEquals(null, shadowOf(app()).getNextStartedActivity());
		assertFalse(LockManager.isLockEnabled(app()));
	}

	@Test
	public void showsTheMinersFiguresBannersAndMedalsFromTheServer() throws Exception {
		signIn();
		final ScreenLockActivity lock = open(ScreenLockActivity.class);
		idleUntil(() -> lock.screenItems.size() == 2 && lock.mineAmountText.length() > 0 && lock.screenAdapter != null);
		assertEquals("0.00000", ((TextView) lock.findViewById(R.id.tvMineAmount)).getText().toString());
		assertEquals(2, lock.screenAdapter.getCount());
		ViewGroup medals = (ViewGroup) lock.findViewById(R.id.secMedal);
		assertEquals(1, medals.getChildCount());
		medals.performClick();
		assertEquals("勋章正在加速中(提速5%)......", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unlockOpensTheAppThroughItsSplash() throws Exception {
		signIn();
		ScreenLockActivity lock = open(ScreenLockActivity.class);
		settle();
		lock.findViewById(R.id.lockYdh).performClick();
		idleUntil(lock::isFinishing);
		// the app is not running: the splash logs the member in and opens the main screen
		Intent next = nextStarted(lock);
		assertEquals(splashActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theCloseButtonOnlyClosesTheLockScreen() throws Exception {
		signIn();
		ScreenLockActivity lock = open(ScreenLockActivity.class);
		settle();
		lock.findViewById(R.id.lockOff).performClick();
		assertTrue(lock.isFinishing());
		settle();
		assertEquals(null, nextStarted(lock));
	}

	@Test
	public void theMedalsComeBackWhenTheScreenIsRecreated() throws Exception {
		signIn();
		ActivityController<ScreenLockActivity> controller = Robolectric.buildActivity(ScreenLockActivity.class).setup();
		settle();
		controller.recreate();
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.secMedal)).getChildCount());
	}
}
