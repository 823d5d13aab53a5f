/*
 * Receives the paged user rights requested by UserRightsCache.requestUserRights, replaces the
 * cached rights and the subscriptions derived from them, and notifies all registered listeners.
 * Both outcomes reset the loading flag, which loadIfNeeded checks before starting another fetch,
 * so a new load can start after either result.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;

final class UserRightsRequest extends GvpRequestListener
{
    @Override
    @SuppressWarnings("unchecked")
    public final void onGvpRequestSuccess(Object response)
    {
        GVPPaginatedList<UserRight> list = (GVPPaginatedList<UserRight>) response;
        new StringBuilder("[getUserRights.onGvpRequestSuccess] userRights[").append(list).append("]");

        UserRightsCache.loading = false;
        // A new list is built instead of clearing the old one, so a list that listeners already
        // received from the cache keeps its earlier contents.
        UserRightsCache.userRights = new ArrayList<UserRight>();
        UserRightsCache.userRights.addAll(list.list);

        // set, and notify, subscriptions
        UserRightsCache.subscriptions = new ArrayList<Subscription>();

        for (UserRight right : list.list)
        {
            // record subscriptions
            if (right.catalogItemType == CatalogItemType.SUBSCRIPTION.value())
            {
                // Only rights whose catalogItemType equals the SUBSCRIPTION value become
                // subscriptions, each built from the right's catalogItemId; for example, three
                // rights of which one is a subscription give a one-element subscription list.
                UserRightsCache.subscriptions.add(new Subscription(right.catalogItemId));
            }
        }

        // Every registered listener is notified, including those that already got cached data.
        // Listeners stay registered afterwards unless they remove themselves, so a copy is walked.
        if (UserRightsCache.listeners == null)
        {
            return;
        }
        for (AccountDataListener adl : new ArrayList<AccountDataListener>(UserRightsCache.listeners))
        {
            adl.onSubscriptionsLoaded(UserRightsCache.subscriptions);
            adl.onUserRightsLoaded(UserRightsCache.userRights);
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException error)
    {
        UserRightsCache.loading = false;

        if (UserRightsCache.listeners == null) {
            return;
        }
        for (AccountDataListener adl : new ArrayList<AccountDataListener>(UserRightsCache.listeners)) {
            adl.onFinished();
        }
    }
}
