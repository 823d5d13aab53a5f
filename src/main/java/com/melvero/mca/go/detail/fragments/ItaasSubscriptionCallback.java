/*
 * First stage of the live fragment's upselling lookup. The paginated result is narrowed by
 * filterByChannel to the subscriptions for the fragment's channel, using the stored items. A
 * non-empty match is sent on as a link URL request built from the session configuration, and
 * ItaasSubscriptionFilterCallback receives its answer. A failure or an empty match puts the
 * fragment into UPSELLING_WITHOUT_INFO. If the fragment has no activity when the result arrives,
 * nothing happens.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.f.b.itaaslists.LinkUrlRequest;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.ItaasSubscriptionUtils;

import java.util.ArrayList;
import java.util.List;

final class ItaasSubscriptionCallback extends GvpRequestListener
{
    final LiveDetailFragment fragment;
    /**
     * List supplied by the fragment and passed to filterByChannel with each result.
     */
    final List items;
    /**
     * Session whose configuration builds the follow-up link URL request.
     */
    final GvpSession target;
    
    ItaasSubscriptionCallback(LiveDetailFragment livedetailfragment, List list, GvpSession gvpsession)
    {
        super();
        fragment = livedetailfragment;
        items = list;
        target = gvpsession;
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
        GVPPaginatedList gvppaginatedlist = (GVPPaginatedList)obj;
        String s = LiveDetailFragment.TAG;
        // getActivity is null once the fragment is detached, so a late result is dropped without
        // changing the mode.
        if (fragment.getActivity() != null)
        {
            // The page's list is copied, so filterByChannel works on a new list rather than on the
            // paginated result.
            ArrayList arraylist = new ArrayList<>(gvppaginatedlist.list);
            List<ItaasSubscription> list = ItaasSubscriptionUtils.filterByChannel(items, arraylist, fragment.channel);
            if (list.size() == 0)
            {
                fragment.setDetailMode(DetailMode.UPSELLING_WITHOUT_INFO);
            } else
            {
                GvpSession gvpsession = target;
                // The matched subscriptions go to the next callback, which filters them against
                // the linked items.
                GVPClient.execute(new LinkUrlRequest(gvpsession.configuration, ItaasSubscriptionUtils.toLinkItems(list)), new ItaasSubscriptionFilterCallback(fragment, list));
            }
        }
    }
}
