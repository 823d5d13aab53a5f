/*
 * Caches the MovieCoverLayout of a HomeCatalogAdapter row. It is found under the portrait cover
 * widget id.
 */
package com.melvero.mca.go.home.cover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;

import gt.movistar.go.R;

/**
 * Holder class to optimize cover layouts.
 */
final class MovieCoverHolder extends RecyclerView.ViewHolder {

    final HomeCatalogAdapter owner;

    public MovieCoverLayout coverLayout;

    public MovieCoverHolder(final HomeCatalogAdapter owner, final View rowView) {
        super(rowView);
        this.owner = owner;
        this.coverLayout = (MovieCoverLayout) rowView.findViewById(R.id.widget_cover_portrait);
    }

}
