package com.melvero.hybridge;

/**
 * Stand-in for the JS bridge's constants: the events the app fires into the page.
 */
public final class HybridgeConst {

    private HybridgeConst() {
    }

    public enum Event {
        MESSAGE, READY;

        /** The DOM event name the page listens for, e.g. "hybridge:ready". */
        String jsName() {
            return "hybridge:" + name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
