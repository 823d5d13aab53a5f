/*
 * Manages the "pvrrecording" table. It drops the table and its indexes, exposes each of 16 columns
 * under a "pvrrecording_<column>" alias, and produces a matching 16-value literal row for default
 * records.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

public final class PvrRecordingTable {


	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS pvrrecording");
		db.execSQL("DROP INDEX IF EXISTS pvr_schedule_id_index");
		db.execSQL("DROP INDEX IF EXISTS pvr_state_index");
	}


	private static String projectionCache;

	@SuppressWarnings("StringBufferMayBeStringBuilder")
	public static String projectionWithAliases() {
		if (projectionCache == null) {
			StringBuilder builder = new StringBuilder();
			// The 16 columns here must keep the same order as the literals in defaultValues.
			String[] projections = new String[]{"_id", "schedule_id", "state", "type", "last_modified",
					"conflicted", "hierarchy", "parent_id", "channel_id", "program_id", "program_name",
					"start_time", "end_time", "duration", "channel_ref_id", "series_id"
			};
			for (int i = 0; i < projections.length; i++) {
				builder.append("pvrrecording").append('.').append(projections[i])
					   .append(" AS ").append("pvrrecording_").append(projections[i]);
				if (i != projections.length - 1) {
					builder.append(", ");
				}
			}
			projectionCache = builder.toString();
		}
		return projectionCache;
	}


	public static String defaultValues(){
		StringBuilder builder = new StringBuilder();
		// The values are positional against the projection: _id, schedule_id, last_modified,
		// parent_id and program_name are null, and every other column is 0.
		String[] values = new String[]{"null", "null", "0", "0", "null",
				"0", "0", "null", "0", "0",
				"null", "0", "0", "0", "0", "0"
		};
		int len = values.length;
		final int lastIndex = len - 1;
		for (int i = 0; i < len; i++) {
			builder.append(values[i]);
			if (i < lastIndex) {
				builder.append(", ");
			}
		}
		return builder.toString();
	}

}
