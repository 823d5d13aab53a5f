/*
 * Reports the tapped genre's name to the adapter's TextCallback, read at click time; when that
 * callback is null, taps do nothing.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

import com.melvero.mca.gvpclient.model.Genre;

final class GenreClickListener implements View.OnClickListener {
    final GenreAdapter adapter;
    final Genre genre;

    /**
     * Instantiates a new genre click listener.
     *
     * @param genre the genre
     */
    GenreClickListener(final GenreAdapter adapter, final Genre genre) {
        this.adapter = adapter;
        this.genre = genre;
    }

    @Override
    public final void onClick(final View view) {
        if (adapter.listener != null) {
            adapter.listener.onText(genre.name);
        }
    }
}
