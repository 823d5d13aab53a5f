/*
 * One page of results read from the Count, List, Offset and Limit keys; requestCacheKey and
 * paginatedCount carry no @Key and are left for callers to set.
 */
package com.melvero.mca.gvpclient.model.list;

import com.google.api.client.util.Key;

import java.util.List;

public class GVPPaginatedList< C > {

    @Key("Count")
    public int count;

    @Key( "List" )
    public List< C > list;

    @Key( "Offset" )
    public int offset;

    @Key( "Limit" )
    public int limit;

    public String requestCacheKey;

    public int paginatedCount;

    @Override
    public String toString () {
        StringBuilder builder = new StringBuilder();
        builder.append(
                "GVPPaginatedList ["
                        + "offset=" + offset
                        + ", limit=" + limit
                        + ", count=" + count
                        + ", list=" + ( list != null ? list.size() : 0 ) + "]"
        );
        // A null list counts as size 0 in the header. Each element is then appended after the
        // header, followed by a newline.
        if(list != null) {

            for ( C ob : list ) {
                builder.append(ob);
                builder.append("\n");
            }
        }
        return builder.toString();

    }
}
