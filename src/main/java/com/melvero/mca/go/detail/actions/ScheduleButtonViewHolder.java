/*
 * Holds one row of the button list, keeping its owning adapter and the row's ButtonLayout, which
 * is looked up once when the holder is built so later binding can reuse it.
 */
package com.melvero.mca.go.detail.actions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;

import gt.movistar.go.R;

/**
 * {@link RecyclerView.ViewHolder} for {@link ButtonAdapter}.
 */
final class ScheduleButtonViewHolder extends RecyclerView.ViewHolder {

    final ButtonAdapter adapter;

    // View
    ButtonLayout        buttonLayout;


    public ScheduleButtonViewHolder(ButtonAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // View
        this.buttonLayout = (ButtonLayout) itemView.findViewById(R.id.detail_button_layout);
    }
}
