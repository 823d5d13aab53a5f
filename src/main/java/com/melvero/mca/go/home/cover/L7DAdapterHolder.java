/*
 * Caches the L7DCoverLayout of a row created by L7DCoverAdapter, found once by id when the holder
 * is built.
 */
package com.melvero.mca.go.home.cover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.L7DCoverLayout;

import gt.movistar.go.R;

/**
 * Holder class to optimize cover layouts.
 */
final class L7DAdapterHolder extends RecyclerView.ViewHolder {

    final L7DCoverAdapter owner;

    public L7DCoverLayout coverLayout;

    public L7DAdapterHolder(final L7DCoverAdapter owner, final View rowView) {
        super(rowView);
        this.owner = owner;
        this.coverLayout = (L7DCoverLayout) rowView.findViewById(R.id.widget_cover_l7d);
    }

}
