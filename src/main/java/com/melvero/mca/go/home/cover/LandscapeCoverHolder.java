/*
 * Caches the LandscapeCoverLayout of a HomeCatalogAdapter row, looked up by its widget id once per
 * holder.
 */
package com.melvero.mca.go.home.cover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.LandscapeCoverLayout;

import gt.movistar.go.R;

/**
 * Holder class to optimize cover layouts.
 */
final class LandscapeCoverHolder extends RecyclerView.ViewHolder {

    final HomeCatalogAdapter owner;

    public LandscapeCoverLayout coverLayout;

    public LandscapeCoverHolder(final HomeCatalogAdapter owner, final View rowView) {
        super(rowView);
        this.owner = owner;
        this.coverLayout = (LandscapeCoverLayout) rowView.findViewById(R.id.widget_cover_landscape);
    }

}
