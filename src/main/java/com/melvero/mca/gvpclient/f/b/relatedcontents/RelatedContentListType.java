/*
 * TypeReference reads the full response type from the superclass signature at construction. This
 * lets the parser build GVPPaginatedList entries as ItaasRelatedContent rather than untyped maps.
 */
package com.melvero.mca.gvpclient.f.b.relatedcontents;

import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: keeps GvpResponse<GVPPaginatedList<ItaasRelatedContent>> for RelatedContentRequest despite erasure.
 */
final class RelatedContentListType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasRelatedContent>>> {
    /**
     * The request stored here has no bearing on the type the token reports.
     */
    final RelatedContentRequest request;

    RelatedContentListType(RelatedContentRequest request) {
        this.request = request;
    }
}
