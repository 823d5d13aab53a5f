package com.melvero.mca.go.search.provider;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Provider that holds the suggestions saved for a search.
 *
 */
public class SearchSuggestionsProvider extends SearchRecentSuggestionsProvider {
    /**
     * Tag used to identify this provider in logs.
     */
    private static final String TAG = SearchSuggestionsProvider.class.getSimpleName();


    /**
     * Constructs a new {@link SearchSuggestionsProvider}.
     *
     */
    public SearchSuggestionsProvider() {
        // Setup the suggestions provider.
        setupSuggestions("gt.movistar.go.searchsuggestionsprovider", DATABASE_MODE_QUERIES);

    }   // end SearchSuggestionsProvider();

}   // end SearchSuggestionsProvider;
