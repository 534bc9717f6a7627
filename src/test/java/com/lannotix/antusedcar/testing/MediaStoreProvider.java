/*
 * Serves the images table of a fake media store to Robolectric tests. install() registers a new
 * provider for MediaStore's authority, and onCreate opens an in-memory SQLite table. Every insert
 * and query through the ContentResolver hits that one table, whatever the URI. Delete, update and
 * getType change and answer nothing.
 */
package com.lannotix.antusedcar.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The device's media store for tests (Robolectric has none): images inserted through the ContentResolver under
 * the "media" authority are kept in an in-memory table (_id, _data, date_added) and answered to queries.
 */
public class MediaStoreProvider extends ContentProvider {
	/**
	 * Set in onCreate, which Robolectric runs when install() sets the provider up; the table lives
	 * only as long as this provider.
	 */
	private SQLiteDatabase db;

	public static void install() {
		// Each call builds a new provider, so it starts with an empty table.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		// A null path gives an in-memory database, so nothing is written to disk.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, date_added INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The URI is not looked at: any media URI queries the images table, so the projection,
		// selection and sort order must use its columns (_id, _data, date_added).
		return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLite's new row id is appended to the URI the caller inserted into; for example, the
		// first insert into a fresh table gives id 1, so the external images URI comes back ending
		// in /1.
		return ContentUris.withAppendedId(uri, db.insert("images", null, values));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
