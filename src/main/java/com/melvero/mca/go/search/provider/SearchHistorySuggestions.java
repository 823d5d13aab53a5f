package com.melvero.mca.go.search.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;

/**
 * Class used to handle the suggestions list.
 *
 */
public class SearchHistorySuggestions extends SearchRecentSuggestions {
    /**
     * Log tag.
     */
    private static final String TAG = "a";

    /**
     * The maximum number of entries kept in the history.
     */
    private int maxHistorySize = 20;


    /**
     * Constructs a new {@link SearchHistorySuggestions}.
     *
     * @param   context The context from which this method is called
     */
    public SearchHistorySuggestions(final Context context) {
        // Invoke properly the inherited constructor.
        this(context, "gt.movistar.go.searchsuggestionsprovider");

    }   // end SearchHistorySuggestions();


    /**
     * Constructs a new {@link SearchHistorySuggestions}.
     *
     * @param   context             The context from which this method is called
     * @param   authority           The authority used by the provider
     */
    private SearchHistorySuggestions(final Context context, final String authority) {
        // Chain to the parent constructor.
        super(context, authority, SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);

    }   // end SearchHistorySuggestions();


    /**
     * Reduces the size of the recent queries history to the internal maximum size,
     * ignoring the given one.
     *
     * @param   r           The content resolver to use.
     * @param   maxEntries  The requested maximum size; not used.
     */
    @Override
    protected void truncateHistory(final ContentResolver r, final int maxEntries) {
        // Truncate the history to the max size.
        super.truncateHistory(r, maxHistorySize);

    }   // end truncateHistory();

}   // end SearchHistorySuggestions;
