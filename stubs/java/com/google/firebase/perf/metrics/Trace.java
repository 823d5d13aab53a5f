package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Firebase Performance trace: it keeps its attributes; start and stop send nothing.
 */
public class Trace {

    private final Map<String, String> attributes = new HashMap<>();

    public Trace(String name) {
    }

    public void start() {
    }

    public void stop() {
    }

    public synchronized void putAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public synchronized String getAttribute(String name) {
        return attributes.get(name);
    }
}
