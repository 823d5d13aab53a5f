/*
 * Requests commercialization data for a list of pids. The constructor adds the ProductDependencies
 * relation and the CommercializationType field to the params that PidListRequest builds.
 * getResponseType makes the parser expect a GvpResponse of ItaasCommercializationItem lists, and
 * onPageLoaded then compacts each decoded item in place.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasCommercializationItem;

import java.lang.reflect.Type;
import java.util.List;

public class CommercializationRequest extends PidListRequest {
    private static final String TAG = "w";

    @Override
    public final void onPageLoaded(Object o) {
        // The parser hands the page over as Object, and this cast relies on the element type from
        // getResponseType; a null or empty list is skipped.
        List<ItaasCommercializationItem> list = (List<ItaasCommercializationItem>) o;
        if (list != null && list.size() > 0) {
            new StringBuilder("[processOffline] compacting ItaasCommercializationItem size=").append(list.size());
            for (ItaasCommercializationItem item : list) {
                ItaasCommercializationItem.compact(item);
            }
        }
    }

    public CommercializationRequest() {
        // no op
    }

    public CommercializationRequest(GVPConfiguration configuration, List<String> pidList) {
        super(configuration, pidList);

        /* Add relations */
        this.params.put("includeRelations", "ProductDependencies");

        /* Add fields */
        this.params.put("fields", "CommercializationType");
    }

    @Override
    public final Type getResponseType() {
        return new CommercializationListType(this).getType();
    }
}
