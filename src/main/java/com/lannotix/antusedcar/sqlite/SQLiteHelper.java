package com.lannotix.antusedcar.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Creates and versions the local antUsedCar.db database that MyOperator and AddThemeOperator read
 * and write. onCreate makes the browsing_record and save_addtheme tables the first time the
 * database is opened. onUpgrade drops both tables and recreates them, so stored history and drafts
 * are lost whenever DATABASE_VERSION is raised.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	/**
	 * 定义数据库名称。
	 */
	private static final String DATABASE_NAME = "antUsedCar.db";
	/**
	 * 定义数据库版本号 。
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * 定义表名 。
	 */
	private final static String TABLE_NAME = "browsing_record";
	/**
	 * 定义第二表名 。
	 */
	private final static String TABLE_NAME1 = "save_addtheme";

	public SQLiteHelper(Context context) {
		// 传入数据库名称和版本号
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The operators' find methods read columns by index in this order. Reordering columns or
		// adding one in the middle shifts every getString and getInt position there.
		String sql = "CREATE TABLE " + TABLE_NAME + "(Pid VARCHAR(10)," +
				"Name VARCHAR(100)," +
				"ShopPrice VARCHAR(10)," +
				"ShowImg VARCHAR(100)," +
				"EmissionStandard VARCHAR(10)," +
				"DrivingMileage VARCHAR(10)," +
				"OnTime VARCHAR(45)," +
				"StoreId VARCHAR(10))";
		String sql1 = "CREATE TABLE " + TABLE_NAME1 + "(Title VARCHAR(50)," +
				"Content VARCHAR(100)," +
				"Photonums INTEGER," +
				"ForumID INTEGER," +
				"Locaddress VARCHAR(50)," +
				"ImageString VARCHAR(50)," +
				"SectionList VARCHAR(20))";
		db.execSQL(sql);
		db.execSQL(sql1);

		Log.e("create", "数据库创建成功");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		String sql1 = "DROP TABLE IF EXISTS " + TABLE_NAME1;
		db.execSQL(sql);
		db.execSQL(sql1);
		onCreate(db);
		System.out.println("数据库已经更新");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
}
