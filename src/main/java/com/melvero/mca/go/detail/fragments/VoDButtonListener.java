/*
 * Routes the VOD detail's action buttons to the fragment and to shared managers. Subscribe starts
 * the user and offer lookup. Media and tag actions first go through a trusted-device sign-in. A
 * pricing choice opens a purchase overlay. Play, trailer and catch-up become analytics media
 * events through the fragment's play method. Its only state is the fragment, whose currentItem,
 * selectedEpisode, userRights and tagListener it reads or replaces.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.detail.actions.listeners.PurchaseListener;
import com.melvero.mca.go.detail.playback.MediaUrlsCallback;
import com.melvero.mca.go.detail.playback.PlaybackManager;
import com.melvero.mca.go.detail.pricing2.PriceFormatter;
import com.melvero.mca.go.detail.tagstatus.TagRemoveCallback;
import com.melvero.mca.go.detail.tagstatus.TagRequestManager;
import com.melvero.mca.go.detail.tagstatus.TagSetCallback;
import com.melvero.mca.go.share.ShareHelper;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.player.track.type.PlaybackType;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The action buttons of a VOD detail.
 */
final class VoDButtonListener implements PurchaseListener {

    final VoDDetailFragment fragment;

    VoDButtonListener(VoDDetailFragment fragment) {
        this.fragment = fragment;
    }

    /** Subscribe: opens the subscription offer of the item. */
    @Override
    public void onStart() {
        // The flow continues in SubscribeUserCallback and then in SubscribeOffersCallback, which
        // opens the matching offer.
        UserManager.getInstance(fragment.getActivity()).fetchUser(new SubscribeUserCallback(fragment));
    }

    /** The item has medias of the type: they are checked ahead of playback. */
    @Override
    public void onMediaSelected(CatalogItem catalogItem, MediaType type) {
        final PlaybackManager manager = PlaybackManager.getInstance(fragment.getActivity());
        // When no playback manager exists for the activity, the selection is dropped.
        if (manager == null) return;
        // The source item is stored on the shared manager before the asynchronous sign-in starts.
        manager.mediaSource = catalogItem;
        final List<?> medias = PlaybackManager.collectMedias(catalogItem, type);
        GVPClient.signInTrustedDevice(fragment.getActivity(),
                new MediaUrlsCallback(manager, catalogItem.id, PlaybackType.MOVIE, medias, medias));
    }

    /** Rent a movie at the pricing chosen. */
    @Override
    public void onPricingSelected(PricingModel pricingModel, PaymentType paymentType) {
        final SimpleItem item = fragment.currentItem;
        // The purchase overlay gets SelectionResetListener as its progress listener. The product
        // type comes from the current item's movie type, not from the pricing model, and the
        // formatted price is passed along for display.
        fragment.startPurchase(new SelectionResetListener(fragment)).executePurchase(item, pricingModel, paymentType,
                ProductType.fromMovieType(item.getMovieType()), PriceFormatter.formatPrice(pricingModel));
    }

    /** Share. */
    @Override
    public void onItemSelected(SimpleItem item) {
        ShareHelper.shareItem(fragment.getActivity(), item);
    }

    /** Add to my list, follow. */
    @Override
    public void onTaggedItemSelected(TagType tagType, SimpleItem item) {
        // The listener is also kept in the fragment's field because TagRequestManager holds it
        // only through a weak reference. Without this strong reference it could be collected
        // before the tag reply arrives.
        fragment.tagListener = new TagCallback(fragment, item, tagType);
        final TagRequestManager manager = TagRequestManager.getInstance();
        // Registered under the item id, the same id that is passed to the set callback below.
        manager.callbacks.put(item.id, new WeakReference<>(fragment.tagListener));
        GVPClient.signInTrustedDevice(fragment.getActivity(), new TagSetCallback(manager, item.id, tagType,
                ProductType.fromMovieType(item.getMovieType()), Boolean.TRUE));
    }

    /** Remove from my list, unfollow. */
    @Override
    public void onTaggedItemRemoved(TagType tagType, SimpleItem item) {
        // Removal registers a TagUpdateListener instead of a TagCallback. It is held strongly for
        // the same reason as in onTaggedItemSelected.
        fragment.tagListener = new TagUpdateListener(fragment, item);
        final TagRequestManager manager = TagRequestManager.getInstance();
        manager.callbacks.put(item.id, new WeakReference<>(fragment.tagListener));
        GVPClient.signInTrustedDevice(fragment.getActivity(), new TagRemoveCallback(manager, item.id, tagType,
                ProductType.fromMovieType(item.getMovieType())));
    }

    /** Play. */
    @Override
    public void onItemPurchased(CatalogItem catalogItem) {
        fragment.play(catalogItem, MediaType.MOVIE);
    }

    /** External catch-up: played through its provider like any other item. */
    @Override
    public void onItemRemoved(SimpleItem simpleItem) {
        final ItaasEpisode episode = fragment.selectedEpisode;
        // When an episode is selected in the series list, that episode is played, built with the
        // user's rights. Otherwise the passed item is converted and played.
        fragment.play(episode != null ? CatalogItem.fromEpisode(episode, fragment.userRights)
                : CatalogItem.fromSimpleItem(simpleItem), MediaType.MOVIE);
    }

    /** Trailer. */
    @Override
    public void onItemCancelled(CatalogItem catalogItem) {
        // Takes the same path as play, differing only in the trailer media type.
        fragment.play(catalogItem, MediaType.TRAILER);
    }

    /** Rent an episode or its season. */
    @Override
    public void onEpisodeSelected(ItaasEpisode episode) {
        // Uses the fragment's current season, which is still null until a season list has loaded.
        fragment.startSeriesPurchase(episode);
    }
}
