package com.melvero.mca.go.common.fragments;

import android.support.v7.widget.GridLayoutManager;

final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final GridBaseFragment fragment;

    final GridLayoutManager layoutManager;

    /**
     * Reads the span count on each call, so it follows later setSpanCount changes.
     */
    GridSpanSizeLookup(GridBaseFragment gridBaseFragment, GridLayoutManager gridLayoutManager){
        this.fragment = gridBaseFragment;
        layoutManager = gridLayoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        // We need to tell the layout manager
        // that when the view is a header
        // or footer, it must occupy all the space
        return this.fragment.adapter.isFooterPosition(position)
                || this.fragment.adapter.isHeaderPosition(position)
                ? this.layoutManager.getSpanCount()
                : 1;
    }
}
