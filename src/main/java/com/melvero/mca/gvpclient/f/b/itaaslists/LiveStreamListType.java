/*
 * Captures GvpResponse<List<ItaasLiveStream>> as a Jackson TypeReference, so getType() returns
 * that generic type; it also holds the request that built it.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.network.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class LiveStreamListType extends TypeReference<GvpResponse<List<ItaasLiveStream>>> {
    final LiveStreamRequest request;

    LiveStreamListType(LiveStreamRequest request) {
        this.request = request;
    }
}
