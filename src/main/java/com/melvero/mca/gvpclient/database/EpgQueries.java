/*
 * Assembles the SQL text for the EPG: a channel list grouped into subscribed, PVR-only and
 * non-subscribed sections, programs joined to their latest recording, and program windows around a
 * time with filler rows for channels without data. The public strings stay null until initQueries
 * runs. The pieces are composed from ChannelTable, ProgramTable and PvrRecordingTable helpers, so
 * their column orders must agree. Several fragments keep a ?0 token where the channel filter's
 * operator belongs, so they cannot run until that token is replaced.
 */
package com.melvero.mca.gvpclient.database;

import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

public final class EpgQueries {

    public static String epgSelectBody = null;
    public static String epgFromClause = null;
    public static String channelListFromClause = null;
    public static String programsFromClause;

    /**
     * Inserts a program row (21 columns), replacing it on PK conflicts
     */
    public static final String INSERT_PROGRAM_SQL = new StringBuilder("INSERT OR REPLACE INTO program VALUES (").append(
            String.format("%020d", 0).replace("0", "?,")).append("?").append(")").toString();
    public static String latestPvrRecordingQuery = null;
    public static String programSelectQuery;

    /**
     * Each channel row carries its mode name and a sort key: 0 for subscribed, 1 for PVR, 2 for
     * non-subscribed. UNION drops exact duplicates. Placeholder rows have a null channel_number,
     * which SQLite sorts first in ascending order, so each section's placeholder comes before its
     * channels.
     */
    protected static void initQueries() {

        // Channel list
        final String subscribedQuery = channelQueryForMode(LiveChannelMode.SUBSCRIBED);
        final String nonSubscribedQuery = channelQueryForMode(LiveChannelMode.NON_SUBSCRIBED);
        final String pvrQuery = channelQueryForMode(LiveChannelMode.PVR);

        final String epgQuery = " SELECT * FROM  ( " + subscribedQuery + " )  UNION " +
                " SELECT * FROM  ( " + modeColumnsSelect(LiveChannelMode.PVR) + " )  UNION " +
                " SELECT * FROM  ( " + pvrQuery + " )  UNION " +
                " SELECT * FROM  ( " + modeColumnsSelect(LiveChannelMode.NON_SUBSCRIBED) + " )  UNION " +
                " SELECT * FROM  ( " + nonSubscribedQuery + " )  ORDER BY sort  ASC, " +
                "channel_channel_number  ASC";

        // rules
        final String noUnsubscribedForChannelQuery = new StringBuilder(" (  SELECT  COUNT  ( _id )  FROM channel WHERE _id NOT  IN subscribedChannel AND is_active=1 AND epg_version= (  SELECT  MAX  ( epg_version )  FROM channel )  ) =0").toString();

        final String noPlaybackModeForChannelQuery = new StringBuilder(" (  SELECT  COUNT  ( _id )  FROM channel WHERE _id IN subscribedChannel AND is_playback=0 AND is_active=1 AND epg_version= (  SELECT  MAX  ( epg_version )  FROM channel )  ) =0").toString();

        // sort values
        final String sortOfChannelWithOnlyPlayback = " CASE WHEN " + noUnsubscribedForChannelQuery + " THEN  0  ELSE  2  END ";
        final String sortOfChannelWithOnlyNPVR = " CASE WHEN " + noPlaybackModeForChannelQuery + " THEN  0  ELSE  1  END ";

        // Rows with sort 0 always pass. The first CASE yields 2 only when the latest EPG version
        // has an active channel outside subscribedChannel. The second yields 1 only when an active
        // subscribed channel has is_playback=0. Otherwise each yields 0 and adds nothing. Example:
        // if every active channel is subscribed and playable, only the subscribed section
        // survives, its placeholder included.
        channelListFromClause = " FROM  (  SELECT * FROM  ( " + epgQuery + " )  WHERE sort=0 OR " +
                "sort= ( " + sortOfChannelWithOnlyPlayback + " )  OR " +
                "sort= ( " + sortOfChannelWithOnlyNPVR + " )  )  AS EPG";

        // Keeps, for each schedule_id, the rows with the highest hierarchy, then drops them if
        // their state is TEMPORARY_ON. Lower-hierarchy rows of that schedule are not used as a
        // fallback, and all rows tied on the highest hierarchy are kept.
        final String lastPvrWithSameScheduleCondition = " SELECT  P.* FROM pvrrecording AS P  INNER JOIN  (  SELECT schedule_id" +
                ",  MAX  ( hierarchy )  AS  MAX_HIERARCHY  FROM pvrrecording" +
                " GROUP BY schedule_id )  AS  B  ON P.schedule_id=B.schedule_id AND  P.hierarchy=MAX_HIERARCHY" +
                " WHERE state!=" + PVRRecordingStateType.TEMPORARY_ON.value();

        // The epg_version test sits in the ON clause rather than WHERE, so programs from older EPG
        // versions still appear, only with null recording columns.
        programSelectQuery = " SELECT " + ProgramTable.projectionWithAliases() + ", " + PvrRecordingTable.projectionWithAliases() +

                " FROM program" +
                " LEFT JOIN " +
                "   ( " + lastPvrWithSameScheduleCondition + " )  AS pvrrecording" +
                " ON pvrrecording.schedule_id=program__id AND program.epg_version" +
                "= (  SELECT  MAX  ( epg_version )  FROM program ) " +
                " ORDER BY program_channel_id" +
                "  ASC, program_start_time  ASC";

        // Program range queries
        final String defaultValues = PvrRecordingTable.defaultValues();

        final String channelConditionToCheck = new StringBuilder("channel__id").append("!=-1").toString();

        // Each check adds two positional ? parameters, bound in the order the fragments appear in
        // the final text. spreadCheck finds programs running at a moment; startCheck finds
        // programs starting after the first bound and ending by the second.
        final String spreadCheck = "program_start_time<=? AND program_end_time>?";
        final String startCheck = "program_start_time>? AND program_end_time<=?";

        final String internalRangeQuery = " SELECT * FROM epg_programs_view WHERE program_channel_id ?0  AND " + spreadCheck;

        // Emits one default-valued row for each channel in the view that has no program matching
        // internalRangeQuery, so such channels still appear in the window.
        final String gapsQuery = " SELECT " + ProgramTable.rowValues(new StringBuilder("program_channel_id").toString()) + ", " + defaultValues + " FROM " + " (  SELECT  DISTINCT " +
                "program_channel_id FROM epg_programs_view WHERE program_channel_id ?0  AND program_channel_id" +
                " NOT  IN " + " (  SELECT  DISTINCT program_channel_id FROM " + " ( " +
                internalRangeQuery + " )  ) " +  " ) ";

        final String incompleteStartQuery = " SELECT * FROM epg_programs_view WHERE program_channel_id ?0  AND " + startCheck;

        // internalRangeQuery appears twice; UNION collapses the duplicate rows, but its parameters
        // must still be bound twice.
        programsFromClause = " FROM " + " ( " + internalRangeQuery + " UNION " + gapsQuery + " UNION " +
                incompleteStartQuery + " UNION " + internalRangeQuery + " ) " +
                " AS PROGRAM" + new StringBuilder(" ORDER BY PROGRAM.program_channel_id  ASC, PROGRAM.program_start_time  ASC").toString();


        // Combined with channels query
        final String internalQuery = " SELECT * FROM epg_programs_view WHERE program_channel_id ?0  AND " + spreadCheck;
        // Makes a default row for each channel in epg_channels_view, skipping id -1, the id that
        // placeholder channel rows carry. Unlike gapsQuery, it is not limited to channels without
        // programs.
        final String gaps = " SELECT " + ProgramTable.rowValues(new StringBuilder("channel__id").toString(), "?") + ", " +
                defaultValues + " FROM epg_channels_view WHERE channel__id ?0  AND " + channelConditionToCheck;

        final String internalQueryWithChannels = new StringBuilder(" SELECT * FROM ").append(" ( ").append(internalQuery).append(" )  UNION ").append(" SELECT * FROM ").append(" ( ").append(gaps)
                .append(" ) ").toString();

        epgFromClause = new StringBuilder(" FROM ").append(" ( ").append(internalQueryWithChannels).append(" )  AS EPG ").append(epgOrderBy()).toString();

        final String epgOrderBy = epgOrderBy();

        // Returns the program running at the requested time, the program that starts exactly when
        // that one ends on the same channel, and a default row for each channel. Results are
        // ordered by channel, then start time, then program id descending.
        epgSelectBody = " FROM " + " ( " + internalQuery + " UNION " +
                " SELECT  P.* " + " FROM epg_programs_view AS  P " + ",  ( " + internalQuery + " )  " + "AS  S WHERE P.program_start_time=S.program_end_time AND P." +
                "program_channel_id=S.program_channel_id" + " UNION " + gaps + " ) " +
                " AS EPG " + epgOrderBy;

        // Same text as the subquery used inside programSelectQuery, exposed for direct use.
        latestPvrRecordingQuery = " SELECT  P.* FROM pvrrecording AS  P  INNER JOIN  (  SELECT schedule_id" +
                ",  MAX  ( hierarchy )  AS  MAX_HIERARCHY  FROM " +
                "pvrrecording GROUP BY schedule_id )  AS  B  ON P.schedule_id=B.schedule_id AND " +
                " P.hierarchy=MAX_HIERARCHY" + " WHERE state!=" + PVRRecordingStateType.TEMPORARY_ON.value();
    }

