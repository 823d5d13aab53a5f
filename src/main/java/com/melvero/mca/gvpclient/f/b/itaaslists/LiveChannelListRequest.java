/*
 * Requests live channels by pid through PidListRequest, asking for a fixed set of fields,
 * attributes and relations, ordered by contentorder from offset 0 with the default page size.
 * After a reply is parsed, onPageLoaded treats the model as a flat List<ItaasLiveChannel> and
 * hands each channel to ItaasLiveChannel.compactChannel. getResponseType reports that same flat
 * list shape, so the cast holds.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.request.paged.ItaasConstants;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.List;

public final class LiveChannelListRequest extends PidListRequest {
	@SuppressWarnings("unused")
	private static final String tag = ScheduleListRequest.class.getSimpleName();

    public LiveChannelListRequest() {

    }

    /**
     * Performs a Request against the ITaaS Rest API in order to get a List of
     * Live Channels
     *
     * @param cfgs
     *            with general configurations (deviceType)
     * @param channelPids
     *            pids of the requested channels
     */
    public LiveChannelListRequest(GVPConfiguration cfgs, List<String> channelPids) {
        super(cfgs, channelPids);

        // Sent as the device type alone, without the 'null|' alternative that the child-link and
        // series requests prepend.
        params.put("ca_devicetypes", String.valueOf(cfgs.deviceType));
		params.put("CA_RequiresPin", "False");
		params.put("fields", ParamUtils.join(new String[] {"pid", "name",
                "channelNumber", "dvr", "epglivechannelreferenceid",
                "CallLetter", "providerChannel",
				"lxdchannel", "images.Logo", "images.Icon"}));

        params.put("includeAttributes", ParamUtils.join(new String[] {"CA_DeviceTypes_IsStartOverEnabled",
						"CA_DeviceTypes_IsPlayback", "ca_channelmapnumber", "CA_DeviceTypes_Qualities"}));

		params.put("includeRelations",
				ParamUtils.join(new String[] {"ProductDependencies",
						"media"}));

		params.put("orderBy", "contentorder");
        // Always the first page: offset 0 and ItaasConstants.DEFAULT_LIMIT, whatever number of
        // pids was passed.
        params.put("offset", "0");
		params.put("limit", String.valueOf(ItaasConstants.DEFAULT_LIMIT));
        // Assigned last, after every param is set; the stored value is not refreshed if params
        // change later.
        cacheKey = getCacheKeyString();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onPageLoaded(final Object model){
        // The model is a flat list, not a page wrapper; a null or empty list leaves nothing to
        // compact.
        final List<ItaasLiveChannel> channels = (List<ItaasLiveChannel>) model;
        if(channels!=null && channels.size()>0){
			new StringBuilder("[processOffline] compacting ItaasLiveChannel size=").append(channels.size());
            for(final ItaasLiveChannel channel : channels) {
				ItaasLiveChannel.compactChannel(channel);
			}
		}
    }
    
    @Override
    public final Type getResponseType() {
        return new LiveChannelListTypeRef(this).getType();
    }
}
