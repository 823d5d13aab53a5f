/*
 * Exposes a single SQLite table, "analytics", as a ContentProvider. onCreate derives the authority
 * from the application package, opens a writable database through AnalyticsDatabaseHelper and
 * registers the path "analytics" as match code 1. query, getType, insert, delete and update all
 * act only when the URI matches code 1. Otherwise they return null or 0.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Locale;

/**
 * This class provides support to handle the Analytics Table.
 */
public class AnalyticsDBProvider extends ContentProvider {

    /**
     * Static, so every instance shares it; it is only assigned in onCreate, e.g. package
     * "com.example.app" gives "com.example.app.database.analyticsdbprovider".
     */
    public static String authority = "";
    protected SQLiteDatabase database;
    private UriMatcher uriMatcher;
    private AnalyticsDatabaseHelper dbHelper;

    //================================================================================
    // Provider implementation
    //================================================================================

    @Override
    public boolean onCreate() {

        // Must run before the matcher is built, because addURI below uses this authority.
        this.authority = getContext().getApplicationContext().getPackageName() + ".database." + AnalyticsDBProvider.class.getSimpleName().toLowerCase(Locale.US);

        this.dbHelper = new AnalyticsDatabaseHelper(getContext());
        boolean result = false;
        // Any exception while opening is swallowed; database then stays null and onCreate returns
        // false.
        try {
            database = dbHelper.getWritableDatabase();
            result = true;
        } catch (Exception ex) {
        }

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "analytics", 1);

        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        Cursor c = null;

        switch (uriMatcher.match(uri)) {

            case 1:
                // With no order given, rows come back oldest first by _datetime.
                if (sortOrder == null || sortOrder.equals("")) {
                    sortOrder = "_datetime ASC ";
                }

                // Once processed correctly, we query the database and retrieve the data (If needed)
                c = database.query(
                        "analytics",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);

                break;

            // An unrecognised URI yields a null cursor rather than an exception.
            default:

                // If we can't recover an URI, we leave
                break;

        }

        return c;
    }

    @Override
    public String getType(Uri uri) {
        String ret = null;

        switch (uriMatcher.match(uri)) {
            case 1:
                // Directory-type MIME string built from the current authority; unknown URIs give
                // null.
                ret = "vnd.android.cursor.dir/content://" + this.authority + "/analytics";
                break;
            default:
                // URI not recognized, we leave at this stage
        }

        return ret;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri _uri = null;

        final int URICode = uriMatcher.match(uri);

        if ((URICode == 1)
                ) {
            long id = -1;
            if (database != null) {
                // CONFLICT_REPLACE replaces a row that clashes on a unique constraint, and
                // insertWithOnConflict returns -1 on error.
                id = database.insertWithOnConflict(
                        "analytics",
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }

            // If data was inserted, we add the new id to the URI
            if (id != -1) {
                _uri = Uri.parse(uri + "/" + id);
            }

        }

        return _uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int delCount = 0;

        switch (uriMatcher.match(uri)) {

            case 1:
                // Nothing deleted is reported as -1
                delCount = database.delete("analytics", selection, selectionArgs);
                if (delCount == 0) {
                    delCount = -1;
                }

                break;

            // An unmatched URI returns 0, so callers can tell it apart from a match that deleted
            // nothing (-1).
            default:
                break;

        }

        return delCount;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        int updateCount = 0;
        int URICode = uriMatcher.match(uri);

        if ((URICode == 1)
                ) {

            // A null selection updates every row in the table; an unmatched URI returns 0.
            updateCount = database.update("analytics", values, selection, selectionArgs);

        }

        return updateCount;

    }

}
