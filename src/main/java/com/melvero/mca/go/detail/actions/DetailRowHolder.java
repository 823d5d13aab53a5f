package com.melvero.mca.go.detail.actions;

import android.view.View;

/**
 * Holder of the rent and subscription rows: a button row with a layout of its own, bound like
 * the other buttons.
 */
class DetailRowHolder extends ButtonViewHolder {

    DetailRowHolder(final DetailButtonsAdapter owner, final View itemView) {
        super(owner, itemView);
    }
}
