package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import org.junit.Test;

/**
 * The main screen as a later run opens it (the stored member logs in on the splash): its menu
 * pages show the member's menus, and its coin pages (MDC, MXG) turn by themselves and open the
 * coin's trade menu.
 */
public class MainScreenTest extends AppTest {

	static mainActivity openMain() throws Exception {
		signIn();
		// a later run: this version of the app has run before
		org.selrivo.AppUtils.checkVersionChanged(app());
		final splashActivity splash = open(splashActivity.class);
		Intent next = waitForNext(splash);
		assertEquals(mainActivity.class.getName(), next.getComponent().getClassName());
		return open(mainActivity.class, next);
	}

	static String coinShown(mainActivity home) {
		View page = home.tradeInfoPager.findViewWithTag("trade_info" + home.tradeInfoPager.getCurrentItem());
		return ((TextView) page.findViewById(R.id.tvMoneyType)).getText().toString();
	}

	@Test
	public void coinPagesTurnFromMdcToMxgAndOpenTheCoinsTrade() throws Exception {
		final mainActivity home = openMain();
		settle();
		assertEquals("梦想币(MDC)", coinShown(home));
		idleUntil(() -> home.tradeInfoPager.getCurrentItem() == 1);
		assertEquals("梦想股(MXG)", coinShown(home));
		home.tradeInfoPager.findViewWithTag("trade_info1").performClick();
		Intent trade = nextStarted(home);
		assertEquals(dynamicMenuActionActivity.class.getName(), trade.getComponent().getClassName());
		assertEquals("501", trade.getStringExtra("sel_menu_idx"));
	}

	@Test
	public void menuPageShowsTheMembersMenus() throws Exception {
		final mainActivity home = openMain();
		settle();
		// the server's two shortcut menus, and the item that adds one
		assertEquals(3, home.menuItems.size());
		assertTrue(home.menuItems.get(2).isEnabled());
		assertTrue(texts(home).contains("[交易中心] [我的钱包]"));
	}

	@Test
	public void theTopFigureIsTheMdcPrice() throws Exception {
		final mainActivity home = openMain();
		settle();
		assertEquals("1.23", home.moneyText.getText().toString());
	}
}
