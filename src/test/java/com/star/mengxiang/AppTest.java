package com.star.mengxiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

/**
 * Base of the app's tests: the app runs under Robolectric as Android starts it (MyGlobal, then the
 * screens), against the server stand-in, which the first test class starts and the later ones share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.ensureStarted();
	}

	@Before
	public void playSounds() {
		// Robolectric plays no media; every sound the app loads is taken as a valid clip, long enough
		// that no clip ends while a test runs (a looping clip ending as it is stopped hangs the shadow).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	@Before
	public void newDevice() {
		// The server knows a device by its id and quick-registers it once ("-10" after that): each
		// test runs on a device of its own, as each test's app is a fresh install.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("device-" + System.nanoTime());
	}

	@Before
	public void newBroadcasts() throws Exception {
		// LocalBroadcastManager is a static singleton: without this, the screens an earlier test left
		// open would still receive (and answer) this test's local broadcasts.
		java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	protected static MyGlobal app() {
		return (MyGlobal) RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs the main looper, with the clock, until the condition holds (at most 10 s), so the
	 * server's replies and the screens' delayed steps arrive.
	 */
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets pending replies and delayed steps arrive for a second. */
	protected static void settle() throws Exception {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	/** Sends one request through ApiRequest as the screens do and returns the reply's message. */
	protected static Message request(int code, com.loopj.android.http.RequestParams params) throws Exception {
		return request(new ApiRequest(), code, params);
	}

	/** Sends one request through the given ApiRequest (its category and requestBody set as a screen sets them) and returns the reply's message. */
	protected static Message request(ApiRequest request, int code, com.loopj.android.http.RequestParams params) throws Exception {
		final Message[] reply = new Message[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reply[0] = Message.obtain(msg);
			}
		};
		request.request(RuntimeEnvironment.getApplication(), code, params, handler);
		idleUntil(() -> reply[0] != null);
		return reply[0];
	}

	/** Types the pay password into the dialog that asks for it (ConfirmInputDialog) and confirms it. */
	protected static void typePayPassword(String password) throws Exception {
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmInputDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_account)).setText(password);
		dialog.findViewById(R.id.btn_confirm_ok).performClick();
	}

	/** Registers a new member on the server (the app's quick register) and keeps the session. */
	protected static void signIn() throws Exception {
		request(2, null);
		// logged in, as the splash marks a quick-registered member
		app().loginState = 1;
		AppUtils.saveAllUserState(RuntimeEnvironment.getApplication());
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The last code the server stand-in sent to a phone or mail address (its log stands for the SMS or mail). */
	protected static String sentCode(String to) throws Exception {
		String code = null;
		for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("target/apiserver.log")))
			if (line.startsWith("ApiServer: code for " + to + " is ")) code = line.substring(line.lastIndexOf(' ') + 1);
		return code;
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** What a screen starts next, once it has started it. */
	protected static Intent waitForNext(Activity screen) throws Exception {
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = nextStarted(screen)) != null);
		return next[0];
	}

	/** The texts a screen shows, in layout order. */
	protected static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collectTexts(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collectTexts(View view, StringBuilder out) {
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
}
