/*
 * Holds one genre label and underlines it once at creation by adding the underline paint flag to
 * the label's existing flags, so rows reused by the recycler stay underlined.
 */
package com.melvero.mca.go.detail.actions;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import gt.movistar.go.R;

final class GenreViewHolder extends RecyclerView.ViewHolder {
    final GenreAdapter adapter;
    TextView label;

    public GenreViewHolder(final GenreAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;

        label = (TextView) itemView.findViewById(R.id.text_genre);
        label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }
}
