/*
 * Callback interface that hands a single boolean result back to its caller.
 */
package com.melvero.mca.go.detail.actions.listeners;

public interface BooleanCallback {
    void onResult(boolean b);
}
