package com.melvero.mca.gvpclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

/**
 * Handles the SQLiteOpenHelper for the Analytics Database
 */
public class AnalyticsDatabaseHelper extends SQLiteOpenHelper {

	public AnalyticsDatabaseHelper(Context context) {
		// Changing the version 2, up or down, drops the analytics table and discards every stored
		// event.
		super(context, "analytics.db", null, 2);
	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Only on API 11 and later; older devices keep the default journal mode.
			db.enableWriteAheadLogging();
			db.execSQL("PRAGMA read_uncommitted = true;");
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try{
			// There is no primary key, so identical events are kept as separate rows.
			db.execSQL("CREATE TABLE IF NOT EXISTS analytics ( " +
					"_datetime DATETIME NOT NULL , " +
					"_eventtype TEXT NOT NULL, " +
					"_data TEXT  " +
					") ");
		}catch (Exception e) {
			// creation errors are ignored
		}
	}

	/**
	 * Whenever the database version number changes,
	 * it will destroy all old data and create the database anew.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		recreateOnVersionChange(db, oldVersion, newVersion);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		recreateOnVersionChange(db, oldVersion, newVersion);
	}

	private void recreateOnVersionChange(SQLiteDatabase db, int oldVersion,	int newVersion) {
		if (oldVersion != newVersion) {
			db.execSQL("DROP TABLE IF EXISTS analytics");
			onCreate(db);
		}
	}
}
