/*
 * Gives read-only access to a bundled city database. openDatabase copies the raw resource to the
 * app's database path when the file is not there yet, then opens it. getDatabase returns that
 * handle, and closeDatabase releases it.
 */
package com.pelronix.yimiguanjia.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelronix.yimiguanjia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 省市县数据库：首次使用时把 res/raw/city 复制到应用的数据库目录再打开
 */
public class CityDBManager {

	public static final String DB_NAME = "city.db";
	private Context context;
	private SQLiteDatabase database;

	public CityDBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		File dbFile = context.getDatabasePath(DB_NAME);
		try {
			// The copy happens only once; later opens reuse the file already on disk.
			if (!dbFile.exists()) {
				dbFile.getParentFile().mkdirs();
				InputStream is = context.getResources().openRawResource(R.raw.city);
				FileOutputStream fos = null;
				// Set only after every byte is written and the stream closed, so a failed copy
				// deletes the partial file and the next call tries again.
				boolean copied = false;
				try {
					fos = new FileOutputStream(dbFile);
					byte[] buffer = new byte[8192];
					int count;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.close();
					fos = null;
					copied = true;
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException ignored) {
						}
					}
					try {
						is.close();
					} catch (IOException ignored) {
					}
					if (!copied) {
						dbFile.delete();
					}
				}
			}
			database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			Log.i("CityDBManager", "打开城市数据库失败：" + e);
		}
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}
}
