/*
 * Keeps a browsing history of viewed cars in the browsing_record table, on a database supplied by
 * the caller. insert adds one row, and delete removes every row with a given Pid. find returns all
 * rows as SqliteList objects. check_same removes any existing rows for a Pid, so calling it before
 * each insert keeps at most one row per Pid.
 */
package com.lannotix.antusedcar.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lannotix.antusedcar.entity.SqliteList;

import java.util.ArrayList;
import java.util.List;

public class MyOperator {
	private final static String TABLE_NAME = "browsing_record";
	private SQLiteDatabase db = null;

	public MyOperator(SQLiteDatabase db) {

		this.db = db;
	}

	// 插入的sql
	public void insert(String Pid, String Name, String ShopPrice, String ShowImg, String EmissionStandard, String DrivingMileage, String OnTime, String StoreId) {

		String sql = "INSERT INTO " + TABLE_NAME + " (Pid, Name, ShopPrice, ShowImg,EmissionStandard, DrivingMileage, OnTime, StoreId ) "
				+ "VALUES(?,?,?,?,?,?,?,?)";
		Object[] args = { Pid, Name, ShopPrice, ShowImg, EmissionStandard, DrivingMileage, OnTime, StoreId };
		db.execSQL(sql, args);

	}

	// 删除的sql
	public void delete(String Pid) {

		// Every matching row is removed, so any duplicates stored under one Pid disappear
		// together.
		String sql = "DELETE FROM " + TABLE_NAME + " WHERE Pid=?";
		Object[] args = { Pid };
		db.execSQL(sql, args);
	}


	// 查询的sql
	public List<SqliteList> find() {
		List<SqliteList> lists = new ArrayList<SqliteList>();
		String sql = "SELECT * FROM " + TABLE_NAME;
		Cursor result = db.rawQuery(sql, null);
		// All eight columns are read as strings by position, in onCreate's order from Pid to
		// StoreId. On an empty table isAfterLast is true at once, and the list comes back empty.
		for (result.moveToFirst(); !result.isAfterLast(); result.moveToNext()) {
			SqliteList list = new SqliteList();
			list.setPid(result.getString(0));
			list.setName(result.getString(1));
			list.setShopPrice(result.getString(2));
			list.setShowImg(result.getString(3));
			list.setEmissionStandard(result.getString(4));
			list.setDrivingMileage(result.getString(5));
			list.setOnTime(result.getString(6));
			list.setStoreId(result.getString(7));
			lists.add(list);
		}
		result.close();
		return lists;

	}

	public boolean check_same(String Pid){
		String sql ="SELECT Pid from " + TABLE_NAME + " where Pid = ?";
		String[] args = {String.valueOf(Pid)};
		Cursor result = db.rawQuery(sql, args);
		Log.e("database", "the sql has been excuate");
		Log.e("database","the hang count"+String.valueOf(result.getCount()));
		// Both branches fall through to return true, so the result never says whether the Pid was
		// present. Only the deletion of matching rows has an effect.
		if(result.getCount() == 0) {
			Log.e("database", "return false and not exist the same result" + String.valueOf(result.getCount()));
		}else {
			delete(Pid);
			Log.e("database", "return true and exist the same result" + String.valueOf(result.getCount()));

		}
		return true;

	}
}
