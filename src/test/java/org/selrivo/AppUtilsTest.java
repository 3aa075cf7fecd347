package org.selrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.star.mengxiang.AppTest;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;

/** The rules of AppUtils that the screens rest on: numbers, balances, the stored session, the version check. */
public class AppUtilsTest extends AppTest {

	@Test
	public void numbersAreReadSafelyAndShownWithoutTrailingZeros() {
		assertEquals(12, AppUtils.parseIntSafe("12"));
		assertEquals(7, AppUtils.parseIntSafe(" 7 "));
		assertEquals(3, AppUtils.parseIntSafe("3.9"));
		assertEquals(0, AppUtils.parseIntSafe("abc"));
		assertEquals(0, AppUtils.parseIntSafe((String) null));
		assertEquals(1.5, AppUtils.parseDoubleSafe("1.5"), 0);
		assertEquals(0, AppUtils.parseDoubleSafe(""), 0);
		assertEquals(0, AppUtils.parseDoubleSafe(null), 0);

		assertEquals("1.5", AppUtils.formatDecimalStr(1.50, 2));
		assertEquals("2", AppUtils.formatDecimalStr(2.0, 2));
		assertEquals("1.01", AppUtils.formatDecimalStr(1.005, 2));
		assertEquals("0", AppUtils.formatDecimalStr(0.0, 4));
		assertEquals("12345678.9", AppUtils.formatDecimalStr(12345678.9, 3));
		assertEquals("12.34", AppUtils.trimTrailingZeros("12.3400", 8));
		assertEquals("0.00000001", AppUtils.trimTrailingZeros("0.00000001", 8));
		assertEquals("0", AppUtils.trimTrailingZeros("x", 2));
	}

	@Test
	public void balancesGoBackToTheServersAfterLocalChangesAndSurviveARestart() {
		app().wallet.loadFromJson((JSONObject) JSONValue.parse("{\"nuts\":\"12.5\",\"rmb\":\"3\",\"mxg\":\"0.25\"}"));
		app().wallet.setNuts(1.0);
		app().wallet.setRmb(0.0);
		app().wallet.setMxg(0.0);
		AppUtils.syncNuts(app());
		AppUtils.syncRmb(app());
		AppUtils.syncMxg(app());
		assertEquals(12.5, app().wallet.getNuts(), 0);
		assertEquals(3, app().wallet.getRmb(), 0);
		assertEquals(0.25, app().wallet.getMxg(), 0);

		AppUtils.saveWalletBalances(app());
		app().wallet.reset();
		AppUtils.setNutsOffset(0);
		AppUtils.loadUserFromPrefs(app());
		assertEquals(12.5, app().wallet.getNuts(), 0);
		app().wallet.setNuts(0.0);
		AppUtils.syncNuts(app());
		assertEquals(12.5, app().wallet.getNuts(), 0);
	}

	@Test
	public void sessionIsStoredRestoredAndClearedOnLogout() throws Exception {
		assertFalse(AppUtils.isLoggedIn());
		signIn();
		String member = app().memberInfo.getMemberIdx(), token = app().memberInfo.getOauthToken();
		assertTrue(AppUtils.isLoggedIn());

		app().resetState();
		assertFalse(AppUtils.isLoggedIn());
		AppUtils.loadUserFromPrefs(app());
		assertTrue(AppUtils.isLoggedIn());
		assertEquals(member, app().memberInfo.getMemberIdx());
		assertEquals(token, app().memberInfo.getOauthToken());

		AppUtils.putPrefString(app(), "pre_memberIdx", member);
		AppUtils.clearUserSession(app());
		assertFalse(AppUtils.isLoggedIn());
		AppUtils.loadUserFromPrefs(app());
		assertEquals("", app().memberInfo.getMemberIdx());
		assertEquals("", app().memberInfo.getOauthToken());
		assertEquals(member, AppUtils.getPrefString(app(), "pre_memberIdx"));
		assertEquals("", AppUtils.getPrefString(app(), "never_set"));
		assertTrue(AppUtils.getBooleanPref(app(), "never_set", true));
	}

	@Test
	public void versionChangeIsSeenOnFirstRunAndAfterAnUpgradeOnly() {
		assertEquals(2, AppUtils.checkVersionChanged(app()));
		assertEquals(0, AppUtils.checkVersionChanged(app()));
		// the stored version of an earlier install
		app().getSharedPreferences(AppUtils.PREFS_NAME, 0).edit().putInt("versionCode", 0).commit();
		assertEquals(1, AppUtils.checkVersionChanged(app()));
		assertEquals(0, AppUtils.checkVersionChanged(app()));
	}
}
