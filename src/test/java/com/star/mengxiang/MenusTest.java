package com.star.mengxiang;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.star.mengxiang.upgrade.MenuListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.selrivo.items.AppMenuItem;

/** The menus from the main screen: 我的钱包 of the left menu lists the wallet's entries, and a search the menus holding its word. */
public class MenusTest extends AppTest {

	/** The menus a list shows, once the server has answered. */
	static List<String> shown(MenuListActivity menu) throws Exception {
		settle();
		ListView rows = (ListView) menu.findViewById(R.id.lvList);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			shown.add(((AppMenuItem) rows.getAdapter().getItem(i)).getMenuIdx() + " " + ((AppMenuItem) rows.getAdapter().getItem(i)).getTitle());
		return shown;
	}

	@Test
	public void theWalletOfTheLeftMenuListsTheWalletsEntries() throws Exception {
		mainActivity home = MainScreenTest.openMain();
		home.findViewById(R.id.secLeftQianbao).performClick();
		assertEquals("[150 我的钱包, 151 充值, 152 人民币提现, 153 账号详情]", shown(open(MenuListActivity.class, nextStarted(home))).toString());
	}

	@Test
	public void aSearchListsTheMenusWhoseTitleHoldsTheWord() throws Exception {
		mainActivity home = MainScreenTest.openMain();
		home.submitVoiceSearch("锁屏");
		assertEquals("[308 锁屏页样式设置]", shown(open(MenuListActivity.class, nextStarted(home))).toString());
		home.submitVoiceSearch("qqqq");
		MenuListActivity none = open(MenuListActivity.class, nextStarted(home));
		assertEquals("[]", shown(none).toString());
		// the page under the title says so
		assertEquals(" [qqqq] [没有找到相关菜单！]", texts(none));
	}
}
