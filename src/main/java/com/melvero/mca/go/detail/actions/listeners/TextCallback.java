/*
 * Callback interface that hands a single String value back to its caller.
 */
package com.melvero.mca.go.detail.actions.listeners;

public interface TextCallback {
    void onText(String s);
}
