/*
 * Receives the paged ITaaS service list requested by ItaasServiceCache.loadServices and writes it
 * into that class's static services list.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.itaas.ItaasService;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class LoadServicesCallback extends GvpRequestListener
{
    // package-visible constructor
    LoadServicesCallback() {}

    @Override
    @SuppressWarnings("unchecked")
    public final void onGvpRequestSuccess(Object response)
    {
        GVPPaginatedList<ItaasService> list = (GVPPaginatedList<ItaasService>) response;

        // A null or empty result leaves the cache as it was; since loadServices only sends a
        // request while the list is empty, an empty cache, like a failed request, lets the next
        // call try again.
        if ((list.list != null) && list.list.size() > 0) {
            ItaasServiceCache.services.clear();
            ItaasServiceCache.services.addAll(list.list);
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {
    }
}
