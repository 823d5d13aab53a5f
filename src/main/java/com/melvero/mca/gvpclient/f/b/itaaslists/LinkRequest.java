package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Fetches LNK children of the given parent pids; the response is a list of pid-paginated pages.
 */
public class LinkRequest extends PidListRequest {
    @SuppressWarnings("unused")
	private static final String tag = "m";

    @SuppressWarnings("unchecked")
    @Override
    public final void onPageLoaded(final Object model){
        // Each page is compacted before its links; a null or empty list of pages is skipped.
        final List<GVPPidPaginatedList<ItaasLink>> pages = (List<GVPPidPaginatedList<ItaasLink>>) model;
        new StringBuilder("[processOffline] compacting GVPPaginatedList<ItaasLink> size=")
                .append(pages == null ? 0 : pages.size());
        if(pages!=null && pages.size()>0){
            for(final GVPPidPaginatedList<ItaasLink> page : pages) {
                GVPPidPaginatedList.compact(page);
                for(final ItaasLink link : page.list) {
                    ItaasLink.compact(link);
                }
            }
        }
    }

    public LinkRequest(){}

    /**
     * Performs a Request against the ITaaS Rest API in order to get a List of
     * Links
     *
     * @param conf
     *            with general configurations (deviceType)
     * @param lnks
     *            pids of the parent contents
     * @param limit
     *            limit of the request
     * @param userType
     *            type of the user
     */
    public LinkRequest(GVPConfiguration conf, List<String> lnks, int limit, UserType userType) {
        super(conf, lnks);

        // Appends to the URL the superclass set up, so it must follow super().
        requestUrl += "/children";


        params.put("contentTypes", "LNK");
        // The limit goes out as a string param, so 20 becomes "20".
        params.put("limit", String.valueOf(limit));
		params.put("fields", ParamUtils.join(new String[] {"url",
                        "catalogItempid", "DateStart", "description", "images.Banner"}));

        // This and the device type filter both list the literal "null" as one pipe-joined
        // alternative.
        params.put("CA_RequiresPin", "null|False");
        params.put("ca_devicetypes", "null|" + conf.deviceType);

        // Filter by user type only for the known user types
        if (userType != null && (userType == UserType.NON_TELEFONICA || userType == UserType.TELEFONICA)) {
        	// Asks for the ca_userTypes attribute alongside the filter on it.
        	params.put("includeAttributes", "ca_userTypes");
        	params.put("ca_userTypes", "null|" + UserType.getString(userType));
        }

        setPriority(0);
    }
    
    @Override
    public final Type getResponseType() {
        return new LinkTypeRef(this).getType();
    }
}
