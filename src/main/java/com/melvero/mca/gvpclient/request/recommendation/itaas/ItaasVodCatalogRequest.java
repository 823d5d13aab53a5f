/*
 * Builds a VOD catalog query for a recommendation service from a VodCatalogRequest. It reuses that
 * request's URL and params, then adds the px_ parameters, an optional filter and a User_Id header.
 * The create factories wrap the regular catalog request, while createFallback wraps the network
 * catch-up one. The shorter overloads of both use no filter and offset 0. onPageLoaded compacts
 * each catalog item of a loaded page in place.
 */
package com.melvero.mca.gvpclient.request.recommendation.itaas;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.request.recommendation.PagedQueryBase;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.paged.itaas.VodCatalogRequest;

import java.lang.reflect.Type;
import java.util.Map;

public class ItaasVodCatalogRequest extends PagedQueryBase<ItaasVodCatalogItem>
{
    private static final String TAG = ItaasVodCatalogRequest.class.getSimpleName();

    public ItaasVodCatalogRequest() {
        super();
    }

    private ItaasVodCatalogRequest(GVPConfiguration cfg, RecommendationType recType, long chId, String ux, long userId,
                                   String tenantKey, FilterType filter, int offset, int limit, boolean online)
    {

        super(cfg);

        // online false picks VodCatalogRequest.create and true picks createNetworkCatchup. Only
        // this root request differs; every parameter added later is the same for both.
        VodCatalogRequest catRequest;

        /* prepare root query for request */
        if(!online) {
            catRequest = VodCatalogRequest.create(cfg, chId, tenantKey, offset, limit);
        } else {
            catRequest = VodCatalogRequest.createNetworkCatchup(cfg, chId, tenantKey, offset, limit);
        }

        // The URL comes from the chosen root request, while serviceName decides which configured
        // service URL it is appended to.
        requestUrl = catRequest.getRequestUrl();
        this.serviceName = recType.value;

        // The User_Id header is added only for positive ids.
        if(userId > 0) {
            addHeader("User_Id", String.valueOf(userId));
        }

        // The root request's params go in first, so the px_ entries set after them take precedence
        // for equal keys.
        final Map<String, String> originParams = catRequest.getParams();
        params.putAll(originParams);
        /* don't forget set following */
        params.put("px_uxr", cfg.getUxrefKey(ux));
        // For example, chId 7 becomes px_channel "CHA7".
        params.put("px_channel", "CHA" + String.valueOf(chId));
        params.put("px_device_type", String.valueOf(cfg.deviceType));

        // px_order is sent only for the PERSONAL sort value, compared ignoring case, and the
        // caller's spelling is sent unchanged.
        if(tenantKey != null && tenantKey.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())) {
            params.put("px_order", tenantKey);
        }

        // No px_filter is sent for a null filter or PX_FILTER_NONE.
        if(filter != null && filter != FilterType.PX_FILTER_NONE) {
            params.put("px_filter", filter.value + "");
        }

        // Computed after requestUrl, serviceName and params are set, since the url part of the key
        // depends on serviceName and requestUrl.
        cacheKey = getCacheKeyString();
    }

    public static ItaasVodCatalogRequest create(GVPConfiguration cfg, RecommendationType recType, long chId, String ux, long userId,
                                   String tenantKey, int limit)
    {
        // For example, create(cfg, type, 7, ux, 0, key, 20) asks for the first 20 items of channel
        // 7 from the regular catalog, with no filter and no user header.
        return create(cfg, recType, chId, ux, userId, tenantKey, FilterType.PX_FILTER_NONE, 0, limit);
    }

    public static ItaasVodCatalogRequest create(GVPConfiguration cfg, RecommendationType recType, long chId, String ux, long userId,
                                   String tenantKey, FilterType filter, int offset, int limit)
    {
        // Passing online false makes the constructor build the root request with
        // VodCatalogRequest.create.
        return new ItaasVodCatalogRequest(cfg, recType, chId, ux, userId, tenantKey, filter, offset, limit, false);
    }

    public static ItaasVodCatalogRequest createFallback(GVPConfiguration cfg, RecommendationType recType, long chId, String ux, long userId,
                                       String tenantKey, int limit)
    {
        // Same defaults as the short create overload, but the request goes through the network
        // catch-up catalog.
        return createFallback(cfg, recType, chId, ux, userId, tenantKey, FilterType.PX_FILTER_NONE, 0, limit);
    }

    public static ItaasVodCatalogRequest createFallback(GVPConfiguration cfg, RecommendationType recType, long chId, String ux, long userId,
                                       String tenantKey, FilterType filter, int offset, int limit)
    {
        // Passing online true makes the constructor use createNetworkCatchup for the root request.
        return new ItaasVodCatalogRequest(cfg, recType, chId, ux, userId, tenantKey, filter, offset, limit, true);
    }

    @Override
    public final Type getResponseType()
    {
        return new ItaasVodCatalogListType(this).getType();
    }

    @Override
    public final void onPageLoaded(Object page)
    {
        GVPPaginatedList<ItaasVodCatalogItem> pageEntries = (GVPPaginatedList<ItaasVodCatalogItem>)page;
        // Null or empty pages are skipped, so compact is called only for items that actually
        // arrived.
        if(pageEntries != null && pageEntries.list != null && pageEntries.list.size() > 0)
        {
            // compact the loaded items
            new StringBuilder("[processOffline] compacting ItaasVodCatalogItem size=").append(pageEntries.list.size());
            for(ItaasVodCatalogItem cat : pageEntries.list)
            {
                ItaasVodCatalogItem.compact(cat);
            }
        }
    }

}
