package com.melvero.mca.gvpclient.database;

import android.content.Context;

/**
 * Opens the EPG database (mcago.db) for EPGDBProvider.
 */
final class EpgDatabaseHelper extends McaDatabaseHelper {

    EpgDatabaseHelper(Context context) {
        super(context);
    }
}
