/*
 * Binds ItaasChannel items to ChannelCoverLayout cells in a grid. The width from setSize drives
 * both calls: createContentViewHolder sizes each cell from it, and bindContentViewHolder derives
 * the image width from it and the cover's aspect ratio. Each bind picks between the channel title
 * as text and the channel image, then attaches a click listener. Every position is content of one
 * fixed view type, with no header or footer.
 */
package com.melvero.mca.go.catchup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.mca.go.common.adapters.BaseViewHolder;
import com.melvero.mca.go.common.adapters.ItemAdapter;
import com.melvero.mca.go.common.util.FontUtils;
import com.melvero.mca.go.common.widgets.fonts.FontStyle;
import com.melvero.mca.go.common.widgets.layouts.ChannelCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.CoverImageListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import gt.movistar.go.R;

import java.util.StringTokenizer;

/**
 * Adapter used to display the list of channel covers.
 */
public final class ChannelCoverAdapter extends ItemAdapter<ItaasChannel> {

    /**
     * Creates a new cover adapter.
     * @param context the context object that serves as an outer class
     */
    public ChannelCoverAdapter(Context context) {
        super(context);
    }

    @Override
    public final void setSize(int size) {
        // Call this before holders are created and bound, since both read size; holders created
        // earlier keep their old dimensions.
        this.size = size;
    }

    @Override
    public final void bindContentViewHolder(BaseViewHolder holder, int position) {
        final CoverViewHolder viewHolder = (CoverViewHolder) holder;
        final int elementWidth = this.size;

        // Holders are recycled, so the cover is cleared before new channel data is applied.
        viewHolder.cover.clear();

        final ChannelCoverLayout layout = viewHolder.cover;
        new StringBuilder().append(elementWidth).append(" x ").append(viewHolder.cover.getAspectRatio());

        // For example, size 368 with aspect ratio 0.5 gives 184.0, truncated to 184 by intValue.
        layout.setImageViewWidth(Double.valueOf(elementWidth * viewHolder.cover.getAspectRatio()).intValue());

        // Obtiene el canal a partir de la posición
        final ItaasChannel channel = this.items.get(position);

        if (channel != null) {

            String channelImageUrl = ChannelCoverLayout.getChannelImageUrl(channel);
            int height = layout.imageViewHeight;
            int width = layout.imageViewWidth;
            // The image URL is resized by the layout's image width only; 0 is passed for the
            // height.
            String imageUrl = ImageUrlBuilder.getResizedImageUrl(channelImageUrl, width, 0);
            new StringBuilder("CHANNEL [").append(channel.title).append("] IMAGE [").append(imageUrl).append("]");
            new StringBuilder().append(channel.title).append(" ").append(imageUrl).append(width).append(" x ").append(height);

            // A channel with a non-empty title shows the uppercased title and hides the image
            // view. The image is still requested below if a URL exists.
            if (channel.title != null && !channel.title.isEmpty()) {
                String title = channel.title;

                StringTokenizer spaceCounter = new StringTokenizer(title);
                int numWords = spaceCounter.countTokens();
                // StringTokenizer splits on whitespace. "NEWS" has one token and gets one line;
                // "SPORTS ONE" has two tokens and gets two lines.
                if (numWords == 1) {
                    layout.title.setMaxLines(1);
                } else {
                    layout.title.setMaxLines(2);
                }

                layout.title.setText(title.toUpperCase());
                layout.title.setTypeface(FontUtils.getTypeface(layout.context, FontStyle.TITLE));
                layout.coverImage.setVisibility(View.GONE);
                layout.title.setVisibility(View.VISIBLE);

            } else if (imageUrl == null) {
                layout.coverImage.setVisibility(View.GONE);
                layout.title.setVisibility(View.GONE);
            }

            if (imageUrl != null) {
                layout.coverImage.setListener(new CoverImageListener(layout, channel));
                layout.coverImage.setCustomScaleType(ImageView.ScaleType.CENTER_INSIDE);
                layout.coverImage.setImageUrl(imageUrl, layout.imageViewWidth, layout.imageViewHeight);
            }

            // A new listener is made on each bind so that it captures the channel and position
            // currently in this holder.
            layout.setOnClickListener(new ChannelClickListener(this, channel, position));
        }
    }

    @Override
    public final BaseViewHolder createContentViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent) {
        //Inflate View
        View view = inflater.inflate(R.layout.item_cover_channel_catchup, parent, false);

        int elementWidth = this.size;
        // Height derived from the width with a fixed ratio
        int elementHeight = (int) (elementWidth / 1.84);

        return new CoverViewHolder(view, elementWidth, elementHeight);
    }

    @Override
    public final int getContentViewType(int position) {
        // All cells share one constant content view type.
        return 5;
    }

    @Override
    public final boolean isHeaderPosition(int position) {
        // No position is ever a header.
        return false;
    }

    @Override
    public final boolean isFooterPosition(int position) {
        // No position is ever a footer.
        return false;
    }
}
