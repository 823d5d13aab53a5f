/*
 * Shows a program's genres as a comma-separated row of underlined labels, each of which reports
 * its genre name to a TextCallback when tapped. setGenres copies the given list into genres and
 * redraws. onBindViewHolder builds each label's text and attaches a GenreClickListener, which
 * reads listener through the adapter.
 */
package com.melvero.mca.go.detail.actions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.detail.actions.listeners.TextCallback;
import com.melvero.mca.gvpclient.model.Genre;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final String tag = "n";
    private final LayoutInflater inflater;
    /**
     * The adapter's own copy of the list; only a non-empty setGenres call replaces it.
     */
    private final List<Genre> genres = new ArrayList<>();

    final TextCallback listener;

    /**
     * Instantiates a new genre adapter.
     *
     * @param context  the context
     * @param listener the listener
     */
    public GenreAdapter(final Context context, final TextCallback listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View excuseView = inflater.inflate(R.layout.item_detail_genre, null, false);
        return new GenreViewHolder(this, excuseView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GenreViewHolder h = (GenreViewHolder) holder;
        final Genre genre = genres.get(position);
        final String currentGenre;
            // Every label but the last gets a trailing comma: with two genres, position 0 shows
            // its capitalized name plus a comma and position 1 shows its name alone. A single
            // genre never gets one.
            if (this.genres.size() > 1 && position != this.genres.size() - 1) {
                currentGenre = ScreenUtils.capitalize(genre.name) + ",";
            } else {
                currentGenre = ScreenUtils.capitalize(genre.name);
            }
        h.label.setText(currentGenre);
        h.label.setOnClickListener(new GenreClickListener(this, genre));
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    /**
     * Sets the genres.
     *
     * @param genreList the new genres
     */
    public final void setGenres(final List<Genre> genreList) {
        // A null or empty list is ignored, so the genres already shown stay rather than being
        // cleared.
        if (genreList == null || genreList.isEmpty()) {
            return;
        }
        genres.clear();
        genres.addAll(genreList);
        notifyDataSetChanged();
    }
}
