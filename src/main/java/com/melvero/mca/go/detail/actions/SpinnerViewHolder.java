/*
 * Holds the rent spinner row. It keeps the creating adapter and the RentSpinner found by id, which
 * onBindViewHolder fills with pricing models and a selection listener.
 */
package com.melvero.mca.go.detail.actions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.RentSpinner;

import gt.movistar.go.R;

final class SpinnerViewHolder extends RecyclerView.ViewHolder {

	final DetailButtonsAdapter owner;
	
    final RentSpinner spinner;

    public SpinnerViewHolder(DetailButtonsAdapter owner, View view) {
        super(view);
		this.owner = owner;
        spinner = (RentSpinner) view.findViewById(R.id.detail_spinner);
    }

}
