/*
 * Defines the channel table's schema and builds two matching column lists for the EPG queries. One
 * list aliases every real column with a channel_ prefix. The other gives constant values for
 * synthetic placeholder rows. Both lists have the same sixteen columns in the same order, so
 * placeholder rows can be UNIONed with real rows; epg_status is left out of both.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Schema and column helpers for the channel table
 */
public final class ChannelTable {

    /**
     * Built on the first call to getColumnAliases and reused afterwards; the value never changes.
     */
    private static String cachedColumns;

    public static void createTable(SQLiteDatabase db) {
        // Rows are keyed by channel id plus EPG version, so several EPG versions of one channel
        // can coexist.
        db.execSQL(new StringBuilder("CREATE TABLE IF NOT EXISTS channel ( _id INTEGER NOT NULL , epg_version INTEGER NOT NULL , name TEXT , description TEXT , ")
                .append("call_letter TEXT , channel_number INTEGER , epg_id INTEGER , is_active INTEGER , is_playback INTEGER , ")
                .append("is_restarttv INTEGER , is_startover INTEGER , provider_channel TEXT , lxd_channel TEXT , is_dvr INTEGER , logo_url TEXT , ")
                .append("icon_url TEXT , epg_status INTEGER ,  PRIMARY KEY  ( _id, epg_version )  ) ")
                .toString());

        // These are plain CREATE INDEX statements without IF NOT EXISTS, so calling createTable on
        // a database where the indexes already exist throws.
        db.execSQL(new StringBuilder("CREATE INDEX channel_table_index ON channel ( _id, epg_version ) ").toString());

        db.execSQL(new StringBuilder("CREATE INDEX channel_id_table_index ON channel ( _id ) ")
                .toString());
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS channel").toString());
        db.execSQL(new StringBuilder("DROP INDEX IF EXISTS channel_table_index").toString());
        db.execSQL(new StringBuilder("DROP INDEX IF EXISTS channel_id_table_index").toString());
    }

    /**
     * Aliased channel columns, without epg_status
     */
    public static String getColumnAliases() {
        if(cachedColumns == null){
            StringBuilder builder = new StringBuilder();
            final String[] columns = new String[] { "_id", "epg_version", "name", "description", "call_letter",
                    "channel_number", "epg_id", "is_active", "is_playback", "is_restarttv",
                    "is_startover", "provider_channel", "lxd_channel", "is_dvr", "logo_url",
                    "icon_url" };
            for (int i = 0, count = columns.length; i < count; i++) {
                // Example: _id becomes channel._id AS channel__id, which gives the double
                // underscore the queries refer to.
                builder.append("channel.").append(columns[i]).append(" AS channel_").append(columns[i]);
                if (i != count - 1) {
                    builder.append(", ");
                }
            }
            cachedColumns = builder.toString();
        }
        return cachedColumns;
    }

    public static String getNullPlaceholderColumns() {
        //WARNING!!! any change in this projection must be change on getColumnAliases and on the cursor parsing

        final String[] columns = new String[] { "-1", //channel._id,
                "0", //channel.epg_version,
                "'name'", //channel.name,
                "'description'", //channel.description,
                "'call_letter'", //channel.call_letter,
                "null", //channel.channel_number,
                "null", //channel.epg_id,
                "1", //channel.is_active,
                "1", //channel.is_playback,
                "0", //channel.is_restarttv,
                "0", //channel.is_startover,
                "null", //channel.provider_channel,
                "null", //channel.lxd_channel,
                "1", //channel.is_dvr,
                "'logo_url'", //channel.logo_url,
                "'icon_url'" };//channel.icon_url

        StringBuilder columnsString = new StringBuilder();
        for (int i = 0, count = columns.length; i < count; i++) {
            columnsString.append(columns[i]);

            // The separator goes between entries only, so the result has no trailing comma.
            if (i < columns.length - 1) columnsString.append(", ");
        }
        return columnsString.toString();
    }

}
