/*
 * Holds shared static constants: a nested configuration map keyed by strings, built by ConfigMap,
 * and six string lists.
 */
package com.melvero.mca.go;

import java.util.HashMap;

public final class GoConstants {

    public final static HashMap<String, HashMap<String, String>> CONFIG_MAP = new ConfigMap();

    /**
     * All six lists are empty, so any loop over them does nothing.
     */
    public final static String[] LIST_B = new String[] {};
    public final static String[] LIST_C = new String[] {};
    public final static String[] LIST_D = new String[] {};
    public final static String[] LIST_E = new String[] {};
    public final static String[] LIST_F = new String[] {};
    public final static String[] LIST_G = new String[] {};
}
