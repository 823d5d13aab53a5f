package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * SQL helpers for the streams table, which McaDatabaseHelper creates.
 */
final class StreamTable {

    private StreamTable() {
    }

    static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS streams");
        db.execSQL("DROP INDEX IF EXISTS stream_table_channel_id_index");
    }
}
