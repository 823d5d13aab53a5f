/*
 * Lists live channels of content type LCH through contents/all, sending the configured device
 * type, ca_active=True and CA_RequiresPin=False, with chosen fields, attributes and relations
 * ordered by contentorder. onPageLoaded receives a GVPPaginatedList and passes each channel to
 * ItaasLiveChannel.compactChannel. getResponseType reports that paged shape to Jackson.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Extends the raw parent, so the parsed type comes only from the getResponseType override below.
 */
public final class LiveChannelRequest extends AllContentsRequest {

    public LiveChannelRequest() {
    }

    /**
     * Performs a Request against the ITaaS Rest API in order to get a List of
     * Live Channels
     *
     * @param cfgs
     *            with general configurations (deviceType)
     * @param limit
     *            limit of the request
     */
    public LiveChannelRequest(GVPConfiguration cfgs, int limit) {
        // The parent sets offset 0, the caller's limit and contentTypes LCH.
        super(cfgs, Arrays.asList(new String[] {"LCH"}), limit);

        params.put("ca_devicetypes", String.valueOf(cfgs.deviceType));
		params.put("ca_active", "True");
		params.put("CA_RequiresPin", "False");
		params.put("fields", ParamUtils.join(new String[] {"CallLetter",
                "providerChannel",
				"lxdchannel", "pid", "name", "channelNumber",
                "dvr", "epglivechannelreferenceid", "CallLetter",
                "providerChannel", "lxdchannel", "images.Logo",
                "images.Icon"}));

		params.put(
				"includeAttributes",
				ParamUtils.join(new String[] {"CA_DeviceTypes_IsPlayback",
						"CA_DeviceTypes_IsStartOverEnabled", "ca_channelmapnumber"}));

		params.put("includeRelations",
				ParamUtils.join(new String[] {"ProductDependencies",
						"media"}));

		params.put("orderBy", "contentorder");

    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onPageLoaded(final Object model){
        final GVPPaginatedList<ItaasLiveChannel> page = (GVPPaginatedList<ItaasLiveChannel>) model;
        // Skips a null page, a page with a null list and an empty list before iterating.
        if(page!=null && page.list!=null && page.list.size()>0){
            for(final ItaasLiveChannel channel : page.list) {
				ItaasLiveChannel.compactChannel(channel);
			}
		}
    }

    @Override
    public final Type getResponseType() {
        // Must stay in step with the GVPPaginatedList cast in onPageLoaded.
        return new LiveChannelTypeRef(this).getType();
    }
}
