/*
 * Answers MediaStore queries in tests from an in-memory SQLite database with an audio table and an
 * albums table. Every request is routed by the URI's path alone, and the selection, arguments and
 * order are passed straight to SQLite.
 */
package com.welsavan;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Plays the phone's media library for MediaStore's authority: the audio table and the albums'
 * art, in memory.
 */
public class MediaLibrary extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// A null path gives an in-memory database that lives only as long as this provider
		// instance.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT,"
				+ " album TEXT, duration INTEGER, _data TEXT, album_key TEXT)");
		db.execSQL("CREATE TABLE albums (album_key TEXT, album_art TEXT)");
		return true;
	}

	private static String table(Uri uri) {
		// For example, the albums content URI has /albums in its path and goes to albums; the
		// media URI goes to audio.
		return uri.getPath().contains("/albums") ? "albums" : "audio";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return db.query(table(uri), projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLite's new row id is appended to the request URI; on a failed insert that id is -1.
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
