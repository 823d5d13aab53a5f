/*
 * Listener for purchase-flow events. It receives a start signal, then selections of media,
 * pricing, episodes and items, plain or tagged with a TagType. It is also told when an item is
 * purchased, removed or cancelled.
 */
package com.melvero.mca.go.detail.actions.listeners;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.TagType;

public interface PurchaseListener {
    void onStart();

    void onMediaSelected(CatalogItem catalogItem, MediaType type);

    /**
     * Receives the chosen PricingModel together with the PaymentType to be used for it.
     */
    void onPricingSelected(PricingModel pricingModel, PaymentType paymentType);

    void onItemSelected(SimpleItem item);

    void onTaggedItemSelected(TagType tagType, SimpleItem item);

    void onItemPurchased(CatalogItem catalogItem);

    void onItemRemoved(SimpleItem simpleItem);

    void onTaggedItemRemoved(TagType tagType, SimpleItem item);

    void onItemCancelled(CatalogItem catalogItem);

    void onEpisodeSelected(ItaasEpisode episode);
}
