package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasLinkUrl;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Unlike the other PidListRequest subclasses here, declares its result type as a generic argument.
 */
public class LinkUrlRequest extends PidListRequest<List<GVPPidPaginatedList<ItaasLinkUrl>>> {
    @SuppressWarnings("unused")
	private static final String tag = "o";

	public LinkUrlRequest(){}

    /**
     * Performs a Request against the ITaaS Rest API in order to get the
     * Urls of Links
     *
     * @param configs
     *            with general configurations (deviceType)
     * @param lnkPids
     *            pids of the parent contents
     */
    public LinkUrlRequest(GVPConfiguration configs, List<String> lnkPids) {
        super(configs, lnkPids);

        // Request the children of the given contents
        requestUrl += "/children";


        params.put("contentTypes", "LNK");
		params.put("fields", "url");

		params.put("ca_devicetypes", "null|" + configs.deviceType);

		// The limit is fixed at 1 no matter how many pids are given.
		params.put("limit", "1");

    }
    
    @Override
    public final Type getResponseType() {
        return new LinkUrlTypeRef(this).getType();
    }
}
