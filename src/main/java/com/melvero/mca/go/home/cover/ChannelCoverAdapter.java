/*
 * Cover adapter that shows channels as logo tiles of a fixed width. onCreateViewHolder inflates
 * the channel cover layout into a ChannelCoverViewHolder. onBindViewHolder resets the reused
 * layout, attaches a click listener carrying the channel and its position, sizes the image and
 * loads the channel logo at the layout's image size.
 */
package com.melvero.mca.go.home.cover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import gt.movistar.go.R;

public final class ChannelCoverAdapter extends BaseCoverAdapter<ItaasChannel>
{
    public ChannelCoverAdapter(final Context context, final int itemWidth)
    {
        super(context, itemWidth);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        View v = inflateItem(R.layout.item_cover_channel, parent);
        return new ChannelCoverViewHolder(this, v);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        ItaasChannel item = getItem(position);
        ChannelCoverViewHolder viewHolder = (ChannelCoverViewHolder)holder;

        // Holders are recycled, so the layout is cleared before the new channel is bound, and a
        // fresh listener replaces the one left from the previous position.
        viewHolder.coverLayout.clear();
        viewHolder.coverLayout.setOnClickListener(new ChannelCoverClickListener(this, item, position));
        viewHolder.coverLayout.setImageViewWidth(this.itemWidth);

        // Stays null when the channel has no logo image, and the image view is then given a null
        // URL over the cover background colour.
        String coverImageUrl = null;

        Image logoImage = item.getImage(ImageType.LOGO);
        if (logoImage != null)
        {
        	// The width read here is the one set just above from itemWidth, so the requested logo
        	// matches the tile size.
        	coverImageUrl = ImageUrlBuilder.buildUrl(logoImage.url, viewHolder.coverLayout.imageViewWidth, viewHolder.coverLayout.imageViewHeight);
        }

        viewHolder.coverLayout.coverImage.setBackgroundColor(viewHolder.coverLayout.getResources().getColor(R.color.background_cover));
        viewHolder.coverLayout.coverImage.setImageUrl(coverImageUrl, viewHolder.coverLayout.imageViewWidth, viewHolder.coverLayout.imageViewHeight);
    }
}
