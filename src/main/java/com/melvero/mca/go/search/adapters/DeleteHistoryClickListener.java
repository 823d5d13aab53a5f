package com.melvero.mca.go.search.adapters;

import android.view.View;

/**
 * Removes a term of the search history from the suggestion list.
 */
final class DeleteHistoryClickListener implements View.OnClickListener
{
    final SearchSuggestionAdapter adapter;
    final String term;


    DeleteHistoryClickListener( SearchSuggestionAdapter adapter, String term )
    {
        this.adapter = adapter;
        this.term = term;
    }


    @Override
    public final void onClick( View v )
    {
        adapter.deleteTerm( term );
    }
}
