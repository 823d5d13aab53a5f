/*
 * Holder for a live cover row; it finds the cover widget once so binding and later refreshes reuse
 * it.
 */
package com.melvero.mca.go.common.adapters;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;

import gt.movistar.go.R;

public final class LiveViewHolder
  extends BaseViewHolder
{
  public LiveCoverLayout coverLayout;
  
  public LiveViewHolder(View paramView)
  {
    super(paramView);
    this.coverLayout = ((LiveCoverLayout)paramView.findViewById(R.id.widget_cover_live));
  }
}
