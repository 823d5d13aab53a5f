/*
 * Second stage of the live fragment's upselling lookup. It receives the linked items from the link
 * URL request and keeps the stored subscriptions that filterLinked matches against them. If any
 * remain, they are shown as offers. No match or a failed request sets UPSELLING_WITHOUT_INFO, and
 * a result that arrives after the fragment is detached is ignored.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.ItaasSubscriptionUtils;

import java.util.List;

final class ItaasSubscriptionFilterCallback extends GvpRequestListener
{
    final LiveDetailFragment fragment;
    /**
     * Subscriptions already narrowed to the fragment's channel by ItaasSubscriptionCallback.
     */
    final List subscriptions;
    
    ItaasSubscriptionFilterCallback(LiveDetailFragment livedetailfragment, List list)
    {
        super();
        fragment = livedetailfragment;
        subscriptions = list;
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiexception)
    {
        String s = LiveDetailFragment.TAG;
        fragment.setDetailMode(DetailMode.UPSELLING_WITHOUT_INFO);
    }

    @Override
    public final void onGvpRequestSuccess(Object obj)
    {
        List list = (List)obj;
        String s = LiveDetailFragment.TAG;
        if (fragment.getActivity() != null)
        {
            List<ItaasSubscription> linked = ItaasSubscriptionUtils.filterLinked(subscriptions, list);
            if (linked.size() == 0)
            {
                fragment.setDetailMode(DetailMode.UPSELLING_WITHOUT_INFO);
            } else
            {
                fragment.showUpsellingOffers(linked);
            }
        }
    }
}
