/*
 * Serves an EPG SQLite database to the rest of the app through the ContentProvider interface.
 * onCreate builds the authority, loads the static query text from EpgQueries, opens a writable
 * database and registers integer codes for URI paths. query, insert, bulkInsert, update, delete
 * and getType then switch on those codes to reach a plain table, one of two snapshot tables
 * (epg_channels_view, epg_programs_view) or a hand-built SQL string. The snapshot tables are
 * filled by copying rows when update is called with codes 22 or 23, or when createViews runs, so
 * the structured queries see data only as of the last rebuild. applyBatch and the program bulk
 * insert each wrap their work in one transaction with synchronous writes turned off.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EPGDBProvider extends ContentProvider
{
    /**
     * Stays empty until initAuthority runs with a non-null context. The URI patterns registered in
     * onCreate keep the value it had at that moment, while getType reads it anew on each call.
     */
    public static String       authority = "";

    /**
     * Set once in onCreate and shared by every entry point. It stays null if opening fails; query
     * then returns a null cursor because it catches the exception, and applyBatch skips its work.
     */
    protected SQLiteDatabase   database;
    /**
     * Compiled once from EpgQueries.INSERT_PROGRAM_SQL and reused for every row of a program bulk
     * insert. Its bindings are cleared before each row so that no value from the previous row
     * carries over into the next one.
     */
    @VisibleForTesting
    protected SQLiteStatement  insertStatement;

    private EpgDatabaseHelper  dbHelper;
    /**
     * Maps request URIs to the integer codes that every switch in this class branches on. An
     * unknown URI gives NO_MATCH (-1), which lands in each switch's default branch.
     */
    private UriMatcher         uriMatcher;

    /**
     * Rebuilds both snapshot tables, channels first. Each rebuild runs in its own transaction, and
     * the boolean results are discarded.
     */
    protected static void createViews(SQLiteDatabase database)
    {
        createChannelsView(database);
        createProgramsView(database);
    }
    
    /**
     * Replaces epg_channels_view with a new table filled from EpgQueries.channelListFromClause, so
     * it holds a copy of the rows at call time rather than a live view. The drop and the create
     * share one transaction. If either throws SQLException, the exception is swallowed,
     * endTransaction rolls both back, and false is returned. A null database also returns false.
     */
    private static boolean createChannelsView(SQLiteDatabase database)
    {
        boolean result = false;
        
        if (database != null) {
            try {
                database.beginTransactionNonExclusive();
                database.execSQL("DROP TABLE IF EXISTS epg_channels_view");
                database.execSQL("CREATE TABLE IF NOT EXISTS epg_channels_view AS " + "" +
                                 " SELECT *" +
                                 EpgQueries.channelListFromClause);
                database.setTransactionSuccessful();
                result = true;
            }
            catch (SQLException exception) {}
            finally {
                database.endTransaction();
            }
        }
        
        return result;
    }
    
    /**
     * Same pattern as createChannelsView, applied to epg_programs_view. It then adds five indexes
     * on the new table, including one on program_channel_id, which is the join column that
     * queryChannelPrograms uses. Returns true only when every statement in the transaction ran
     * without an SQLException.
     */
    private static boolean createProgramsView(SQLiteDatabase database)
    {
        boolean result = false;
        
        if (database != null) {
            try {
                database.beginTransactionNonExclusive();
                database.execSQL("DROP TABLE IF EXISTS epg_programs_view");
                database.execSQL("CREATE TABLE IF NOT EXISTS epg_programs_view AS " + EpgQueries.programSelectQuery);
                database.execSQL("CREATE INDEX IF NOT EXISTS pvrrecording_pvr_schedule_id_index ON epg_programs_view ( pvrrecording_schedule_id ) ");
                database.execSQL("CREATE INDEX IF NOT EXISTS pvrrecording_pvr_state_index ON epg_programs_view ( pvrrecording_state ) ");
                database.execSQL("CREATE INDEX IF NOT EXISTS program_program_table_channel_id_index ON epg_programs_view ( program_channel_id ) ");
                database.execSQL("CREATE INDEX IF NOT EXISTS program_program_table_start_time_index ON epg_programs_view ( program_start_time ) ");
                database.execSQL("CREATE INDEX IF NOT EXISTS program_program_table_id_index ON epg_programs_view ( program__id ) ");
                database.setTransactionSuccessful();
                result = true;
            }
            catch (SQLException exception) {}
            finally {
                database.endTransaction();
            }
        }
        
        return result;
    }
    
    /**
     * Removes both snapshot tables and their indexes with no transaction and no error handling, so
     * any SQLException reaches the caller. In SQLite, dropping a table also drops its indexes; the
     * IF EXISTS clauses keep the later DROP INDEX statements from failing when those indexes are
     * already gone.
     */
    protected static void dropViews(SQLiteDatabase database)
    {
        database.execSQL("DROP TABLE IF EXISTS epg_channels_view");
        database.execSQL("DROP TABLE IF EXISTS epg_programs_view");
        database.execSQL("DROP INDEX IF EXISTS pvrrecording_pvr_schedule_id_index");
        database.execSQL("DROP INDEX IF EXISTS pvrrecording_pvr_state_index");
        database.execSQL("DROP INDEX IF EXISTS program_program_table_channel_id_index");
        database.execSQL("DROP INDEX IF EXISTS program_program_table_start_time_index");
        database.execSQL("DROP INDEX IF EXISTS program_program_table_id_index");
    }

    /**
     * The order of steps matters here. The authority must be set before addURI runs, because the
     * matcher keeps the string it is given. EpgQueries must be initialised before
     * INSERT_PROGRAM_SQL is compiled. If the database cannot be opened, false is returned, but the
     * matcher is still built.
     */
    @Override
    public boolean onCreate()
    {
        boolean success = false;

        // Get an appropriate authority value
        initAuthority(getContext());

        // Init the static queries
        EpgQueries.initQueries();

        // Connect to the database
        dbHelper = new EpgDatabaseHelper(getContext());
        try {
            database = dbHelper.getWritableDatabase();
            success = true;
        }
        catch (Exception e) {
            // The database stays unavailable
        }
        
        // This guard means a failed open leaves insertStatement null instead of throwing here.
        if (database != null) {
            insertStatement = database.compileStatement(EpgQueries.INSERT_PROGRAM_SQL);
        }

        // Init the UriMatcher
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Table access
        uriMatcher.addURI(authority, "program", 1);
        // Codes 2, 4, 17 and 20 are never registered. Codes 22 and 23 are registered, but only
        // update and getType handle them.
        uriMatcher.addURI(authority, "channel", 3);
        uriMatcher.addURI(authority, "stream", 5);
        uriMatcher.addURI(authority, "stream/#", 6);
        
        // Structured queries
        uriMatcher.addURI(authority, "channelStruct", 7);
        uriMatcher.addURI(authority, "channelStruct/#", 8);
        uriMatcher.addURI(authority, "channel/ids", 9);
        uriMatcher.addURI(authority, "lastViewed", 10);
        uriMatcher.addURI(authority, "favorites", 11);
        uriMatcher.addURI(authority, "subscribedChannels", 12);
        uriMatcher.addURI(authority, "channelStructNowUpcomingTime/#", 13);
        uriMatcher.addURI(authority, "channelStructNowTime/#", 16);
        uriMatcher.addURI(authority, "channelsOnlyStructEpg", 14);
        uriMatcher.addURI(authority, "programsOnlyStructEpg", 15);
        // All three path shapes map to code 15, with zero, one or two numeric segments. query
        // tells them apart by counting the path segments.
        uriMatcher.addURI(authority, "programsOnlyStructEpg/#", 15);
        uriMatcher.addURI(authority, "programsOnlyStructEpg/#/#", 15);
        uriMatcher.addURI(authority, "pvr_recordings", 18);
        uriMatcher.addURI(authority, "programMinMaxEndTime", 19);
        uriMatcher.addURI(authority, "paginatedRequests", 21);
        uriMatcher.addURI(authority, "epgProgramsView", 22);
        uriMatcher.addURI(authority, "epgChannelsView", 23);
        uriMatcher.addURI(authority, "pvr_recordings_filtered", 24);
        
        return success;
    }
    
    /**
     * Builds an authority value for this {@link ContentProvider} from a {@link Context}
     * @param context A {@link Context} to get the authority from
     * @return An authority value for this {@link ContentProvider}
     */
    public static final String initAuthority(Context context)
    {
        if (context != null) {
            authority = context.getApplicationContext().getPackageName() + 
                            ".database." + EPGDBProvider.class.getSimpleName().toLowerCase(Locale.US);
        }
        
        return authority;
    }

    
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {        
        String selectionText = " ";
        String sortOrderText = " ";
        Cursor c = null;
        String[] filteredProjection = projection;
        
        try {
            
            switch (uriMatcher.match(uri)) {
                case 1:     // ProgramTable
                    if ((sortOrder == null) || (sortOrder.compareTo("") == 0)) {
                        sortOrder = "_id ASC";
                    }
                    c = database.query("program", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
    
                case 3:     // ChannelTable
                    if (sortOrder == null || sortOrder.compareTo("") == 0) {
                        // The caller's order is kept as given
                    }
    
                    // Dynamic mode query
                    StringBuilder channelModeColumn = new StringBuilder();
                    // Adds a computed mode column. The CASE branches are tested in order and the
                    // first match wins. A channel listed in subscribedChannel with is_active=1 and
                    // is_playback=1 is SUBSCRIBED. An active channel not listed there is
                    // NON_SUBSCRIBED. A listed active channel with is_playback=0 is PVR. Anything
                    // else, including inactive channels and a NULL is_playback, is NONE.
                    channelModeColumn.append("CASE WHEN _id IN subscribedChannel AND is_active=1 AND is_playback=1")
                                     .append(" THEN '")
                                     .append(LiveChannelMode.SUBSCRIBED)
                                     .append("' ")
                                     .append("WHEN _id NOT  IN subscribedChannel AND is_active=1")
                                     .append(" THEN '")
                                     .append(LiveChannelMode.NON_SUBSCRIBED)
                                     .append("' ")
                                     .append("WHEN _id IN subscribedChannel AND is_active=1 AND is_playback=0")
                                     .append(" THEN '")
                                     .append(LiveChannelMode.PVR)
                                     .append("' ")
                                     .append("ELSE '")
                                     .append(LiveChannelMode.NONE)
                                     .append("' END ")
                                     .append(" AS ")
                                     .append("mode");
            
                    // With no projection, every channel column is returned followed by mode.
                    // Otherwise mode is appended after the caller's columns, so {"_id","name"}
                    // becomes {"_id","name", "<CASE ...> AS mode"}.
                    if (projection == null) {
                        filteredProjection = new String[] { "*", channelModeColumn.toString() };
                    }
                    else {
                        filteredProjection = new String[projection.length + 1];
                        int i = 0;
                        for (String column : projection) {
                            filteredProjection[i] = column;
                            i++;
                        }
                        filteredProjection[i] = channelModeColumn.toString();
                    }
                    c = database.query("channel", filteredProjection, selection, selectionArgs, null, null, sortOrder);
                    break;
    
                case 5:     // StreamTable
                    if (sortOrder == null || sortOrder.compareTo("") == 0) {
                        // The caller's order is kept as given
                    }
                    c = database.query("streams", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
    
                case 6:     // StreamTable short uri
                    // The caller's projection, selection, arguments and order are ignored here;
                    // the id from the path is passed as the only bound argument.
                    selectionText = "_id=?";
                    selectionArgs = new String[] { uri.getLastPathSegment() };
                    sortOrder = "_id ASC";
                    c = database.query("streams", null, selectionText, selectionArgs, null, null, sortOrder);
                    break;
    
                case 7:     // Structured channel
                    // Only the selection text reaches queryChannelPrograms. selectionArgs and
                    // sortOrder are not passed on, so the selection must carry literal values, and
                    // rows always come back ordered by channel id.
                    selectionText = selection;
                    sortOrderText = sortOrder;
                    c = queryChannelPrograms(null, selectionText);
                    break;
    
                case 8:     // Structured channel short uri
                    selectionText = null;
                    sortOrderText = sortOrder;
                    // The last path segment is used as the channel id, and the caller's selection
                    // is dropped.
                    c = queryChannelPrograms(uri.getLastPathSegment(), null);
                    break;
    
                case 9:     // Channel IDs
                    // For example, selection 'is_active=1' produces SELECT DISTINCT _id FROM
                    // channel WHERE is_active=1 ORDER BY _id ASC. selectionArgs are bound to any ?
                    // placeholders in the selection.
                    selectionText = (selection != null ? " WHERE " + selection : "");
                    sortOrderText = " ORDER BY _id ASC";
                    String query = "SELECT DISTINCT _id FROM channel" + selectionText + sortOrderText;
                    c = database.rawQuery(query, selectionArgs);
                    break;
    
                case 10:    // LastViewedTable
                    // Only the row with _id 0 is read, so rows inserted under any other _id
                    // through code 10 never show up here.
                    String query2 = "SELECT DISTINCT channel_id FROM lastviewedchannel WHERE _id=0";
                    c = database.rawQuery(query2, null);
                    break;
    
                case 11:    // FavoriteTable
                    if ((sortOrder == null) || (sortOrder.compareTo("") == 0)) {
                        sortOrder = "_id ASC";
                    }
                    c = database.query("favorites", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
    
                case 12:    // SubscribedChannelTable
                    if (sortOrder == null || sortOrder.compareTo("") == 0) {
                        // The caller's order is kept as given
                    }
                    c = database.query("subscribedChannel", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
    
                case 13:    // Structured channels with now and upcoming programs at a given time
                    selectionText = selection;
                    
                    if (projection == null) {
                        // The last path segment is parsed as a long and inlined into the body as
                        // text. With a projection, each column is prefixed with 'EPG.', so
                        // {"channel__id"} becomes EPG.channel__id. selectionArgs are not used, so
                        // the selection must carry literal values.
                        c = queryChannelStructTime(Long.parseLong(uri.getLastPathSegment()), EpgQueries.epgSelectBody, "EPG.*", selectionText);
                    }
                    else {
                        filteredProjection = prefixColumns(projection, "EPG.");
                        c = queryChannelStructTime(Long.parseLong(uri.getLastPathSegment()), EpgQueries.epgSelectBody, TextUtils.join(", ", filteredProjection), selectionText);
                    }
                    break;
    
                case 14:    // Structured channel data
                    if (projection == null) {
                        // Columns are joined with ', ' and placed straight into the SELECT,
                        // without the prefixing used by codes 13 and 16.
                        c = queryEpgChannels("*", selection, selectionArgs);
                    }
                    else {
                        c = queryEpgChannels(TextUtils.join(", ", projection), selection, selectionArgs);
                    }
                    break;
    
                case 15:    // Structured program
                    List<String> uriSegments = uri.getPathSegments();
                    int uriLength = uriSegments.size();
                    // The first segment is the path name itself. For
                    // programsOnlyStructEpg/1000/5000 the segments are [programsOnlyStructEpg,
                    // 1000, 5000], giving a range from 1000 to 5000. For
                    // programsOnlyStructEpg/1000 the end becomes 1000 + 604800 = 605800.
                    // selectionArgs are not used in this branch.
                    if (uriLength > 1) {
                        long programQueryFrom = Long.parseLong(uriSegments.get(1));
                        // Without an end segment the range covers one week of seconds
                        long programQueryTo = (uriLength == 3 ? Long.parseLong(uriSegments.get(2)) : programQueryFrom + 604800L);
                        if (projection == null) {
                            c = queryProgramsInRange(programQueryFrom, programQueryTo, "*", selection, sortOrder);
                        }
                        else {
                            // An empty prefix only copies the array, so the columns are joined
                            // unchanged.
                            c = queryProgramsInRange(programQueryFrom, programQueryTo, TextUtils.join(", ", prefixColumns(projection, "")), selection, sortOrder);
                        }
    
                    }
                    else {
                        
                        // With no time segments, the snapshot table is read directly, and the
                        // caller's arguments are bound as usual.
                        if (sortOrder == null || sortOrder.compareTo("") == 0) {
                            // Sort the program query by program id
                            sortOrder = "program__id ASC";
                        }
                        c = database.query("epg_programs_view", projection, selection, selectionArgs, null, null, sortOrder);
                    }
                    break;
    
                case 16:    // Structured channels with the program at a given time (only NOW)
                    selectionText = selection;
                    if (projection == null) {
                        // Differs from code 13 only in the body passed, EpgQueries.epgFromClause
                        // instead of epgSelectBody. Time parsing and column prefixing are the
                        // same.
                        c = queryChannelStructTime(Long.parseLong(uri.getLastPathSegment()), EpgQueries.epgFromClause,
                                        "EPG.*", selectionText);
                    }
                    else {
                        filteredProjection = prefixColumns(projection, "EPG.");
                        c = queryChannelStructTime(Long.parseLong(uri.getLastPathSegment()), EpgQueries.epgFromClause,
                                        TextUtils.join(", ", filteredProjection), selectionText);
                    }
                    break;
    
                case 18:    // PvrRecordingTable
                    if (sortOrder == null || sortOrder.compareTo("") == 0) {
                        sortOrder = "state ASC";
                    }
                    c = database.query("pvrrecording", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
    
                case 19:    // ProgramTable query min-max
                    // For the highest epg_version found in channel, this takes each channel's
                    // latest program end time and returns the smallest of those. For example, if
                    // one channel ends at 500 and another at 300, the result is 300. The UNION
                    // branch asks for channel ids not present in channel, which matches no row, so
                    // it adds nothing. With no matching programs, MIN gives NULL.
                    String queryTimes = "SELECT MIN(M) FROM (SELECT MAX(program.end_time) AS M FROM program WHERE " +
                                    "program.epg_version= (SELECT MAX(channel.epg_version )  FROM channel )  GROUP BY program.channel_id" +
                                    " UNION SELECT 0 AS M FROM channel, program WHERE channel._id NOT IN (" +
                                    " SELECT channel._id FROM channel )  ) ";
    
                    // With a selection, the version filter switches to the highest epg_version
                    // found in program, and the selection is added to both branches. The selection
                    // is concatenated as raw SQL and no arguments are bound, so it must hold
                    // literal values.
                    if (selection != null) {
                        queryTimes = "SELECT MIN(M) FROM (SELECT MAX(program.end_time) AS M FROM program" +
                                        " WHERE program.epg_version" +
                                        "= (  SELECT  MAX  ( program.epg_version" +
                                        " )  FROM program) AND " + selection + " GROUP BY program.channel_id" +
                                        " UNION SELECT 0 AS M FROM channel, program WHERE channel._id" +
                                        " NOT IN ( SELECT channel._id FROM channel) AND " + selection + " ) ";
                    }
                    
                    c = database.rawQuery(queryTimes, null);
                    break;
    
                case 21: // PaginatedRequestsTable
                    c = database.query("paginated_requests", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                    
                case 24:    // PvrRecordingTable with selection
                    // Runs EpgQueries.latestPvrRecordingQuery as a subquery and applies the
                    // caller's projection, selection, arguments and order to its rows. For
                    // example, selection 'state=?' with {"2"} and no order gives SELECT * FROM (
                    // ... ) WHERE state=? ORDER BY state ASC. An empty projection array also
                    // yields '*'.
                    if ((sortOrder == null) || (sortOrder.compareTo("") == 0)) {
                        sortOrder = "state ASC";
                    }
                    
                    selectionText = (selection == null ? "" : "WHERE " + selection + " ");
                    String projectionText = "*";
                    
                    if ((projection != null) && (projection.length > 0)) {
                        StringBuilder columns = new StringBuilder();
                        
                        SQLiteQueryBuilder.appendColumns(columns, projection);
                        projectionText = columns.toString();
                    }
                    String queryLatestRecordingView = " SELECT " + projectionText + " FROM ( " + EpgQueries.latestPvrRecordingQuery + " ) " + selectionText + 
                                                      " ORDER BY " + sortOrder;
                    c = database.rawQuery(queryLatestRecordingView, selectionArgs);
                    break;
                    
                default:    // Not matched uri
                    break;
            }
        }
        catch (Exception e) {
            // Nothing to do
        }
        
        return c;
    }

    @Override
    public final String getType(Uri uri)
    {
        String result = null;
        StringBuilder type = new StringBuilder();

        switch (uriMatcher.match(uri)) {
            case 1:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/program").toString();
                break;
                
            case 3:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/channel").toString();
                break;
                
            case 5:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/stream").toString();
                break;
                
            case 6:
                result = type.append("vnd.android.cursor.item/content://").append(authority).append("/stream").toString();
                break;
                
            case 7:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/channelStruct").toString();
                break;
                
            case 8:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/channelStruct").toString();
                break;
                
            case 9:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/channel/ids").toString();
                break;
                
            case 10:
                result = type.append("vnd.android.cursor.item/content://").append(authority).append("/lastViewed").toString();
                break;
                
            case 11:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/favorites").toString();
                break;
                
            case 12:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/subscribedChannels").toString();
                break;
                
            case 13:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/channelStructNowUpcomingTime").toString();
                break;
                
            case 14:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/channelsOnlyStructEpg").toString();
                break;
                
            case 15:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/programsOnlyStructEpg").toString();
                break;
                
            case 16:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/channelStructNowTime").toString();
                break;
                
            case 18:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/pvr_recordings").toString();
                break;
                
            case 19:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/programMinMaxEndTime").toString();
                break;
                
            case 22:
                result = "vnd.android.cursor.dir/content://" + authority + "/epgProgramsView";
                break;
                
            case 23:
                result = "vnd.android.cursor.dir/content://" + authority + "/epgChannelsView";
                break;
                
            case 24:
                result = type.append("vnd.android.cursor.dir/content://").append(authority).append("/pvr_recordings_filtered").toString();
                break;
            
            default:
                result = null;
                break;
        }
        
        return result;
    }

    /**
     * Every table code except 3 uses CONFLICT_REPLACE, so a row whose key collides replaces the
     * old one. The returned URI appends the new row id, or is null when the insert reports -1.
     * Unlisted codes, including 6 and the structured ones, return null.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values)
    {
        Uri result = null;
        long id = -1;
        
        switch (uriMatcher.match(uri)) {
            case 1:     // ProgramTable
                id = database.insertWithOnConflict("program", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                result = (id != -1 ? Uri.parse(uri + "/" + id) : result);
                break;
                
            case 3:     // ChannelTable
                // Channel rows go through hand-built SQL so that string values marked with %SQL%
                // become SQL expressions. The returned URI always ends in /1, and execSQL errors
                // reach the caller.
                String sql = buildInsertSql(values);
                database.execSQL(sql);
                result = Uri.parse(uri + "/" + 1);
                break;
                
            case 5:     // StreamTable
                id = database.insertWithOnConflict("streams", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                result = (id != -1 ? Uri.parse(uri + "/" + id) : result);
                break;
                
            case 10:    // LastViewedTable
                id = database.insertWithOnConflict("lastviewedchannel", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                result = (id != -1 ? Uri.parse(uri + "/" + id) : result);
                break;
                
            case 11:    // FavoriteTable
                id = database.insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                result = (id != -1 ? Uri.parse(uri + "/" + id) : result);
                break;
                
            case 12:    // SubscribedChannelTable
                id = database.insertWithOnConflict("subscribedChannel", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                result = (id != -1 ? Uri.parse(uri + "/" + id) : result);
                break;
                
            case 18:    // PvrRecordingTable
                id = database.insertWithOnConflict("pvrrecording", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                result = (id != -1 ? Uri.parse(uri + "/" + id) : result);
                break;
                
            case 21:    // PaginatedRequestsTable
                id = database.insertWithOnConflict("paginated_requests", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                result = (id != -1 ? Uri.parse(uri + "/" + id) : result);
                break;

            default:
        }
        
        return result;
    }

    /**
     * For programs, every row reuses the precompiled insertStatement inside one transaction with
     * synchronous writes off. The finally block restores synchronous=NORMAL even if the loop
     * throws. A row that raises SQLException is skipped and the rest continue, and the count
     * returned is values.length. For example, 100 rows with 3 failures still return 100. Other
     * codes fall back to ContentProvider.bulkInsert, which calls insert once per row.
     */
    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values)
    {
        int result = 0;
        
        switch (uriMatcher.match(uri)) {
            case 1:     // ProgramTable
                database.execSQL("PRAGMA synchronous=OFF");
                database.beginTransactionNonExclusive();
                try {
                    for (ContentValues cv : values) {
                        try {
                            insertStatement.clearBindings();
                            ProgramTable.bindProgramValues(insertStatement, cv);
                            insertStatement.executeInsert();
                        }
                        catch (SQLException e) {
                            // Skip the failing row
                        }
                    }
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                    database.execSQL("PRAGMA synchronous=NORMAL");
                }
    
                result = values.length;
                break;
                
            default:    // Call super.bulkInsert
                result = super.bulkInsert(uri, values);
                break;
        }
        
        return result;
    }

    /**
     * Most codes return the number of deleted rows but turn zero into -1, so callers see -1 rather
     * than 0 when nothing matched. Unmatched codes return 0.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int result = 0;
        
        switch (uriMatcher.match(uri)) {
            case 1:     // ProgramTable
                result = database.delete("program", selection, selectionArgs);
                if (result == 0) {
                    result = -1;
                }
                break;
                
            case 3:     // ChannelTable
                result = database.delete("channel", selection, selectionArgs);
                if (result == 0) {
                    result = -1;
                }
                break;
                
            case 5:     // StreamTable
                result = database.delete("streams", selection, selectionArgs);
                if (result == 0) {
                    result = -1;
                }
                break;
                
            case 6:     // StreamTable short uri
                selectionArgs = new String[] { uri.getLastPathSegment() };
                result = database.delete("streams", "_id=?", selectionArgs);
                if (result == 0) {
                    result = -1;
                }
                break;
                
            case 11:    // FavoriteTable
                // Clears the whole table whatever the selection. The result stays 0 because
                // execSQL reports no row count; the same holds for code 12 below.
                database.execSQL("DELETE FROM favorites");
                break;
                
            case 12:    // SubscribedChannelTable
                database.execSQL("DELETE FROM subscribedChannel");
                break;
                
            case 18:    // PvrRecordingTable
                result = database.delete("pvrrecording", selection, selectionArgs);
                if (result == 0) {
                    result = -1;
                }
                break;
                
            case 21:    // PaginatedRequestsTable
                result = database.delete("paginated_requests", selection, selectionArgs);
                if (result == 0) {
                    result = -1;
                }
                break;
                
            default:
                break;
        }
        
        return result;
    }

    /**
     * Table codes return the updated row count. Codes 22 and 23 ignore the values and the
     * selection and rebuild the matching snapshot table instead, returning 1 on success and 0 on
     * failure.
     */
    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int result = 0;
        
        switch (uriMatcher.match(uri)) {
            case 1:     // ProgramTable
                result = database.update("program", values, selection, selectionArgs);
                break;
                
            case 3:     // ChannelTable
                result = database.update("channel", values, selection, selectionArgs);
                break;
                
            case 5:     // StreamTable
                result = database.update("streams", values, selection, selectionArgs);
                break;
                
            case 21:    // PaginatedRequestTable
                result = database.update("paginated_requests", values, selection, selectionArgs);
                break;

            case 22:
                if (createProgramsView(database)) {
                    result = 1;
                }
                break;
                
            case 23:
                if (createChannelsView(database)) {
                    result = 1;
                }
                break;
                
            default:
                break;
        }
        
        return result;
    }
    
    /**
     * Runs every operation in one transaction. Each operation receives the results gathered so
     * far, so back-references can read earlier results. yieldIfContendedSafely may commit and
     * restart the transaction when another thread is waiting, so a later failure rolls back only
     * the work done since the last yield. If an operation throws, the exception propagates after
     * the finally block. With a null database, an array of nulls sized to the operation list is
     * returned.
     */
    @Override
    public final ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException
    {
        int numOperations = operations.size();
        ContentProviderResult[] results = new ContentProviderResult[numOperations];
        
        if (database != null) {
            database.execSQL("PRAGMA synchronous=OFF");
            database.beginTransactionNonExclusive();
            try {
                for (int i = 0; i < numOperations; i++) {
                    results[i] = operations.get(i).apply(this, results, i);
                    database.yieldIfContendedSafely();
                }
                database.setTransactionSuccessful();
            }
            finally {
                database.endTransaction();
                database.execSQL("PRAGMA synchronous=NORMAL");
            }
        }
        
        return results;
    }

    /** Método generador de la consulta para el insert.
     * @return La sentencia generada. */
    private static String buildInsertSql(ContentValues values)
    {
        // Builds INSERT OR REPLACE INTO channel(cols) VALUES (...) with every value inlined as
        // text. Strings are single-quoted with their quotes doubled. Strings beginning with %SQL%
        // have every %SQL% removed and go in unquoted. Other objects use their string form, and
        // null appears as null. For example, {name:"it's", number:5} gives ...
        // channel(name,number) VALUES ('it''s',5). Both loops walk the same keySet with no change
        // in between, so columns and values line up.
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT");
        sql.append(" OR REPLACE ");
        sql.append(" INTO ");
        sql.append("channel");
        sql.append('(');
        
        int size = (values != null && values.size() > 0) ? values.size() : 0;
        int i;
        if (size > 0) {
            
            Object[] bindArgs = new Object[size];
            i = 0;
            for (String colName : values.keySet()) {
                sql.append((i > 0) ? "," : "");
                sql.append(colName);
                bindArgs[i++] = values.get(colName);
            }
            
            sql.append(')');
            sql.append(" VALUES (");
            i = 0;
            for (String colName : values.keySet()) {
                Object obj = values.get(colName);
                if (obj instanceof String) {
                    String value = values.getAsString(colName);
                    // Values marked with %SQL% are written as raw SQL
                    if (value.startsWith("%SQL%")) {
                        // Every occurrence of %SQL% is removed, so "%SQL%strftime('%s','now')"
                        // becomes strftime('%s','now').
                        obj = value.replace("%SQL%", "");
                    }
                    else {
                        obj = "'" + escapeSql(value) + "'";
                    }
                }
                
                obj = ((i > 0) ? "," + obj : obj);
                sql.append(obj);
                i++;
            }
        }
        else {
            sql.append(null + ")");
            sql.append(" VALUES (NULL");
        }
        
        sql.append(')');
        
        return sql.toString();
    }

    /**
     * Doubles each single quote, which is how SQLite puts a quote inside a quoted literal: it's
     * becomes it''s. A null value throws NullPointerException.
     */
    public static String escapeSql(String value)
    {
        return value.replace("'", "''");
    }

    // Structured and consolidated query
    private Cursor queryChannelPrograms(String channelId, String programSelection)
    {
        // Make the query
        StringBuilder query = new StringBuilder();
        // Joins the two snapshot tables on channel id, so they must already exist or rawQuery
        // throws. The LEFT JOIN keeps channels that have no programs, with their program columns
        // null. Rows with channel__id -1 are left out. channelId is inlined as text, so 7 adds AND
        // epg_channels_view.channel__id=7.
        query.append("SELECT * FROM epg_channels_view");
        query.append(" LEFT JOIN epg_programs_view ON epg_channels_view.channel__id=epg_programs_view.program_channel_id");
        query.append(" WHERE epg_channels_view.channel__id!=-1");
        if (channelId != null) {
            query.append(" AND epg_channels_view.channel__id=" + channelId);
        }
        if (programSelection != null) {
            query.append(" AND " + programSelection);
        }
        query.append(" ORDER BY epg_channels_view.channel__id ASC");
        
        return database.rawQuery(query.toString(), null);
    }

    /**
     * Each ?0 is replaced with the selection first, and only then is every remaining ? replaced
     * with the time. For example, a body '... x ?0 AND t<=?' with selection 'IN (1,2)' and time
     * 1000 becomes '... x IN (1,2) AND t<=1000'. Doing it the other way round would turn ?0 into
     * the time followed by 0. Any ? inside the selection also becomes the time. A null selection
     * is substituted as NOT IN ().
     */
    private Cursor queryChannelStructTime(long time, String body, String columnSelection, String programSelection)
    {
        StringBuilder partialQuery = new StringBuilder();
        String timeWhere = String.valueOf(time);
        String programSelectionText = (programSelection == null) ? " NOT IN () " : programSelection;

        // "?0" takes the program selection, "?" the time
        partialQuery.append(" SELECT ").append(columnSelection).append(body.replace("?0", programSelectionText).replace("?", timeWhere));

        return database.rawQuery(partialQuery.toString(), null);
    }

    /**
     * Returns a new array with the prefix added to each name, so {"a","b"} with "EPG." gives
     * {"EPG.a","EPG.b"}. The input array is left unchanged.
     */
    private static String[] prefixColumns(String[] columns, String prefix)
    {
        String[] result = new String[columns.length];
        System.arraycopy(columns, 0, result, 0, columns.length);
        
        for (int i = 0; i < result.length; i++) {
            result[i] = prefix + columns[i];
        }
        
        return result;
    }

    private Cursor queryProgramsInRange(long fromTime, long toTime, String columnSelection, String programSelection, String orderBy)
    {
        String programSelectionText = (programSelection == null) ? " NOT IN () " : programSelection;
        
        // Prepare the substitution params
        String fromTimeString = String.valueOf(fromTime);
        String toTimeString = String.valueOf(toTime);
        // Bound in order to the ? placeholders left in programsFromClause after ?0 is replaced:
        // five receive fromTime and then three receive toTime.
        String[] selectionArgs = new String[] {
            fromTimeString,
            fromTimeString,
            fromTimeString,
            fromTimeString,
            fromTimeString,
            toTimeString,
            toTimeString,
            toTimeString
        };
        
        // Get the query with the prepared params
        StringBuilder partialQuery = new StringBuilder();
        partialQuery.append(" SELECT ").append(columnSelection).append(EpgQueries.programsFromClause.replace("?0", programSelectionText));
        
        String finalQuery = partialQuery.toString();
        
        // Prepare the order
        if (orderBy != null && (!orderBy.isEmpty())) {
            // Replaces the first ' ORDER BY ' on its line, and everything after it to the end,
            // with the caller's order. Anything that followed the original ordering on that line
            // is therefore dropped. If no ' ORDER BY ' matches, the query stays as built.
            finalQuery = finalQuery.replaceFirst(" ORDER BY .*$", " ORDER BY " + " " + orderBy);
        }
        
        return database.rawQuery(finalQuery, selectionArgs);
    }

    /**
     * The parameters are bound only when a selection is given, because without a WHERE clause
     * there is no ? for them to fill. For example, selection 'channel__id=?' with {"5"} gives
     * SELECT ... FROM epg_channels_view WHERE channel__id=?.
     */
    private Cursor queryEpgChannels(String columnSelection, String programSelection, String[] selectionParams)
    {
        StringBuilder partialQuery = new StringBuilder();
        partialQuery.append(" SELECT ").append(columnSelection).append(" FROM epg_channels_view");
        
        String finalQuery = partialQuery.toString();
        
        if (programSelection != null) {
            finalQuery += " WHERE " + programSelection;
        }
        else {
            selectionParams = null;
        }
        
        return database.rawQuery(finalQuery, selectionParams);
    }
}
