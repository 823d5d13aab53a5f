/*
 * Requests the contents related to a list of source pids from the relatedcontents path. It limits
 * results to the media, Actor, Director and subtitle relations and to the PER, MED and STL content
 * types. Paging starts at offset 0 with the default page size. When a page is parsed, onPageLoaded
 * lets PagedRequest handle it first and then compacts each ItaasRelatedContent in place.
 */
package com.melvero.mca.gvpclient.f.b.relatedcontents;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.paged.ItaasConstants;
import com.melvero.mca.gvpclient.request.paged.PagedRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.List;

public class RelatedContentRequest extends PagedRequest {
    private static final String TAG = "a";

    @Override
    public final void onPageLoaded(Object o) {
        GVPPaginatedList<ItaasRelatedContent> list = (GVPPaginatedList<ItaasRelatedContent>) o;
        // The superclass runs before compaction, so it sees the items as parsed; it is called even
        // when list is null, and only the compaction below is guarded.
        super.onPageLoaded(list);
        if (list != null && list.list != null && list.list.size() > 0) {
            new StringBuilder("[processOffline] compacting ItaasRelatedContent size=").append(list.list.size());
            for (ItaasRelatedContent item : list.list) {
                ItaasRelatedContent.compact(item);
            }
        }
    }

    public RelatedContentRequest() {
        // no op
    }

    public RelatedContentRequest(GVPConfiguration configuration, List<String> pidList) {
        // Public entry point, so the page size is always ItaasConstants.DEFAULT_PAGE_SIZE.
        this(configuration, pidList, ItaasConstants.DEFAULT_PAGE_SIZE);
    }

    private RelatedContentRequest(GVPConfiguration configuration, List<String> pidList, int pagination) {
        // Offset is fixed at 0, and pidList goes to PagedRequest under the name sourcePids.
        super(configuration, pidList, "sourcePids", 0, pagination);

        this.requestUrl = "relatedcontents";

        String[] relationTypesList = new String[] {"media", "Actor", "Director", "subtitle"};
        this.params.put("relationTypes", ParamUtils.joinValues(relationTypesList));

        this.params.put("includeAttributes", "ca_auto");

        String[] contentTypesList = new String[] {"PER", "MED", "STL"};
        params.put("contentTypes", ParamUtils.joinValues(contentTypesList));

        String[] fieldsList = new String[] {
                "publicurl", "quality", "streamingtype", "drmtype", "title", "url", 
                "languageCode", "languagelist", "shortdescription", "mediatype"
        };
        params.put("fields", ParamUtils.joinValues(fieldsList));

        // Assigned only after every param is in place.
        this.cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new RelatedContentListType(this).getType();
    }
}
