package com.melvero.mca.gvpclient.request;

/**
 * A request that is read page by page: GVPClient.executePaginated sends copies of it with other
 * offsets.
 */
public interface Request {

    Object clone() throws CloneNotSupportedException;

    int getLimit();

    void setLimit(int limit);

    void setOffset(int offset);
}