    /**
     * Build the subquery for a specific ChannelMode
     */
    private static String channelQueryForMode(LiveChannelMode mode) {

        final String allColumns = " SELECT " + ChannelTable.getColumnAliases() + " FROM channel WHERE channel.epg_version" +
                "=" + " (  SELECT  MAX  ( epg_version )  FROM channel ) ";

        // With alias CHANNEL and separator _, the clauses refer to the aliased columns, for
        // example CHANNEL.channel_is_active=1.
        final String condition = modeWhereClause(mode, "CHANNEL", "_");
        int sort = sortValueForMode(mode);

        // Lists only the latest EPG version, and embeds the mode name as a string literal and the
        // sort key as a number.
        return " SELECT CHANNEL.*, " + "'" + mode + "' AS mode, " + sort + " AS sort" +
                " FROM " + " ( " + allColumns + " )  AS CHANNEL WHERE " + condition;
    }

    /**
     * Build a placeholder channel row for a specific ChannelMode
     */
    private static String modeColumnsSelect(LiveChannelMode mode) {
        int sort = sortValueForMode(mode);

        // A constant row with no FROM clause, so each call adds exactly one placeholder row.
        return " SELECT " + ChannelTable.getNullPlaceholderColumns() + ", " + "'" + mode + "' AS mode, " +
                String.valueOf(sort) + " AS sort";
    }

