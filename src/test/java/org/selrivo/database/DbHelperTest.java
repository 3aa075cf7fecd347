package org.selrivo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.splashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.selrivo.AppUtils;
import org.selrivo.items.SpChatItem;

/** The app's databases: the area database from assets, and the main one's menus and lock-screen chat. */
public class DbHelperTest extends AppTest {

	static List<String> column(DbHelper db, String sql, String... args) {
		List<String> values = new ArrayList<String>();
		Cursor cursor = db.query(sql, args);
		while (cursor.moveToNext())
			values.add(cursor.getString(0));
		cursor.close();
		return values;
	}

	@Test
	public void firstRunCopiesTheAreaDatabaseWithProvincesCitiesAndDistricts() {
		Robolectric.buildActivity(splashActivity.class).create();
		// as AccountActivity opens myglobal.areaDb
		DbHelper area = new DbHelper(app(), DbHelper.AREA_DB_NAME);
		area.open();
		String sql = "select areaName from tb_area where parentIdx=? order by areaIdx";
		assertEquals("[上海市, 江苏省, 浙江省, 广东省]", column(area, sql, "0").toString());
		assertEquals("[南京市, 苏州市]", column(area, sql, "32").toString());
		assertEquals("[玄武区, 鼓楼区]", column(area, sql, "3201").toString());
		area.close();
	}

	@Test
	public void mainDatabaseKeepsMenuDefaultsAndPagesLockScreenChat() throws Exception {
		DbHelper db = app().shareHelper;
		assertTrue(column(db, "select name from sqlite_master where type='table'")
				.containsAll(java.util.Arrays.asList("tb_menu_def", "tb_screensaver", "tb_area", "tb_sp_chat")));

		// the guest's shortcuts become the member's on login
		for (int i = 0; i < 2; i++)
			assertTrue(db.execSql("insert into tb_menu_def (menuIdx, title, image, orderNum, memberIdx) values (?, ?, ?, ?, '0')",
					new Object[] { String.valueOf(i + 1), "Menu's " + i, "", i }));
		signIn();
		AppUtils.syncMenuDefaults(app());
		assertEquals("1,2", AppUtils.getMenuIdxs(app()));

		ArrayList<SpChatItem> items = new ArrayList<SpChatItem>();
		for (int i = 1; i <= 25; i++) {
			SpChatItem item = new SpChatItem();
			item.msgIdx = String.valueOf(i);
			item.msgContent = "it's " + i;
			item.bgcolor = "3366cc";
			items.add(item);
		}
		AppUtils.insertChatMessages(app(), items);
		ArrayList<?> newest = AppUtils.loadChatMessages(app(), "0", "0");
		assertEquals(20, newest.size());
		assertEquals("it's 25", ((SpChatItem) newest.get(0)).msgContent);
		assertEquals("1", AppUtils.hasMoreChatMessages(app(), "0", "0", 20));
		assertEquals(5, AppUtils.loadChatMessages(app(), "0", "6").size());
		assertEquals("0", AppUtils.hasMoreChatMessages(app(), "0", "6", 20));
		assertEquals("25", AppUtils.getLastMsgIdx(app(), "0"));
	}
}
