/*
 * Requests live streams by pid and asks only for the playback fields: pid, quality, streaming
 * type, DRM type and public url. It reads a single window starting at offset 0 and decodes the
 * reply as a GvpResponse of ItaasLiveStream lists.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.request.paged.ItaasConstants;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.List;

public final class LiveStreamRequest extends PidListRequest<List<ItaasLiveStream>>
{
    private static final String TAG = ScheduleListRequest.class.getSimpleName();

    public LiveStreamRequest() {
        // no op
    }

    public LiveStreamRequest(GVPConfiguration configuration, List<String> livestreamPids) {
        super(configuration, livestreamPids);

        this.params.put("includeAttributes", "ca_auto");

        String[] fieldsList = new String[] {"pid", "quality", "streamingtype", "drmtype", "publicurl"};
        this.params.put("fields", ParamUtils.joinValues(fieldsList));

        // Fixes the page window at offset 0 with ItaasConstants.LIMIT entries.
        this.params.put("offset", "0");
        this.params.put("limit", String.valueOf(ItaasConstants.LIMIT));

        // Recomputed here because the PidListRequest constructor already set cacheKey before these
        // params were added.
        this.cacheKey = getCacheKeyString();
    }

    @Override
    public final Type getResponseType() {
        return new LiveStreamListType(this).getType();
    }
}
