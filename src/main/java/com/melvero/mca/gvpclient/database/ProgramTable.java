/*
 * Creates and drops the SQLite "program" table and builds the SQL pieces used to query and fill
 * it. projectionWithAliases exposes each column as "program_<column>", and the selection builders
 * filter on those aliases, so they only work in a query that uses that projection. buildRowValues
 * writes literal row values in the same 20-column order as the projection, and epg_version is left
 * out of both. bindProgramValues instead fills a 21-parameter statement in CREATE TABLE order.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvero.mca.gvpclient.model.ProgramFilter;

import java.util.List;

public final class ProgramTable {
	public static final String DEFAULT_EPG_VALUE = "0";
	public static final String DEFAULT_TIME_VALUE = "0";
	
	// ********** Create/Drop Table **********

	public static void createTable(SQLiteDatabase db) {
		// The primary key spans _id, channel_id, epg_version and epg_program_id, so the same
		// program id can be stored once per channel and per EPG version.
		db.execSQL("CREATE TABLE program ( "
				+ "_id INTEGER NOT NULL , "
				+ "channel_id INTEGER NOT NULL , "
				+ "name TEXT , "
				+ "shortDescription TEXT , "
				+ "detailDescription TEXT , "
				+ "start_time INTEGER , "
				+ "end_time INTEGER , "
				+ "age_rating TEXT , "
				+ "cover_image_url TEXT , "
				+ "videoframe_image_url TEXT , "
				+ "banner_image_url TEXT , "
				+ "epg_program_id INTEGER NOT NULL , "
				+ "epg_network_dvr INTEGER , "
				+ "epg_series_id INTEGER , "
				+ "epg_episode_number INTEGER , "
				+ "epg_season_number INTEGER , "
				+ "epg_episode_title TEXT , "
				+ "epg_series_name TEXT , "
				+ "epg_program_type TEXT , "
				+ "epg_program_genre TEXT , "
				+ "epg_version INTEGER NOT NULL , "
				+ " PRIMARY KEY  ( "
				+ "_id, "
				+ "channel_id, "
				+ "epg_version, "
				+ "epg_program_id"
				+ " )  ) "
		);

		db.execSQL("CREATE INDEX program_table_channel_id_index ON program ( channel_id ) ");

		db.execSQL("CREATE INDEX program_table_start_time_index ON program ( start_time ) ");
		
		db.execSQL("CREATE INDEX program_table_id_index ON program ( _id ) ");
	}

	
	/**
	 * Remove the table stored in the database
	 * @param db Database instance
	 */
	public static void dropTable(SQLiteDatabase db) {
		// IF EXISTS on every statement means the sequence also succeeds on a database where the
		// table or an index is already gone. SQLite removes a table's indexes along with the
		// table.
		db.execSQL("DROP TABLE IF EXISTS program");
		db.execSQL("DROP INDEX IF EXISTS program_table_channel_id_index");
		db.execSQL("DROP INDEX IF EXISTS program_table_start_time_index");
		db.execSQL("DROP INDEX IF EXISTS program_table_id_index");
	}

	// ********** Queries **************************

	public static String selectionForChannelTimeRange(long channelId, long minStartTime, long maxEndTime) {
		StringBuilder builder = new StringBuilder();
		// The "program_" prefix refers to the aliases from projectionWithAliases, not to the raw
		// column names. For example, channelId 5 gives "program_channel_id=5".
		builder.append("program_").append("channel_id").append('=').append(channelId);

		StringBuilder timeSelectionBuilder = new StringBuilder();
		// -1 means "no bound". Given minStartTime=100 and maxEndTime=200, the result is
		// "program_channel_id=5 AND program_start_time<=100 AND program_end_time>=200", which
		// matches programs spanning the whole range.
		if (minStartTime != -1) {
			timeSelectionBuilder.append("program_").append("start_time").append("<=").append(minStartTime);
		}
		if (maxEndTime != -1) {
			if (minStartTime != -1) {
				timeSelectionBuilder.append(" AND ");
			}
			timeSelectionBuilder.append("program_").append("end_time").append(">=").append(maxEndTime);
		}
		String timeSelection = timeSelectionBuilder.toString();
		// The builder's string is empty when both bounds are -1. In that case only the channel
		// clause is returned.
		if (timeSelection != null && !timeSelection.isEmpty()){
			builder.append(" AND ");
			builder.append(timeSelection);
		}

		return builder.toString();
	}
	
	public static String selectionForChannelAt(long channelId, long timestampSeconds) {
		StringBuilder builder = new StringBuilder();
		builder.append("program_").append("channel_id").append('=').append(channelId);
		// This is a half-open match, start <= t < end. At t=1000, a program running 900–1000 is
		// excluded and one running 1000–1100 is included, so at most one back-to-back program
		// matches.
		if (timestampSeconds != -1) {
			builder.append(" AND ");
			builder.append("program_").append("start_time").append("<=").append(timestampSeconds);
			builder.append(" AND ");
			builder.append("program_").append("end_time").append(">").append(timestampSeconds);
		}
		return builder.toString();
	}
	
	/**
	 * A null or empty list returns "". Otherwise the filter clauses are OR-joined inside
	 * parentheses, e.g. " ( A OR B ) ", ready to be ANDed onto another selection.
	 */
	public static String selectionForFilters(List<ProgramFilter> filters) {
		String selectionFilters = "";
		if (filters != null){
			StringBuilder filterSelection = new StringBuilder();
			if (filters.size() > 0) {
				filterSelection.append(" ( ");
			}

			for (ProgramFilter filter : filters) {
				filterSelection.append(ProgramFilter.getSelectionQuery(filter, true));
				// The separator check compares each filter by identity with the last element. A
				// filter object that also appears as the last element therefore gets no " OR "
				// after it.
				if (filter != filters.get(filters.size() - 1)) {
					filterSelection.append(" OR ");
				}
			}

			if (filters.size() > 0) {
				filterSelection.append(" ) ");
			}

			selectionFilters = filterSelection.toString();
		}
		return selectionFilters;
	}
	
	/**
	 * This cache is built on the first call and returned unchanged by every later call.
	 */
	private static String projectionCache;

	@SuppressWarnings("StringBufferMayBeStringBuilder")
	public static String projectionWithAliases() {
		if (projectionCache == null) {
			StringBuilder builder = new StringBuilder();
			// The list holds 20 columns without epg_version. Its order must stay aligned with the
			// literals in buildRowValues.
			String[] projections = new String[]{"_id", "channel_id", "name", "shortDescription", "detailDescription", "start_time", "end_time",
					"age_rating", "cover_image_url", "videoframe_image_url", "banner_image_url",
					"epg_program_id", "epg_network_dvr", "epg_series_id", "epg_episode_number", "epg_season_number", "epg_episode_title",
					"epg_series_name", "epg_program_type", "epg_program_genre"
			};
			for (int i = 0; i < projections.length; i++) {
				// For example, "_id" becomes "program._id AS program__id" (double underscore) and
				// "channel_id" becomes "program.channel_id AS program_channel_id".
				builder.append("program").append('.').append(projections[i])
						.append(" AS ").append("program_").append(projections[i]);
				if (i != projections.length - 1) {
					builder.append(", ");
				}
			}
			projectionCache = builder.toString();
		}
		return projectionCache;
	}

	/**
	 * This builds a placeholder row for the channel with start_time and end_time both "0".
	 */
	public static String rowValues(String channelId){
		return buildRowValues(channelId, DEFAULT_TIME_VALUE, DEFAULT_TIME_VALUE);
	}

	/**
	 * Start and end are both set to startTime, which gives a zero-length program at that instant.
	 */
	public static String rowValues(String channelId, String startTime){
		return buildRowValues(channelId, startTime, startTime);
	}

	private static String buildRowValues(String channelId, String startTime, String endTime) {
		StringBuilder builder = new StringBuilder();
		// The literals are positional and follow the projection order: _id -1, the channel, nulls
		// for text, startTime/endTime in slots 6 and 7, and "0" for the numeric EPG columns. The
		// arguments are inserted verbatim, so they must already be valid SQL literals.
		String[] values = new String[]{"-1", channelId, "null", "null", "null", startTime, endTime, "null", "null",
				"null", "null", DEFAULT_EPG_VALUE, DEFAULT_EPG_VALUE, DEFAULT_EPG_VALUE, DEFAULT_EPG_VALUE,
				DEFAULT_EPG_VALUE, "null", "null", "null", "null"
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

	/**
	 * Each parameter is bound by its 1-based CREATE TABLE position (epg_version is 21), so the
	 * order of the calls does not matter. A missing integer key makes getAsInteger return null,
	 * and unboxing it throws NullPointerException.
	 */
	public static void bindProgramValues(SQLiteStatement stmt, ContentValues values) {
		stmt.bindLong(1, values.getAsInteger("_id"));
		stmt.bindLong(2, values.getAsInteger("channel_id"));
		stmt.bindString(3, values.getAsString("name"));
		stmt.bindLong(21, values.getAsInteger("epg_version"));
		stmt.bindLong(6, values.getAsInteger("start_time"));
		stmt.bindLong(7, values.getAsInteger("end_time"));
		stmt.bindLong(8, values.getAsInteger("age_rating"));
		stmt.bindString(4, values.getAsString("shortDescription"));
		stmt.bindString(5, values.getAsString("detailDescription"));
		stmt.bindString(9, values.getAsString("cover_image_url"));
		stmt.bindString(10, values.getAsString("videoframe_image_url"));
		stmt.bindString(11, values.getAsString("banner_image_url"));
		stmt.bindLong(12, values.getAsInteger("epg_program_id"));
		stmt.bindLong(13, values.getAsInteger("epg_network_dvr"));
		stmt.bindLong(14, values.getAsInteger("epg_series_id"));
		stmt.bindLong(15, values.getAsInteger("epg_episode_number"));
		stmt.bindLong(16, values.getAsInteger("epg_season_number"));
		stmt.bindString(17, values.getAsString("epg_episode_title"));
		stmt.bindString(18, values.getAsString("epg_series_name"));
		stmt.bindString(19, values.getAsString("epg_program_type"));
		stmt.bindString(20, values.getAsString("epg_program_genre"));
	}
}
