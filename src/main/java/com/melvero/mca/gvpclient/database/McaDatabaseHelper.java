/*
 * Opens the mcago.db database at schema version 20 and creates the channel, program, stream,
 * subscription, favourites, last-viewed, recording and paging tables plus the EPG views. Any
 * version change, up or down, discards every table, the views and most of the app's cache
 * directory, then rebuilds from scratch, so no data carries across versions.
 */
package com.melvero.mca.gvpclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.lang.ref.WeakReference;

public class McaDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Held weakly; if the context has been collected by the time of an upgrade, the cache is left
	 * as it is.
	 */
	private WeakReference<Context> contextRef = new WeakReference<Context>(null);

	public McaDatabaseHelper(Context context) {
		super(context, "mcago.db", null, 20);
		contextRef = new WeakReference<Context>(context);
	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		// On API 11 and above, turns on write-ahead logging and lets readers see uncommitted
		// writes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			db.enableWriteAheadLogging();
			db.execSQL("PRAGMA read_uncommitted = true;");
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A single try covers every statement, so the first failure silently skips all later
		// tables, indexes and views.
		try{
			ChannelTable.createTable(db);
			ProgramTable.createTable(db);

			db.execSQL("CREATE TABLE IF NOT EXISTS streams ( " +
					"_id INTEGER NOT NULL , " +
					"channel_id INTEGER NOT NULL , " +
					"url TEXT , " +
					"quality INTEGER , " +
					"type INTEGER , " +
					"epg_version INTEGER NOT NULL , " +

					" PRIMARY KEY  ( _id, channel_id, epg_version ) " +
					" ) ");

			db.execSQL("CREATE INDEX stream_table_channel_id_index ON streams ( " +
					"channel_id ) ");

			db.execSQL("CREATE TABLE IF NOT EXISTS subscribedChannel ( " +
					"_id INTEGER  PRIMARY KEY " + " ) ");

			db.execSQL("CREATE TABLE IF NOT EXISTS favorites ( " +
					"_id INTEGER  PRIMARY KEY " + " ) ");

			db.execSQL("CREATE TABLE IF NOT EXISTS lastviewedchannel ( " +
					"_id INTEGER  PRIMARY KEY , " +
					"channel_id INTEGER  " +
					") ");

			db.execSQL("CREATE TABLE IF NOT EXISTS pvrrecording ( " +
					"_id TEXT  PRIMARY KEY , " +
					"schedule_id INTEGER NOT NULL , " +
					"state INTEGER , " +
					"type INTEGER , " +
					"last_modified INTEGER , " +
					"conflicted INTEGER , " +
					"hierarchy INTEGER , " +
					"parent_id TEXT , " +
					"channel_id INTEGER , " +
					"program_id INTEGER , " +
					"program_name TEXT , " +
					"start_time INTEGER , " +
					"end_time INTEGER , " +
					"duration INTEGER , " +
					"channel_ref_id INTEGER , " +
					"series_id INTEGER " +
					" ) ");

			db.execSQL("CREATE INDEX pvr_schedule_id_index ON pvrrecording ( " +
					"schedule_id ) ");

			db.execSQL("CREATE INDEX pvr_state_index ON pvrrecording ( " +
					"state ) ");

			db.execSQL("CREATE TABLE IF NOT EXISTS " +
					"paginated_requests ( " +
					"_id TEXT NOT NULL PRIMARY KEY , " +
					"datetime INTEGER " +
					" ) ");

			// Views come last because they select from the tables created above.
			EPGDBProvider.createViews(db);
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
		upgradeDatabase(db, oldVersion, newVersion);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		upgradeDatabase(db, oldVersion, newVersion);
	}

	/**
	 * Deletes a file, or the contents of a directory recursively.
	 *
	 * @param file file or directory to delete.
	 * @return <code>true</code> if everything was deleted.
	 */
	private static boolean deleteRecursively(File file) {
		// Only files are deleted; directories are walked but kept, so the tree is emptied while
		// its folders remain. Example: if one of three children fails, ret becomes false, yet the
		// other two are still tried.
		boolean ret = true;
		System.out.println("deleteFile "+file.getAbsolutePath());
		if (file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				boolean deleteRecursively = deleteRecursively(new File(file, children[i]));
				if(deleteRecursively && ret)
					ret = true;
				else
					ret = false;
			}
		} else {
			ret = file.delete();
		}
		return ret;
	}

	private void upgradeDatabase(SQLiteDatabase db, int oldVersion,	int newVersion) {
		// Runs for any differing pair, for example 19 to 20 or 21 to 20; equal versions leave
		// everything untouched.
		if (oldVersion != newVersion) {
			clearCache(contextRef.get());
			ChannelTable.dropTable(db);
			ProgramTable.dropTable(db);
			StreamTable.dropTable(db);
			db.execSQL("DROP TABLE IF EXISTS subscribedChannel");
			db.execSQL("DROP TABLE IF EXISTS favorites");
			db.execSQL("DROP TABLE IF EXISTS lastviewedchannel");
			PvrRecordingTable.dropTable(db);
			db.execSQL("DROP TABLE IF EXISTS paginated_requests");
			EPGDBProvider.dropViews(db);

			// The rebuild comes after all the drops. Dropping a table also removes its indexes, so
			// onCreate's CREATE INDEX statements, which lack IF NOT EXISTS, do not collide with
			// the old ones.
			onCreate(db);
		}
	}


	private static void clearCache(Context context){
		if(context != null){
			Context appContext = context.getApplicationContext();

			File cacheDir = appContext.getCacheDir();
			if (cacheDir.exists()) {
				for (String s : cacheDir.list()) {
					// Every top-level entry except one named lib is removed.
					if(!s.equals("lib")){
						deleteRecursively(new File(cacheDir, s));
					}
				}
			}
		}
	}

}
