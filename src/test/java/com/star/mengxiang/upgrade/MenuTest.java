package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.SearchListActivity;
import com.star.mengxiang.hongbao.hbMainActivity;
import com.star.mengxiang.xiehouActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.AppUtils;
import org.selrivo.items.AppMenuItem;

/**
 * The app's menus: a menu's entries open their screens through the menu action, which logs the
 * member in first; in edit mode entries are pinned as shortcuts.
 */
public class MenuTest extends AppTest {

	static MenuListActivity menu(int callType, String menuIdx) throws Exception {
		final MenuListActivity menu = open(MenuListActivity.class, new Intent(app(), MenuListActivity.class)
				.putExtra("callType", callType).putExtra("menuIdx", menuIdx).putExtra("menuTitle", "我的钱包"));
		idleUntil(() -> menu.menuItems.size() > 0);
		return menu;
	}

	static Intent tapRow(MenuListActivity menu, int position) {
		ListView list = (ListView) menu.findViewById(R.id.lvList);
		list.performItemClick(menu.menuAdapter.getView(position, null, list), position, position);
		return nextStarted(menu);
	}

	@Test
	public void menuEntryOpensItsActionAndASubmenuItsList() throws Exception {
		signIn();
		MenuListActivity wallet = menu(0, "2");
		assertTrue(texts(wallet).contains("[我的钱包]"));
		assertTrue(texts(wallet).contains("[充值]"));
		Intent action = tapRow(wallet, 1);
		assertEquals(dynamicMenuActionActivity.class.getName(), action.getComponent().getClassName());
		assertEquals("151", action.getStringExtra("sel_menu_idx"));
		Intent submenu = tapRow(menu(0, "0"), 1);
		assertEquals(MenuListActivity.class.getName(), submenu.getComponent().getClassName());
		assertEquals("2", submenu.getStringExtra("menuIdx"));
	}

	@Test
	public void tradeAndGameEntriesAreTitledAsTheirScreens() throws Exception {
		signIn();
		List<String> titles = new ArrayList<String>();
		for (String idx : new String[] { "1", "4" })
			for (AppMenuItem item : menu(0, idx).menuItems)
				titles.add(item.getMenuIdx() + " " + item.getTitle());
		assertTrue(titles.toString(), titles.containsAll(Arrays.asList("100 买入梦想币", "101 卖出梦想币", "102 买入梦想股", "103 卖出梦想股",
				"254 梦想金矿", "255 贰零肆捌")));
	}

	@Test
	public void pinnedEntryIsSavedAsAShortcut() throws Exception {
		signIn();
		List<Intent> heard = SendDynamicTest.listen("com.star.mengxiang.action.menu.edited");
		MenuListActivity edit = menu(1, "2");
		tapRow(edit, 2);
		assertTrue(edit.menuItems.get(2).isPinned());
		edit.findViewById(R.id.loOption).performClick();
		assertTrue(edit.isFinishing());
		assertEquals("152", AppUtils.getMenuIdxs(app()));
		idleUntil(() -> heard.size() == 1);
		assertEquals(1, heard.size());
		MenuListActivity again = menu(1, "2");
		assertTrue(again.menuItems.get(2).isPinned());
	}

	@Test
	public void menuActionOpensItsScreenOrLoadsItsDataFirst() throws Exception {
		signIn();
		dynamicMenuActionActivity hongbao = open(dynamicMenuActionActivity.class,
				new Intent(app(), dynamicMenuActionActivity.class).putExtra("sel_menu_idx", "9"));
		assertEquals(hbMainActivity.class.getName(), nextStarted(hongbao).getComponent().getClassName());
		assertTrue(hongbao.isFinishing());

		final dynamicMenuActionActivity friends = open(dynamicMenuActionActivity.class,
				new Intent(app(), dynamicMenuActionActivity.class).putExtra("sel_menu_idx", "200"));
		Intent list = waitForNext(friends);
		assertEquals(SearchListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(SearchListActivity.typeMyFriends, list.getIntExtra("call_type", 0));
	}

	@Test
	public void encounterFromItsMenuShowsTheDrawnMember() throws Exception {
		signIn();
		// 邂逅 is the fourth entry of menu 3, after 200 to 202
		Intent action = tapRow(menu(0, "3"), 3);
		assertEquals("203", action.getStringExtra("sel_menu_idx"));
		final dynamicMenuActionActivity encounter = open(dynamicMenuActionActivity.class, action);
		Intent shown = waitForNext(encounter);
		String member = texts(open(xiehouActivity.class, shown));
		// a member the stand-in drew, by its name, not the asker
		assertTrue(member, member.contains("[" + app().drawResult.getMemberName() + "]")
				&& !app().drawResult.getMemberIdx().equals(app().memberInfo.getMemberIdx()));
	}

	@Test
	public void menuActionAsksAGuestToLogInAndClearingTheCacheNeedsNoLogin() throws Exception {
		dynamicMenuActionActivity guest = open(dynamicMenuActionActivity.class,
				new Intent(app(), dynamicMenuActionActivity.class).putExtra("sel_menu_idx", "9"));
		Intent login = nextStarted(guest);
		assertEquals("com.star.mengxiang.dengluActivity", login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("call_from", 0));

		dynamicMenuActionActivity cache = open(dynamicMenuActionActivity.class,
				new Intent(app(), dynamicMenuActionActivity.class).putExtra("sel_menu_idx", "307"));
		assertEquals("清空缓存成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(cache.isFinishing());
	}

	@Test
	public void everyMappedScreenIsReachedFromTheTopMenus() throws Exception {
		signIn();
		// the top menus 1 to 11, the eighth of them the menu of the entries under no named menu, 兑换 (505) among them
		MenuListActivity top = menu(0, "0");
		assertEquals(11, top.menuItems.size());
		Intent submenu = tapRow(top, 7);
		assertEquals("8", submenu.getStringExtra("menuIdx"));
		MenuListActivity eight = menu(0, "8");
		assertEquals(13, eight.menuItems.size());
		assertEquals("505", tapRow(eight, 8).getStringExtra("sel_menu_idx"));
		// and no entry the menu action names no screen for: not 设置's 311, nor 510 under the eighth
		assertTrue(menu(0, "5").menuItems.stream().noneMatch(item -> item.getMenuIdx().equals("311")));
	}
}
