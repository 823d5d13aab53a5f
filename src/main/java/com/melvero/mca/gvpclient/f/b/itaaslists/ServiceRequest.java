/*
 * Lists contents of type CHA from contents/all with ca_isservicetype=True, returning only title
 * and pid. onPageLoaded takes the parsed GVPPaginatedList and passes each ItaasService to
 * ItaasService.compactService. ServiceTypeRef gives Jackson that paged shape.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasService;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.Arrays;

public class ServiceRequest extends AllContentsRequest {
	@SuppressWarnings("unused")
	private static final String tag = "i";


    public ServiceRequest(){}

    /**
     * Performs a Request against the ITaaS Rest API in order to get a List of
     * Services.
     *
     * @param configs
     *            with general configurations
     * @param limit
     *            limit of the request
     */
    public ServiceRequest(GVPConfiguration configs, int limit) {
        // Offset 0 and the caller's limit come from the parent, which also computes a first
        // cacheKey.
        super(configs, Arrays.asList(new String[] {"CHA"}), limit);

		params.put("ca_isservicetype", "True");
		params.put("fields", ParamUtils.join(new String[] {"title", "pid"}));
		// Recomputed because the parent assigned cacheKey before ca_isservicetype and fields were
		// added.
		cacheKey = getCacheKeyString();
    }

    @SuppressWarnings("unchecked")
	@Override
    public final void onPageLoaded(final Object model){
        final GVPPaginatedList<ItaasService> page = (GVPPaginatedList<ItaasService>) model;
        // A null page, a null list and an empty list all skip the loop.
        if(page!=null && page.list!=null && page.list.size()>0){
            for(final ItaasService service : page.list) {
                ItaasService.compactService(service);
			}
		}
    }

    @Override
    public final Type getResponseType() {
        return new ServiceTypeRef(this).getType();
    }
}
