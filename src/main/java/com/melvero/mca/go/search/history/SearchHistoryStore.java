package com.melvero.mca.go.search.history;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history that SearchSuggestionsProvider keeps, read newest first.
 */
public class SearchHistoryStore
{
    public static final Uri SUGGESTIONS_URI = Uri.parse( "content://gt.movistar.go.searchsuggestionsprovider/suggestions" );
    public static final String TABLE_NAME = "suggestions";

    /** How many queries count as recent. */
    static final int RECENT_COUNT = 4;

    public final ContentResolver contentResolver;
    public final SQLiteDatabase database;


    public SearchHistoryStore( Context context )
    {
        contentResolver = context.getContentResolver();
        // Reading through the provider first makes it create its database.
        getQueries();
        database = context.openOrCreateDatabase( "suggestions.db", Context.MODE_PRIVATE, null );
    }


    /**
     * Every stored query, the latest first.
     */
    public final List< String > getQueries()
    {
        List< String > queries = new ArrayList< String >();
        Cursor cursor = contentResolver.query( SUGGESTIONS_URI, new String[] { "query" }, null, null, "date DESC" );
        if ( cursor != null )
        {
            while ( cursor.moveToNext() )
            {
                queries.add( cursor.getString( 0 ) );
            }
            cursor.close();
        }
        return queries;
    }


    /**
     * The latest RECENT_COUNT queries, the latest first.
     */
    public final List< String > getRecentQueries()
    {
        List< String > queries = getQueries();
        return queries.size() > RECENT_COUNT ? new ArrayList< String >( queries.subList( 0, RECENT_COUNT ) ) : queries;
    }
}
