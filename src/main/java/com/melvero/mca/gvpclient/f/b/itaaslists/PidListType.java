package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.network.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Uses the raw list, so list elements carry no declared type.
 */
final class PidListType extends TypeReference<GvpResponse<List>> {
    final PidListRequest request;

    PidListType(PidListRequest request) {
        this.request = request;
    }
}
