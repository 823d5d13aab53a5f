/*
 * Base for requests to the search path. The constructor turns the given content types, term, sort
 * order, search fields and suggestion flag into query params. It adds the fixed flags
 * CA_RequiresPin=False and filterAvailability=True plus the device type, and sets priority 0.
 * Subclasses add relations and fields and supply their own response type.
 */
package com.melvero.mca.gvpclient.f.b.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.request.paged.PaginatedRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchRequest<T> extends PaginatedRequest<T> {
    private static final String TAG18 = "e";

    public SearchRequest() {
        // no op
    }

    public SearchRequest(GVPConfiguration configuration, ItaasContentType[] itaasContentTypes,
            String searchTerm, String orderBy, String[] searchFields,
            boolean enableSuggestions, int offset, int pageSize) {

        super(configuration, offset, pageSize);

        this.requestUrl = "search";

        // contentTypes is sent only when types are given; each enum's value() is collected and
        // joined by ParamUtils with the true flag.
        if (itaasContentTypes != null) {
            List<String> typeNames = new ArrayList<>();

            for (ItaasContentType itaasContentType : itaasContentTypes) {
                typeNames.add(itaasContentType.value());
            }

            this.params.put("contentTypes", ParamUtils.joinValues(typeNames, true));
        }

        this.params.put("CA_RequiresPin", "False");
        this.params.put("enableSuggestions", String.valueOf(enableSuggestions));
        this.params.put("filterAvailability", "True");
        // configuration must not be null here, because deviceType is read without a check.
        this.params.put("ca_devicetypes", "null|" + String.valueOf(configuration.deviceType));

        // When orderBy is null or empty, no orderBy param is sent at all.
        if (orderBy!=null && !orderBy.isEmpty()) {
            this.params.put("orderBy", orderBy);
        }

        this.params.put("searchfields", ParamUtils.joinValues(searchFields));
        this.params.put("term", searchTerm);

        this.setPriority(0);
    }

    @Override
    public Type getResponseType() {
        return new SearchResultType(this).getType();
    }
}
