package com.melvero.mca.go;

import java.util.HashMap;

/**
 * Configuration groups by name, each a map of keys to values. Starts empty.
 */
final class ConfigMap extends HashMap<String, HashMap<String, String>>
{
}
