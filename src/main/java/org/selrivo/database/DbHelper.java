package org.selrivo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: 快捷菜单, 锁屏图片, 锁屏聊天记录; 地区在单独的地区数据库.
 */
public class DbHelper {

	public static final String DB_NAME = "mengxiang.db";
	// 地区数据库: 首次运行时由 splashActivity 从 assets 复制
	public static final String AREA_DB_NAME = "area.db";
	private static final int DB_VERSION = 1;

	private final Context context;
	private final String name;
	private OpenHelper openHelper = null;
	private SQLiteDatabase db = null;

	public DbHelper(Context context) {
		this(context, DB_NAME);
	}

	public DbHelper(Context context, String name) {
		this.context = context.getApplicationContext();
		this.name = name;
	}

	public void open() {
		if (db != null && db.isOpen())
			return;
		openHelper = new OpenHelper(context, name);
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

	static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context, String name) {
			super(context, name, null, DB_VERSION);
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
