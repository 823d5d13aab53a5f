package com.melvero.mca.gvpclient.network;

import java.util.List;

/**
 * A request that can be narrowed to one page of the items it asks for.
 */
interface BatchRequest {
    void setItems(List items);
}
