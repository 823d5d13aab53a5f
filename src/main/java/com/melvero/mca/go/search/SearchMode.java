package com.melvero.mca.go.search;

/**
 * How a query is matched; suggestions tells the content API whether to widen it with suggested
 * terms.
 */
public enum SearchMode
{
    EXACT( false );

    public final boolean suggestions;

    SearchMode( boolean suggestions )
    {
        this.suggestions = suggestions;
    }
}
