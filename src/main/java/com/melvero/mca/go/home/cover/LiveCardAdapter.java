package com.melvero.mca.go.home.cover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.adapters.LiveCoverViewHolder;
import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.home.banner.ChannelListener;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import gt.movistar.go.R;

import java.util.List;

/**
 * Cover row of live schedules: the "on now" row of the home, or the live row of one channel.
 * Entries may be null (a channel with no programme known), which are shown as empty covers.
 */
public final class LiveCardAdapter extends BaseCoverAdapter<LiveSchedule> implements ChannelClickCallback {

    private final ChannelDatabase database;
    private ChannelClickCallback listener;
    /** Layout area and origin reported when an "on now" cover is opened. */
    private String layoutArea;
    private AnalyticsEventType origin;
    /** Asked for the next page once the last "on now" cover is shown. */
    private ChannelListener pager;

    public LiveCardAdapter(Context context, int itemWidth, ChannelClickCallback listener) {
        super(context, itemWidth);
        this.database = new ChannelDatabase(context);
        this.listener = listener;
    }

    /**
     * Row whose covers open the schedule themselves, tagged with the given layout area.
     */
    public LiveCardAdapter(Context context, int itemWidth, String layoutArea, AnalyticsEventType origin, ChannelListener pager) {
        this(context, itemWidth, null);
        this.layoutArea = layoutArea;
        this.origin = origin;
        this.listener = this;
        this.pager = pager;
    }

    @Override
    public void onLiveScheduleClick(LiveSchedule item, int position, ContentType contentType) {
        ContentNavigator.postLiveScheduleSelected(item, item.getTrackID(), layoutArea, origin, position, contentType);
    }

    /**
     * Replaces the row with the schedules last loaded.
     */
    public final void addSchedules(List<LiveSchedule> schedules) {
        items.clear();
        items.addAll(schedules);
        notifyDataSetChanged();
    }

    public final int getScheduleCount() {
        return items.size();
    }

    /**
     * Redraws the covers on screen, whose progress depends on the time.
     */
    public final void refreshTimeTick() {
        notifyItemRangeChanged(getFirstVisiblePosition(), getVisibleCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveCoverViewHolder(inflateItem(R.layout.item_cover_live, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveCoverLayout layout = ((LiveCoverViewHolder) holder).layout;
        LiveSchedule item = getItem(position);
        // Posted, as the row cannot change while it lays out its covers.
        if (pager != null && position == getItemCount() - 1) {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    pager.onLoadMore();
                }
            });
        }
        layout.resetCover(LiveCoverLayout.epgBackgroundColor);
        if (item == null) {
            layout.findViewById(R.id.framelayout_widget_cover_live).setOnClickListener(null);
            return;
        }
        // Schedules from the network carry no channel mode; the stored channel gives it.
        LiveChannel.LiveChannelMode mode = item.channelMode;
        if (mode == null) {
            LiveChannel channel = database.getLiveChannel(item.channelId);
            mode = channel != null ? channel.mode : LiveChannel.LiveChannelMode.NONE;
        }
        item.pvrSchedule = database.getPvrSchedule(item.id);
        layout.setSize(itemWidth);
        layout.setView(item, mode, database, listener, position, ContentType.LIVE);
    }
}
