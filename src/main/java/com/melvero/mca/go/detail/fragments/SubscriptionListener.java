/*
 * Account-data listener for the live detail fragment. Loaded subscriptions are copied into the
 * fragment's subscription store, and then onSubscriptionDataReady is called. onFinished calls the
 * same method, so the fragment can be told more than once per load. User rights are ignored.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.ArrayList;
import java.util.List;

final class SubscriptionListener
    implements AccountDataListener
{
    final LiveDetailFragment fragment;
    
    SubscriptionListener(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onFinished()
    {
        fragment.onSubscriptionDataReady();
    }

    @Override
    public final void onSubscriptionsLoaded(List<Subscription> list)
    {
        // With no store, the list is dropped and the fragment is not notified from this method.
        if (fragment.subscriptionStore != null)
        {
            // The copy means later changes to the caller's list do not reach the store.
            ArrayList arraylist = new ArrayList<>(list);
            fragment.subscriptionStore.setSubscriptions(arraylist);
            fragment.onSubscriptionDataReady();
        }
    }

    @Override
    public final void onUserRightsLoaded(List<UserRight> list)
    {
    }
}
