/*
 * Holder for a landscape cover row; it finds the cover widget once here so each bind reuses it
 * without another lookup.
 */
package com.melvero.mca.go.common.adapters;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.LandscapeCoverLayout;

import gt.movistar.go.R;

public final class LandscapeViewHolder
  extends BaseViewHolder
{
  public LandscapeCoverLayout coverLayout;
  
  public LandscapeViewHolder(View paramView)
  {
    super(paramView);
    this.coverLayout = ((LandscapeCoverLayout)paramView.findViewById(R.id.widget_cover_landscape));
  }
}
