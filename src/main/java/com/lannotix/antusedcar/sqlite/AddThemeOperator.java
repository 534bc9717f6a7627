/*
 * Stores draft forum posts in the save_addtheme table, using an SQLiteDatabase supplied by the
 * caller, who opens and closes it. insert writes one row with bound parameters, and find reads
 * every row back into SaveThemeBean objects. check_isexist reports whether any row exists and
 * clears the table when one does. The table is created by SQLiteHelper.onCreate, and find depends
 * on that column order.
 */
package com.lannotix.antusedcar.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lannotix.antusedcar.bbs.javabean.SaveThemeBean;

import java.util.ArrayList;
import java.util.List;

public class AddThemeOperator {
	private final static String TABLE_NAME1 = "save_addtheme";
	private SQLiteDatabase db = null;

	public AddThemeOperator(SQLiteDatabase db) {

		this.db = db;
	}

	// 插入的sql
	public void insert(String Title, String Content, int Photonums, int ForumID,
			String Locaddress, String ImageString, String SectionList) {

		String sql = "INSERT INTO " + TABLE_NAME1 + " (Title, Content, Photonums, ForumID, Locaddress, ImageString, SectionList ) "
				+ "VALUES(?,?,?,?,?,?,?)";
		// The values are bound to the ? placeholders in order, so text containing quotes needs no
		// escaping.
		Object[] args = { Title, Content, Photonums, ForumID, Locaddress, ImageString, SectionList };
		db.execSQL(sql, args);

	}

	// 删除的sql
	public void delete() {

		String sql = "DELETE FROM " + TABLE_NAME1;
		Object[] args = {};
		db.execSQL(sql, args);
	}


	// 查询的sql
	public List<SaveThemeBean> find() {
		List<SaveThemeBean> lists = new ArrayList<SaveThemeBean>();
		String sql = "SELECT * FROM " + TABLE_NAME1;
		Cursor result = db.rawQuery(sql, null);
		// Columns are read by position in the CREATE TABLE order, Title through SectionList. On an
		// empty table isAfterLast is true at once, so the result is an empty list.
		for (result.moveToFirst(); !result.isAfterLast(); result.moveToNext()) {
			SaveThemeBean theme = new SaveThemeBean();
			theme.setTitle(result.getString(0));
			theme.setContent(result.getString(1));
			theme.setPhotonums(result.getInt(2));
			theme.setForumID(result.getInt(3));
			theme.setLocaddress(result.getString(4));
			theme.setImageString(result.getString(5));
			theme.setSectionList(result.getString(6));
			lists.add(theme);
		}
		result.close();
		return lists;

	}

	public boolean check_isexist(){

		String sql ="SELECT * from " + TABLE_NAME1;
		String[] args = {};
		Cursor result = db.rawQuery(sql, args);
		Log.e("database", "the sql has been excuate");
		Log.e("database","the hang count"+String.valueOf(result.getCount()));
		// If one or more rows exist, the table is wiped and true is returned. A caller that needs
		// the stored drafts must call find before this method.
		if(result.getCount() == 0) {
			Log.e("database", "return false and not exist the same result" + String.valueOf(result.getCount()));
			return false;
		}else {
			delete();
			Log.e("database", "return true and exist the same result" + String.valueOf(result.getCount()));

		}
		return true;

	}

}
