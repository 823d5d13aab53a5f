/*
 * Requests the catalog channels (content type CHA, ca_iscatalog True) from contents/all, starting
 * at offset 0 with the given limit. The field list, the attributes, the device-type filter and the
 * order by parent channel, content order and pid are all fixed. Server errors are retried through
 * ServerErrorRetryPolicy. Because it extends the raw PaginatedRequest, onPageLoaded takes an
 * Object, casts it and compacts each ItaasChannel using this request's configuration.
 */
package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.paged.PaginatedRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.cache.ServerErrorRetryPolicy;

import java.lang.reflect.Type;

public class ChannelListRequest extends PaginatedRequest {

    private static final String TAG16 = "i";

	@Override
	public final void onPageLoaded(Object result) {
		// A null page or an empty list is skipped; otherwise each channel is compacted in place.
		GVPPaginatedList<ItaasChannel> result2 = (GVPPaginatedList<ItaasChannel>)result;
		if (result2 != null && result2.list != null && result2.list.size() > 0){
            new StringBuilder().append("[processOffline] compacting ItaasChannel size=").append(result2.list.size());
			for (ItaasChannel item : result2.list)
				ItaasChannel.compactChannel(item, requestConfig);
		}
	}

    public ChannelListRequest() {
        super();
    }

    public ChannelListRequest(GVPConfiguration requestConfig, int limit) {
        // The offset always starts at 0; only setOffset can move it afterwards.
        super(requestConfig, 0, limit);
        requestUrl = "contents/all";

        params.put("ca_iscatalog", "True");

        params.put("contentTypes", "CHA");

        String[] includeAttributes = { "CA_RequiresPin", "ca_externalurls" };
        params.put("includeAttributes", ParamUtils.join(includeAttributes));

        String[] orderFields = {"parentchannelid", "contentorder", "pid"};
        // The order fields go through joinOrderBy, not join, because orderBy has its own format.
        params.put("orderBy", ParamUtils.joinOrderBy(orderFields));

        params.put("ca_devicetypes", "null|" + String.valueOf(requestConfig.deviceType));

        String[] fields = { "ChannelType", "isspecialchannel", "livedefaultorder",
                "parentchannelid", "pid", "shortdescription", "title",
                "titleInMenu", "voddefaultorder", "UxReferenceSearch", "UxReferenceLayout",
                "images.Banner", "images.Logo", "images.Icon", "nextlevel"  };
        params.put("fields", ParamUtils.join(fields));

        // maxRetries comes from the parent, and 250L is the second argument passed to the policy.
        setRetryPolicy(new ServerErrorRetryPolicy(maxRetries, 250L));
    }

    @Override
	public final Type getResponseType() {
		return new ChannelListType(this).getType();
	}
}
