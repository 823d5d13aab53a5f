package com.melvero.mca.go.detail.fragments;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The row of detail buttons. On a grid the buttons share one row: the span count follows the
 * number of buttons.
 */
public class ButtonListView extends RecyclerView {

    public ButtonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setLayoutManager(LayoutManager layoutManager, int buttonCount) {
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(Math.max(1, buttonCount));
        }
        if (getLayoutManager() != layoutManager) {
            setLayoutManager(layoutManager);
        }
    }
}
