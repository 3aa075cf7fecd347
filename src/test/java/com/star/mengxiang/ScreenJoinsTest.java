package com.star.mengxiang;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.star.mengxiang.upgrade.MenuListActivity;
import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import org.junit.Test;
import org.selrivo.items.AppMenuItem;
import org.selrivo.widget.DragGridView;

/** Screens joined to what opens them (issue 31): 掌上传媒 opened again, a link into the app, the password bound with the phone, the lock screen's chat. */
public class ScreenJoinsTest extends AppTest {

	/** Taps the main screen's menu at a position (its grid's click, as MenuFragment sets it). */
	static Intent tapMenu(mainActivity home, int position) throws Exception {
		idleUntil(() -> home.menuPager.getChildCount() > 0);
		DragGridView grid = (DragGridView) home.menuPager.findViewById(R.id.dragGridView);
		grid.performItemClick(null, position, position);
		return nextStarted(home);
	}

	@Test
	public void advertsOpenedAgainFromTheMainScreenShowEachAdvertOnce() throws Exception {
		mainActivity home = MainScreenTest.openMain();
		settle();
		UnpairedMembers3Test.readDocument();
		// 创建应用 lists the menus: 听和看 (menu 10) is picked for the main screen
		final MenuListActivity pick = open(MenuListActivity.class, tapMenu(home, home.menuItems.size() - 1));
		final ListView rows = (ListView) pick.findViewById(R.id.lvList);
		idleUntil(() -> rows.getAdapter().getCount() > 0);
		int row = 0;
		while (!((AppMenuItem) rows.getAdapter().getItem(row)).getMenuIdx().equals("10")) row++;
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		pick.findViewById(R.id.loOption).performClick();
		settle();
		tinghekanActivity adverts = null;
		for (int i = 0; i < 2; i++) {
			Intent menu = tapMenu(home, home.menuItems.size() - 2);
			assertEquals("10", menu.getStringExtra("sel_menu_idx"));
			adverts = open(tinghekanActivity.class, UnpairedMembers3Test.next(open(dynamicMenuActionActivity.class, menu)));
			settle();
			adverts.findViewById(R.id.btnBack).performClick();
		}
		assertEquals(1, adverts.adAdapter.getCount());
		assertEquals(1, adverts.recordAdapter.getCount());
	}
}
