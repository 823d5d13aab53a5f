package com.melvero.mca.go.detail.actions;

import android.view.View;

/**
 * Holder for the header row; it keeps its own adapter reference besides the one passed to the
 * superclass.
 */
final class HeaderRowHolder extends DetailRowHolder {
    final DetailButtonsAdapter adapter;

    /**
     * Instantiates a new view holder.
     *
     * @param itemView The view which will be shown
     */
    public HeaderRowHolder(final DetailButtonsAdapter adapter, final View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
    }
}
