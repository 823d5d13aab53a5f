/*
 * Holder for a portrait VoD cover row; it finds the cover widget once so every bind can reuse it.
 */
package com.melvero.mca.go.common.adapters;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.VoDCoverLayout;

import gt.movistar.go.R;

public final class VoDViewHolder
  extends BaseViewHolder
{
  public VoDCoverLayout coverLayout;
  
  public VoDViewHolder(View paramView)
  {
    super(paramView);
    this.coverLayout = ((VoDCoverLayout)paramView.findViewById(R.id.widget_cover_vod));
  }
}
