/*
 * Holder for an L7D cover row; it finds the cover widget once so every bind can reuse it.
 */
package com.melvero.mca.go.common.adapters;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.L7DCoverLayout;

import gt.movistar.go.R;

public final class L7DViewHolder
  extends BaseViewHolder
{
  public L7DCoverLayout coverLayout;
  
  public L7DViewHolder(View paramView)
  {
    super(paramView);
    this.coverLayout = ((L7DCoverLayout)paramView.findViewById(R.id.widget_cover_l7d));
  }
}
