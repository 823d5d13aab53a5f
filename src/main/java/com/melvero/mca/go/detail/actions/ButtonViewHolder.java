/*
 * Holds one regular detail button row. It keeps the adapter that created it and the ButtonLayout
 * found by id, which bindButton fills with text, an icon and a click listener.
 */
package com.melvero.mca.go.detail.actions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;

import gt.movistar.go.R;

class ButtonViewHolder extends RecyclerView.ViewHolder {

	final DetailButtonsAdapter owner;
	
    final ButtonLayout buttonLayout;

    public ButtonViewHolder(DetailButtonsAdapter owner, View view) {
        super(view);
		this.owner = owner;
        buttonLayout = (ButtonLayout) view.findViewById(R.id.detail_button_layout);
    }

}
