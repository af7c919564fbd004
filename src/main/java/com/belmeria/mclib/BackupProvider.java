/*
 * Serves files from the app's backup folder to other apps through content URIs that hold only the
 * file name. getUri builds that URI from a path, and openFile and query map its last segment back
 * to a file in the same folder. Inserts, deletes and updates change nothing.
 */
package com.belmeria.mclib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lends the backup file to the app that sends it by e-mail, read-only, as
 * content://com.belmeria.mclib.backup/<file name>: other apps may not open this app's files by path.
 */
public class BackupProvider extends ContentProvider {

	static Uri getUri(String path) {
		return Uri.parse("content://com.belmeria.mclib.backup/" + new File(path).getName());
	}

	private File getFile(Uri uri) {
		return new File(App.getBackupFile(uri.getLastPathSegment()));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The file opens read-only whatever mode the caller asks for.
		return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
		// A single row with the file's name and its size in bytes, the openable columns a
		// receiving app can ask for.
		cursor.addRow(new Object[] { uri.getLastPathSegment(), getFile(uri).length() });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "application/octet-stream";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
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
