/*
 * Creates and owns the SQLite file record.db. Android calls onCreate the first time the database
 * is opened and onUpgrade when DATABASE_VERSION is higher than the stored version.
 */
package com.lannotix.antusedcar.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史记录数据库：表 records(id, name)
 */
public class RecordHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "record.db";
	private static final int DATABASE_VERSION = 1;

	public RecordHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps ids from being reused, even after rows are deleted.
		db.execSQL("CREATE TABLE records(id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR(200))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and rebuilds it empty, so all saved history is lost.
		db.execSQL("DROP TABLE IF EXISTS records");
		onCreate(db);
	}
}
