/*
 * Single-constant enum carrying no value; only its name, Both, identifies it.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PlaybackType {
    Both
}
