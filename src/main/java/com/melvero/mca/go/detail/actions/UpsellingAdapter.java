package com.melvero.mca.go.detail.actions;

import android.app.Activity;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.ArrayList;
import java.util.List;

/**
 * The upselling offers of a live detail whose channel the user has not subscribed.
 */
public final class UpsellingAdapter extends DetailAdapter {

    public UpsellingAdapter(Activity activity, List<ItaasSubscription> subscriptions) {
        super(activity, subscriptions);
    }

    /**
     * The ids of the offers, as the swipe analytics report them.
     */
    public List<Long> getCount() {
        final List<Long> ids = new ArrayList<>();
        for (ItaasSubscription subscription : subscriptions) {
            ids.add(subscription.getId());
        }
        return ids;
    }
}
