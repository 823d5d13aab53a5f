package com.melvero.mca.go.thematic.host;

/**
 * Provides the current catalog order.
 */
public interface OrderProvider {
    /**
     * Passed unchanged as orderBy into every catalog and search request.
     */
    String getOrderBy();
}
