package com.melvero.mca.go.catchup.adapters;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.adapters.BaseViewHolder;
import com.melvero.mca.go.common.widgets.layouts.ChannelCoverLayout;

import gt.movistar.go.R;

/**
 * ViewHolder used on cover adapter
 */
public class CoverViewHolder extends BaseViewHolder {

    /**
     * Tag for logging purposes. Debugging mainly.
     */
    private static final String TAG = "c";

    public ChannelCoverLayout cover;

    /**
     * Public constructor that creates the view holder given a view to wrap and the element size
     *
     * @param itemView view to wrap
     * @param width    element width
     * @param height   element height
     */
    public CoverViewHolder(View itemView, int width, int height) {
        super(itemView);

        PercentRelativeLayout coverContainer = (PercentRelativeLayout) itemView.findViewById(R.id.layout_container_cover);

        ViewGroup.LayoutParams params = coverContainer.getLayoutParams();

        // The inflated view may have no layout params yet. In that case new ones are created;
        // otherwise the existing ones are edited in place. The view was inflated without
        // attaching, so the sizes apply at its first layout.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
            coverContainer.setLayoutParams(params);
        } else {
            params.width = width;
            params.height = height;
        }

        // The cover widget is looked up from the whole item view, not from the container.
        this.cover = (ChannelCoverLayout) itemView.findViewById(R.id.widget_cover_channel_catchup);
    }
}
