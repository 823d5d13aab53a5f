package com.melvero.mca.gvpclient.model.type;

/**
 * An analytics event type; value() is the name sent as the event type.
 */
public interface EventType {

    String value();
}
