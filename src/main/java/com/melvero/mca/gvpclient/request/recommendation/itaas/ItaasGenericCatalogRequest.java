/*
 * Wraps a CatalogItemListRequest so that it is sent to a recommendation service. The constructor
 * takes that request's URL and params and sets serviceName from the chosen RecommendationType. It
 * then adds the px_ parameters and an optional User_Id header, and fixes the cache key last.
 * Instances are made through create. When a page of items arrives, onPageLoaded compacts each item
 * in place.
 */
package com.melvero.mca.gvpclient.request.recommendation.itaas;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.recommendation.PagedQueryBase;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.paged.itaas.CatalogItemListRequest;

import java.lang.reflect.Type;
import java.util.Map;

public class ItaasGenericCatalogRequest extends PagedQueryBase<ItaasGenericCatalogItem>
{
    private static final String TAG = ItaasGenericCatalogRequest.class.getSimpleName();

    public ItaasGenericCatalogRequest() {
        super();
    }

    private ItaasGenericCatalogRequest(GVPConfiguration cfg, RecommendationType recType, long chId, String ux, long userId,
                                       String tenantKey, int offset, int limit)
    {

        super(cfg);

        CatalogItemListRequest catRequest = CatalogItemListRequest.create(cfg, chId, tenantKey, offset, limit);

        requestUrl = catRequest.getRequestUrl();
        this.serviceName = recType.value;

        // Only positive ids send the header, so a user id of 0 means an anonymous request without
        // it.
        if(userId > 0) {
            addHeader("User_Id", String.valueOf(userId));
        }

        // The wrapped request's params are copied first, so the px_ entries put below replace any
        // key of the same name.
        final Map<String, String> originParams = catRequest.getParams();
        params.putAll(originParams);

        params.put("px_uxr", cfg.getUxrefKey(ux));
        // The channel id gets a prefix: for example, chId 42 is sent as px_channel "CHA42".
        params.put("px_channel", "CHA" + String.valueOf(chId));
        params.put("px_device_type", String.valueOf(cfg.deviceType));

        // px_order is added only when tenantKey equals the PERSONAL sort value, ignoring case, and
        // the caller's own spelling is the one sent.
        if(tenantKey != null && tenantKey.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())) {
            params.put("px_order", tenantKey);
        }

        // Computed after serviceName and requestUrl are set, because getRequestPath needs both for
        // the url part of the key.
        cacheKey = getCacheKeyString();
    }

    public static ItaasGenericCatalogRequest create(GVPConfiguration cfg, RecommendationType recType, long chId, String ux, long userId,
                                                    String tenantKey, int offset, int limit)
    {
        return new ItaasGenericCatalogRequest(cfg, recType, chId, ux, userId, tenantKey, offset, limit);
    }

    @Override
    public final void onPageLoaded(Object page)
    {
        GVPPaginatedList<ItaasGenericCatalogItem> pageEntries = (GVPPaginatedList<ItaasGenericCatalogItem>)page;
        // A null page, a null list or an empty list leaves nothing to compact.
        if(pageEntries != null && pageEntries.list != null && pageEntries.list.size() > 0)
        {
            // compact the loaded items
            new StringBuilder("[processOffline] compacting ItaasGenericCatalogItem size=").append(pageEntries.list.size());
            for(ItaasGenericCatalogItem program : pageEntries.list) {
                ItaasGenericCatalogItem.compact(program);
            }
        }
    }

    @Override
    public final Type getResponseType()
    {
        return new ItaasGenericCatalogListType(this).getType();
    }

}
