/*
 * Shows the episodes of a season in a RecyclerView. setEpisodes resets all per-season state and
 * sends every episode through RightsObserver toward processRights, which builds a pricing
 * presenter per episode. onBindViewHolder reads actions, keyed by episode id, to choose the play,
 * play-in-CC or rent button. It also sets the watched bar from the cached WATCHED tags and expands
 * only the row at expandedPosition. The row and title click listeners are rebuilt on each bind, so
 * they always match the holder's current position and episode.
 */
package com.melvero.mca.go.detail.actions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.detail.purchase.EpisodePurchasePresenter;
import com.melvero.mca.go.detail.purchase.listener.EpisodePricingBridge;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The episodes of a season. Each episode's play action comes from its rights check and is kept in
 * actions under the episode id; at most one row is expanded.
 */
public final class ContentSelector extends RecyclerView.Adapter<EpisodeViewHolder> {

    final Context context;
    final com.melvero.mca.go.detail.actions.listeners.EpisodeActionListener episodeListener;
    /**
     * Play action per episode id. An episode with no entry yet gets no action button, because get
     * returns null and binding hides the button.
     */
    final LongSparseArray<PlayAction> actions = new LongSparseArray<>();
    private final LayoutInflater inflater;
    public final WatchedContentsCallback watchedCallback;

    public List<ItaasEpisode> items = new ArrayList<>();
    public int selectedIndex;
    List<UserRight> userRights;
    /**
     * -1 means no row is expanded: no position is negative, so no row matches it.
     */
    int expandedPosition = -1;
    /**
     * Holder that last bound the expanded row. It is set only during binding.
     */
    EpisodeViewHolder expandedHolder;

    public ContentSelector(Context context, com.melvero.mca.go.detail.actions.listeners.EpisodeActionListener episodeListener) {
        this.context = context;
        this.episodeListener = episodeListener;
        this.inflater = LayoutInflater.from(context);
        this.watchedCallback = new WatchedContentsCallback(this);
    }

    /**
     * Replaces the episodes and checks the rights of each one; the list is redrawn once all are
     * checked.
     */
    public void setEpisodes(List<ItaasEpisode> episodes, List<UserRight> rights) {
        // A copy, so later changes to the caller's list don't change what the adapter shows.
        items = new ArrayList<>(episodes);
        userRights = rights;
        // Positions, the expanded row and the actions of the previous season must not carry over
        // to the new episodes.
        selectedIndex = 0;
        expandedPosition = -1;
        expandedHolder = null;
        actions.clear();
        Observable.<Object>fromIterable(items).subscribe(new RightsObserver(this));
    }

    static void processRights(ContentSelector selector, ItaasEpisode episode) {
        // Builds the catalog view of the episode with the current rights. It then lets
        // EpisodePurchasePresenter report pricing through the bridge to a PurchaseListener tied to
        // this selector, this episode and this item.
        final CatalogItem item = CatalogItem.fromEpisode(episode, selector.userRights);
        new EpisodePurchasePresenter(selector.context, episode, selector.userRights)
                .setListener(new EpisodePricingBridge(new PurchaseListener(selector, episode, item)));
    }

    static void updateSection(ContentSelector selector, MyContentsSection section) {
        // The section argument is not used; any change redraws every row.
        selector.notifyDataSetChanged();
    }

    static void collapse(EpisodeViewHolder holder) {
        holder.expandableLayout.setVisibility(View.GONE);
    }

    void expand(EpisodeViewHolder holder, ItaasEpisode episode, CatalogItem item) {
        holder.expandableLayout.setVisibility(View.VISIBLE);
        // applyExpirationInfo returns whether the item has expiration info to show; the separator
        // line appears only then.
        final boolean expiring = holder.expirationDate.applyExpirationInfo(item);
        holder.expirationLine.setVisibility(expiring ? View.VISIBLE : View.GONE);
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeViewHolder(this, inflater.inflate(R.layout.item_detail_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        final ItaasEpisode episode = items.get(position);
        // Rebuilt on every bind from the current userRights, so rows follow the rights set by
        // setEpisodes.
        final CatalogItem item = CatalogItem.fromEpisode(episode, userRights);
        holder.numberText.setText(String.valueOf(episode.episodeNumber));
        holder.titleText.setTitleText(item);
        holder.titleText.setOnClickListener(new EpisodeClickListener(this, episode));
        holder.clickableLayout.setOnClickListener(new EpisodeToggleListener(this, holder, episode, item, position));

        // Null when no action has been stored for this episode yet; that falls through to the last
        // branch and hides the button.
        final PlayAction action = actions.get(episode.id);
        holder.imageButton.setVisibility(View.VISIBLE);
        if (action == PlayAction.PLAY_VOD) {
            holder.imageButton.setImageResource(R.drawable.ic_detail_play);
            holder.imageButton.setOnClickListener(new ContentClickListener(this, item));
        } else if (action == PlayAction.PLAY_IN_CC) {
            holder.imageButton.setImageResource(R.drawable.ic_detail_play);
            holder.imageButton.setOnClickListener(new ContentActionListener(this, item));
        } else if (action == PlayAction.RENT) {
            holder.imageButton.setImageResource(R.drawable.ic_detail_rent);
            holder.imageButton.setOnClickListener(new EpisodeActionListener(this, episode));
        } else {
            holder.imageButton.setVisibility(View.GONE);
        }
        holder.progressBar.setVisibility(isWatched(episode.id) ? View.VISIBLE : View.GONE);

        // Holders are recycled, so a row that is not expanded must be collapsed explicitly.
        // Otherwise it would keep the expanded state of the row it showed before.
        if (position == expandedPosition) {
            expand(holder, episode, item);
            expandedHolder = holder;
        } else {
            collapse(holder);
        }
    }

    /**
     * Scans the whole WATCHED tag list on each bind. A null list, such as a cache not yet loaded,
     * counts as not watched.
     */
    private static boolean isWatched(long episodeId) {
        final List<UserTag> watched = UserTagCache.getTagList(MyContentsSection.WATCHED);
        if (watched != null) {
            for (UserTag tag : watched) {
                if (tag.taggedContentID == episodeId) return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
