/*
 * Keeps feed entries in a SQLite table and serves them through query, insert and openFile, while
 * update and delete change nothing. query answers both list and entry URIs, and openFile reuses it
 * to find an entry's image URL. insert skips an entry whose link and title already exist, and it
 * notifies CONTENT_URI only when it adds a row; every cursor from query watches that URI.
 * Thumbnails are downloaded on the first openFile for an id and cached as PNG files.
 */
package com.mivorio.dev372300.app346723;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stores the feed's entries, newest first, and gives each entry's thumbnail as a file.
 */
public class RssContentProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev372300.app346723.rss/entries");

	private static final String TABLE = "entries";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// The schema is version 1 and onUpgrade is empty, so raising the version leaves the table
		// unchanged.
		helper = new SQLiteOpenHelper(getContext(), "rss.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
						+ " summary TEXT, link TEXT, content TEXT, pubdate TEXT, thumb TEXT, media_link TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/**
	 * An entry URI (CONTENT_URI/id) selects that entry alone.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// CONTENT_URI has one path segment, entries. An entry URI such as entries/42 has two, and
		// then the id 42 replaces any selection the caller gave.
		if (uri.getPathSegments().size() > 1) {
			selection = "_id = ?";
			selectionArgs = new String[] { uri.getLastPathSegment() };
		}
		Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs,
				null, null, (sortOrder != null) ? sortOrder : "pubdate DESC");
		cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
		return cursor;
	}

	/**
	 * An entry already stored (same link and title) is kept as it is, with its id.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query(TABLE, new String[] { "_id" }, "link = ? AND title = ?",
				new String[] { values.getAsString("link"), values.getAsString("title") }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				// A duplicate returns its existing id and sends no change notification.
				return ContentUris.withAppendedId(CONTENT_URI, cursor.getLong(0));
			}
		} finally {
			cursor.close();
		}
		long id = db.insert(TABLE, null, values);
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * The entry's thumb (else media_link) image, downloaded once and kept as a PNG file.
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		String url = null;
		Cursor cursor = query(uri, new String[] { "thumb", "media_link" }, null, null, null);
		if (cursor.moveToFirst()) {
			url = cursor.getString(0);
			// A null or empty thumb falls back to media_link; if both are empty, or no row matches
			// the id, the call fails below.
			if (url == null || url.equals("")) {
				url = cursor.getString(1);
			}
		}
		cursor.close();
		if (url == null || url.equals("")) {
			throw new FileNotFoundException("No thumbnail for " + uri);
		}
		// There is one cache file per entry id, so entries/42 becomes thumb_42.png; an existing
		// file is served without looking at the URL again.
		File file = new File(getContext().getCacheDir(), "thumb_" + uri.getLastPathSegment() + ".png");
		if (!file.exists()) {
			download(url, file);
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	private static void download(String url, File file) throws FileNotFoundException {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(new FullSkipInputStream(in));
			in.close();
			if (bitmap == null) {
				throw new FileNotFoundException("Not an image: " + url);
			}
			FileOutputStream out = new FileOutputStream(file);
			// The image is re-encoded as PNG whatever its source format; PNG is lossless, so the
			// quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			// openFile may only throw FileNotFoundException, so other I/O failures are wrapped in
			// it and keep only their message.
			throw new FileNotFoundException(e.getMessage());
		}
	}
}