    /**
     * Build order by for EPG
     */
    private static String epgOrderBy() {

        return new StringBuilder("  ORDER BY EPG.program_channel_id ASC, EPG.program_start_time ASC, EPG.program__id DESC").toString();
    }

    /**
     * Build the where condition for a specific channel mode
     */
    private static String modeWhereClause(LiveChannelMode mode, String alias, String separator) {

        String condition = "";

        StringBuilder inClauseBuilder = new StringBuilder();

        final String inClause = inClauseBuilder.append(" ").append(alias).append(".channel")
                .append(separator).append("_id").append(" IN subscribedChannel").toString();

        final String isActive = new StringBuilder().append(alias).append(".channel").append(separator).append("is_active")
                .append("=1").toString();

        final String isPlayback = new StringBuilder().append(alias).append(".channel").append(separator).append("is_playback")
                .append("=1").toString();

        final StringBuilder builder = new StringBuilder();

        // SUBSCRIBED needs a subscription and playback, PVR needs a subscription without playback,
        // and NON_SUBSCRIBED needs no subscription; all three require is_active=1.
        switch (mode) {
            case SUBSCRIBED:
                condition = builder.append(isActive).append(" AND ").append(inClause).append(" AND ").append(isPlayback).toString();
                break;
            case NON_SUBSCRIBED:
                condition = builder.append(isActive).append(" AND ").append(" NOT ").append(inClause).toString();
                break;
            case PVR:
                condition = builder.append(isActive).append(" AND ").append(inClause).append(" AND ").append(" NOT ").append(isPlayback).toString();
                break;
            default:
                break;
        }

        return condition;
    }

    private static int sortValueForMode(LiveChannelMode mode) {
        int sort = 10;

        switch (mode) {
            case SUBSCRIBED:
                sort = 0;
                break;
            case NON_SUBSCRIBED:
                sort = 2;
                break;
            case PVR:
                sort = 1;
                break;
            default:
                break;
        }
        return sort;
    }
}
