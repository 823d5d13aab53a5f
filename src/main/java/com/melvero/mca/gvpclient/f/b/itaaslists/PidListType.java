package com.melvero.mca.gvpclient.f.b.itaaslists;

import org.codehaus.jackson.type.TypeReference;

/**
 * Raw TypeReference, so the captured type has no element type.
 */
final class PidListType extends TypeReference {
    final PidListRequest request;

    PidListType(PidListRequest request) {
        this.request = request;
    }
}
