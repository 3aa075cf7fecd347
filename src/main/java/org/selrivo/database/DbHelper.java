package org.selrivo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: 快捷菜单, 锁屏图片, 地区, 锁屏聊天记录.
 */
public class DbHelper {

	public static final String DB_NAME = "mengxiang.db";
	private static final int DB_VERSION = 1;

	private final Context context;
	private OpenHelper openHelper = null;
	private SQLiteDatabase db = null;

	public DbHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public void open() {
		if (db != null && db.isOpen())
			return;
		openHelper = new OpenHelper(context);
		db = openHelper.getWritableDatabase();
	}

	public void close() {
		if (openHelper != null)
			openHelper.close();
		openHelper = null;
		db = null;
	}

	public Cursor query(String sql) {
		return query(sql, null);
	}

	public Cursor query(String sql, String[] args) {
		if (db == null)
			return null;
		try {
			return db.rawQuery(sql, args);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean execSql(String sql) {
		return execSql(sql, null);
	}

	public boolean execSql(String sql, Object[] args) {
		if (db == null)
			return false;
		try {
			if (args == null)
				db.execSQL(sql);
			else
				db.execSQL(sql, args);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	// 退出登录时清除用户的数据, 快捷菜单和地区保留
	public void clearData() {
		execSql("DELETE FROM tb_sp_chat");
		execSql("DELETE FROM tb_screensaver");
	}

	// 地区: areaIdx, areaName, parentIdx
	private static final Object[][] AREAS = {
			{ 32, "江苏省", 0 },
			{ 3201, "南京市", 32 },
			{ 320102, "玄武区", 3201 },
			{ 320106, "鼓楼区", 3201 },
			{ 3205, "苏州市", 32 },
			{ 320508, "姑苏区", 3205 },
			{ 320506, "吴中区", 3205 },
			{ 44, "广东省", 0 },
			{ 4401, "广州市", 44 },
			{ 440104, "越秀区", 4401 },
			{ 440106, "天河区", 4401 },
			{ 4403, "深圳市", 44 },
			{ 440304, "福田区", 4403 },
			{ 440305, "南山区", 4403 },
			{ 33, "浙江省", 0 },
			{ 3301, "杭州市", 33 },
			{ 330102, "上城区", 3301 },
			{ 330106, "西湖区", 3301 },
			{ 3302, "宁波市", 33 },
			{ 330203, "海曙区", 3302 },
			{ 330205, "江北区", 3302 },
	};

	static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_menu_def (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " menuIdx TEXT, title TEXT, image TEXT, orderNum INTEGER, memberIdx TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_screensaver (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " picIdx TEXT, background TEXT, linkType TEXT, linkCaption TEXT, linkValue TEXT,"
					+ " screenType TEXT, downed INTEGER DEFAULT 0)");
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_area (areaIdx INTEGER PRIMARY KEY, areaName TEXT,"
					+ " parentIdx INTEGER)");
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_sp_chat (groupIdx TEXT, msgIdx TEXT, senderIdx TEXT,"
					+ " alias TEXT, msgType INTEGER, productIdx TEXT, msgContent TEXT, msgDate TEXT,"
					+ " memberAge TEXT, memberSex INTEGER, curAddr TEXT, bgcolor TEXT,"
					+ " PRIMARY KEY (groupIdx, msgIdx))");
			fillAreas(db);
		}

		// 地区表为空时写入: 省 (parentIdx 0), 市, 区
		private void fillAreas(SQLiteDatabase db) {
			Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM tb_area", null);
			boolean empty = !cursor.moveToFirst() || cursor.getInt(0) == 0;
			cursor.close();
			if (!empty)
				return;
			for (Object[] area : AREAS)
				db.execSQL("INSERT INTO tb_area (areaIdx, areaName, parentIdx) VALUES (?, ?, ?)", area);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
			// 从资源复制来的数据库可能缺少表
			if (!db.isReadOnly())
				onCreate(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}
	}
}
