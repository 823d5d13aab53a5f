/*
 * Caches the LiveCoverLayout of a HomeCatalogAdapter row, found by id once when the holder is
 * built.
 */
package com.melvero.mca.go.home.cover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;

import gt.movistar.go.R;

/**
 * Holder class to optimize cover layouts.
 */
final class LiveCoverHolder extends RecyclerView.ViewHolder {

    final HomeCatalogAdapter owner;

    public LiveCoverLayout coverLayout;

    public LiveCoverHolder(final HomeCatalogAdapter owner, final View rowView) {
        super(rowView);
        this.owner = owner;
        this.coverLayout = (LiveCoverLayout) rowView.findViewById(R.id.widget_cover_live);
    }

}
