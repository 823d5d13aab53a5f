/*
 * Keeps the live player's channels in an ArrayAdapter and tracks the selection as a list position,
 * -1 meaning none. setChannels remembers the selected channel before replacing the list and
 * selects it again by id. getView marks the row at the selected position.
 */
package com.melvero.mca.go.player.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.player.adapter.ChannelListAdapter;
import com.melvero.mca.gvpclient.model.LiveChannel;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Channels of the live player's side list: logo and name, the playing one marked as selected.
 */
public class ChannelAdapter extends ArrayAdapter<LiveChannel> implements ChannelListAdapter {

    /**
     * The selection is stored as a position rather than a channel, so it has to be recomputed
     * whenever the list changes.
     */
    private int selectedPosition = -1;

    public ChannelAdapter(Context context, ArrayList<LiveChannel> channels) {
        super(context, R.layout.item_player_channel, channels);
    }

    /**
     * Replaces the channels and keeps the selection on the same channel when it is still there.
     */
    public final void setChannels(List<LiveChannel> channels) {
        // Read before clear(): afterwards getCount is 0 and getSelectedChannel would return null.
        LiveChannel selected = getSelectedChannel();
        clear();
        addAll(channels);
        if (selected != null) {
            // If the channel is gone from the new list, selectChannel leaves the selection at -1.
            selectChannel(selected.id);
        }
        // Needed so rows redraw with the recomputed selection, since selectChannel does not
        // refresh them itself.
        notifyDataSetChanged();
    }

    /**
     * Selects the channel with the id; an unknown id clears the selection.
     */
    public final void selectChannel(long channelId) {
        // Reset first, so an id not found leaves no selection.
        selectedPosition = -1;
        for (int i = 0; i < getCount(); i++) {
            // The first matching id wins if ids repeat.
            if (getItem(i).id == channelId) {
                selectedPosition = i;
                break;
            }
        }
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public final LiveChannel getSelectedChannel() {
        // The range check guards against a position left over from a longer list.
        return selectedPosition >= 0 && selectedPosition < getCount() ? getItem(selectedPosition) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_player_channel, parent, false);
        LiveChannel channel = getItem(position);
        ((TextView) view.findViewById(R.id.text_channel_name)).setText(channel.name);
        ((ChannelImageView) view.findViewById(R.id.image_channel_logo)).setChannelImage(channel, ImageView.ScaleType.FIT_CENTER);
        // Set on every bind because a recycled row may still carry the selected state of another
        // position.
        view.setSelected(position == selectedPosition);
        return view;
    }
}
