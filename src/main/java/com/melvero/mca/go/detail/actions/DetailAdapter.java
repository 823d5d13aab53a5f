/*
 * Shows one cover per subscription offer in a RecyclerView. Each bound cover gets a click listener
 * for its own subscription. The adapter keeps the Activity only through a WeakReference, and reads
 * the image size once from dimension resources.
 */
package com.melvero.mca.go.detail.actions;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import gt.movistar.go.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Subscription offers of a detail: one cover per subscription, a click opens its external URL.
 */
public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final WeakReference<Activity> activityRef;
    final List<ItaasSubscription> subscriptions;
    private final int imageWidth;
    private final int imageHeight;

    public DetailAdapter(Activity activity, List<ItaasSubscription> subscriptions) {
        this.activityRef = new WeakReference<>(activity);
        // A copy, so the list the caller passed can change without affecting positions here.
        this.subscriptions = new ArrayList<>(subscriptions);
        // Pixel sizes are read once here and passed on every bind to size the cover image.
        this.imageWidth = activity.getResources().getDimensionPixelSize(R.dimen.detail_subscription_width);
        this.imageHeight = activity.getResources().getDimensionPixelSize(R.dimen.detail_subscription_height);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_subscription, parent, false);
        return new SubscriptionCoverViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates
        // SubscriptionCoverViewHolder.
        final SubscriptionCoverViewHolder h = (SubscriptionCoverViewHolder) holder;
        final ItaasSubscription subscription = subscriptions.get(position);
        ((TextView) h.itemView.findViewById(R.id.text_subscription)).setText(subscription.title);
        ((CoverImageView) h.itemView.findViewById(R.id.image_subscription))
                .setSubscriptionImage(subscription, imageWidth, imageHeight);
        // A new listener on each bind, so a recycled cover opens the subscription at its current
        // position.
        h.cover.setOnClickListener(new SubscriptionUrlClickListener(this, subscription));
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }
}
